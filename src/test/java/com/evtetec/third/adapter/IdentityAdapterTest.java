/*
 * Checks login names and passwords for tenant t1 against the ds1 users in TestHost. A name known
 * only to ds1 must fail for t2.
 */
package com.evtetec.third.adapter;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.evtetec.third.Identity;
import com.evtetec.third.TestHost;
import com.evtetec.third.ThirdAdapterFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class IdentityAdapterTest {

	private static Identity identity;

	@BeforeAll
	static void build() {
		TestHost.build();
		identity = ThirdAdapterFactory.getIdentityInstance("t1");
	}

	@Test
	void checkUserExist() {
		assertTrue(identity.checkUserExist("zhang", "t1"));
		assertFalse(identity.checkUserExist("nobody", "t1"));
		// An empty login name matches no user.
		assertFalse(identity.checkUserExist("", "t1"));
		// zhang exists only in ds1, so tenant t2 answers false.
		assertFalse(ThirdAdapterFactory.getIdentityInstance("t2").checkUserExist("zhang", "t2"));
	}

	@Test
	void checkUserPass() {
		assertTrue(identity.checkUserPass("zhang", "pw1", "t1"));
		assertFalse(identity.checkUserPass("zhang", "pw2", "t1"));
		assertFalse(identity.checkUserPass("zhang", "", "t1"));
	}
}
