/*
 * Serves department, group, position, role and user lists from HCacheClient. On a cache miss it
 * builds each list through the OrgBuilderHolder builder and stores it under a fixed key, so later
 * calls read it from the cache. The constructor initialises the builder before any list can be
 * requested, so the builder is ready when a miss first asks it to build.
 */
package com.evtetec.third.adapter;

import com.evtetec.cache.api.HCacheClient;
import com.evtetec.core.common.entity.TreeEntity;
import com.evtetec.third.OrgMemeryTree;
import com.evtetec.third.build.OrgBuilderHolder;
import com.evtetec.third.entity.User;

import java.util.List;

public class MemeryTreeAdapter implements OrgMemeryTree {
	
	public MemeryTreeAdapter(){
		init();
	}
	
	private void init() {
		OrgBuilderHolder.getBuilder().init();
	}

	@Override
	public List<? extends TreeEntity> depts() {
		List<? extends TreeEntity> depts = null;
		// The same miss, build, put sequence is used for groups, positions and roles; only the
		// cache key and the builder method differ.
		if (!HCacheClient.keyExists("HORIZON_DEPTS")) {
			depts = OrgBuilderHolder.getBuilder().depts();
			HCacheClient.put("HORIZON_DEPTS", depts);
		} else {
			depts = HCacheClient.get("HORIZON_DEPTS");
		}
		return depts;
	}

	@Override
	public List<? extends TreeEntity> groups() {
		List<? extends TreeEntity> groups = null;
		if (!HCacheClient.keyExists("HORIZON_GROUPS")) {
			groups = OrgBuilderHolder.getBuilder().groups();
			HCacheClient.put("HORIZON_GROUPS", groups);
		} else {
			groups = HCacheClient.get("HORIZON_GROUPS");
		}
		return groups;
	}

	@Override
	public List<? extends TreeEntity> positions() {
		List<? extends TreeEntity> positions = null;
		if (!HCacheClient.keyExists("HORIZON_POSITIONS")) {
			positions = OrgBuilderHolder.getBuilder().positions();
			HCacheClient.put("HORIZON_POSITIONS", positions);
		} else {
			positions = HCacheClient.get("HORIZON_POSITIONS");
		}
		return positions;
	}

	@Override
	public List<? extends TreeEntity> roles() {
		List<? extends TreeEntity> roles = null;
		if (!HCacheClient.keyExists("HORIZON_ROLES")) {
			roles = OrgBuilderHolder.getBuilder().roles();
			HCacheClient.put("HORIZON_ROLES", roles);
		} else {
			roles = HCacheClient.get("HORIZON_ROLES");
		}
		return roles;
	}

	@Override
	public List<User> users() {
		// The branch order is reversed here, with an early return on a hit, but a hit still reads
		// the cache and a miss still builds and stores the list.
		if (HCacheClient.keyExists("HORIZON_USERS")) {
			return HCacheClient.get("HORIZON_USERS");
		}
		List<User> users = OrgBuilderHolder.getBuilder().users();
		HCacheClient.put("HORIZON_USERS", users);
		return users;
	}
}
