package com.evtetec.core.context.holder;

import com.evtetec.core.context.Context;

/**
 * Stand-in for the platform's core module: the current thread's {@link Context}.
 */
public final class ContextHolder {

	private static final ThreadLocal<Context> CONTEXT = new ThreadLocal<Context>();

	private ContextHolder() {
	}

	/**
	 * @param context the thread's context; null clears it
	 */
	public static void setContext(Context context) {
		if (context == null) {
			CONTEXT.remove();
		} else {
			CONTEXT.set(context);
		}
	}

	public static Context getContext() {
		return CONTEXT.get();
	}
}
