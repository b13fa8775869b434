/*
 * Defines the database access an implementation must provide: updates, batch updates, large-object
 * reads and writes, queries, paging, counts and schema lookups. Queries return scalars, rows, maps
 * or mapped beans. Nearly every operation comes as a pair, the second form adding a trailing
 * dbIdentifier string that names the data source. getDefaultDatabaseIdentifier, getDbType and
 * validateIdentifier let callers find or check such identifiers. SQL is always passed as a string
 * with a separate list of values, vals.
 */
package com.evtetec.third;

import java.io.InputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface Persistence {
	 /**获取默认的UUID值*/
	public String getUUID();
	 /**执行更新（新增，修改，删除）*/
	public boolean executeUpdate(Map<String, List<Object>> sqlMap);
	/**
	 * Same update against the data source named by dbIdentifier; sqlMap is keyed by string with a
	 * list of values per key.
	 */
	public boolean executeUpdate(Map<String, List<Object>> sqlMap,String dbIdentifier);

	 /**
	        * 根据SQL语句删除大字段
	        */
	public boolean executeUpdate(String sql, List<? extends Object> vals);
	/**
	 * Single-statement form, with one sql string and its values list, on the data source named by
	 * dbIdentifier.
	 */
	public boolean executeUpdate(String sql, List<? extends Object> vals,String dbIdentifier);
	 /**
	     * 批量执行更新
	     */
	public boolean executeMultiUpdate(Map<String, List<Object>> maps);
	/**
	 * Unlike the one-argument form, this overload accepts any Collection per key, not only
	 * List<Object>.
	 */
	public boolean executeMultiUpdate(Map<String, ? extends Collection<?>> maps,String dbIdentifier);
	 /**
	     * 保存CLOB类型的数据
	     */
	public boolean saveClob(String tbName, String fdName, List<? extends Object> vals);
	/**
	 * Writes the CLOB column fdName of table tbName on the data source named by dbIdentifier.
	 */
	public boolean saveClob(String tbName, String fdName, List<? extends Object> vals,String dbIdentifier);
	
	/**
     * 保存BLOB类型的数据
     */
    public boolean updateBlob(String tbName,String targetFieldName, InputStream is, String fileName);
    /**
     * BLOB content arrives as an InputStream together with a fileName, not as a values list as
     * saveClob uses.
     */
    public boolean updateBlob(String tbName,String targetFieldName, InputStream is, String fileName,String dbIdentifier);
    
    /**
     * Saves one object given as a string-keyed map; what keys data must hold is defined by the
     * implementation.
     */
    public boolean saveObjectData(Map<String, Object> data);
    public boolean saveObjectData(Map<String, Object> data,String dbIdentifier);
    /**
     * 执行sql(查询),返回一个单值的List
     */
    public List<Object> getSingleList(String sql, List<? extends Object> vals);
    /**
     * Each element of the returned list is one value, unlike getMultiList, where each element is
     * itself a row list.
     */
    public List<Object> getSingleList(String sql, List<? extends Object> vals,String dbIdentifier);
    /**
     * 执行sql (查询)，返回一个包含多值的List[又可以说该list里包含多个List]
     */
    public List<List<Object>> getMultiList(String sql, List<? extends Object> vals);
    public List<List<Object>> getMultiList(String sql, List<? extends Object> vals,String dbIdentifier);
    /**
     * 执行SQL（分页）
     */
    public List<List<Object>> getPagingList(String sql, List<? extends Object> vals, int page, int pageSize);
    /**
     * page and pageSize are plain ints; whether page counts from zero or one is left to the
     * implementation.
     */
    public List<List<Object>> getPagingList(String sql, List<? extends Object> vals, int page, int pageSize,String dbIdentifier);
    /**
     * 执行SQL(查询),返回一个单值的map<key,value></>
     */
    public Map<String, Object> getSingleMap(String sql, List<? extends Object> vals);
    /**
     * Returns one row as a column-keyed map, where getMultiMap returns a list of such maps.
     */
    public Map<String, Object> getSingleMap(String sql, List<? extends Object> vals,String dbIdentifier);
    /**
     * 执行SQL（查询），返回一个多值的List[又可以说是一个List中包含一个或多个map]
     */
    public List<Map<String, Object>> getMultiMap(String sql, List<?> vals);
    public List<Map<String, Object>> getMultiMap(String sql, List<?> vals,String dbIdentifier);
    /**
     * 执行SQL（分页），返回一个多值的List[又可以说是一个List中包含一个或多个map]
     */
    public List<Map<String, Object>> getPagingMap(String sql, List<?> vals, int page, int pageSize);
    public List<Map<String, Object>> getPagingMap(String sql, List<?> vals, int page, int pageSize,String dbIdentifier);
    
    /**
     * 执行SQL（查询），返回一个JavaBean对象
     */
    public <T> T getSingleObject(String sql, List<?> vals, Class<T> cls);
    /**
     * Maps the result row onto an instance of cls; T is inferred from the Class argument.
     */
    public <T> T getSingleObject(String sql, List<?> vals, Class<T> cls,String dbIdentifier);
    /**
     * 执行SQL（查询），返回一个JavaBean对象的List
     */
    public <T> List<T> getMultiObject(String sql, List<?> vals, Class<T> cls);
    public <T> List<T> getMultiObject(String sql, List<?> vals, Class<T> cls,String dbIdentifier);
    /**
     * 执行SQL（分页），返回一个JavaBean对象的List
     */
    public <T> List<T> getPagingObject(String sql, List<?> vals, int page, int pageSize, Class<T> cls);
    /**
     * In both paging-object overloads cls follows the page and pageSize arguments.
     */
    public <T> List<T> getPagingObject(String sql, List<?> vals, int page, int pageSize, Class<T> cls,String dbIdentifier);
    /**
     *  根据SQL查询语句获取记录条数
     */
    public int getRsCount(String sql, List<?> vals);
    /**
     * Gives the number of records the query matches, as an int.
     */
    public int getRsCount(String sql, List<?> vals,String dbIdentifier);
    /**
     * 获取大字段的内容 如果没有 则返回null
     */
    public String getClobContent(String tbName, String fdName,String condition);
    /**
     * The condition is passed as a raw string, with no values list as the queries have.
     */
    public String getClobContent(String tbName, String fdName,String condition,String dbIdentifier);
    /**
     * 获取大字段的内容 如果没有 则返回null
     */
    public byte[] getBlobContentBytes(String tbName, String fdName, String condition);
    /**
     * Binary counterpart of getClobContent, returning the raw bytes.
     */
    public byte[] getBlobContentBytes(String tbName, String fdName, String condition,String dbIdentifier);
    /**
     * 获取表的字段信息
     * @param tableName 表名
     * @return 表的具体字段信息
     */
    public Map<String, Object> getTableColumnMsg(String tableName);
    public Map<String, Object> getTableColumnMsg(String tableName,boolean qx);
    public Map<String, Object> getTableColumnMsg(String tableName,boolean qx,String dbIdentifier);
    /**
     * 获取所有的表信息(包括默认module-system数据源)
     * @return 返回表名
     */
    public List<Object> getTableNames();
    /**
     * Lists table names of the data source named by dbIdentifier.
     */
    public List<Object> getTableNames(String dbIdentifier);
    
    /**
     * 获得表识符的数据库类型
     * @return 数据库类型id
     */
	public String getDbType(String tbIdentifier);
	
	/**
	 * 获得默认的数据库类型
	 */
	public String getDefaultDbType();
    
    /**
	 * 验证数据库源是否存在
	 * @return 验证结果
	 */
	public boolean validateIdentifier(String tenantCode);
	
	

	/**
	 * 返回数据库标识符
	 * @return identifier
	 */
	public String getDefaultDatabaseIdentifier();
}
