/*
 * Answers organisation queries by reading the department, group, position and role trees and the
 * user records reached through inherited helpers such as getDetpTree, getTree and getUser. Most
 * methods take ids joined by SPLITCHAR, split them with empty pieces dropped, and look each id up
 * in a tree. They join the results back with SPLITCHAR, often through builderOrgIds. An id may
 * carry a prefix that subPrefix strips, and one entry may pair a user id with an org id separated
 * by SUBJECTION_FIX. Required arguments that are null fail at once through
 * Preconditions.checkNotNull.
 */
package com.evtetec.third.adapter;

import com.evtetec.common.base.Joiner;
import com.evtetec.common.base.Objects;
import com.evtetec.common.base.Preconditions;
import com.evtetec.common.base.Splitter;
import com.evtetec.common.collect.Lists;
import com.evtetec.common.collect.Maps;
import com.evtetec.core.common.entity.TreeEntity;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.Organization;
import com.evtetec.third.RelationUsers;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;
import com.evtetec.third.relation.RelationFactory;
import com.evtetec.utils.StringUtil;

import java.util.List;
import java.util.Map;

public class OrganizationAdapter extends WorkflowBaseAdapther implements Organization {

	private static final String NOUSERID = "请求的参数 userid 为 null ";

	@Override
	public String removeNotExitsOrg(String orgs, String identifier) {
		Preconditions.checkNotNull(orgs, "请求的参数 orgs 为 null ");
		List<String> ids = Lists.newArrayList();
		// Input order and duplicates are kept. For a, x and b joined by SPLITCHAR, where only b
		// resolves to a user or org, the result is just b.
		List<String> orgIds = Splitter.on(SPLITCHAR).omitEmptyStrings().splitToList(orgs);
		for (String orgId : orgIds) {
			if (orgIsExits(orgId))
				ids.add(orgId);
		}
		return Joiner.on(SPLITCHAR).join(ids.iterator());
	}

	@Override
	public String getAllUserFromDept(String deptid, boolean isHaveSubDept,
			String identifier) {
		Preconditions.checkNotNull(deptid, "请求的参数 deptid 为 null ");
		// Passes allNodes as false. What that flag selects is decided by TreeNode.getChildrenData.
		return getAllUserFromDept(deptid, isHaveSubDept, false,identifier);
	}
	@Override
	public String getAllUserFromDept(String deptId, boolean isHaveSubDept,boolean allNodes,
			String identifier) {
		Preconditions.checkNotNull(deptId, "请求的参数 deptid 为 null ");
		TreeModel<OrgData> deptTree = getDetpTree();
		List<String> deptIds = Splitter.on(SPLITCHAR).omitEmptyStrings()
				.splitToList(deptId);
		List<OrgData> datas = Lists.newArrayList();
		for (String id : deptIds) {
			TreeNode<OrgData> node = deptTree.getNode(id);
			// Unknown dept ids are skipped silently rather than failing.
			if (node == null)
				continue;
			if (isHaveSubDept)
				datas.addAll(node.getChildrenData(allNodes));
			// Only the node's own data goes through this contains check; child data from the line
			// above is appended as returned.
			if (!datas.contains(node.getData()))
				datas.add(node.getData());
		}
		// The by-id lookups pass true to builderOrgIds and the by-user lookups pass false; what
		// the flag changes is decided in that inherited helper.
		return builderOrgIds(datas, true);
	}

	@Override
	public String getAllUserFromGroup(String groupid, String identifier) {
		Preconditions.checkNotNull(groupid, "请求的参数 groupid 为 null ");
		TreeModel<OrgData> groupTree = getGroupTree();
		// getNodeDatas drops ids that are not in the group tree, so the result may hold fewer ids
		// than were asked for.
		List<OrgData> datas = getNodeDatas(groupid, groupTree);
		return builderOrgIds(datas, true);
	}

