/*
 * Custom permission string declared for JPush messages.
 */
package com.selsalio.client;

public final class Manifest {
	public static final class permission {
		// 极光推送

		public static final String JPUSH_MESSAGE = "com.selsalio.client.permission.JPUSH_MESSAGE";
	}
}
