package com.evtetec.utils;

/**
 * Stand-in for the platform's utils module: string checks.
 */
public final class StringUtil {

	private StringUtil() {
	}

	/**
	 * @return whether the string holds more than blanks
	 */
	public static boolean hasValue(String str) {
		return str != null && str.trim().length() > 0;
	}
}
