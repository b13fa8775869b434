/*
 * Switches to t1 and reads the five cached lists through a MemeryTreeAdapter. The sizes match ds1:
 * 4 depts, 1 group, 3 positions, 1 role and 7 users. The context and data source are cleared in
 * finally.
 */
package com.evtetec.third.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtetec.core.context.holder.ContextHolder;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;

import org.junit.jupiter.api.Test;

class MemeryTreeAdapterTest {

	@Test
	void fiveListsOfTheCurrentTenant() {
		TestHost.build();
		ThirdAdapterFactory.switchTenant("t1");
		try {
			MemeryTreeAdapter tree = new MemeryTreeAdapter();
			assertEquals(4, tree.depts().size());
			assertEquals("g1", tree.groups().get(0).getId());
			assertEquals(3, tree.positions().size());
			assertEquals("r1", tree.roles().get(0).getId());
			assertEquals(7, tree.users().size());
			// A second adapter gives an equal roles list, so the lists come from the cache of the
			// current tenant and not from the adapter instance.
			assertEquals(tree.roles(), new MemeryTreeAdapter().roles());
		} finally {
			ContextHolder.setContext(null);
			DataSourceContextHolder.setDataSourceType(null);
		}
	}
}
