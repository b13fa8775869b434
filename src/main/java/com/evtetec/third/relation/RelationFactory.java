/*
 * Single enum instance that hands the creation of relation-user lookups to WorkflowAdapterInit,
 * keyed by the status string.
 */
package com.evtetec.third.relation;

import com.evtetec.third.RelationUsers;
import com.evtetec.third.init.WorkflowAdapterInit;

/**
 *  用户与人员关系工厂类
 */
public enum RelationFactory {
	INSTANCE;

	/**
	 * 创建关系用户集合
	 * @param status
	 * @return
	 */
	public RelationUsers create(String status) {
		return WorkflowAdapterInit.getRelations(status);
	}
}
