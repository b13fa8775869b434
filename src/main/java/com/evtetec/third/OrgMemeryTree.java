/*
 * Exposes in-memory organization collections: departments, groups, positions and roles as tree
 * entities, and users as a User list.
 */
package com.evtetec.third;

import com.evtetec.core.common.entity.TreeEntity;
import com.evtetec.third.entity.User;

import java.util.List;

public interface OrgMemeryTree {
	
	List<? extends TreeEntity> depts();

	List<? extends TreeEntity> groups();
	
	List<? extends TreeEntity> positions(); 

	List<? extends TreeEntity> roles();
	
	List<User> users();

}
