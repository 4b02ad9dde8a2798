/*
 * Starts a download into "k3db/k3db.txt" by passing fixed names to the given binder.
 */
package com.selsalio.client.filedown;

import android.os.Bundle;

public class K3DBFileDown {

	public static void fileDown(FileDownImpl fileDownImpl, String downloadUrl, Bundle bundle) {
		fileDownImpl.bindService(downloadUrl, "k3db", "k3db.txt", bundle);
	}

}
