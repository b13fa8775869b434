/*
 * For each user, finds the user's department in the department tree, moves up to its parent
 * department, and collects the fixed user ids of that parent and all of its direct children. Ids
 * are appended in user order and duplicates are not removed.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;

import java.util.List;

/**
 * 上级部门与下级部门
 */
public class HigherDeptAndSub extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		TreeModel<OrgData> treeModel = getDetpTree();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			// A user whose department id has no node in the tree is skipped inside setUserIds.
			TreeNode<OrgData> treeNode = treeModel.getNode(deptId);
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
		TreeNode<OrgData> parent = this.getParentNode(treeNode);
		// The parent goes first, so its own users come before those of its children, the user's
		// own department among them.
		List<TreeNode<OrgData>> children = Lists.newArrayList(parent);
		children.addAll(parent.getChildren());
		for (TreeNode<OrgData> child : children) {
			OrgData data = child.getData();
			idList.addAll(data.getFixUserIds());
		}
	}
}
