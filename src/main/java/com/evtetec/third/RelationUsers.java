package com.evtetec.third;

import java.util.List;

/**
 * 相关用户追踪接口
 *
 */
public interface RelationUsers {
	
	/**
	 * 获取所有相关用户，参数格式{ '用户id' ,'单位id,单位名称','类型' , '动作' ,'目标用户'}
	 */
	List<String> getRelations(String... params);
}
