/*
 * Tests the cached trees and user values of each OrgDirector kind in tenant t1, and the trees that
 * SelectUser returns by type and as a whole. ids() reduces node data to its ids so that the order
 * can be compared.
 */
package com.evtetec.third.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtetec.core.context.holder.ContextHolder;
import com.evtetec.core.tree.TreeModel;
import com.evtetec.core.tree.TreeNode;
import com.evtetec.third.SelectUser;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.entity.OrgData;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class OrgDirectorTest {

	@BeforeAll
	static void build() {
		TestHost.build();
	}

	@Test
	void treesByKindInTheCurrentTenant() {
		ThirdAdapterFactory.switchTenant("t1");
		try {
			assertEquals("[d1, d2, d3, d4]", ids(OrgDirector.DEPT.tree().getNodeDatas()));
			assertEquals("[g1]", ids(OrgDirector.GROUP.tree().getNodeDatas()));
			assertEquals("[p1, p2, p3]", ids(OrgDirector.POSITION.tree().getNodeDatas()));
			assertEquals("[r1]", ids(OrgDirector.ROLE.tree().getNodeDatas()));
			// USER holds values but no tree, and ds1 has 7 users.
			assertEquals(7, OrgDirector.USER.getVaules().size());
			// INSTANCE is not one of the kinds, so it has no tree and no values.
			assertNull(OrgDirector.INSTANCE.tree());
			assertTrue(OrgDirector.INSTANCE.getVaules().isEmpty());
		} finally {
			ContextHolder.setContext(null);
		}
	}

	@Test
	void getTreeByTypeAndWhole() {
		SelectUser select = ThirdAdapterFactory.getSelectUser("t1");
		assertEquals("p1", select.getOrgTree("P").getRoot().getData().getId());
		// An unknown type gives null.
		assertNull(select.getOrgTree("X"));
		// The whole tree hangs the roots d1, g1, p1 and r1 under a node with id "root".
		TreeModel<OrgData> whole = select.getOrgTree();
		List<OrgData> tops = new ArrayList<OrgData>();
		for (TreeNode<OrgData> node : whole.getRoot().getChildren()) {
			tops.add(node.getData());
		}
		assertEquals("root", whole.getRoot().getData().getId());
		assertEquals("[d1, g1, p1, r1]", ids(tops));
		// The count is 10: 4 depts, 1 group, 3 positions, 1 role and the root node. Users are not
		// nodes of this tree.
		assertEquals(10, whole.getNodeDatas().size());
	}

	static String ids(List<OrgData> datas) {
		List<String> ids = new ArrayList<String>();
		for (OrgData data : datas) {
			ids.add(data.getId());
		}
		return ids.toString();
	}
}
