package com.selsalio.client.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * Unpacks the downloaded chart packages.
 */
public class ZipUtils {

	/**
	 * Extracts every entry of zipFile into folderPath and returns the path of the first file
	 * extracted (the chart page of a single-file package). Throws ZipException when zipFile is
	 * not a zip archive.
	 */
	public static String upZipSingleFile(File zipFile, String folderPath) throws ZipException, IOException {
		File folder = new File(folderPath);
		if (!folder.exists()) {
			folder.mkdirs();
		}
		String firstFile = null;
		ZipFile zf = new ZipFile(zipFile);
		try {
			Enumeration<? extends ZipEntry> entries = zf.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(folder, entry.getName());
				String base = folder.getCanonicalPath() + File.separator;
				if (!(target.getCanonicalPath() + File.separator).startsWith(base)) {
					throw new ZipException("entry outside target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				target.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[4096];
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
				if (firstFile == null) {
					firstFile = target.getAbsolutePath();
				}
			}
		} finally {
			zf.close();
		}
		if (firstFile == null) {
			throw new ZipException("empty archive: " + zipFile);
		}
		return firstFile;
	}
}
