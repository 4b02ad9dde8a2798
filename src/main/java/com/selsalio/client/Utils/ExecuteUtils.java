package com.selsalio.client.Utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared pool for the background work of the analysis screens (database queries, parsing).
 */
public class ExecuteUtils {

	private static ExecutorService executors;

	public static synchronized ExecutorService getExecutors() {
		if (executors == null) {
			executors = Executors.newCachedThreadPool();
		}
		return executors;
	}
}
