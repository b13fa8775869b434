/*
 * Tests ThirdAdapterFactory, which hands out adapters per tenant over the organisation cache that
 * @BeforeAll builds once. The tests cover the tenant lookups, the switching of context and data
 * source around proxied calls, and the class each getter returns. Tests that switch tenants clear
 * ContextHolder and DataSourceContextHolder in finally, so later tests start with no context.
 */
package com.evtetec.third;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtetec.core.HorizonCore;
import com.evtetec.core.context.Context;
import com.evtetec.core.context.ContextFactory;
import com.evtetec.core.context.holder.ContextHolder;
import com.evtetec.datasource.util.DataSourceContextHolder;
import com.evtetec.third.adapter.SessionAdapter;
import com.evtetec.third.build.OrgDirector;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ThirdAdapterFactoryTest {

	@BeforeAll
	static void build() {
		TestHost.build();
	}

	@Test
	void eachTenantAnswersFromItsOwnOrganisation() {
		// Both tenants have a user u1. Zhang and Chen prove that the lookup follows the tenant
		// passed in.
		assertEquals("Zhang", ThirdAdapterFactory.getOrganizationInstance("t1").getUserById("u1", "t1").get("name"));
		assertEquals("Chen", ThirdAdapterFactory.getOrganizationInstance("t2").getUserById("u1", "t2").get("name"));
	}

	@Test
	void proxiedCallRunsInTheTenantAndRestoresTheEarlierContext() {
		// switchTenant returns the context that was set before. With none set it returns null, and
		// it then installs t2's context.
		Context before = ThirdAdapterFactory.switchTenant("t2");
		assertNull(before);
		Context t2 = ContextFactory.INSTANCE.getContext();
		// A marker data source, so that the later asserts can see it restored.
		DataSourceContextHolder.setDataSourceType("before");
		try {
			// The t1 proxy runs getManager inside t1 and ds1, which yields "t1/ds1", and then
			// restores the t2 context and the "before" data source.
			assertEquals("t1/ds1", ThirdAdapterFactory.getAuthorityInstance("t1").getManager(null));
			assertSame(t2, ContextFactory.INSTANCE.getContext());
			assertEquals("before", DataSourceContextHolder.getDataSourceName());
			// getUserById(null) throws. The two asserts after it show that the context and data
			// source are restored even when the proxied call fails.
			assertThrows(NullPointerException.class, () -> ThirdAdapterFactory.getOrganizationInstance("t1").getUserById(null, "t1"));
			assertSame(t2, ContextFactory.INSTANCE.getContext());
			assertEquals("before", DataSourceContextHolder.getDataSourceName());
			// Switching to the tenant that is already current returns the current context itself.
			assertSame(t2, ThirdAdapterFactory.switchTenant("t2"));
			// In t2's context the user cache holds only Chen, so the cache read is per tenant.
			assertEquals(1, OrgDirector.USER.getVaules().size());
		} finally {
			ContextHolder.setContext(null);
			DataSourceContextHolder.setDataSourceType(null);
		}
	}

	@Test
	void switchToTheDefaultDatabase() {
		// "system" is not in the tenant list. It maps to the default database, as the context,
		// TENANT_IDENTIFIER and the data source name all show.
		ThirdAdapterFactory.switchTenant("system");
		try {
			assertEquals("system", ContextFactory.INSTANCE.getContext().getTenantCode());
			assertEquals("system", HorizonCore.TENANT_IDENTIFIER.value());
			assertEquals("system", DataSourceContextHolder.getDataSourceName());
		} finally {
			ContextHolder.setContext(null);
			DataSourceContextHolder.setDataSourceType(null);
		}
	}

	@Test
	void identifiersOfTheTenants() {
		// The identifiers come in the order of the tenant list, followed by "system".
		assertEquals(Arrays.asList("ds1", "ds2", "system"), ThirdAdapterFactory.getAllIdentifierList());
		assertEquals("ds2", ThirdAdapterFactory.getIdentifierFromTenantid("t2"));
		assertNull(ThirdAdapterFactory.getIdentifierFromTenantid("t9"));
		assertEquals("t2", ThirdAdapterFactory.getTenantidByIdentifier("ds2"));
	}

	@Test
	void eachGetterReturnsTheRegisteredAdapter() {
		assertInstanceOf(TestHost.Access.class, ThirdAdapterFactory.getPersistenceInstance());
		assertInstanceOf(TestHost.Access.class, ThirdAdapterFactory.getPersistenceInstance("t1"));
		assertInstanceOf(TestHost.Forms.class, ThirdAdapterFactory.getFormInstance());
		assertInstanceOf(TestHost.Tenants.class, ThirdAdapterFactory.getTenantInfo());
		assertInstanceOf(SessionAdapter.class, ThirdAdapterFactory.getSessionInfo());
		assertEquals(0, ThirdAdapterFactory.getCalendarInstance("t1").getWorkdaysFromTwoDate("", "", 0, "t1"));
		assertEquals("t1/ds1", ThirdAdapterFactory.getAuthorityInstance("t1").getManager("t1"));
		assertEquals("Zhang", ThirdAdapterFactory.getOrganizationInstance("t1").getUserById("u1", "t1").get("name"));
		// d1 is the root of the D tree because it is the only dept without a pid.
		assertEquals("d1", ThirdAdapterFactory.getSelectUser("t1").getOrgTree("D").getRoot().getData().getId());
		assertTrue(ThirdAdapterFactory.getIdentityInstance("t1").checkUserExist("zhang", "t1"));
	}
}
