/*
 * Declares the one callback that K3DBFileDown uses to start a download by binding a service.
 */
package com.selsalio.client.filedown;

import android.os.Bundle;

public interface FileDownImpl {
	void bindService(String downloadUrl, String locPath, String locName, Bundle bundle);
}
