/*
 * Hands out workflow adapters looked up by a type key from WorkflowAdapterInit. The static getters
 * return the shared adapter as it is. The instance getters wrap it in a dynamic proxy bound to
 * this factory's tenant code. Each proxied call switches the thread's context and data source to
 * that tenant, runs the adapter method, then puts the previous context and data source back.
 * Factories are cached per tenant code. Tenant codes are mapped to data source identifiers through
 * the tenant adapter's records.
 */
package com.evtetec.third;

import com.evtetec.common.base.Objects;
import com.evtetec.common.collect.Lists;
import com.evtetec.common.collect.Maps;
import com.evtetec.core.HorizonCore;
import com.evtetec.core.context.Context;
import com.evtetec.core.context.ContextFactory;
import com.evtetec.core.context.holder.ContextHolder;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.third.adapter.WorkflowBaseAdapther;
import com.evtetec.third.init.WorkflowAdapterInit;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;

/**
 * 第三方适配工厂
 *
 */
 public final class ThirdAdapterFactory {
	
	private String           tenantCode;
	/**
	 * One factory per tenant code, created lazily by instanse and kept for the life of the class;
	 * a null tenant code is used as a key like any other.
	 */
	private static Map<String, ThirdAdapterFactory> pools = Maps.newHashMap();
	
	private ThirdAdapterFactory(String tenantCode){
		this.tenantCode = tenantCode;
	}
	
	/**
	 * Returns the cached factory for this code, so repeated calls with the same code give the same
	 * instance.
	 */
	public static ThirdAdapterFactory instanse(String tenantCode){
		ThirdAdapterFactory factory = pools.get(tenantCode);
		if(factory == null){
			factory = new ThirdAdapterFactory(tenantCode);
			pools.put(tenantCode, factory);
		}
		return factory;
	}
	
	public static Persistence getPersistenceInstance(String tenantCode) {
	
		return (Persistence) getAdapther("access");
	}
	
	public static Persistence getPersistenceInstance(){
		return getPersistenceInstance(null);
	}

	public static SessionInfo getSessionInfo() {
		return (SessionInfo) getAdapther("session");
	}

	public static TenantInfo getTenantInfo() {
		return (TenantInfo) getAdapther("tenant");
	}

	public static Form getFormInstance() {
		return (Form) getAdapther("form");
	}
	
	/**
	 * 获取数据源列表
	 * @return 返回数据源列表
	 */
	public static List<String> getAllIdentifierList(){
		List<String> list = Lists.newArrayList();
		TenantInfo info = getTenantInfo();
		List<Map<String, String>> maps = info.getTenants();
		
		// Takes the "dbidentifierflag" of each tenant record in order; with flags "a" and "b" the
		// result is ["a","b","system"], and "system" is appended only when no tenant already
		// supplied it.
		if(maps != null && !maps.isEmpty()){
			for (Map<String, String> map : maps) {
				list.add(map.get("dbidentifierflag"));
			}
		}
		/**system最后一组*/
		if(!list.contains("system")){
			list.add("system");
		} 
		return list;
	}

	public  Organization getOrganizationInstance() {
		return getAdaptherSwitchTenant("orgs");
	}
	
	public static  Organization getOrganizationInstance(String tenantCode) {
		return instanse(tenantCode).getOrganizationInstance();
	}

	public  WorkCalendar getCalendarInstance() {
		return getAdaptherSwitchTenant("calendar");
	}
	
	public static  WorkCalendar getCalendarInstance(String appcode) {
		return instanse(appcode).getCalendarInstance();
	}

	public  Authority getAuthorityInstance() {
		return getAdaptherSwitchTenant("authority");
	}
	
	public static  Authority getAuthorityInstance(String appcode) {
		return instanse(appcode).getAuthorityInstance();
	}
	
	public  Identity getIdentityInstance(){
		return getAdaptherSwitchTenant("identity");
	}
	
	public static Identity getIdentityInstance(String appcode){
		return instanse(appcode).getIdentityInstance();
	}
	
	public  SelectUser getSelectUser(){
		return getAdaptherSwitchTenant("select");
	}
	
	public static SelectUser getSelectUser(String appcode) {
		return instanse(appcode).getSelectUser();
	}
	
	public String getTenantCode() {
		return tenantCode;
	}

	/**
	 * 获取数据源标识
	 * @param tenantCode 租户
	 */
	public  static String getIdentifierFromTenantid(String tenantCode) {
		TenantInfo info = getTenantInfo();
		Map<String, String> tenant = info.getTenantName(tenantCode);
		if (tenant == null) {
			return null;
		}
		return tenant.get("dbidentifierflag");
	}
	
	public static String getTenantidByIdentifier(String identifier){
		// Scans tenant records in order and returns the "tenantcode" of the first whose flag
		// matches, or null when none does.
		for (Map<String, String> tenant : getTenantInfo().getTenants()) {
			if (Objects.equal(tenant.get("dbidentifierflag"), identifier)) {
				return tenant.get("tenantcode");
			}
		}
		return null;
	}
	
	private static WorkflowBaseAdapther getAdapther(String type){
		return WorkflowAdapterInit.getWorkflowAdapthers(type);
	}
	
	@SuppressWarnings("unchecked")
	private <T> T getAdaptherSwitchTenant(String type){
		// The proxy implements only the interfaces returned by getInterfaces on the adapter's
		// class, which are those it declares directly, so the unchecked cast works only when the
		// requested interface is among them.
		WorkflowBaseAdapther proxied = WorkflowAdapterInit.getWorkflowAdapthers(type);
		
		return (T)Proxy.newProxyInstance(
				proxied.getClass().getClassLoader(), 
				proxied.getClass().getInterfaces(), 
				new SwitchTenantProxyHandler(proxied, tenantCode));
	}
	
	/**
	 * 切换租户
	 * @param tenantCode 租户
	 */
	public static Context switchTenant(String tenantCode) {
		Context context = ContextFactory.INSTANCE.getContext();
		// Nothing is replaced when the current context already belongs to this tenant.
		if (context != null && Objects.equal(context.getTenantCode(), tenantCode)) {
			return context;
		}

		Map<String, Object> attribute = Maps.newHashMap();
		// For the default database identifier, that identifier is used as both code and data
		// source identifier without asking the tenant adapter; otherwise the identifier comes from
		// getIdentifierFromTenantid and may be null.
		if (Objects.equal(tenantCode, DBConfigInfoHelper.getDefaultDatabaseIdentifier())) {
			attribute.put("HORIZON_SESSION_TENANT_CODE", DBConfigInfoHelper.getDefaultDatabaseIdentifier());
			attribute.put("HORIZON_SESSION_TENANT_IDENTIFIER", DBConfigInfoHelper.getDefaultDatabaseIdentifier());
		} else {
			attribute.put("HORIZON_SESSION_TENANT_CODE", tenantCode);
			attribute.put("HORIZON_SESSION_TENANT_IDENTIFIER", getIdentifierFromTenantid(tenantCode));
		}

		Context newContext = new Context();
		newContext.regiestContextAttribute(attribute);

		// The data source is selected after the new context is in place, using the
		// HorizonCore.TENANT_IDENTIFIER key.
		ContextHolder.setContext(newContext);
		DataSourceContextHolder.setDataSourceType(HorizonCore.TENANT_IDENTIFIER.value());

		// Returns the context that was active before the switch, possibly null, so the caller can
		// restore it.
		return context;
	}
	
	/**
	 * 代理拦截器，用于重新赋值租户.
	 *  
	 */
	private static class SwitchTenantProxyHandler implements InvocationHandler {

		private Object proxied;
		private String tenantCode;

		public SwitchTenantProxyHandler(Object proxied, String tenantCode) {
			this.proxied = proxied;
			this.tenantCode = tenantCode;
		}

		@Override
		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			// The active data source name is saved before switching so that the finally block can
			// restore it.
			String dataSource = DataSourceContextHolder.getDataSourceName();
			
			//切换租户
			Context context = ThirdAdapterFactory.switchTenant(tenantCode);
			
			Object obj = null;
			try {
				obj = method.invoke(proxied, args);
			} catch (InvocationTargetException ex) {
				// Unwraps the reflective wrapper so callers see the exception the adapter method
				// itself threw.
				throw ex.getTargetException();
			} finally {
				// Runs on success and on failure, so the tenant switch never outlives the single
				// proxied call.
				ContextHolder.setContext(context);
				DataSourceContextHolder.setDataSourceType(dataSource);
			}

			return obj;
		}
	}
}
