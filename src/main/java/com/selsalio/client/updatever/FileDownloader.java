package com.selsalio.client.updatever;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into the folder saveDir, under the last segment of the url's path. download
 * blocks, so callers run it off the main thread.
 */
public class FileDownloader {

	private final String downloadUrl;
	private final File saveFile;
	/** Integer.MAX_VALUE while the length is not known. */
	private int fileSize = Integer.MAX_VALUE;

	/**
	 * threadNum is the number of download threads asked for; the file is fetched in one.
	 */
	public FileDownloader(Context context, String downloadUrl, File saveDir, int threadNum) {
		this.downloadUrl = downloadUrl;
		String path = downloadUrl;
		int query = path.indexOf('?');
		if (query >= 0) {
			path = path.substring(0, query);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		if (name.equals("")) {
			name = "download";
		}
		this.saveFile = new File(saveDir, name);
	}

	/**
	 * Length of the file in bytes: the server's Content-Length once download has started; when
	 * the server sent none, Integer.MAX_VALUE until the download is complete, then the bytes
	 * received.
	 */
	public int getFileSize() {
		return fileSize;
	}

	public String getFilePath() {
		return saveFile.getAbsolutePath();
	}

	/**
	 * Fetches the file, telling listener (false, bytes so far) while it arrives and
	 * (false, fileSize) once when it is complete, or (true, bytes so far) when it fails.
	 */
	public void download(DownloadProgressListener listener) {
		long downloaded = 0;
		HttpURLConnection conn = null;
		try {
			saveFile.getParentFile().mkdirs();
			conn = (HttpURLConnection) new URL(downloadUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + downloadUrl);
			}
			if (conn.getContentLength() >= 0) {
				fileSize = conn.getContentLength();
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(saveFile);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
					downloaded += len;
					if (downloaded < fileSize && listener != null) {
						listener.onDownloadSize(false, downloaded);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			if (fileSize == Integer.MAX_VALUE) {
				fileSize = (int) downloaded;
			}
			if (downloaded < fileSize) {
				throw new IOException("download ended at " + downloaded + " of " + fileSize + " bytes");
			}
		} catch (IOException e) {
			e.printStackTrace();
			if (listener != null) {
				listener.onDownloadSize(true, downloaded);
			}
			return;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (listener != null) {
			listener.onDownloadSize(false, downloaded);
		}
	}
}
