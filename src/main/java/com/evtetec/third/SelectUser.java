/*
 * Supplies the organization tree for user selection: whole per tenant, as children of a node, or
 * as search matches.
 */
package com.evtetec.third;

import com.evtetec.core.tree.TreeModel;
import com.evtetec.third.entity.OrgData;

import java.util.List;

public interface SelectUser {
	
	/**
	 * 获取单位树封装类 
	 */
	 TreeModel<OrgData> getOrgTree(String tenantCode);

	/**
	 * 获取单位树封装类 
	 */
	 TreeModel<OrgData> getOrgTree();

	 List<OrgData> getChildren(String id,String key,Integer level);
	 
	 List<OrgData> getChildren(String nodeId,String key);
	
	 List<OrgData> getSearch(String searchkey);
	
	 /**
	  * This overload searches within a caller-supplied OrgData list.
	  */
	 List<OrgData> getSearch(String searchkey,List<OrgData> orgData);

	
}
