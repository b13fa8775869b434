/*
 * For each user it gathers every node on the path returned by getPath of the user's department
 * node. It then collects from each node the users that filterManageUser keeps for code "C", joined
 * with that node's fixId.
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
 * 上级全体主要负责人
 */
public class HigherLeaders extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		TreeModel<OrgData> tree = getDetpTree();
		List<TreeNode<OrgData>> nodes = Lists.newArrayList();
		for (String userId : users) {
			String deptId = getDeptId(userId);
			TreeNode<OrgData> treeNode = tree.getNode(deptId);
			// Users whose department id has no node in the tree add no path nodes.
			if (treeNode == null) {
				continue;
			}
			// Paths are copied and appended unfiltered. Users with shared ancestors therefore put
			// those nodes in the list more than once, and their ids repeat in the result.
			List<TreeNode<OrgData>> parents = Lists.newArrayList(treeNode.getPath());
			nodes.addAll(parents);
		}
		return this.setUserIds(nodes);
	}

	/**
	 * 设置user集合
	 * @param treeNodes
	 */
	private List<String> setUserIds(final List<TreeNode<OrgData>> treeNodes) {
		// Reused for each node's filtered list. Each id pairs a user with the node it was found
		// in, so one user holding "C" in two path nodes yields two ids.
		List<User> users;
		List<String> idList = Lists.newArrayList();
		for (TreeNode<OrgData> node : treeNodes) {
			OrgData data = node.getData();
			users = this.filterManageUser("C", data.getUsers());
			for (User user : users) {
				String id = Joiner.on(SUBJECTION_FIX).join(user.getFixId(), data.getFixId());
				idList.add(id);
			}
		}
		return idList;
	}
}