	@Override
	public String getAllUserFromPosition(String postionId, String identifier) {
		Preconditions.checkNotNull(postionId, "请求的参数 postionId 为 null ");
		TreeModel<OrgData> positionTree = getPositionTree();
		List<OrgData> datas = getNodeDatas(postionId, positionTree);
		return builderOrgIds(datas, true);
	}

	@Override
	public String getRelationUser(Map<String, Object> para, String identifier) {
		String authorId = null;
		String[] relations = (String[]) para.get("relation");
		int[] base = (int[]) para.get("base");
		List<String> ids = Lists.newArrayList();
		// base and relation are read by the same index, so relation must be at least as long as
		// base. For base {2,1} and relation {r1,r2}, pass 0 feeds the creator's ids to relation r1
		// and pass 1 feeds done[1] to r2, and both result lists are concatenated in that order.
		for (int i = 0, iLen = base.length; i < iLen; i++) {
			switch (base[i]) {
			case 1:
				authorId = ((String[]) para.get("done"))[i];
				break;
			case 2:
				authorId = (String) para.get("creator");
				break;
			case 3:
				authorId = (String) para.get("userid");
				break;
			// Any other code leaves authorId as set by the previous pass, which is null on the
			// first pass.
			default:
				break;
			}
			List<String> idList = Splitter.on(SPLITCHAR).omitEmptyStrings()
					.splitToList(authorId);
			// Converts the split ids to the String[] that getRelations takes.
			String[] idArray = idList.toArray(new String[idList.size()]);

			RelationUsers relationUsers = RelationFactory.INSTANCE
					.create(relations[i]);
			List<String> users = relationUsers.getRelations(idArray);
			ids.addAll(users);
		}
		// Null entries returned by a relation are skipped when joining.
		return Joiner.on(SPLITCHAR).skipNulls().join(ids);
	}

	@Override
	public String getAllUserids(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		String allId = null;
		User user = getUser(userid);
		String newId = user.getId();
		// Returns null unless the fetched user's id equals userid exactly.
		if (Objects.equal(newId, userid)) {
			String parentId = getParentId(user.getFirstDept());
			String orgId = getAllOrgIds(newId);
			String otherDeptId = getOtherDeptIds(user);
			// replaceAll treats SPLITCHAR as a regular expression, so these org ids become
			// comma-separated like the other parts.
			orgId = orgId.replaceAll(SPLITCHAR, ",");
			// Order is the user id, the orgs that contain the user, the parent of the first dept,
			// then the remaining depts; null parts are left out.
			allId = Joiner.on(",").skipNulls()
					.join(newId, orgId, parentId, otherDeptId);
		}
		return allId;
	}

	protected String getOtherDeptIds(User user) {
		String otherDeptId = null;
		List<String> deptIds = user.getDepartment();
		// Returns null for a null or single-entry list. For [d1, d2, d3] it returns "d2,d3".
		if (deptIds != null && deptIds.size() > 1) {
			List<String> subDeptIds = Lists.newArrayList(deptIds.subList(1,
					deptIds.size()));
			otherDeptId = Joiner.on(",").skipNulls().join(subDeptIds);
		}
		return otherDeptId;
	}

	@Override
	public Map<String, String> getUserById(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		List<Map<String, String>> users = getUserByIDs(new String[] { userid },
				identifier);
		// getUserByIDs builds one map per input id, so index 0 is the map for userid.
		return users.get(0);
	}

	@Override
	public String getSubDeptIdById(String deptid, String identifier) {
		Preconditions.checkNotNull(deptid, "请求的参数 deptid 为 null ");
		// Passes allNodes as false, so the child set is whatever getChildrenData returns for
		// false.
		return getSubDeptIdById(deptid, false, identifier);
	}

	@Override
	public String getDeptIdByUserid(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		User user = getUser(userid);
		return user.getFirstDept();
	}

