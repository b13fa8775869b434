package com.evtetec.core.context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's core module: the attributes of the current request or task.
 */
public class Context {

	private final Map<String, Object> attributes = new HashMap<String, Object>();

	public void regiestContextAttribute(Map<String, Object> attribute) {
		attributes.putAll(attribute);
	}

	public Object getAttribute(String key) {
		return attributes.get(key);
	}

	public String getTenantCode() {
		return (String) getAttribute("HORIZON_SESSION_TENANT_CODE");
	}
}
