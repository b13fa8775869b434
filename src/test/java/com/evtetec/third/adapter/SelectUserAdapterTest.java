/*
 * Tests SelectUser on t1: the children of an org node by type and depth, and text search over all
 * orgs or within a given list. show() turns each result into its fixed id and name so that a whole
 * list can be compared as one string.
 */
package com.evtetec.third.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtetec.third.SelectUser;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.entity.OrgData;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class SelectUserAdapterTest {

	private static SelectUser select;

	@BeforeAll
	static void build() {
		TestHost.build();
		select = ThirdAdapterFactory.getSelectUser("t1");
	}

	@Test
	void getChildrenByLevel() {
		// With no level, the result lists d1's direct users and then its child depts.
		assertEquals("[U_u1 Zhang, D_d2 Development, D_d4 Sales]", show(select.getChildren("d1", "D")));
		// Type "S" with level 0 takes users from every dept under d1, including u5 in d3. A user's
		// jobName is added to the name, as in Wang(QA).
		assertEquals("[U_u1 Zhang, U_u2 Li, U_u3 Wang(QA), U_u4 Zhao, U_u5 Qian, U_u6 Sun, D_d2 Development, D_d4 Sales]",
				show(select.getChildren("d1", "S", 0)));
		// Type "D" with level 1 reaches only one level down, so u5 in d3 is left out.
		assertEquals("[U_u1 Zhang, U_u2 Li, U_u3 Wang(QA), U_u4 Zhao, U_u6 Sun, D_d2 Development, D_d4 Sales]",
				show(select.getChildren("d1", "D", 1)));
		assertEquals("[U_u1 Zhang, U_u2 Li, P_p2 Engineer]", show(select.getChildren("p1", "P", 1)));
	}

	@Test
	void getSearchInAllAndWithinOrgs() {
		// Matches names containing "ng" among users and orgs. Wang appears without its jobName
		// here.
		assertEquals("[U_u1 Zhang, U_u3 Wang, D_d3 Testing, P_p2 Engineer]", show(select.getSearch("ng")));
		List<OrgData> within = select.getOrgTree("G").getNodeDatas();
		within.addAll(select.getOrgTree("R").getNodeDatas());
		// Searching within the G and R node lists limits the matches for "i" to their members and
		// nodes.
		assertEquals("[U_u2 Li, U_u5 Qian, R_r1 Admin]", show(select.getSearch("i", within)));
	}

	private static String show(List<OrgData> datas) {
		List<String> shown = new ArrayList<String>();
		for (OrgData data : datas) {
			shown.add(data.getFixId() + " " + data.getName());
		}
		return shown.toString();
	}
}
