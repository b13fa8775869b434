/*
 * Answers user-picker queries over the organisation trees exposed by WorkflowBaseAdapther, turning
 * users and org nodes into flat OrgData lists. getChildren finds a node in the tree of the
 * requested type and gathers users from that node, or from its subtree down to a depth limit. It
 * converts those users through transNodeData and appends the node's child data after them. The
 * getSearch methods match a text against user names, login names and org names, and list matching
 * users before matching orgs. One version searches everything; the other searches only the users
 * and orgs of a given list.
 */
package com.evtetec.third.adapter;

import com.evtetec.common.base.Joiner;
import com.evtetec.common.base.Objects;
import com.evtetec.common.base.Predicate;
import com.evtetec.common.collect.Collections2;
import com.evtetec.common.collect.Lists;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.SelectUser;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class SelectUserAdapter extends WorkflowBaseAdapther implements SelectUser {
	@Override
	public TreeModel<OrgData> getOrgTree(String type) {
		return getTree(type);
	}

	@Override
	public TreeModel<OrgData> getOrgTree() {
		return getTree();
	}

	@Override
	public List<OrgData> getChildren(String orgId, String type) {
		// A level of -1 makes getChildUsers return only the node's own users, without walking the
		// subtree.
		return getChildren(orgId, type, -1);
	}

	@Override
	public List<OrgData> getChildren(String orgId, String type, Integer subUserLevel) {
		// Type "S" is served from the department tree; other types go to getTree(String)
		// unchanged, which yields null for codes it does not handle.
		String orgType = Objects.equal("S", type) ? DEPT : type;

		TreeModel<OrgData> treeModel = getTree(orgType);

		TreeNode<OrgData> treeNode = treeModel.getNode(orgId);

		// A positive subUserLevel is made absolute: a node at level 2 with subUserLevel 1 gives 3,
		// so nodes down to level 3 count. Zero and negative values pass through as they are, and 0
		// means no depth limit in getChildUsers.
		int level = subUserLevel > 0 ? treeNode.getLevel() + subUserLevel : subUserLevel;

		
		List<User> users = getChildUsers(treeNode, level);

		List<OrgData> datas = transNodeData(users);
		
		// Child org data is appended after the converted users, so users always come first in the
		// result.
		List<OrgData> treeNodes = treeNode.getChildrenData(false);
		if(treeNodes != null && !treeNodes.isEmpty()){
			datas.addAll(treeNodes);
		}
		
		return datas;
	}

	/**
	 * Each user is replaced by its entry from the full user list, found with indexOf and so by
	 * User equality; users not found there are dropped. The name carries the job name through
	 * appendJobName, and the code is the login name.
	 */
	protected List<OrgData> transNodeData(List<User> users) {
		List<User> allUsers = getUsers();

		List<OrgData> datas = Lists.newArrayList();

		if (users != null && !users.isEmpty()) {

			for (User user : users) {
				int idx = allUsers.indexOf(user);
				if (idx != -1) {
					User u = allUsers.get(idx);

					String name = appendJobName(u);

					OrgData data = new OrgData();
					data.setId(u.getId());
					data.setName(name);
					data.setType(USER);
					data.setCode(u.getLoginName());
					datas.add(data);
				}
			}
		}
		return datas;
	}

	/**
	 * 显示多岗名称
	 * 
	 * @param user
	 * @return
	 */
	protected String appendJobName(User user) {
		String name = user.getUserName();
		// Name and job name are joined with no separator between them.
		return Joiner.on("").join(name, user.getJobName());
	}

	@Override
	public List<OrgData> getSearch(final String serarchText) {

		// The combined tree supplies org candidates from every tree type at once.
		TreeModel<OrgData> tree = getTree();

		List<User> users = searchUsers(serarchText);

		// Users come first in the result, followed by matching orgs.
		List<OrgData> userDatas = getUserDatas(serarchText, users);
		// 获取组织
		List<OrgData> datas = serachOrgs(serarchText, tree.getNodeDatas());
		userDatas.addAll(datas);
		return userDatas;
	}

	@Override
	public List<OrgData> getSearch(String serarchText, List<OrgData> datas) {
		// Only users who belong to the given orgs are searched, and orgs are matched within datas
		// alone.
		List<User> userData = getUsersByOrgDatas(datas);
		List<OrgData> userDatas = getUserDatas(serarchText, userData);
		List<OrgData> orgDatas = serachOrgs(serarchText, datas);
		userDatas.addAll(orgDatas);
		return userDatas;
	}

	private List<OrgData> getUserDatas(String serarchText, List<User> userData) {
		// Unlike transNodeData, the name here is the plain user name without the job name.
		List<OrgData> datas = Lists.newArrayList();
		List<User> users = searchUsers(serarchText, userData);

		for (User user : users) {
			OrgData data = new OrgData();
			data.setId(user.getId());
			data.setName(user.getUserName());
			data.setType(USER);
			data.setCode(user.getLoginName());
			datas.add(data);
		}
		return datas;
	}

	private List<OrgData> serachOrgs(final String serarchText, List<OrgData> nodeDatas) {
		Collection<OrgData> filterList = Collections2.filter(nodeDatas, new Predicate<OrgData>() {
			@Override
			public boolean apply(OrgData data) {
				// Case-sensitive substring match on the org name.
				return data.getName().indexOf(serarchText) > -1;
			}
		});
		List<OrgData> datas = Lists.newArrayList();
		Iterator<OrgData> it = filterList.iterator();
		while (it.hasNext()) {
			OrgData data = it.next();
			datas.add(data);
		}
		return datas;
	}

	/**
	 * 根据结点等级获取其下包含的人员信息
	 * 
	 * @param treeNode
	 * @param nodeLevel
	 * @return
	 */
	private List<User> getChildUsers(TreeNode<OrgData> treeNode, final int nodeLevel) {
		List<User> datas = Lists.newArrayList();

		// 如果等级为 -1 或当前结点不为部门结点则直接返回
		if (nodeLevel == -1 || !Objects.equal(treeNode.getData().getType(), DEPT)) {
			return treeNode.getData().getUsers();
		}
		
		// Otherwise every node from getAllNodes is filtered by absolute level; a limit of 0 keeps
		// them all.
		List<TreeNode<OrgData>> nodes = treeNode.getAllNodes();

		Collection<TreeNode<OrgData>> filterList = Collections2.filter(nodes, new Predicate<TreeNode<OrgData>>() {
			@Override
			public boolean apply(TreeNode<OrgData> node) {
				return nodeLevel == 0 ? true : (node.getLevel() <= nodeLevel ? true : false);
			}
		});

		Iterator<TreeNode<OrgData>> it = filterList.iterator();
		while (it.hasNext()) {
			TreeNode<OrgData> node = it.next();

			OrgData data = node.getData();

			List<User> users = data.getUsers();

			// Users of each kept node are appended in node order with no de-duplication, so a user
			// in several nodes appears once per node.
			datas.addAll(users);
		}

		return datas;
	}

}
