/*
 * Returns the fixed user ids of each input user's own department, concatenated in input order,
 * with no removal of duplicates.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;

import java.util.List;

/**
 * 同部门用户
 */
public class SameDeptUser extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		String deptId = null;
		List<String> userIds = Lists.newArrayList();
		TreeModel<OrgData> treeModel = getDetpTree();
		for (String userId : users) {
			deptId = getDeptId(userId);
			TreeNode<OrgData> node = treeModel.getNode(deptId);
			// A user whose department is missing from the tree is skipped rather than failing the
			// whole call.
			if (node == null) {
				continue;
			}
			OrgData data = node.getData();
			List<String> orgUsers = data.getFixUserIds();
			userIds.addAll(orgUsers);
		}
		return userIds;
	}
}