	@Override
	public String getNameByIds(String id, String identifier) {
		Preconditions.checkNotNull(id, "请求的参数 id 为 null ");
		List<String> names = Lists.newArrayList();
		List<String> orgIds = Splitter.on(SPLITCHAR).omitEmptyStrings()
				.splitToList(id);
		String name = "";
		String tempId = null;
		for (String orgId : orgIds) {
			name = "";
			List<String> list = Splitter.on(SUBJECTION_FIX).omitEmptyStrings()
					.splitToList(orgId);
			// A single part is tried as a user name first and then as an org name. Each is used
			// only if it has a value and differs from the id itself; otherwise the name stays
			// empty.
			if (list.size() == 1) {
				tempId = list.get(0);
				String userName = getUserName(tempId);
				String orgName = getOrgName(tempId);
				if (StringUtil.hasValue(userName) && !Objects.equal(userName, tempId)) {
					name = userName;
				} else if (StringUtil.hasValue(orgName) && !Objects.equal(orgName, tempId))
					name = orgName;
			} else {
				// A paired entry renders as userName(orgName), using the first part as the user
				// and the second as the dept.
				String userId = list.get(0);
				String deptId = list.get(1);
				String userName = getUserName(userId);
				String orgName = getOrgName(deptId);
				name = userName + "(" + orgName + ")";
			}
			// Empty names are still added, so output positions line up with the input entries.
			names.add(name);
		}
		return Joiner.on(SPLITCHAR).join(names);
	}

	@Override
	public List<Map<String, String>> getUserByIDs(String[] userIds,
			String dbIdentifier) {
		Preconditions.checkNotNull(userIds, "请求的参数 userIds 为 null ");
		List<Map<String, String>> lstUsers = Lists.newArrayList();
		Map<String, String> map = null;
		// No existence check is made, so the output has one map per input id, in input order.
		for (String userId : userIds) {
			User user = getUser(userId);
			map = Maps.newHashMap();
			map.put("id", user.getId());
			map.put("name", user.getUserName());
			map.put("login_name", user.getLoginName());
			map.put("dept_id", user.getFirstDept());
			lstUsers.add(map);
		}
		return lstUsers;
	}

	@Override
	public List<Map<String, String>> getDeptsByIDs(String[] deptIds,
			String dbIdentifier) {
		Preconditions.checkNotNull(deptIds, "请求的参数 deptIds 为 null ");
		List<Map<String, String>> lstDepts = Lists.newArrayList();
		TreeModel<OrgData> dTree = getDetpTree();
		Map<String, String> map = null;
		for (String detpId : deptIds) {
			OrgData data = getNodeData(detpId, dTree);
			// Ids missing from the tree are dropped, so the list may be shorter than deptIds and
			// its indexes may not match the input. The group and position lookups below behave the
			// same way.
			if (data != null) {
				map = Maps.newHashMap();
				map.put("id", detpId);
				map.put("dept_name", data.getName());
				lstDepts.add(map);
			}
		}
		return lstDepts;
	}


	@Override
	public List<Map<String, String>> getGroupByIDs(String[] groupIds,
			String dbIdentifier) {
		Preconditions.checkNotNull(groupIds, "请求的参数 groupIds 为 null ");
		List<Map<String, String>> lstGroups = Lists.newArrayList();
		Map<String, String> map = null;
		TreeModel<OrgData> gTree = getGroupTree();
		for (String groupId : groupIds) {
			OrgData data = getNodeData(groupId, gTree);
			if (data != null) {
				map = Maps.newHashMap();
				map.put("id", groupId);
				map.put("group_name", data.getName());
				lstGroups.add(map);
			}
		}
		return lstGroups;
	}

