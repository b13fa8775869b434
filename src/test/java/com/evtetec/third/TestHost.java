/*
 * Supplies the host side that the tests run against: an organisation in JSON for each data source
 * name, a list that maps two tenant codes to those data sources, and adapters whose methods give
 * fixed empty answers. Builder reads the JSON of whichever data source DataSourceContextHolder
 * names at the moment of the call, so a data source has to be selected before each read. build()
 * hands a new Builder to OrgDirector.INSTANCE. DEPT_READS is shared static state that counts
 * department reads per data source, and tests clear it before they measure. getManager is the one
 * adapter method that reports the context it runs in.
 */
package com.evtetec.third;

import com.evtetec.core.context.ContextFactory;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.adapter.WorkflowBaseAdapther;
import com.evtetec.third.build.OrgBuilder;
import com.evtetec.third.build.OrgDirector;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;
import com.evtetec.utils.json.JsonUtil;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's part for the tests: an organisation per data source, two tenants, and the host's
 * adapters (registered in the test third-adapter.properties).
 */
public final class TestHost {

	private static final Map<String, String[]> ORGS = new HashMap<String, String[]>();
	static {
		// users, depts, groups, positions, roles
		ORGS.put("ds1", new String[] {
			"[{id:'u1',loginName:'zhang',userName:'Zhang',passwd:'pw1',department:['d1'],operType:'C'},"
				+ "{id:'u2',loginName:'li',userName:'Li',passwd:'pw2',department:['d2'],operType:'C'},"
				+ "{id:'u3',loginName:'wang',userName:'Wang',passwd:'pw3',department:['d2','d4'],operType:'F',jobName:'(QA)'},"
				+ "{id:'u4',loginName:'zhao',userName:'Zhao',passwd:'pw4',department:['d2'],operType:'I'},"
				+ "{id:'u5',loginName:'qian',userName:'Qian',passwd:'pw5',department:['d3']},"
				+ "{id:'u6',loginName:'sun',userName:'Sun',passwd:'pw6',department:['d4'],operType:'C'},"
				+ "{id:'u7',loginName:'zhou',userName:'Zhou',passwd:'pw7',department:['dx'],operType:'F'}]",
			"[{id:'d1',name:'Head office',type:'D',users:[{id:'u1'}]},"
				+ "{id:'d2',pid:'d1',name:'Development',type:'D',users:[{id:'u2'},{id:'u3'},{id:'u4'}]},"
				+ "{id:'d3',pid:'d2',name:'Testing',type:'D',users:[{id:'u5'}]},"
				+ "{id:'d4',pid:'d1',name:'Sales',type:'D',users:[{id:'u6'}]}]",
			"[{id:'g1',name:'Project team',type:'G',users:[{id:'u2'},{id:'u5'}]}]",
			"[{id:'p1',name:'Director',type:'P',users:[{id:'u1'},{id:'u2'}]},"
				+ "{id:'p2',pid:'p1',name:'Engineer',type:'P',users:[{id:'u3'}]},"
				+ "{id:'p3',pid:'p2',name:'Intern',type:'P',users:[{id:'u5'}]}]",
			"[{id:'r1',name:'Admin',type:'R',users:[{id:'u1'}]}]" });
		// ds2 reuses the user id u1 with a different name, Chen instead of Zhang, so a lookup of
		// u1 shows which tenant's organisation answered. Its groups, positions and roles are empty
		// arrays.
		ORGS.put("ds2", new String[] {
			"[{id:'u1',loginName:'chen',userName:'Chen',passwd:'pw',department:['e1'],operType:'C'}]",
			"[{id:'e1',name:'Branch',type:'D',users:[{id:'u1'}]}]", "[]", "[]", "[]" });
	}

	private TestHost() {
	}

	/** How many times the builder read each tenant's departments. */
	public static final Map<String, Integer> DEPT_READS = new HashMap<String, Integer>();

	/**
	 * Builds the organisation of every tenant, as the host does at start.
	 */
	public static void build() {
		// OrgBuilderTest shows that one build reads the depts once for each tenant's data source,
		// that is once for ds1 and once for ds2, and leaves the caller's data source and context
		// as they were.
		OrgDirector.INSTANCE.build(new Builder());
	}

