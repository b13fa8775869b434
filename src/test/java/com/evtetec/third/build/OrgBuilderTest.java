/*
 * Tests how OrgDirector builds and clears the organisation cache. It counts department reads per
 * data source through TestHost.DEPT_READS, checks that a failing tenant does not stop the others
 * from loading, and checks how getJsonToList parses JSON. The build must leave the caller's data
 * source and context as they were.
 */
package com.evtetec.third.build;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtetec.core.context.ContextFactory;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.Organization;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;
import com.evtetec.third.entity.OrgData;
import com.evtetec.third.entity.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class OrgBuilderTest {

	@Test
	void buildLoadsEveryTenantIntoTheCacheAndDestoryClearsIt() {
		// A marker data source, which build must leave in place.
		DataSourceContextHolder.setDataSourceType("before");
		TestHost.DEPT_READS.clear();
		TestHost.build();
		// One build reads each data source's depts exactly once.
		assertEquals(1, (int) TestHost.DEPT_READS.get("ds1"));
		assertEquals(1, (int) TestHost.DEPT_READS.get("ds2"));
		assertEquals("before", DataSourceContextHolder.getDataSourceName());
		assertNull(ContextFactory.INSTANCE.getContext());

		// The query is answered from the cache: the ds2 count stays at 1.
		Organization t2 = ThirdAdapterFactory.getOrganizationInstance("t2");
		assertEquals("Branch", t2.getDeptsByIDs(new String[] { "e1" }, "t2").get(0).get("dept_name"));
		assertEquals(1, (int) TestHost.DEPT_READS.get("ds2"));

		// After destory the cache is empty, so the next query reloads ds2's depts and the count
		// rises to 2.
		OrgBuilderHolder.getBuilder().destory();
		assertEquals("Branch", t2.getDeptsByIDs(new String[] { "e1" }, "t2").get(0).get("dept_name"));
		assertEquals(2, (int) TestHost.DEPT_READS.get("ds2"));
		DataSourceContextHolder.setDataSourceType(null);
	}

	@Test
	void usersFailingForOneTenantLeaveTheOthersLoaded() {
		List<String> reads = new ArrayList<String>();
		// The first users() call throws, standing for a failing ds1. The reads list shows that ds2
		// is still read afterwards.
		OrgDirector.INSTANCE.build(new TestHost.Builder() {
			public List<User> users() {
				reads.add(DataSourceContextHolder.getDataSourceName());
				if (reads.size() == 1) {
					throw new IllegalStateException("ds1 is down");
				}
				return super.users();
			}
		});
		assertEquals(Arrays.asList("ds1", "ds2"), reads);
		assertNull(ContextFactory.INSTANCE.getContext());
		// Rebuilds so that ds1 is loaded again for later tests.
		TestHost.build();
	}

	@Test
	void getJsonToListReadsOrgDataAndTakesEmptyInput() {
		// Parsing sets the fixed id D_d1 and the pid, and gives the member users as U_ ids.
		List<OrgData> datas = OrgDirector.INSTANCE.getJsonToList("[{id:'d1',pid:'d0',name:'HQ',type:'D',users:[{id:'u1'}]}]");
		assertEquals("D_d1", datas.get(0).getFixId());
		assertEquals("d0", datas.get(0).getPid());
		assertEquals("[U_u1]", datas.get(0).getFixUserIds().toString());
		assertTrue(OrgDirector.INSTANCE.getJsonToList("").isEmpty());
		assertTrue(OrgDirector.INSTANCE.getJsonToList(null).isEmpty());
	}
}
