package com.selsalio.client.updatever;

/**
 * Progress of a FileDownloader: size is the number of bytes downloaded so far; isError is true
 * when the download stopped on an error.
 */
public interface DownloadProgressListener {
	void onDownloadSize(boolean isError, long size);
}
