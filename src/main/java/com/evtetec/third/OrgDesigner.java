/*
 * Resolves arrays of user, department, group or position ids within one unit into lists of
 * string-keyed record maps.
 */
package com.evtetec.third;

import java.util.List;
import java.util.Map;

public interface OrgDesigner {
	
	List<Map<String,String>> getUserByIDs(String[] userIds,String appcode);
	
	List<Map<String,String>> getDeptsByIDs(String[] deptIds,String appcode);
	
	List<Map<String,String>> getGroupByIDs(String[] groupIds,String appcode);
	
	List<Map<String,String>> getPositionByIDs(String[] positionIds,String appcode);
	
}
