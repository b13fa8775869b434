/*
 * For each user's department it collects the users that filterManageUser keeps for code "F". Each
 * one is written as the user's fixId, then SUBJECTION_FIX, then the department's fixId.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;

/**
 * 分管领导
 */
public class Leaderhip extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			// The department tree is fetched again on every loop pass rather than once before the
			// loop.
			TreeNode<OrgData> treeNode = getDetpTree().getNode(deptId);
			setUserIds(idList, treeNode);
		}
		return idList;
	}

	private void setUserIds(List<String> idList, TreeNode<OrgData> treeNode) {
		// Both a missing node and a node without data end the call with nothing added.
		OrgData orgData = treeNode == null ? null : treeNode.getData();
		if (orgData == null) {
			return;
		}
		List<User> orgUsers = orgData.getUsers();
		List<User> users = this.filterManageUser("F", orgUsers);
		for (User user : users) {
			idList.add(user.getFixId() + SUBJECTION_FIX + orgData.getFixId());
		}

	}
}
