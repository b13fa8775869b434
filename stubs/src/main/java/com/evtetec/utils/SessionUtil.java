package com.evtetec.utils;

import javax.servlet.http.HttpSession;

/**
 * Stand-in for the platform's utils module: attributes of an {@link HttpSession}.
 */
public final class SessionUtil {

	private SessionUtil() {
	}

	public static void setAttribute(HttpSession session, String key, Object value) {
		session.setAttribute(key, value);
	}

	public static Object getAttribute(HttpSession session, String key) {
		return session.getAttribute(key);
	}
}
