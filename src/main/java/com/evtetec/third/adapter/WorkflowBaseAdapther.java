/*
 * Base for the workflow adapters: reaches the department, group, position and role trees and the
 * full user list through OrgDirector and offers lookups on them. getTree(String) picks one tree by
 * a one-letter type code, while getTree() hangs every available tree under a new synthetic root.
 * User helpers match by id, login name or name substring over getUsers(), and map org data to
 * member users or ids. subPrefix strips brackets, separators, agent suffixes and type prefixes
 * from incoming ids before lookup. The class holds no fields beyond constants.
 */
package com.evtetec.third.adapter;

import com.evtetec.common.base.Joiner;
import com.evtetec.common.base.Objects;
import com.evtetec.common.base.Preconditions;
import com.evtetec.common.base.Predicate;
import com.evtetec.common.base.Splitter;
import com.evtetec.common.collect.Collections2;
import com.evtetec.common.collect.Lists;
import com.evtetec.common.collect.Maps;
import com.evtetec.common.collect.Sets;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.build.OrgDirector;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 流程中需要组织结构信息处理
 * 
 */
public class WorkflowBaseAdapther {
	
	protected static final String USER_FIX = "U_";
	protected static final String DEPT_FIX = "D_";
	
	/**
	 * Type codes: D, G, P and R choose a tree in getTree(String), while U marks user entries in
	 * OrgData lists.
	 */
	protected static final String USER = "U";
	protected static final String DEPT = "D";
	protected static final String GROUP = "G";
	protected static final String POSITION = "P";
	protected static final String ROLE = "R";

	/**
	 * Separates ids joined by builderOrgIds and is removed from ids by subPrefix.
	 */
	protected static final String SPLITCHAR = ";";
	/**
	 * subPrefix keeps only the part of an id before the first of these.
	 */
	protected static final String AGENT_SPLITCHAR = "~";


	protected static final String SUBJECTION_FIX = "/";
	
	/**
	 * 获取人员的主部门ID
	 * 
	 * @param userId
	 * @return
	 */
	protected String getDeptId(String userId) {
		// Throws at once on null; the id then has brackets and prefix removed, so "[U_42]" becomes
		// "U_42" and then "42".
		Preconditions.checkNotNull(userId, "[Adapter] 请求的参数 userId 为 null ");
		String id = subPrefix(userId);
		User user = getUser(id);

		// When no user matches, getUser returns a blank User rather than null, so this reports
		// that blank instance's first dept instead of failing.
		return user.getFirstDept();
	}

	/**
	 * 查询部门结点的所属父部门信息
	 * 
	 * @param deptId
	 * @return
	 */
	protected String getParentId(String deptId) {
		TreeModel<OrgData> deptTree = getDetpTree();

		TreeNode<OrgData> treeNode = deptTree.getNode(deptId);

		// 取父结点 如果没有父结点则取自身
		TreeNode<OrgData> parentNode = getParentNode(treeNode);

		// null comes back only when getParentNode was given a null node.
		return parentNode == null ? null : parentNode.getData().getId();
	}

	/**
	 * 组装orgIds
	 * 
	 * @param datas
	 * @return
	 */
	protected String builderOrgIds(List<OrgData> datas, boolean isUser) {
		// Ids keep first-seen order and each appears once: orgs A (users u1, u2) and B (u2, u3)
		// with isUser give "u1;u2;u3". Without isUser, the org ids themselves are joined.
		List<String> ids = Lists.newArrayList();
		if (datas != null) {
			for (OrgData orgData : datas) {

				if (isUser) {
					List<User> users = orgData.getUsers();
					for (User user : users) {
						if(!ids.contains(user.getId())){
							ids.add(user.getId());
						}
					}
				} else {
					String id = orgData.getId();
					if(!ids.contains(id)){
						ids.add(id);
					}
				}
			}
		}
		return Joiner.on(SPLITCHAR).join(ids.iterator());
	}
	
	protected User getUser(String parm){
		
		Preconditions.checkNotNull(parm, "请求的参数 parm 为 null ");
		
		// Matches on id or login name over the full user list; the first match in list order wins.
		Collection<User> filterList = Collections2.filter(getUsers(), new Predicate<User>() {
			@Override
			public boolean apply(User user) {
				if (Objects.equal(user.getId(), parm)) {
					return true;
				}
				
				if(Objects.equal(user.getLoginName(), parm)){
					return true;
				}
				return false;
			}
		});
		// No match yields a new User instead of null.
		User user = new User();
		if (!filterList.isEmpty()) {
			Iterator<User> it = filterList.iterator();
			while (it.hasNext()) {
				user = it.next();
				break;
			}
		}
		return user;
	}
	
	/**
	 * 根据名称在所给定的人员集合查找人员
	 * 
	 * @param parm
	 * @param users
	 * @return
	 */
	protected List<User> searchUsers(final String parm, List<User> users) {

		Collection<User> filterList = Collections2.filter(users, new Predicate<User>() {
			@Override
			public boolean apply(User user) {
				// Case-sensitive substring test; a hit in either the user name or the login name
				// is enough.
				boolean searchName = user.getUserName().indexOf(parm) != -1;
				boolean searchLogin = user.getLoginName().indexOf(parm) != -1;
				return searchName || searchLogin;
			}
		});
		return Lists.newArrayList(filterList.iterator());
	}
	
	protected List<User> searchUsers(final String parm) {

		List<User> users = getUsers();
		return searchUsers(parm, users);
	}
	
