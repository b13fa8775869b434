/*
 * Resolves each given id to a user. Only a user whose operType is "F" proceeds, and for that user
 * it adds all fixed user ids of the user's first department node.
 */
package com.evtetec.third.relation;

import com.evtetec.common.base.Objects;
import com.evtetec.common.base.Splitter;
import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.adapter.RelationAdapter;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;

/**
* 分管领导下级
*/
public class Subordinate extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			// The id may carry a SUBJECTION_FIX suffix, so the user is looked up only by the part
			// before it, after subPrefix.
			User user = getUser(this.subUserId(userId));
			// Users whose operType is not "F" contribute nothing.
			if (!Objects.equal("F", user.getOperType())) {
				continue;
			}
			String deptId = user.getFirstDept();
			TreeNode<OrgData> deptNode = this.getDetpTree().getNode(deptId);
			if (deptNode == null) {
				continue;
			}
			OrgData data = deptNode.getData();
			idList.addAll(data.getFixUserIds());
		}
		return idList;
	}
	
	private String subUserId(String userId) {
		// Only the first non-empty piece is kept: for "A" + SUBJECTION_FIX + "B" the list is ["A",
		// "B"] and "A" goes on to subPrefix.
		List<String> list = Splitter.on(SUBJECTION_FIX).omitEmptyStrings().splitToList(userId);
		String id = list.get(0);
		return this.subPrefix(id);
	}

}
