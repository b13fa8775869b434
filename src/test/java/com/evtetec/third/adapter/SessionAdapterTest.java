/*
 * Stores seven HORIZON_SESSION_ entries in a mock session through setSessionInfo and reads each
 * one back through its getter. Each value is its key in lower case, so a getter that read the
 * wrong key would fail.
 */
package com.evtetec.third.adapter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.evtetec.third.SessionInfo;
import com.evtetec.third.ThirdAdapterFactory;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class SessionAdapterTest {

	@Test
	void setSessionInfoAndReadItBack() {
		Map<String, String> info = new HashMap<String, String>();
		for (String key : new String[] { "TENANT_CODE", "TENANT_NAME", "TENANT_IDENTIFIER", "USER_ID", "USER_NAME", "DEPT_ID", "DEPT_NAME" }) {
			info.put("HORIZON_SESSION_" + key, key.toLowerCase());
		}
		MockHttpSession session = new MockHttpSession();
		SessionInfo sessionInfo = ThirdAdapterFactory.getSessionInfo();
		sessionInfo.setSessionInfo(session, info);
		assertEquals("tenant_code", sessionInfo.getTenantCode(session));
		assertEquals("tenant_name", sessionInfo.getTenantName(session));
		// The TENANT_IDENTIFIER entry is what getDbIdentifierByTenantCode returns.
		assertEquals("tenant_identifier", sessionInfo.getDbIdentifierByTenantCode(session));
		assertEquals("user_id", sessionInfo.getUserId(session));
		assertEquals("user_name", sessionInfo.getUserName(session));
		assertEquals("dept_id", sessionInfo.getDeptId(session));
		assertEquals("dept_name", sessionInfo.getDeptName(session));
	}
}