	protected List<OrgData> filterOrgId(final String userId, List<OrgData> treeNodes) {
		Collection<OrgData> filter = Collections2.filter(treeNodes, new Predicate<OrgData>() {
			@Override
			public boolean apply(OrgData data) {
				List<User> users = data.getUsers();
				// Membership relies on User equality against a User built from the id alone.
				return users.contains(new User(userId));
			}
		});

		return Lists.newArrayList(filter);
	}

	/**
	 * 根据类型获取 组织结构
	 * 
	 * @param type
	 * @return
	 */
	public final TreeModel<OrgData> getTree(String type) {
		TreeModel<OrgData> treeModel = null;

		// Any other code, including U, leaves the result null.
		if (Objects.equal(DEPT, type)) {
			treeModel = getDetpTree();
		} else if (Objects.equal(GROUP, type)) {
			treeModel = getGroupTree();
		} else if (Objects.equal(POSITION, type)) {
			treeModel = getPositionTree();
		} else if (Objects.equal(ROLE, type)) {
			treeModel = getRoleTree();
		}
		return treeModel;
	}

	/**
	 * 获取部门结构树
	 * 
	 * @return
	 */
	public final TreeModel<OrgData> getDetpTree() {
		return OrgDirector.DEPT.tree();
	}

	/**
	 * 获取群组结构树
	 * 
	 * @return
	 */
	public final TreeModel<OrgData> getGroupTree() {
		return OrgDirector.GROUP.tree();
	}

	/**
	 * 获取职务结构树
	 * 
	 * @return
	 */
	public final TreeModel<OrgData> getPositionTree() {
		return OrgDirector.POSITION.tree();
	}

	/**
	 * 角色结构树
	 * 
	 * @return
	 */
	public final TreeModel<OrgData> getRoleTree() {
		return OrgDirector.ROLE.tree();
	}

	/**
	 * 获取组织完整的树结构
	 * 
	 * @return
	 */
	public final TreeModel<OrgData> getTree() {

		// A fresh root with id "root" is built on each call. Each non-null tree is then attached
		// in the order department, group, position, role, and any missing tree is skipped.
		OrgData orgData = new OrgData();
		orgData.setId("root");
		orgData.setName("根结点");
		 
		TreeNode<OrgData> root = new TreeNode<OrgData>(orgData);
		TreeModel<OrgData> rootTree = new TreeModel<OrgData>(root);

		TreeModel<OrgData> dTree = getDetpTree();

		if (dTree != null) {
			rootTree.addSubTree(dTree);
		}

		TreeModel<OrgData> gTree = getGroupTree();
		if (gTree != null) {
			rootTree.addSubTree(gTree);
		}

		TreeModel<OrgData> pTree = getPositionTree();
		if (pTree != null) {
			rootTree.addSubTree(pTree);
		}

		TreeModel<OrgData> rTree = getRoleTree();
		if (rTree != null) {
			rootTree.addSubTree(rTree);
		}

		return rootTree;
	}

	/**
	 * 获取所有人员
	 * 
	 * @return
	 */
	protected List<User> getUsers() {
		return OrgDirector.USER.getVaules();
	}

	/**
	 * 删除前缀
	 * 
	 * @param id
	 * @return
	 */
	protected String subPrefix(String id) {
		String tempId = id;
		// Brackets and ";" are stripped first, then only the part before the first "~" is kept and
		// everything up to the first "_" is dropped. For example, "[D_7~U_9];" becomes "D_7~U_9",
		// then "D_7", then "7". Input that leaves nothing after splitting makes list.get(0) throw.
		tempId = tempId.replaceAll("\\]", "");
		tempId = tempId.replaceAll("\\[", "");
		tempId = tempId.replaceAll(SPLITCHAR, "");

		List<String> list = Splitter.on(AGENT_SPLITCHAR).omitEmptyStrings().splitToList(tempId);
		tempId = list.get(0);
		int idx = tempId.indexOf('_');
		if (idx > -1) {
			// Only the first "_" counts; any later ones stay part of the id.
			tempId = tempId.substring(tempId.indexOf('_') + 1, tempId.length());
		}

		return tempId;
	}

	/**
	 * 获取父结点
	 * 
	 * @param treeNode
	 * @return
	 */
	protected TreeNode<OrgData> getParentNode(TreeNode<OrgData> treeNode) {
		TreeNode<OrgData> parent = null;
		if (treeNode != null) {
			parent = treeNode.getParent();
			// A null node gives null, and a node without a parent is returned as its own parent.
			parent = parent != null ? parent : treeNode;
		}
		return parent;
	}
	
	/**
	 * 根据组织数据 获取所有相关机构的人员列表
	 * 
	 * @param nodeDatas
	 * @return
	 */
	protected List<User> getUsersByOrgDatas(List<OrgData> nodeDatas) {

		List<User> allUsers = getUsers();

		// Each id maps to a single object from userMap, so a user listed in several orgs is added
		// once, in first-seen order.
		Set<User> setResult = Sets.newLinkedHashSet();

		Map<String, User> userMap = Maps.newLinkedHashMap();

		for (User user : allUsers) {
			// Index of the full-list records by id, used to swap each org member for its canonical
			// entry.
			userMap.put(user.getId(), user); // 做恢复map字典
		}

		for (OrgData orgData : nodeDatas) {
			List<User> users = orgData.getUsers();

			if (users != null && !users.isEmpty()) {
				for (User user : users) {
					setResult.add(userMap.get(user.getId()));
				}
			}
		}

		return Lists.newArrayList(setResult);
	}

}
