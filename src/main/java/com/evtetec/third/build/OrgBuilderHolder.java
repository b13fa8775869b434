/*
 * Keeps one process-wide OrgBuilder in a static field; getBuilder returns null until setBuilder
 * has been called.
 */
package com.evtetec.third.build;

/**
 * 持有OrgBuilder实例
 */
public class OrgBuilderHolder {

	private OrgBuilderHolder() {
	}

	private static OrgBuilder builder;

	public static OrgBuilder getBuilder() {
		return OrgBuilderHolder.builder;
	}

	public static void setBuilder(OrgBuilder builder) {
		OrgBuilderHolder.builder = builder;
	}
}
