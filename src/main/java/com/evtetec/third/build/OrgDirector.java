/*
 * Gives read access to the organisation lists and trees that OrgBuilder fills. build stores the
 * builder in a static field shared by all constants, registers it with OrgBuilderHolder and runs
 * its init. DEPT, GROUP, POSITION and ROLE override tree(): each reads its list from the
 * "HORIZON_ORGS" region through HCacheClient, or on a miss asks the builder and caches the result,
 * then turns the list into a TreeModel. USER does the same in getVaules and returns the plain
 * list. A miss calls the shared builder, so build must have run first.
 */
package com.evtetec.third.build;

import com.evtetec.cache.api.HCacheClient;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;
import com.evtetec.utils.StringUtil;
import com.evtetec.utils.json.JsonUtil;

import java.util.Collections;
import java.util.List;

/**
 * 组织架构构建指导者
 */
public enum OrgDirector {
	/**
	 * INSTANCE overrides nothing, so its tree() returns null and its getVaules() returns an empty
	 * list.
	 */
	INSTANCE,
	DEPT {
		public TreeModel<OrgData> tree() {
			List<OrgData> depts = null;
			// Cache-aside: on a miss the builder's list is fetched and stored, so later calls read
			// the cached copy.
			if (!HCacheClient.keyExists("HORIZON_ORGS", "HORIZON_DEPTS")) {
				depts = builder.depts();
				HCacheClient.put("HORIZON_ORGS", "HORIZON_DEPTS", depts, 0L);
			} else {
				depts = HCacheClient.get("HORIZON_ORGS", "HORIZON_DEPTS");
			}
			return buildTree(depts);
		}
	},
	GROUP {
		public TreeModel<OrgData> tree() {
			List<OrgData> groups = null;
			if (!HCacheClient.keyExists("HORIZON_ORGS", "HORIZON_GROUPS")) {
				groups = builder.groups();
				HCacheClient.put("HORIZON_ORGS", "HORIZON_GROUPS", groups, 0L);
			} else {
				groups = HCacheClient.get("HORIZON_ORGS", "HORIZON_GROUPS");
			}
			return buildTree(groups);
		}
	},
	POSITION {
		public TreeModel<OrgData> tree() {
			List<OrgData> positions = null;
			if (!HCacheClient.keyExists("HORIZON_ORGS", "HORIZON_POSITIONS")) {
				positions = builder.positions();
				HCacheClient.put("HORIZON_ORGS", "HORIZON_POSITIONS", positions, 0L);
			} else {
				positions = HCacheClient.get("HORIZON_ORGS", "HORIZON_POSITIONS");
			}
			return buildTree(positions);
		}
	},
	ROLE {
		public TreeModel<OrgData> tree() {
			List<OrgData> roles = null;
			if (!HCacheClient.keyExists("HORIZON_ORGS", "HORIZON_ROLES")) {
				roles = builder.roles();
				HCacheClient.put("HORIZON_ORGS", "HORIZON_ROLES", roles, 0L);
			} else {
				roles = HCacheClient.get("HORIZON_ORGS", "HORIZON_ROLES");
			}
			return buildTree(roles);
		}
	},
	USER {
		public List<User> getVaules() {
			if (HCacheClient.keyExists("HORIZON_ORGS", "HORIZON_USERS")) {
				return HCacheClient.get("HORIZON_ORGS", "HORIZON_USERS");
			} else {
				List<User> users = builder.users();
				HCacheClient.put("HORIZON_ORGS", "HORIZON_USERS", users, 0L);
				return users;
			}
		}
	};
	/**
	 * Static, so one build call sets the builder for DEPT, GROUP, POSITION, ROLE and USER alike.
	 */
	private static OrgBuilder builder;

	public void build(OrgBuilder newBuilder) {
		builder = newBuilder;
		OrgBuilderHolder.setBuilder(newBuilder);
		// init runs after the builder is registered, so it can fill the caches before any tree is
		// read.
		builder.init();
	}

	public List<User> getVaules() {
		return Collections.emptyList();
	}

	public TreeModel<OrgData> tree() {
		return null;
	}

	/**
	 * 构建TreeModel
	 * @param key
	 * @return
	 */
	protected TreeModel<OrgData> buildTree(String key) {
		// Looks the list up by a single key. If nothing comes back the result stays null rather
		// than an empty tree.
		List<OrgData> datas = HCacheClient.get(key);
		TreeModel<OrgData> tree = null;
		if (datas != null) {
			tree = new TreeModel<OrgData>().creat(datas);
		}
		return tree;
	}

	/**
	 * 根据集合构建TreeModel
	 * @param datas
	 * @return
	 */
	protected TreeModel<OrgData> buildTree(List<OrgData> datas) {
		TreeModel<OrgData> tree = null;
		// A null list gives a null tree, so callers of tree() must handle null.
		if (datas != null) {
			tree = new TreeModel<OrgData>().creat(datas);
		}
		return tree;
	}

	/**
	 * @param json
	 * @return 将json字符串 转换成 OrgData的集合
	 */
	public List<OrgData> getJsonToList(String json) {
		// Input that StringUtil.hasValue rejects yields an empty list without calling the JSON
		// parser.
		if (!StringUtil.hasValue(json)) {
			return Collections.emptyList();
		} else {
			return JsonUtil.fromJsonArray(json, OrgData.class);
		}
	}

}