	@Override
	public List<Map<String, String>> getPositionByIDs(String[] positionIds,
			String dbIdentifier) {
		Preconditions.checkNotNull(positionIds, "请求的参数 positionIds 为 null ");
		List<Map<String, String>> lstPositions = Lists.newArrayList();
		TreeModel<OrgData> pTree = getPositionTree();
		Map<String, String> map = null;
		for (String positionId : positionIds) {
			OrgData data = getNodeData(positionId, pTree);
			if (data != null) {
				map = Maps.newHashMap();
				map.put("id", positionId);
				map.put("position_name", data.getName());
				lstPositions.add(map);
			}
		}
		return lstPositions;
	}

	@Override
	public String getGroupIdByUserid(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		TreeModel<OrgData> gTree = getGroupTree();
		// Keeps the group nodes that the inherited filterOrgId selects for this user.
		List<OrgData> result = filterOrgId(userid, gTree.getNodeDatas());
		return builderOrgIds(result, false);
	}

	@Override
	public String getPositionIdByUserid(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		TreeModel<OrgData> pTree = getPositionTree();
		List<OrgData> result = filterOrgId(userid, pTree.getNodeDatas());
		return builderOrgIds(result, false);
	}

	@Override
	public String getRoleIdByUserid(String userid, String identifier) {
		Preconditions.checkNotNull(userid, "请求的参数 userid 为 null ");
		TreeModel<OrgData> rTree = getRoleTree();
		List<OrgData> result = filterOrgId(userid, rTree.getNodeDatas());
		return builderOrgIds(result, false);
	}

	@Override
	public Map<String, String> getUserByLoginName(String loginName,
			String identifier) {
		Preconditions.checkNotNull(loginName, "请求的参数 loginName 为 null ");
		User user = getUser(loginName);
		Map<String, String> map = Maps.newHashMap();
		map.put("user_id", user.getId());
		map.put("user_name", user.getUserName());
		map.put("dept_id", user.getFirstDept());
		map.put("password", user.getPasswd());
        // The dept name is resolved through getOrgName, so it falls back to the dept id itself
        // when the dept tree lacks that id.
        map.put("dept_name",getOrgName(user.getFirstDept()));
		return map;
	}

	protected String getAllOrgIds(String userId) {
		// Searches the tree from the no-argument getTree rather than a tree of one kind.
		TreeModel<OrgData> tree = getTree();
		List<OrgData> treeNodes = tree.getNodeDatas();
		List<OrgData> result = filterOrgId(userId, treeNodes);

		return builderOrgIds(result, false);
	}
	
	@Override
	public List<OrgData> getAllOrgsByUserId(String userId){
		TreeModel<OrgData> tree = getTree();
		List<OrgData> treeNodes = tree.getNodeDatas();
		return filterOrgId(userId, treeNodes);
	}

	protected String getSubDeptIdById(String deptid, boolean allNodes,String identifier) {
		TreeModel<OrgData> deptTree = getDetpTree();
		List<OrgData> datas = Lists.newArrayList();
		List<String> deptIds = Splitter.on(SPLITCHAR).omitEmptyStrings().splitToList(deptid);
		if (deptIds != null && !deptIds.isEmpty()) {
			for (String deptId : deptIds) {
				TreeNode<OrgData> node = deptTree.getNode(deptId);
				if (node == null)
					continue;
				// Only child data is collected, unlike getAllUserFromDept, which also adds the
				// dept itself.
				datas.addAll(node.getChildrenData(allNodes));
			}
		}
		return builderOrgIds(datas, false);
	}

	protected String getUserName(String userId) {
		List<String> ids = Lists.newArrayList();
		// Resolves only ids that start with USER_FIX or contain no underscore. Any other id yields
		// an empty string, because joining an empty list gives "".
		if (userId.startsWith(USER_FIX) || userId.indexOf('_') == -1) {
			// One id may hold several user ids joined by AGENT_SPLITCHAR; each is resolved
			// separately and rejoined with the same separator.
			List<String> splitIds = Splitter.on(AGENT_SPLITCHAR).omitEmptyStrings()
					.splitToList(userId);
			for (String id : splitIds) {
				String name = getName(subPrefix(id));
				ids.add(name);
			}
		}
		return Joiner.on(AGENT_SPLITCHAR).join(ids);
	}

