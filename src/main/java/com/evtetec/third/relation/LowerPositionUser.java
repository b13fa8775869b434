/*
 * For each user's position, collects the fixed user ids of the positions under it in the position
 * tree. Ids are appended in user order and duplicates are kept.
 */
package com.evtetec.third.relation;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;

import java.util.List;

/**
 * 下级岗位用户
 */
public class LowerPositionUser extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			String positionId = getPositionId(userId);
			setUserIds(idList, positionId);
		}
		return idList;
	}

	/**
	 * 设置user集合
	 * @param idList
	 * @param positionId
	 */
	private void setUserIds(List<String> idList, String positionId) {
		TreeModel<OrgData> treeModel = getPositionTree();
		TreeNode<OrgData> treeNode = treeModel.getNode(positionId);
		// No blank check is made on positionId before the lookup; an unknown id only ends the work
		// for that one user.
		if (treeNode == null) {
			return;
		}
		List<OrgData> children = treeNode.getChildrenData(false);
		for (OrgData data : children) {
			List<String> ids = data.getFixUserIds();
			idList.addAll(ids);
		}
	}

}
