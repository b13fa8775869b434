package com.evtetec.third;

import java.util.List;
import java.util.Map;

/**
 * 获取当前系统标识
 *
 */
public interface TenantInfo {
	
	/**
	 * 重新加载租户信息
	 */
	void reload();

	/**
	 * 获取租户列表 return tenantid,tenantname,dbidentifierflag
	 * 返回目前使用的组织机构id-名称-数据源标识
	 */
	List<Map<String, String>> getTenants();

	/**
	 * 获取租户名称 return {tenantid=tenantname}
	 */
	Map<String, String> getTenantName(String tenantCode);
}
