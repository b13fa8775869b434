/*
 * Tests the adapter and relation registries read from the classpath. Each name maps to one shared
 * instance, RelationFactory hands out the instance the registry holds, and an unregistered name
 * throws NullPointerException.
 */
package com.evtetec.third.init;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.evtetec.third.TestHost;
import com.evtetec.third.adapter.OrganizationAdapter;
import com.evtetec.third.relation.HigherDept;
import com.evtetec.third.relation.RelationFactory;

import org.junit.jupiter.api.Test;

class WorkflowAdapterInitTest {

	@Test
	void everyRegistryOnTheClasspathIsReadAndEachClassIsShared() {
		assertInstanceOf(OrganizationAdapter.class, WorkflowAdapterInit.getWorkflowAdapthers("orgs"));
		assertInstanceOf(TestHost.Tenants.class, WorkflowAdapterInit.getWorkflowAdapthers("tenant"));
		// Two lookups of the same name return one shared instance.
		assertSame(WorkflowAdapterInit.getWorkflowAdapthers("orgs"), WorkflowAdapterInit.getWorkflowAdapthers("orgs"));
		assertInstanceOf(HigherDept.class, RelationFactory.INSTANCE.create("HigherDept"));
		// RelationFactory returns the same instance that the registry holds.
		assertSame(RelationFactory.INSTANCE.create("HigherDept"), WorkflowAdapterInit.getRelations("HigherDept"));
	}

	@Test
	void anUnregisteredNameFails() {
		// An unregistered name throws NullPointerException rather than returning null.
		assertThrows(NullPointerException.class, () -> WorkflowAdapterInit.getWorkflowAdapthers("nothing"));
		assertThrows(NullPointerException.class, () -> RelationFactory.INSTANCE.create("Nobody"));
	}
}
