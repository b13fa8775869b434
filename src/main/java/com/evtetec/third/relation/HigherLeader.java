/*
 * For each user's department it takes the parent node and collects the users that filterManageUser
 * keeps for code "C". Each one is joined with the parent department's fixId by SUBJECTION_FIX.
 */
package com.evtetec.third.relation;

import com.evtetec.common.base.Joiner;
import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;

/**
 * 上级主要负责人
 */
public class HigherLeader extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		TreeModel<OrgData> tree = getDetpTree();
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			// A missing department node leads setUserIds to return without adding anything.
			TreeNode<OrgData> treeNode = tree.getNode(deptId);
			setUserIds(idList, treeNode);
		}
		return idList;
	}

	/**
	 *设置user集合 
	 * @param idList
	 * @param treeNode
	 */
	private void setUserIds(final List<String> idList, TreeNode<OrgData> treeNode) {
		if (treeNode == null) {
			return;
		}
		TreeNode<OrgData> parent = this.getParentNode(treeNode);
		OrgData data = parent.getData();
		List<User> users = this.filterManageUser("C", data.getUsers());
		for (User user : users) {
			// Joiner builds the same "userFixId + SUBJECTION_FIX + deptFixId" form that the other
			// relations build by concatenation.
			String id = Joiner.on(SUBJECTION_FIX).join(user.getFixId(), data.getFixId());
			idList.add(id);
		}
	}

}
