/*
 * Answers identity checks by fetching a user through the inherited getUser lookup and comparing
 * the stored login name or password with the given value.
 */
package com.evtetec.third.adapter;

import com.evtetec.common.base.Objects;
import com.evtetec.third.Identity;
import com.evtetec.third.entity.User;
import com.evtetec.utils.StringUtil;

public class IdentityAdapter extends WorkflowBaseAdapther implements Identity {

	@Override
	public boolean checkUserExist(String loginName, String dbIdentifier) {
		// Returns false without any lookup when hasValue rejects the login name.
		if (!StringUtil.hasValue(loginName))
			return false;
		User user = getUser(loginName);
		return Objects.equal(user.getLoginName(), loginName);
	}

	@Override
	public boolean checkUserPass(String loginName, String oldPasswd,
			String dbIdentifier) {
		if (!StringUtil.hasValue(oldPasswd))
			return false;
		User user = getUser(loginName);
		return Objects.equal(user.getPasswd(), oldPasswd);
	}

}
