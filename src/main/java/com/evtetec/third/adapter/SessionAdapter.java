/*
 * Reads tenant, user and department values from an HTTP session under fixed attribute keys, and
 * writes a caller's map into the session. Every getter goes through getValue and SessionUtil, so
 * values stored by setSessionInfo are visible only if the map keys match those constants.
 */
package com.evtetec.third.adapter;

import com.evtetec.third.SessionInfo;
import com.evtetec.utils.SessionUtil;

import java.util.Map;

import javax.servlet.http.HttpSession;

public class SessionAdapter extends WorkflowBaseAdapther implements SessionInfo{

	@Override
	public String getTenantCode(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_TENANT_CODE");
	}

	@Override
	public String getTenantName(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_TENANT_NAME");
	}

	@Override
	public String getDbIdentifierByTenantCode(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_TENANT_IDENTIFIER");
	}
	
	@Override
	public String getUserId(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_USER_ID");
	}

	@Override
	public String getUserName(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_USER_NAME");
	}

	@Override
	public String getDeptId(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_DEPT_ID");
	}

	@Override
	public String getDeptName(HttpSession session) {
		return getValue(session, "HORIZON_SESSION_DEPT_NAME");
	}
	
	@Override
	public void setSessionInfo(HttpSession session, Map<String, String> mapUser){
		// Each entry becomes one session attribute under its own key, e.g.
		// "HORIZON_SESSION_USER_ID" feeds getUserId.
		for(Map.Entry<String,String> entry : mapUser.entrySet()){
			SessionUtil.setAttribute(session, entry.getKey(), entry.getValue());
		}
	}

	
	/**
	 * The cast throws ClassCastException if a non-String attribute sits under the key.
	 */
	protected String getValue(HttpSession session, String key){
		return (String)SessionUtil.getAttribute(session, key);
	}
	
	
}
