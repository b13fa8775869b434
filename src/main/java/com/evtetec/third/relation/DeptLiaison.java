/*
 * Finds, for each given user id, that user's department node in the department tree. It collects
 * the department users that filterManageUser keeps for code "I", each written as the user's fixId,
 * then SUBJECTION_FIX, then the department's fixId.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;

/**
 * 联络部门主管
 */
public class DeptLiaison extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		TreeModel<OrgData> dtree = getDetpTree();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			// A department id with no node gives null, and setUserIds then adds nothing for this
			// user.
			TreeNode<OrgData> treeNode = dtree.getNode(deptId);
			setUserIds(idList, treeNode);
		}
		return idList;
	}

	/**
	 * 设置user集合
	 * @param idList
	 * @param treeNode
	 */
	private void setUserIds(List<String> idList, TreeNode<OrgData> treeNode) {
		if (treeNode == null) {
			return;
		}
		OrgData data = treeNode.getData();
		List<User> users = this.filterManageUser("I", data.getUsers());
		for (User user : users) {
			// Entries are not de-duplicated, so two input users in the same department add the
			// same ids twice.
			idList.add(user.getFixId() + SUBJECTION_FIX + data.getFixId());
		}
	}

}
