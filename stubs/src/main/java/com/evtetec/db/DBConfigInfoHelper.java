package com.evtetec.db;

/**
 * Stand-in for the platform's db module: the platform's own database.
 */
public final class DBConfigInfoHelper {

	private DBConfigInfoHelper() {
	}

	public static String getDefaultDatabaseIdentifier() {
		return "system";
	}
}
