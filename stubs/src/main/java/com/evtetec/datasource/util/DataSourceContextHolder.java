package com.evtetec.datasource.util;

/**
 * Stand-in for the platform's datasource module: the name of the current thread's data source.
 */
public final class DataSourceContextHolder {

	private static final ThreadLocal<String> DATA_SOURCE = new ThreadLocal<String>();

	private DataSourceContextHolder() {
	}

	public static void setDataSourceType(String dataSource) {
		DATA_SOURCE.set(dataSource);
	}

	public static String getDataSourceName() {
		return DATA_SOURCE.get();
	}
}
