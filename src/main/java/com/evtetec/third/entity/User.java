/*
 * User record whose identity is its id alone: equals and hashCode ignore every other field, and
 * getFixId prefixes that id with U_.
 */
package com.evtetec.third.entity;

import com.evtetec.common.base.Objects;

import java.io.Serializable;
import java.util.List;

/**
 * 用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String loginName;
	private String userName;
	private String passwd;
	/** 所属部门,第一个为主部门 */
	private List<String> department;
	/** 多岗名称,显示在姓名之后 */
	private String jobName = "";
	/** 管理类型 C:主要负责人 F:分管领导 I:联络人 */
	private String operType;

	public User() {
	}

	public User(String id) {
		this.id = id;
	}

	/**
	 * 获取主部门ID
	 */
	public String getFirstDept() {
		// A null and an empty department list both give null, so callers need not guard the list
		// themselves.
		return department == null || department.isEmpty() ? null : department.get(0);
	}

	/**
	 * 获取带前缀的用户ID
	 */
	public String getFixId() {
		return "U_" + id;
	}

	public String getId() {
		return id;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getUserName() {
		return userName;
	}

	public String getPasswd() {
		return passwd;
	}

	public List<String> getDepartment() {
		return department;
	}

	public String getJobName() {
		return jobName;
	}

	public String getOperType() {
		return operType;
	}

	@Override
	public boolean equals(Object obj) {
		// Two Users with the same id are equal even if names or passwords differ, which lets
		// id-only Users made by new User(id) match full records in list lookups.
		return obj instanceof User && Objects.equal(id, ((User) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
