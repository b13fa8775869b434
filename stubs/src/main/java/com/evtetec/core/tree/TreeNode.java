package com.evtetec.core.tree;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Stand-in for the platform's core module: one node of a {@link TreeModel}.
 */
public class TreeNode<T> {

	private final T data;
	private TreeNode<T> parent;
	private final List<TreeNode<T>> children = new ArrayList<TreeNode<T>>();

	public TreeNode(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public TreeNode<T> getParent() {
		return parent;
	}

	public List<TreeNode<T>> getChildren() {
		return children;
	}

	void addChild(TreeNode<T> child) {
		child.parent = this;
		children.add(child);
	}

	/**
	 * @param all false: the direct children; true: every node below this one
	 */
	public List<T> getChildrenData(boolean all) {
		List<T> datas = new ArrayList<T>();
		for (TreeNode<T> node : all ? getAllNodes() : children) {
			if (node != this) {
				datas.add(node.getData());
			}
		}
		return datas;
	}

	/**
	 * @return this node and every node below it, depth first
	 */
	public List<TreeNode<T>> getAllNodes() {
		List<TreeNode<T>> nodes = new ArrayList<TreeNode<T>>();
		nodes.add(this);
		for (TreeNode<T> child : children) {
			nodes.addAll(child.getAllNodes());
		}
		return nodes;
	}

	/**
	 * @return the nodes from the root down to this one
	 */
	public List<TreeNode<T>> getPath() {
		LinkedList<TreeNode<T>> path = new LinkedList<TreeNode<T>>();
		for (TreeNode<T> node = this; node != null; node = node.parent) {
			path.addFirst(node);
		}
		return path;
	}

	/**
	 * @return the depth of this node, the root being 0
	 */
	public int getLevel() {
		return getPath().size() - 1;
	}
}
