package com.evtetec.third;

import java.util.List;
import java.util.Map;

public interface Form {

	/**
	 * 获取所有的指定表单信息{fieldId=fieldName}
	 * 
	 * @param {"表单编号"}
	 * @return json
	 */
	String getFormAllInfo(List<String> forms,String appcode);

	/**
	 * 根据表单ID获取表单ID、名称信息{dykey=dyname}
	 * 
	 * @param {"表单编号"}
	 * @return json
	 */
	String getFormInfoByID(List<String> forms,String appcode);

	/**
	 * 根据表单Id获取模型的字段信息 fieldId,fieldName,fieldType
	 */
	List<Map<String, Object>> getFieldsByFormID(String formId,String appcode);
	
	/**
	 * 获取表单列表
	 * @return column描述
	 */
	List<List<List<Object>>> getFormList(String appcode);
	
	/**
	 * 获取表单对应的权限字段信息
	 */
	List<Map<String, Object>> getFormFieldsAuthByFormId(String formId,String appcode);

}
