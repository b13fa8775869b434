package com.evtetec.core.context;

import com.evtetec.core.context.holder.ContextHolder;

/**
 * Stand-in for the platform's core module: hands out the current thread's {@link Context}.
 */
public enum ContextFactory {
	INSTANCE;

	public Context getContext() {
		return ContextHolder.getContext();
	}
}
