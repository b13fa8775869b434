package com.evtetec.third;

import com.evtetec.core.tree.TreeModel;
import com.evtetec.third.entity.OrgData;

import java.util.List;
import java.util.Map;

/**
 * 单位实现接口
 *
 */
public interface Organization extends OrgDesigner{

	/**
	 * 更新用户[参与者]信息，若用户或部门不存在则拼接为新字符串返回;
	 */
	String removeNotExitsOrg(String roles,String appcode);
	
	/**
	 * 获取部门下全部用户(包括子部门),分隔成角色形式返回
	 */
	String getAllUserFromDept(String deptId, boolean containChildDept,String appcode);

	/**
	 * 获取部门下全部用户,包括子部门;若excludeDisabled值为true返回启用用户，否则返回所有用户
	 */
	String getAllUserFromDept(String deptId, boolean containChildDept,boolean excludeDisabled,String appcode);
	
	/**
	 * 获取组下全部用户,分隔成角色形式返回
	 */
	String getAllUserFromGroup(String groupId,String appcode);
	
	/**
	 * 获取岗位下全部用户,分隔成角色形式返回
	 */
	String getAllUserFromPosition(String positionId,String appcode);

	/**
	 * 获取相关人员 [跟单人、创建人、发起人、流程参与人、当前环节人、待阅人、抄送人、已阅人、前领导主管、后领导主管]  
	 */
	String getRelationUser(Map<String,Object> params,String appcode);
	
	/**
	 * 获取组织机构ID(含子部门用户)
	 */
	String getAllUserids(String orgIds,String appcode);	
	
	/**
	 * 根据用户ID查询所属组织结构
	 */
	List<OrgData> getAllOrgsByUserId(String userId);
	
	/**
	 * 根据用户ID获取用户信息
	 */
	Map<String,String> getUserById(String userId,String appcode);
	
	/**
	 * 根据部门ID获取下级部门ID
	 */
	String getSubDeptIdById(String deptId,String appcode);
	
	/**
	 * 查询用户隶属单位
	 */
	String getDeptIdByUserid(String userId,String appcode);
	
	/**
	 * 查询用户隶属组
	 */
	String getGroupIdByUserid(String userId,String appcode);
	
	/**
	 * 查询用户隶属岗位
	 */
	String getPositionIdByUserid(String userId,String appcode);
	
	/**
	 * 查询用户隶属角色
	 */
	String getRoleIdByUserid(String userId,String appcode);
	
	/**
	 * 根据id获取名称(包括用户、单位、组、岗位、角色)，id为包含#号；隔开ids
	 */
	String getNameByIds(String ids,String appcode);
	
	/**
	 * 通过用户名获取基本用户信息
	 */
	Map<String,String> getUserByLoginName(String loginName,String appcode);
	
	/**
	 * 根据权限封装单位树 {当前用户有 模块权限的标识为1，有单据权限为2，以上都有为3，否则为0}
	 * @param orgTree 需要封装单位树
	 * @param filterModule 是否过滤模块
	 */
	TreeModel<OrgData> getTreeNodeByAuth(TreeModel<OrgData> orgTree,Boolean filterModule);

	/**
	 * 根据权限封装单位树list {当前用户有 模块权限的标识为1，有单据权限为2，以上都有为3，否则为0}
	 * @param orgTree 需要封装单位树
	 * @param filterModule 是否过滤模块
	 */
	List<OrgData> getTreeNodeByAuth(List<OrgData> orgTree,Boolean filterModule);
}
