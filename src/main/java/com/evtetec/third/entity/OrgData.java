/*
 * Tree node for a department, group, position or role, carrying a type letter and the users
 * attached to it.
 */
package com.evtetec.third.entity;

import com.evtetec.common.collect.Lists;
import com.evtetec.core.common.entity.TreeEntity;

import java.util.List;

/**
 * 组织机构结点(部门、组、岗位、角色)
 */
public class OrgData extends TreeEntity {

	private static final long serialVersionUID = 1L;

	/** 类型 D:部门 G:组 P:岗位 R:角色 U:用户 */
	private String type;
	private String code;
	/**
	 * Never null, since it is set at construction and has no setter; getUsers exposes this live
	 * list, so callers add users through it.
	 */
	private List<User> users = Lists.newArrayList();

	/**
	 * 获取带类型前缀的ID
	 */
	public String getFixId() {
		// For example, type D and id d2 give D_d2; a null type yields null_d2.
		return type + "_" + getId();
	}

	/**
	 * 获取结点下用户带前缀的ID
	 */
	public List<String> getFixUserIds() {
		List<String> ids = Lists.newArrayList();
		for (User user : users) {
			ids.add(user.getFixId());
		}
		return ids;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public List<User> getUsers() {
		return users;
	}
}
