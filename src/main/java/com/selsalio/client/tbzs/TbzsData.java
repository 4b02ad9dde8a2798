/*
 * Keeps TbzsItem records in a HashMap keyed by string and persists the whole object with Java
 * serialization. save writes the object into a memory buffer first and only then copies it to the
 * file in 1 KB chunks. load reads the whole file into memory before deserializing. load never
 * throws: any failure yields a new, empty instance, so callers cannot tell a missing file from an
 * empty one.
 */
package com.selsalio.client.tbzs;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TbzsData implements Serializable {
	private static final long serialVersionUID = -4620855445974842493L;
	private Map<String, TbzsItem> alltbzs = new HashMap<String, TbzsItem>();

	public TbzsData() {
		this.alltbzs = new HashMap<String, TbzsItem>();
	}
	public void save(String path) {
		try {
			ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
			ObjectOutputStream objOut = null;
			try {
				objOut = new ObjectOutputStream(bytesOut);
				objOut.writeObject(this);
			} catch (IOException e) {
				e.printStackTrace();
				// A serialization failure returns before the file is opened, so an existing file
				// is left unchanged.
				return;
			}
			ByteArrayInputStream bytesIn = new ByteArrayInputStream(
					bytesOut.toByteArray());
			// Opening the stream truncates any existing file at path before the bytes are copied.
			FileOutputStream fileOut = new FileOutputStream(path);
			try {
				int count;
				byte[] buffer = new byte[1024];
				while ((count = bytesIn.read(buffer)) != -1) {
					fileOut.write(buffer, 0, count);
				}
				fileOut.flush();
			} finally {
				fileOut.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static TbzsData load(String path) {
		try {
			FileInputStream filein = new FileInputStream(path);
			ByteArrayOutputStream fileout = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[1024];
				int n;
				while ((n = filein.read(buf)) != -1) {
					fileout.write(buf, 0, n);
				}
			} finally {
				filein.close();
			}
			fileout.close();
			ByteArrayInputStream byteIn = new ByteArrayInputStream(
					fileout.toByteArray());
			ObjectInputStream objIn = new ObjectInputStream(byteIn);
			// Any exception, whether a missing file, corrupt bytes or a class that no longer
			// matches, falls through to the empty result below.
			return (TbzsData) objIn.readObject();
		} catch (Exception e) {
			// 读取失败时返回空数据
		}
		return new TbzsData();
	}

	public int size() {
		return this.alltbzs.size();
	}

	public TbzsItem get(String key) {
		return this.alltbzs.get(key);
	}

	public TbzsItem remove(String key) {
		return this.alltbzs.remove(key);
	}

	public TbzsItem put(String key, TbzsItem value) {
		// Follows HashMap: an existing key is replaced and its old item returned, otherwise null
		// is returned.
		return this.alltbzs.put(key, value);
	}

}
