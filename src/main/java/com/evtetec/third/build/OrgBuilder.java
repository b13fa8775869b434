/*
 * Loads organisation data (departments, groups, positions, roles and users) from the abstract
 * methods a subclass implements, and stores it per tenant in the "HORIZON_ORGS" cache region. init
 * reads the tenant list and then runs the five init steps in a fixed order: depts, groups,
 * positions, roles, users. Each step loops over every tenant. For each tenant it switches to that
 * tenant's context, stores the subclass's list under its own key, and then restores the context it
 * got back from the switch. destory clears the whole "HORIZON_ORGS" region for each tenant in the
 * same list.
 */
package com.evtetec.third.build;

import com.evtetec.cache.api.HTenantCacheClient;
import com.evtetec.core.context.Context;
import com.evtetec.core.context.holder.ContextHolder;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.TenantInfo;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 组织架构构建者
 */
public abstract class OrgBuilder {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrgBuilder.class);
	
	/**
	 * Key read from each tenant map to get the tenant code used for the switch, the cache put and
	 * the log messages.
	 */
	private static final String TENANTCODE="tenantcode";
	/**
	 *清除缓存
	 */
	public final void destory() {
		TenantInfo info = ThirdAdapterFactory.getTenantInfo();
		List<Map<String, String>> tenants = info.getTenants();
		// Each tenant is cleared on its own, so every key the init steps wrote for that tenant
		// goes away together.
		for (Map<String, String> map : tenants) {
			String tenantCode = map.get(TENANTCODE);
			HTenantCacheClient.clear(tenantCode, "HORIZON_ORGS");
		}
	}
	
	/**
	 * 初始化工作流用户数据
	 */
	public final void init() {
		TenantInfo info = ThirdAdapterFactory.getTenantInfo();
		List<Map<String, String>> tenants = info.getTenants();
		//记住目前上下文切换的数据源
		String datasource = DataSourceContextHolder.getDataSourceName();
		// Each step walks all tenants on its own, so every tenant is switched five times. A
		// failure in one tenant's list is only logged and does not stop the other tenants or
		// steps.
		initDeptTree(tenants);
		initGroupTree(tenants);
		initPositionTree(tenants);
		initRoleTree(tenants);
		initUsers(tenants);
		//恢复到上次切换的数据源
		DataSourceContextHolder.setDataSourceType(datasource);
	}
	
	/**
	 * 构建用户
	 * @param tenants
	 */
	public final void initUsers(List<Map<String, String>> tenants) {
		long startTm = System.currentTimeMillis();
		for (Map<String, String> map : tenants) {
			// The returned Context is put back with ContextHolder.setContext once the put is done.
			// The next tenant and the caller then run under it again, whether or not the put
			// failed.
			Context context = ThirdAdapterFactory.switchTenant(map.get(TENANTCODE));
			try {
				// users() is called while the tenant context is active, so the subclass produces
				// the list for this tenant.
				HTenantCacheClient.put(map.get(TENANTCODE), "HORIZON_ORGS", "HORIZON_USERS", users(), 0L);
			} catch (Exception e) {
				// Only the exception message is logged, at warn level. The tenant simply has no
				// fresh "HORIZON_USERS" entry.
				LOGGER.warn("租户:" + map.get(TENANTCODE) + "用户初始化失败:" + e.getMessage());
			}
			ContextHolder.setContext(context);
		}
		long endTm = System.currentTimeMillis();
		// Elapsed time uses integer division, so 2500 ms is logged as 2 s and anything under a
		// second as 0.
		LOGGER.info(" Init users use timer {} s", (endTm - startTm) / 1000);
	}

	/**
	 * Called once per tenant during initUsers, and by OrgDirector.USER on a cache miss.
	 */
	public abstract List<User> users();

	/**
	 * 构建部门tree
	 * @param tenants
	 */
	public final void initDeptTree(List<Map<String, String>> tenants) {
		long startTm = System.currentTimeMillis();
		for (Map<String, String> map : tenants) {
			Context context = ThirdAdapterFactory.switchTenant(map.get(TENANTCODE));
			try {
				HTenantCacheClient.put(map.get(TENANTCODE), "HORIZON_ORGS", "HORIZON_DEPTS", depts(), 0L);
			} catch (Exception e) {
				LOGGER.warn("租户:" + map.get(TENANTCODE) + "部门初始化失败:" + e.getMessage());
			}
			ContextHolder.setContext(context);
		}
		long endTm = System.currentTimeMillis();
		LOGGER.info(" Init depts use timer {} s", (endTm - startTm) / 1000);
	}

	public abstract List<OrgData> depts();

	/**
	 * 构建群组
	 * @param tenants
	 */
	public final void initGroupTree(List<Map<String, String>> tenants) {
		long startTm = System.currentTimeMillis();
		for (Map<String, String> map : tenants) {
			Context context = ThirdAdapterFactory.switchTenant(map.get(TENANTCODE));
			try {
				HTenantCacheClient.put(map.get(TENANTCODE), "HORIZON_ORGS", "HORIZON_GROUPS", groups(), 0L);
			} catch (Exception e) {
				LOGGER.warn("租户:" + map.get(TENANTCODE) + "群组初始化失败:" + e.getMessage());
			}
			ContextHolder.setContext(context);
		}
		long endTm = System.currentTimeMillis();
		LOGGER.info(" Init groups use timer {} s", (endTm - startTm) / 1000);
	}

	public abstract List<OrgData> groups();

	/**
	 * 构建岗位
	 * @param tenants
	 */
	public final void initPositionTree(List<Map<String, String>> tenants) {
		long startTm = System.currentTimeMillis();
		for (Map<String, String> map : tenants) {
			Context context = ThirdAdapterFactory.switchTenant(map.get(TENANTCODE));
			try {
				HTenantCacheClient.put(map.get(TENANTCODE), "HORIZON_ORGS", "HORIZON_POSITIONS", positions(), 0L);
			} catch (Exception e) {
				LOGGER.warn("租户:" + map.get(TENANTCODE) + "岗位初始化失败:" + e.getMessage());
			}
			ContextHolder.setContext(context);
		}
		long endTm = System.currentTimeMillis();
		LOGGER.info(" Init positions use timer {} s", (endTm - startTm) / 1000);
	}

	public abstract List<OrgData> positions();

	/**
	 * 构建角色
	 * @param tenants
	 */
	public final void initRoleTree(List<Map<String, String>> tenants) {
		long startTm = System.currentTimeMillis();
		for (Map<String, String> map : tenants) {
			Context context = ThirdAdapterFactory.switchTenant(map.get(TENANTCODE));
			try {
				HTenantCacheClient.put(map.get(TENANTCODE), "HORIZON_ORGS", "HORIZON_ROLES", roles(), 0L);
			} catch (Exception e) {
				LOGGER.warn("租户:" + map.get(TENANTCODE) + "角色初始化失败:" + e.getMessage());
			}
			ContextHolder.setContext(context);
		}
		long endTm = System.currentTimeMillis();
		LOGGER.info(" Init roles use timer {} s", (endTm - startTm) / 1000);
	}

	public abstract List<OrgData> roles();

}
