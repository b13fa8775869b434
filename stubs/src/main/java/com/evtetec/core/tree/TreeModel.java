package com.evtetec.core.tree;

import com.evtetec.core.common.entity.TreeEntity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for the platform's core module: a tree of {@link TreeEntity} linked by parent id.
 */
public class TreeModel<T extends TreeEntity> {

	private TreeNode<T> root;

	public TreeModel() {
	}

	public TreeModel(TreeNode<T> root) {
		this.root = root;
	}

	/**
	 * Links the entries by parent id. The root is the first entry whose parent id names no other
	 * entry; any further such entry hangs under the root.
	 */
	public TreeModel<T> creat(List<T> datas) {
		Map<String, TreeNode<T>> nodes = new LinkedHashMap<String, TreeNode<T>>();
		for (T data : datas) {
			nodes.put(data.getId(), new TreeNode<T>(data));
		}
		List<TreeNode<T>> tops = new ArrayList<TreeNode<T>>();
		for (TreeNode<T> node : nodes.values()) {
			TreeNode<T> parent = nodes.get(node.getData().getPid());
			if (parent != null && parent != node) {
				parent.addChild(node);
			} else {
				tops.add(node);
			}
		}
		if (!tops.isEmpty()) {
			root = tops.get(0);
			for (TreeNode<T> top : tops.subList(1, tops.size())) {
				root.addChild(top);
			}
		}
		return this;
	}

	public TreeNode<T> getRoot() {
		return root;
	}

	/**
	 * @return the node holding that id anywhere in the tree, else null
	 */
	public TreeNode<T> getNode(String id) {
		for (TreeNode<T> node : allNodes()) {
			if (Objects.equals(node.getData().getId(), id)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * @return the data of every node
	 */
	public List<T> getNodeDatas() {
		List<T> datas = new ArrayList<T>();
		for (TreeNode<T> node : allNodes()) {
			datas.add(node.getData());
		}
		return datas;
	}

	/**
	 * Hangs the root of the given tree under this tree's root.
	 */
	public void addSubTree(TreeModel<T> subTree) {
		if (subTree.getRoot() != null) {
			root.addChild(subTree.getRoot());
		}
	}

	public boolean isExist(TreeEntity entity) {
		return getNodeDatas().contains(entity);
	}

	private List<TreeNode<T>> allNodes() {
		return root == null ? new ArrayList<TreeNode<T>>() : root.getAllNodes();
	}
}
