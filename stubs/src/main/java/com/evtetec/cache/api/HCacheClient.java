package com.evtetec.cache.api;

import com.evtetec.core.context.Context;
import com.evtetec.core.context.ContextFactory;
import com.evtetec.db.DBConfigInfoHelper;

/**
 * Stand-in for the platform's cache module: the {@link HTenantCacheClient} cache of the current
 * context's tenant, or of the default database where no tenant is set. A key given alone lives
 * in a region of its own.
 */
public final class HCacheClient {

	private static final String DEFAULT_REGION = "HORIZON_DEFAULT";

	private HCacheClient() {
	}

	public static boolean keyExists(String region, String key) {
		return HTenantCacheClient.keyExists(tenant(), region, key);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(String region, String key) {
		return (T) HTenantCacheClient.get(tenant(), region, key);
	}

	public static void put(String region, String key, Object value, long ttl) {
		HTenantCacheClient.put(tenant(), region, key, value, ttl);
	}

	public static boolean keyExists(String key) {
		return keyExists(DEFAULT_REGION, key);
	}

	public static <T> T get(String key) {
		return get(DEFAULT_REGION, key);
	}

	public static void put(String key, Object value) {
		put(DEFAULT_REGION, key, value, 0L);
	}

	private static String tenant() {
		Context context = ContextFactory.INSTANCE.getContext();
		String tenant = context == null ? null : context.getTenantCode();
		return tenant == null ? DBConfigInfoHelper.getDefaultDatabaseIdentifier() : tenant;
	}
}
