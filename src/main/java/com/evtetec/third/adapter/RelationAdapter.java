/*
 * Base for relation adapters, adding two lookups over the adapter's user list and position tree
 * that subclasses can call to narrow relation results.
 */
package com.evtetec.third.adapter;

import com.evtetec.common.base.Objects;
import com.evtetec.common.base.Predicate;
import com.evtetec.common.collect.Collections2;
import com.evtetec.common.collect.Lists;
import com.evtetec.third.RelationUsers;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.List;

/**
 * 相关用户追踪适配器
 */
public abstract class RelationAdapter extends WorkflowBaseAdapther implements RelationUsers {

	/**
	 * 按管理类型过滤结点用户(从全部用户中恢复)
	 * 
	 * @param operType C:主要负责人 F:分管领导 I:联络人
	 * @param users
	 * @return
	 */
	protected List<User> filterManageUser(final String operType, final List<User> users) {
		// Returns the full User objects from getUsers(), in that list's order, because contains
		// matches by id only and the input may hold id-only Users.
		return Lists.newArrayList(Collections2.filter(getUsers(), new Predicate<User>() {
			@Override
			public boolean apply(User user) {
				return users.contains(user) && Objects.equal(operType, user.getOperType());
			}
		}));
	}

	/**
	 * 获取用户所在的第一个岗位ID
	 * 
	 * @param userId
	 * @return
	 */
	protected String getPositionId(String userId) {
		List<OrgData> positions = filterOrgId(subPrefix(userId), getPositionTree().getNodeDatas());
		// The first matching position in node order wins; its unprefixed id is returned, or null
		// when the user holds no position.
		return positions.isEmpty() ? null : positions.get(0).getId();
	}
}
