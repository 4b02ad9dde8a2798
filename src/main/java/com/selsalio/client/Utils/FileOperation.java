package com.selsalio.client.Utils;

import android.content.Context;

import com.selsalio.client.UILApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * The app's storage folders and its cache files. Every folder lies under the app's files
 * directory: getSavePath("db") is "<files>/db/", getSavePath("img/h5") is "<files>/img/h5/".
 * Server replies are cached as UTF-8 text files named by their busiCode key (save/load, folder
 * "cache"), the analysis replies under a folder of their own (dsSaveCache/dsLoadCache). A cache
 * that is missing or unreadable loads as "".
 */
public class FileOperation {

	private static FileOperation instance;

	private Context context;

	public FileOperation(Context context) {
		this.context = context;
	}

	/**
	 * Instance bound to the application context, for callers that have no Context at hand.
	 */
	public static synchronized FileOperation getInstance() {
		if (instance == null) {
			instance = new FileOperation(UILApplication.getContext());
		}
		return instance;
	}

	/**
	 * Absolute path of the folder dir under the app's files directory, created when missing,
	 * always ending in "/".
	 */
	public String getSavePath(String dir) {
		File folder = new File(context.getFilesDir(), dir);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder.getAbsolutePath() + "/";
	}

	public void save(String name, String content) {
		write(new File(getSavePath("cache"), name), content);
	}

	public String load(String name) {
		return read(getSavePath("cache") + name);
	}

	public void dsSaveCache(String dir, String key, String value) {
		write(new File(getSavePath(dir), key), value);
	}

	public String dsLoadCache(String dir, String key) {
		return read(getSavePath(dir) + key);
	}

	/**
	 * Whole text of the file at path, or "" when it cannot be read.
	 */
	public String read(String path) {
		File file = new File(path);
		if (!file.isFile()) {
			return "";
		}
		FileInputStream in = null;
		try {
			in = new FileInputStream(file);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		} finally {
			close(in);
		}
	}

	private void write(File file, String content) {
		if (content == null) {
			return;
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(content.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			close(out);
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Size of the image cache (the "img" folder that the settings page clears), e.g. "0B",
	 * "12.50KB", "3.20MB".
	 */
	public String FormetFileSize() {
		long size = getFolderSize(new File(getSavePath("img")));
		DecimalFormat df = new DecimalFormat("#0.00");
		if (size < 1024) {
			return size + "B";
		} else if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return df.format(size / (1024.0 * 1024)) + "MB";
		}
		return df.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	private static long getFolderSize(File file) {
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				size += getFolderSize(child);
			}
		}
		return size;
	}

	/**
	 * Deletes the folder at path with everything in it.
	 */
	public static void deleteFolder(String path) {
		deleteFile(new File(path));
	}

	private static void deleteFile(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}
}
