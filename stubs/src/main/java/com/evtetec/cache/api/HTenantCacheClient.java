package com.evtetec.cache.api;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the platform's cache module: an in-memory cache, kept apart per tenant and region.
 * Entries do not expire in this stand-in: the time to live is taken and not used.
 */
public final class HTenantCacheClient {

	private static final Map<String, Map<String, Map<String, Object>>> TENANTS = new HashMap<String, Map<String, Map<String, Object>>>();

	private HTenantCacheClient() {
	}

	public static synchronized void put(String tenant, String region, String key, Object value, long ttl) {
		TENANTS.computeIfAbsent(tenant, t -> new HashMap<String, Map<String, Object>>())
				.computeIfAbsent(region, r -> new HashMap<String, Object>()).put(key, value);
	}

	public static synchronized void clear(String tenant, String region) {
		Map<String, Map<String, Object>> regions = TENANTS.get(tenant);
		if (regions != null) {
			regions.remove(region);
		}
	}

	static synchronized boolean keyExists(String tenant, String region, String key) {
		Map<String, Object> entries = entries(tenant, region);
		return entries != null && entries.containsKey(key);
	}

	static synchronized Object get(String tenant, String region, String key) {
		Map<String, Object> entries = entries(tenant, region);
		return entries == null ? null : entries.get(key);
	}

	private static Map<String, Object> entries(String tenant, String region) {
		Map<String, Map<String, Object>> regions = TENANTS.get(tenant);
		return regions == null ? null : regions.get(region);
	}
}
