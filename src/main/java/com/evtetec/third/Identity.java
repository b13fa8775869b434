package com.evtetec.third;

public interface Identity {
	
	/**
	 * 查询是否存在相同的用户名
	 * @param userName 用户登录名
	 * @return 是否存在相同的用户名
	 */
	boolean checkUserExist(String userName,String tenantCode);
	
	/**
	 * 验证用户密码
	 * @param userName 用户登录名
	 * @param userPass 用户密码
	 * @return 是否验证通过
	 */
	boolean checkUserPass(String userName, String userPass,String tenantCode);
}