	/**
	 * Each reader fetches one of the five arrays for the current data source. Users are parsed
	 * into User by JsonUtil; the other four go through OrgDirector.getJsonToList, which gives an
	 * empty list for null or "". The class is public and not final so that a test can override
	 * users().
	 */
	public static class Builder extends OrgBuilder {
		public List<User> users() { return JsonUtil.fromJsonArray(json(0), User.class); }
		public List<OrgData> depts() {
			// String.valueOf counts an unset data source under the text "null". merge adds 1 per
			// call, so after one build the map holds ds1=1 and ds2=1.
			DEPT_READS.merge(String.valueOf(DataSourceContextHolder.getDataSourceName()), 1, Integer::sum);
			return OrgDirector.INSTANCE.getJsonToList(json(1));
		}
		public List<OrgData> groups() { return OrgDirector.INSTANCE.getJsonToList(json(2)); }
		public List<OrgData> positions() { return OrgDirector.INSTANCE.getJsonToList(json(3)); }
		public List<OrgData> roles() { return OrgDirector.INSTANCE.getJsonToList(json(4)); }

		/**
		 * Returns null when no organisation is registered under the current data source name. kind
		 * must be 0 to 4, or the array access throws.
		 */
		private static String json(int kind) {
			String[] org = ORGS.get(DataSourceContextHolder.getDataSourceName());
			return org == null ? null : org[kind];
		}
	}

	/**
	 * Serves two fixed tenants, t1 on ds1 and t2 on ds2, rebuilt on every getTenants call. Because
	 * the list never changes, reload has nothing to do. The keys tenantcode, tenantname and
	 * dbidentifierflag are the ones the factory reads.
	 */
	public static class Tenants extends WorkflowBaseAdapther implements TenantInfo {
		public void reload() { }
		public List<Map<String, String>> getTenants() { return Arrays.asList(tenant("t1", "ds1"), tenant("t2", "ds2")); }
		public Map<String, String> getTenantName(String tenantCode) {
			for (Map<String, String> tenant : getTenants()) {
				// Every map built by tenant() has a tenantcode, so get never yields null here. A
				// null tenantCode simply matches nothing.
				if (tenant.get("tenantcode").equals(tenantCode)) {
					return tenant;
				}
			}
			// An unknown code such as "t9" gives null, and ThirdAdapterFactoryTest expects null
			// from getIdentifierFromTenantid("t9").
			return null;
		}
		private static Map<String, String> tenant(String code, String identifier) {
			Map<String, String> tenant = new HashMap<String, String>();
			tenant.put("tenantcode", code);
			tenant.put("tenantname", "Tenant " + code);
			tenant.put("dbidentifierflag", identifier);
			return tenant;
		}
	}

	/**
	 * Access, Forms, Calendar and Auth are separate classes so that each getter of the factory can
	 * be checked against its own registered class. All four behave exactly like HostAdapter.
	 */
	public static class Access extends HostAdapter { }
	public static class Forms extends HostAdapter { }
	public static class Calendar extends HostAdapter implements WorkCalendar { }
	/** getManager answers the tenant and data source it is called in. */
	public static class Auth extends HostAdapter implements Authority { }

