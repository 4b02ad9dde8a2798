/*
 * Credentials that carry a single token as the user principal's name and supply no password, so
 * getPassword always returns null.
 */
package com.selsalio.client.http;

import cz.msebera.android.httpclient.auth.BasicUserPrincipal;
import cz.msebera.android.httpclient.auth.Credentials;

import java.security.Principal;

public class TokenCredentials implements Credentials {
	private Principal userPrincipal;

	public TokenCredentials(String token) {
		this.userPrincipal = new BasicUserPrincipal(token);
	}

	@Override
	public Principal getUserPrincipal() {
		return userPrincipal;
	}

	@Override
	public String getPassword() {
		return null;
	}
}
