/*
 * Maps each user to a position, finds that position in the position tree, and adds the fixed id of
 * its parent position. The result holds position ids, not user ids, and there is one id at most
 * per user.
 */
package com.evtetec.third.relation;

import com.evtetec.common.base.Objects;
import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;
import com.evtetec.utils.StringUtil;

import java.util.List;

/**
 * 上级岗位
 */
public class HigherPosition extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			String positionId = getPositionId(userId);
			// A user with no position id adds nothing, so no tree lookup is done for that user.
			if (!StringUtil.hasValue(positionId)) {
				continue;
			}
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
		TreeNode<OrgData> root = treeModel.getRoot();
		TreeNode<OrgData> treeNode = treeModel.getNode(positionId);
		TreeNode<OrgData> parent = this.getParentNode(treeNode);
		// The root is never returned, so a position placed directly under the root adds no id.
		if (!Objects.equal(root, parent)) {
			OrgData data = parent.getData();
			idList.add(data.getFixId());
		}

	}

}
