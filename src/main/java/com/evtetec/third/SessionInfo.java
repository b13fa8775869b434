/*
 * Reads the current tenant, operator and department, each as id or code and name, from an
 * HttpSession. setSessionInfo writes such values back from a string map.
 */
package com.evtetec.third;

import java.util.Map;

import javax.servlet.http.HttpSession;

public interface SessionInfo {
	
	/**
	 * 获取租户code[单位表示符]
	 */
	public String getTenantCode(HttpSession session);
	/**
	 * 获取租户名称[单位名称]
	 */
	public String getTenantName(HttpSession session);
	
	/**
	 * Resolves a database identifier from the session's tenant, not from a tenant code argument.
	 */
	public String getDbIdentifierByTenantCode(HttpSession session);
	
	/**
	 * 获取当前操作人id[用户id]
	 */
	public String getUserId(HttpSession session);
	
	/**
	 * 获取当前操作人name[用户姓名]
	 */
	public String getUserName(HttpSession session);
	
	/**
	 * 获取当前操作人所在部门id[部门id]
	 */
	public String getDeptId(HttpSession session);
	
	/**
	 * 获取当前操作人所在部门name[部门名称]
	 */
	public String getDeptName(HttpSession session);
	
	/**
	 * 设置session信息 [map]
	 */
	public void setSessionInfo(HttpSession session, Map<String, String> sessionInfo);

}
