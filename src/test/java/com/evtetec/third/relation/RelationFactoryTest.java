/*
 * Tests getRelationUser on t1, whose params carry parallel arrays: relation names, and base codes
 * that choose the user each relation starts from. With base 3 the relation starts from userid,
 * which is what related() uses. The results of all the relations are joined with ";".
 */
package com.evtetec.third.relation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtetec.third.Organization;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RelationFactoryTest {

	private static Organization orgs;

	@BeforeAll
	static void build() {
		TestHost.build();
		orgs = ThirdAdapterFactory.getOrganizationInstance("t1");
	}

	@Test
	void baseChoosesDoneCreatorOrUser() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("relation", new String[] { "SameDeptUser", "HigherDept", "DeptLiaison" });
		params.put("base", new int[] { 1, 2, 3 });
		params.put("done", new String[] { "u5;u6", null, null });
		params.put("creator", "u5");
		params.put("userid", "u2");
		// Base 1 takes the done list "u5;u6" as it stands. Base 2 starts from the creator u5, so
		// HigherDept gives d2's users u2, u3 and u4. Base 3 starts from userid u2, so DeptLiaison
		// gives U_u4/D_d2.
		assertEquals("U_u5;U_u6;U_u2;U_u3;U_u4;U_u4/D_d2", orgs.getRelationUser(params, "t1"));
	}

	@Test
	void departmentRelations() {
		// The start user may carry the U_ prefix.
		assertEquals("U_u2;U_u3;U_u4", related("SameDeptUser", "U_u3"));
		// u5 is in d3, whose parent dept d2 holds u2, u3 and u4.
		assertEquals("U_u2;U_u3;U_u4", related("HigherDept", "u5"));
		// d1 has no parent, so u1 gets its own dept.
		assertEquals("U_u1", related("HigherDept", "u1"));
		// HigherDeptAndSub covers d2 together with its sub-dept d3.
		assertEquals("U_u2;U_u3;U_u4;U_u5", related("HigherDeptAndSub", "u5"));
	}

	@Test
	void leadersByOperType() {
		// From u5's dept d3, HigherLeader gives d2's C user u2, and HigherLeaders gives d1's u1
		// and d2's u2.
		assertEquals("U_u2/D_d2", related("HigherLeader", "u5"));
		assertEquals("U_u1/D_d1;U_u2/D_d2", related("HigherLeaders", "u5"));
		// In u2's dept d2, u3 has operType F and u4 has operType I.
		assertEquals("U_u3/D_d2", related("Leaderhip", "u2"));
		assertEquals("U_u4/D_d2", related("DeptLiaison", "u2"));
		assertEquals("U_u2;U_u3;U_u4", related("Subordinate", "U_u3/D_d2"));
		// With u2 as a plain id, Subordinate gives "".
		assertEquals("", related("Subordinate", "u2"));
		assertEquals("U_u5", related("Subordinates", "u3"));
	}

	@Test
	void aDeptMissingFromTheTreeGivesNoRelatedUsers() {
		for (String relation : new String[] { "HigherDept", "HigherLeaders", "Leaderhip", "Subordinate", "Subordinates" }) {
			// u7's dept dx is not in the tree. The relation name is passed as the assert message
			// so that a failure shows which relation broke.
			assertEquals("", related(relation, "u7"), relation);
		}
	}

	@Test
	void positionsAboveAndBelow() {
		// u5 holds p3, whose parent position is p2.
		assertEquals("P_p2", related("HigherPosition", "u5"));
		assertEquals("", related("HigherPosition", "u3"));
		// u6 holds no position.
		assertEquals("", related("HigherPosition", "u6"));
		// u3 holds p2, which has the child position p3 held by u5.
		assertEquals("P_p3", related("LowerPosition", "u3"));
		assertEquals("U_u5", related("LowerPositionUser", "u3"));
	}

	private static String related(String relation, String userId) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("relation", new String[] { relation });
		params.put("base", new int[] { 3 });
		params.put("userid", userId);
		return orgs.getRelationUser(params, "t1");
	}
}