	/**
	 * Gives every method of the four host interfaces an inert body that returns false, null, 0 or
	 * nothing. The only exception is getManager.
	 */
	public abstract static class HostAdapter extends WorkflowBaseAdapther implements Persistence, Form, WorkCalendar, Authority {
		public String getUUID() { return null; }
		public boolean executeUpdate(Map<String, List<Object>> sqlMap) { return false; }
		public boolean executeUpdate(Map<String, List<Object>> sqlMap,String dbIdentifier) { return false; }
		public boolean executeUpdate(String sql, List<? extends Object> vals) { return false; }
		public boolean executeUpdate(String sql, List<? extends Object> vals,String dbIdentifier) { return false; }
		public boolean executeMultiUpdate(Map<String, List<Object>> maps) { return false; }
		public boolean executeMultiUpdate(Map<String, ? extends Collection<?>> maps,String dbIdentifier) { return false; }
		public boolean saveClob(String tbName, String fdName, List<? extends Object> vals) { return false; }
		public boolean saveClob(String tbName, String fdName, List<? extends Object> vals,String dbIdentifier) { return false; }
		public boolean updateBlob(String tbName,String targetFieldName, InputStream is, String fileName) { return false; }
		public boolean updateBlob(String tbName,String targetFieldName, InputStream is, String fileName,String dbIdentifier) { return false; }
		public boolean saveObjectData(Map<String, Object> data) { return false; }
		public boolean saveObjectData(Map<String, Object> data,String dbIdentifier) { return false; }
		public List<Object> getSingleList(String sql, List<? extends Object> vals) { return null; }
		public List<Object> getSingleList(String sql, List<? extends Object> vals,String dbIdentifier) { return null; }
		public List<List<Object>> getMultiList(String sql, List<? extends Object> vals) { return null; }
		public List<List<Object>> getMultiList(String sql, List<? extends Object> vals,String dbIdentifier) { return null; }
		public List<List<Object>> getPagingList(String sql, List<? extends Object> vals, int page, int pageSize) { return null; }
		public List<List<Object>> getPagingList(String sql, List<? extends Object> vals, int page, int pageSize,String dbIdentifier) { return null; }
		public Map<String, Object> getSingleMap(String sql, List<? extends Object> vals) { return null; }
		public Map<String, Object> getSingleMap(String sql, List<? extends Object> vals,String dbIdentifier) { return null; }
		public List<Map<String, Object>> getMultiMap(String sql, List<?> vals) { return null; }
		public List<Map<String, Object>> getMultiMap(String sql, List<?> vals,String dbIdentifier) { return null; }
		public List<Map<String, Object>> getPagingMap(String sql, List<?> vals, int page, int pageSize) { return null; }
		public List<Map<String, Object>> getPagingMap(String sql, List<?> vals, int page, int pageSize,String dbIdentifier) { return null; }
		public <T> T getSingleObject(String sql, List<?> vals, Class<T> cls) { return null; }
		public <T> T getSingleObject(String sql, List<?> vals, Class<T> cls,String dbIdentifier) { return null; }
		public <T> List<T> getMultiObject(String sql, List<?> vals, Class<T> cls) { return null; }
		public <T> List<T> getMultiObject(String sql, List<?> vals, Class<T> cls,String dbIdentifier) { return null; }
		public <T> List<T> getPagingObject(String sql, List<?> vals, int page, int pageSize, Class<T> cls) { return null; }
		public <T> List<T> getPagingObject(String sql, List<?> vals, int page, int pageSize, Class<T> cls,String dbIdentifier) { return null; }
		public int getRsCount(String sql, List<?> vals) { return 0; }
		public int getRsCount(String sql, List<?> vals,String dbIdentifier) { return 0; }
		public String getClobContent(String tbName, String fdName,String condition) { return null; }
		public String getClobContent(String tbName, String fdName,String condition,String dbIdentifier) { return null; }
		public byte[] getBlobContentBytes(String tbName, String fdName, String condition) { return null; }
		public byte[] getBlobContentBytes(String tbName, String fdName, String condition,String dbIdentifier) { return null; }
		public Map<String, Object> getTableColumnMsg(String tableName) { return null; }
		public Map<String, Object> getTableColumnMsg(String tableName,boolean qx) { return null; }
		public Map<String, Object> getTableColumnMsg(String tableName,boolean qx,String dbIdentifier) { return null; }
		public List<Object> getTableNames() { return null; }
		public List<Object> getTableNames(String dbIdentifier) { return null; }
		public String getDbType(String tbIdentifier) { return null; }
		public String getDefaultDbType() { return null; }
		public boolean validateIdentifier(String tenantCode) { return false; }
		public String getDefaultDatabaseIdentifier() { return null; }
		public String getFormAllInfo(List<String> forms,String appcode) { return null; }
		public String getFormInfoByID(List<String> forms,String appcode) { return null; }
		public List<Map<String, Object>> getFieldsByFormID(String formId,String appcode) { return null; }
		public List<List<List<Object>>> getFormList(String appcode) { return null; }
		public List<Map<String, Object>> getFormFieldsAuthByFormId(String formId,String appcode) { return null; }
		/**
		 * A constant 0, which ThirdAdapterFactoryTest reads back through the calendar getter.
		 */
		public int getWorkdaysFromTwoDate(Date startDate, Date endDate, int dayType, String appcode) { return 0; }
		public int getWorkdaysFromTwoDate(String startDate, String endDate, int dayType, String appcode) { return 0; }
		public Date getDateAfter(Date date, int afterNum, int helpDtype, String appcode) { return null; }
		/**
		 * Joins the current context's tenant code and the data source name with "/". Called
		 * through the factory for t1, it gives "t1/ds1". appcode is ignored. A context must be
		 * set, as the factory's proxy does, because getContext() is dereferenced.
		 */
		public String getManager(String appcode) { return ContextFactory.INSTANCE.getContext().getTenantCode() + "/" + DataSourceContextHolder.getDataSourceName(); }
		public boolean isStart(String userid,String flowcode) { return false; }
		public boolean isManager(String userid, String flowcode) { return false; }
		public List<String> getFlowDesignList(String userid,String appcode) { return null; }
		public List<String> getFlowManageList(String userid,String appcode) { return null; }
		public List<String> getFlowStartList(String userid,String appcode) { return null; }
		public void authInit(String tableId,String bizId,String defJson,Map<String, List<Object>> permission,String appcode) { }
		public void releaseBizPermission(String[] dataIds,Map<String, List<List<Object>>> permission) { }
		public boolean validateOperatorTenant(String business,String userid,String appcode) { return false; }
	}
}
