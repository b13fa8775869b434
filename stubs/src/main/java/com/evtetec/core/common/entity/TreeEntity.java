package com.evtetec.core.common.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * Stand-in for the platform's core module: a tree node's data, id, parent id and name.
 * Two entities are equal when their ids are, whatever their subclass.
 */
public class TreeEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String pid;
	private String name;

	public TreeEntity() {
	}

	public TreeEntity(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TreeEntity && Objects.equals(id, ((TreeEntity) obj).id);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(id);
	}
}
