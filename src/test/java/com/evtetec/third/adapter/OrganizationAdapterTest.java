/*
 * Tests the Organization queries for tenant t1 against the ds1 data in TestHost. Most answers are
 * ids joined by ";" or ",", and the assertions fix their order. An unknown id in the input is
 * dropped rather than failing the call.
 */
package com.evtetec.third.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.evtetec.core.tree.TreeModel;
import com.evtetec.third.Organization;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.entity.OrgData;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrganizationAdapterTest {

	private static Organization orgs;

	@BeforeAll
	static void build() {
		TestHost.build();
		orgs = ThirdAdapterFactory.getOrganizationInstance("t1");
	}

	@Test
	void membersOfDeptGroupAndPosition() {
		// Without sub-departments, only d1's direct member u1 is returned.
		assertEquals("u1", orgs.getAllUserFromDept("d1", false, "t1"));
		// With true, the members of the child depts d2 and d4 come first and d1's own u1 comes
		// last. u5 in the grandchild d3 is left out; the extra true on the next line adds it.
		assertEquals("u2;u3;u4;u6;u1", orgs.getAllUserFromDept("d1", true, "t1"));
		assertEquals("u2;u3;u4;u5;u6;u1", orgs.getAllUserFromDept("d1", true, true, "t1"));
		// The unknown dept dx is skipped, leaving only d3's user u5.
		assertEquals("u5", orgs.getAllUserFromDept("d3;dx", false, "t1"));
		assertEquals("u2;u5", orgs.getAllUserFromGroup("g1", "t1"));
		// px is skipped. p1 gives u1 and u2, and p2 gives u3.
		assertEquals("u1;u2;u3", orgs.getAllUserFromPosition("p1;p2;px", "t1"));
	}

	@Test
	void organisationsOfAUser() {
		// The result is comma-joined: the user, its dept d2, its position p2, then d1 and d4.
		assertEquals("u3,d2,p2,d1,d4", orgs.getAllUserids("u3", "t1"));
		assertNull(orgs.getAllUserids("nobody", "t1"));
		// u7's only dept, dx, is not in the tree, which leaves "u7," with a trailing comma.
		assertEquals("u7,", orgs.getAllUserids("u7", "t1"));
		List<OrgData> all = orgs.getAllOrgsByUserId("u2");
		// getFixId puts the type letter and "_" before the id. u2's organisations come in the
		// order dept, group, position.
		assertEquals("[D_d2, G_g1, P_p1]", "[" + all.get(0).getFixId() + ", " + all.get(1).getFixId() + ", " + all.get(2).getFixId() + "]");
		// u3 belongs to d2 and d4, and the first of them, d2, is returned.
		assertEquals("d2", orgs.getDeptIdByUserid("u3", "t1"));
		assertEquals("g1", orgs.getGroupIdByUserid("u5", "t1"));
		assertEquals("p3", orgs.getPositionIdByUserid("u5", "t1"));
		assertEquals("r1", orgs.getRoleIdByUserid("u1", "t1"));
		// Only direct children count: d3, which sits under d2, is absent. An unknown dept gives
		// "".
		assertEquals("d2;d4", orgs.getSubDeptIdById("d1", "t1"));
		assertEquals("", orgs.getSubDeptIdById("dx", "t1"));
	}

	@Test
	void lookUpsByIdAndLoginName() {
		// The user map uses column-style keys such as name, login_name and dept_id.
		Map<String, String> user = orgs.getUserById("u3", "t1");
		assertEquals("Wang", user.get("name"));
		assertEquals("wang", user.get("login_name"));
		assertEquals("d2", user.get("dept_id"));
		assertEquals(2, orgs.getUserByIDs(new String[] { "u1", "u2" }, "t1").size());
		Map<String, String> login = orgs.getUserByLoginName("wang", "t1");
		assertEquals("u3", login.get("user_id"));
		assertEquals("pw3", login.get("password"));
		assertEquals("Development", login.get("dept_name"));
		assertEquals("[{dept_name=Testing, id=d3}]", orgs.getDeptsByIDs(new String[] { "d3", "dx" }, "t1").toString());
		assertEquals("Project team", orgs.getGroupByIDs(new String[] { "g1" }, "t1").get(0).get("group_name"));
		assertEquals("Intern", orgs.getPositionByIDs(new String[] { "p3" }, "t1").get(0).get("position_name"));
	}

	@Test
	void namesAndExistence() {
		// Ids are accepted with or without a type prefix. A "U_x/D_y" pair shows as user(dept).
		// S_d4 resolves to the dept name Sales. "~" joins names, as in Zhang~Li. The unknown
		// "nobody" is dropped, and every name is followed by ";".
		assertEquals("Zhang;Development;Wang(Development);Testing;Director;Sales;Zhang~Li;",
				orgs.getNameByIds("u1;D_d2;U_u3/D_d2;d3;P_p1;S_d4;U_u1~U_u2;nobody", "t1"));
		// D_dx and U_nobody are removed, while the compound U_u2/D_d2 is kept.
		assertEquals("U_u1;D_d2;U_u2/D_d2", orgs.removeNotExitsOrg("U_u1;D_d2;D_dx;U_nobody;U_u2/D_d2", "t1"));
		TreeModel<OrgData> tree = new TreeModel<OrgData>();
		// The same tree instance comes back.
		assertSame(tree, orgs.getTreeNodeByAuth(tree, true));
	}
}
