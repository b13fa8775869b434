/*
 * Declares the workflow permission checks an outside system must supply. It covers who manages or
 * may start a flow, and which flows a user may design, monitor or start within a unit. authInit
 * and releaseBizPermission take permission maps and return nothing, while every other method only
 * answers a query.
 */
package com.evtetec.third;

import java.util.List;
import java.util.Map;

/**
 * The three list methods share the (userid, appcode) signature and differ only in which kind of
 * permission they list. The boolean checks take a user id with a flow code or unit instead.
 */
public interface Authority {
	
	/**
	 * 获取流程管理员 [单位表示符,空为全部]	 
	 */
	public String getManager(String appcode);
	
	/**
	 * 验证流程是否有发起权限用户id [用户id,流程id]	 
	 */
	public boolean isStart(String userid,String flowcode);
	
	/**
	 * 验证用户是否是流程管理员 [用户id,流程id]	 
	 */
	public boolean isManager(String userid, String flowcode);
	
	/**
	 * 获取流程设计权限列表 [用户id,单位表示符] 
	 */
	public List<String> getFlowDesignList(String userid,String appcode);
	
	/**
	 * 获取流程监控权限列表 [用户id,单位表示符] 
	 */
	public List<String> getFlowManageList(String userid,String appcode);
	
	/**
	 * 获取流程发起权限列表 [用户id,单位表示符] 
	 */
	public List<String> getFlowStartList(String userid,String appcode);
	
	/**
	 * 授予单据管理权限 [单据表属性id,单据表单id,用户集id,计算后的流程json,单位表示符]	 
	 */
	public void authInit(String tableId,String bizId,String defJson,Map<String, List<Object>> permission,String appcode);
	
	
	/**
	 * 释放流转数据 [已启动流转流程，流转完成的流程]	
	 */
	public void releaseBizPermission(String[] dataIds,Map<String, List<List<Object>>> permission);
	
	/**
	 *  验证租借者的在那个单位[租借者,所属单位id,单位表示符]
	 */
	public boolean validateOperatorTenant(String business,String userid,String appcode);
	
	
}
