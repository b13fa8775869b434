/*
 * Resolves each id the same way as Subordinate and keeps only users whose operType is "F". It then
 * adds every fixed user id from the data that getChildrenData(true) returns for the user's first
 * department node.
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
 * 分管领导下级全体
 */
public class Subordinates extends RelationAdapter {

	@Override
	public List<String> getRelations(String... users) {
		List<String> idList = Lists.newArrayList();
		for (String userId : users) {
			// Splitting drops empty pieces, so a leading SUBJECTION_FIX does not leave an empty
			// first entry.
			List<String> list = Splitter.on(SUBJECTION_FIX).omitEmptyStrings().splitToList(userId);
			String id=list.get(0);
			User user = getUser(this.subPrefix(id));
			if (!Objects.equal("F", user.getOperType())) {
				continue;
			}
			String deptId = user.getFirstDept();
			// The first department is looked up from the user record itself, not derived from the
			// input id.
			this.setUserIds(idList, deptId);
		}
		return idList;
	}

	private void setUserIds(List<String> idList, String deptId) {
		TreeNode<OrgData> deptNode = this.getDetpTree().getNode(deptId);
		List<OrgData> datas = deptNode == null ? null : deptNode.getChildrenData(true);
		// A missing node and an empty child list both return early, so nothing is added for that
		// user.
		if (datas == null || datas.isEmpty()) {
			return;
		}
		for (OrgData data : datas) {
			idList.addAll(data.getFixUserIds());
		}
	}
}
