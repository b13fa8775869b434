/*
 * For each user it looks up the parent of the user's department node and adds all of that parent's
 * fixed user ids.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;

import java.util.List;

/** 
 *上级部门
 */
public class HigherDept extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		TreeModel<OrgData> dtree = this.getDetpTree();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			TreeNode<OrgData> treeNode = dtree.getNode(deptId);
			TreeNode<OrgData> parentNode = this.getParentNode(treeNode);
			// A department with no parent node adds nothing and the loop moves on to the next
			// user.
			if (parentNode == null) {
				continue;
			}
			OrgData data = parentNode.getData();
			// When input users share a parent department, its ids are added once per user.
			idList.addAll(data.getFixUserIds());
		}
		return idList;
	}

}