	protected String getOrgName(String id) {
		Preconditions.checkNotNull(id, "请求参数 组织机构id 为null ");
		String name = null;
		String orgId = null;
		String dataType = null;
		TreeModel<OrgData> tree = null;
		// Ids starting with USER_FIX return null.
		if (!id.startsWith(USER_FIX)) {
			List<String> list = Splitter.on("_").trimResults()
					.omitEmptyStrings().splitToList(id);
			int iSize = list.size();
			// An id with no underscore is looked up in the dept tree. A "type_id" pair looks up id
			// in getTree(type), so X_12 looks up 12 in getTree("X").
			if (iSize == 1) {
				tree = getDetpTree();
				orgId =list.get(0);
			}
			else if (iSize == 2) {
				dataType = list.get(0);
				orgId = list.get(1);
				// the "S" prefix is looked up in the dept tree
				dataType = Objects.equal(dataType, "S") ? DEPT : dataType;
				tree = getTree(dataType);
			}
			// With three or more parts, tree stays null and getNodeData returns null, so the name
			// falls back to the whole id.
			TreeEntity data = getNodeData(orgId, tree);
			name = data != null ? data.getName() : id;
		}
		return name;

	}

	protected boolean orgIsExits(String orgId) {
		boolean flag = false;
		List<String> idList = Splitter.on(SUBJECTION_FIX).omitEmptyStrings()
				.splitToList(orgId);
		// Returns true if any SUBJECTION_FIX part names an existing user or org.
		for (String id : idList) {
			id = subPrefix(id);
			boolean existUser = isExistUserId(id);
			boolean existOrgs = isExistOrgId(id);
			if (existUser || existOrgs)
				flag = true;
		}
		return flag;
	}

	protected boolean isExistOrgId(String id) {
		String tempId = subPrefix(id);
		TreeModel<OrgData> model = getTree();
		// Builds a probe TreeEntity carrying only the id; whether it matches is decided by
		// TreeModel.isExist.
		return model.isExist(new TreeEntity(tempId));
	}

	protected String getName(String id) {
		User user = getUser(id);
		String name = user.getUserName();
		// Falls back to the id itself when the user has no name.
		if (!StringUtil.hasValue(name))
			name = id;
		return name;
	}

	protected List<OrgData> getNodeDatas(String dataId,
			TreeModel<OrgData> tree) {
		Preconditions.checkNotNull(dataId, "请求的参数 dataId 为 null ");
		OrgData nodeData = null;
		List<OrgData> datas = Lists.newArrayList();
		List<String> dataIds = Splitter.on(SPLITCHAR).omitEmptyStrings()
				.splitToList(dataId);

		for (String id : dataIds) {
			nodeData = getNodeData(id, tree);
			if (nodeData != null)
				datas.add(nodeData);
		}
		return datas;
	}

	protected OrgData getNodeData(String dataId, TreeModel<OrgData> tree) {
		// Returns null both for a null tree and for an id the tree does not hold.
		if (tree == null)
			return null;
		OrgData nodeData = null;
		TreeNode<OrgData> node = tree.getNode(dataId);
		if (node != null)
			nodeData = node.getData();
		return nodeData;
	}

	private boolean isExistUserId(String userId) {
		Preconditions.checkNotNull(userId, "请求的参数 userid 为 null ");
		String uid = subPrefix(userId);
		User user = getUser(uid);
		// The user counts as existing only when the fetched user's id equals the stripped id.
		return Objects.equal(uid, user.getId());
	}

	@Override
	public TreeModel<OrgData> getTreeNodeByAuth( TreeModel<OrgData> tree ,Boolean auth) {
		return tree;
	}

	@Override
	public List<OrgData> getTreeNodeByAuth(List<OrgData> tree, Boolean auth) {
		return tree;
	}
	
	
}
