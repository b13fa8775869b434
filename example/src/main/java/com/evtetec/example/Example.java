/*
 * Demonstrates the module from the host side: main hands a JsonOrgBuilder to OrgDirector once,
 * then for each tenant that ThirdAdapterFactory reports it fetches the organisation, identity and
 * select-user adapters by tenant code and prints their answers. JsonOrgBuilder reads each kind of
 * node from classpath JSON named after the data source current at call time. Tenants serves two
 * fixed tenant maps keyed tenantcode, tenantname and dbidentifierflag.
 */
package com.evtetec.example;

import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.Identity;
import com.evtetec.third.Organization;
import com.evtetec.third.TenantInfo;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.adapter.WorkflowBaseAdapther;
import com.evtetec.third.build.OrgBuilder;
import com.evtetec.third.build.OrgDirector;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;
import com.evtetec.utils.json.JsonUtil;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

/**
 * README example: the host's part. It hands the module each tenant's organisation, read from
 * the JSON files of the tenant's data source, and its tenants, then asks the adapters.
 */
public class Example {

	public static void main(String[] args) {
		OrgDirector.INSTANCE.build(new JsonOrgBuilder());
		for (Map<String, String> tenant : ThirdAdapterFactory.getTenantInfo().getTenants()) {
			String code = tenant.get("tenantcode");
			Organization orgs = ThirdAdapterFactory.getOrganizationInstance(code);
			Identity identity = ThirdAdapterFactory.getIdentityInstance(code);
			System.out.println("== " + tenant.get("tenantname"));
			String users = orgs.getAllUserFromDept("d1", true, true, code);
			System.out.println("users of d1 and its sub-departments: " + orgs.getNameByIds(users, code));
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("relation", new String[] { "HigherLeaders" });
			params.put("base", new int[] { 3 });
			// The U_ prefix is the one User.getFixId adds, so user u3 is U_u3.
			params.put("userid", "U_u3");
			System.out.println("chiefs above u3: " + orgs.getNameByIds(orgs.getRelationUser(params, code), code));
			// Ids are joined by ';' and prefixed by node type as in OrgData.getFixId: D_d2 is
			// department d2 and R_r1 is role r1.
			System.out.println("names of D_d2;G_g1;P_p2;R_r1: " + orgs.getNameByIds("D_d2;G_g1;P_p2;R_r1", code));
			System.out.println("alice/a1 passes: " + identity.checkUserPass("alice", "a1", code));
			System.out.print("search 'a':");
			for (OrgData data : ThirdAdapterFactory.getSelectUser(code).getSearch("a")) {
				System.out.print(" " + data.getFixId() + " " + data.getName() + ";");
			}
			System.out.println();
		}
	}

	/**
	 * The organisation of the current tenant: the JSON files of its data source.
	 */
	public static class JsonOrgBuilder extends OrgBuilder {
		public List<User> users() { return JsonUtil.fromJsonArray(read("users"), User.class); }
		public List<OrgData> depts() { return OrgDirector.INSTANCE.getJsonToList(read("depts")); }
		public List<OrgData> groups() { return OrgDirector.INSTANCE.getJsonToList(read("groups")); }
		public List<OrgData> positions() { return OrgDirector.INSTANCE.getJsonToList(read("positions")); }
		public List<OrgData> roles() { return OrgDirector.INSTANCE.getJsonToList(read("roles")); }

		private static String read(String kind) {
			// For example, data source acme_db gives /org/acme_db/users.json, and the leading
			// slash resolves from the classpath root.
			InputStream in = Example.class.getResourceAsStream("/org/" + DataSourceContextHolder.getDataSourceName() + "/" + kind + ".json");
			// A missing file gives null rather than an exception, and the parser receives that
			// null.
			if (in == null) {
				return null;
			}
			try (Scanner scanner = new Scanner(in, "UTF-8")) {
				// \\A matches only at the start of input, so next() returns the whole file as one
				// token and throws NoSuchElementException on an empty file; closing the scanner
				// also closes the stream.
				return scanner.useDelimiter("\\A").next();
			}
		}
	}

	/**
	 * The host's tenants, registered as tenant in third-adapter.properties.
	 */
	public static class Tenants extends WorkflowBaseAdapther implements TenantInfo {
		/**
		 * Arrays.asList fixes the list size, but each tenant map is a mutable HashMap handed to
		 * callers as is.
		 */
		private static final List<Map<String, String>> TENANTS = Arrays.asList(
				tenant("acme", "Acme Corp", "acme_db"), tenant("globex", "Globex Inc", "globex_db"));

		public void reload() { }
		public List<Map<String, String>> getTenants() { return TENANTS; }
		/**
		 * A linear scan by tenantcode returns the stored map itself; an unknown or null code gives
		 * null.
		 */
		public Map<String, String> getTenantName(String tenantCode) {
			for (Map<String, String> tenant : TENANTS) {
				if (tenant.get("tenantcode").equals(tenantCode)) {
					return tenant;
				}
			}
			return null;
		}

		private static Map<String, String> tenant(String code, String name, String identifier) {
			Map<String, String> tenant = new HashMap<String, String>();
			tenant.put("tenantcode", code);
			tenant.put("tenantname", name);
			tenant.put("dbidentifierflag", identifier);
			return tenant;
		}
	}
}
