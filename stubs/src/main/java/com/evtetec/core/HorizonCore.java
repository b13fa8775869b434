package com.evtetec.core;

import com.evtetec.core.context.Context;
import com.evtetec.core.context.ContextFactory;

/**
 * Stand-in for the platform's core module: values of the current {@link Context}.
 */
public enum HorizonCore {
	TENANT_IDENTIFIER("HORIZON_SESSION_TENANT_IDENTIFIER");

	private final String key;

	HorizonCore(String key) {
		this.key = key;
	}

	public String value() {
		Context context = ContextFactory.INSTANCE.getContext();
		return context == null ? null : (String) context.getAttribute(key);
	}
}
