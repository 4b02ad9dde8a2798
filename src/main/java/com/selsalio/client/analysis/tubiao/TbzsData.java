/*
 * Keeps a string-keyed map of items in memory and persists the whole object with Java
 * serialization. save writes the serialized bytes to a file in 1 KB chunks; load reads them back.
 * Any failure in load yields a new empty instance, so callers always get a usable object. save
 * only prints its errors, so the caller is never told when a write failed.
 */
package com.selsalio.client.analysis.tubiao;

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
	/**
	 * Must stay unchanged for existing files to load; a mismatch makes load fail and return an
	 * empty instance.
	 */
	private static final long serialVersionUID = -4620855445974842493L;
	private Map<String,TbzsItem> alltbzs = new HashMap<String, TbzsItem>();
	
	public TbzsData(){
		alltbzs = new HashMap<String, TbzsItem>();
	}
	
	public void save(String path){
		try{
			// The object is serialized fully into memory before the file is opened, so a
			// serialization error leaves the existing file untouched.
			ByteArrayOutputStream baos=new ByteArrayOutputStream();
		    ObjectOutputStream oos;
		    try {
		        oos = new ObjectOutputStream(baos);
		        oos.writeObject(this);
		    } catch (IOException e) {
		        e.printStackTrace();
		        return;
		    }
		    ByteArrayInputStream bais=new ByteArrayInputStream(baos.toByteArray());
	
		    FileOutputStream fos=new FileOutputStream(path);
		    try {
	
		    byte[] buffer = new byte[1024];
		    int count = 0;
		    while ((count = bais.read(buffer)) != -1) {
		    	fos.write(buffer, 0, count);
		    }
		    fos.flush();
		    } finally {
		    	// Closing in finally releases the file even if a write fails partway.
		    	fos.close();
		    }
		} catch (IOException e){
			e.printStackTrace();
		}
	}
	/**
	 * Reads the whole file into memory before deserializing.
	 */
	public static TbzsData load(String path){
		try{
			FileInputStream fis = new FileInputStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			try {
			byte[] buffer1 = new byte[1024];
			int count1 = 0;
			while ((count1 = fis.read(buffer1)) != -1) {
				baos.write(buffer1, 0, count1);
			}
			} finally {
				fis.close();
			}
			baos.close();
			ByteArrayInputStream bais = new ByteArrayInputStream(baos
					.toByteArray());
			ObjectInputStream ois = new ObjectInputStream(bais);
			return (TbzsData) ois.readObject();
		}catch(Exception e){
			return new TbzsData();
		}
	}
	public int size() {
		return alltbzs.size();
	}
	public TbzsItem get(String key) {
		return alltbzs.get(key);
	}
	public TbzsItem remove(String key) {
		return alltbzs.remove(key);
	}
	public TbzsItem put(String key, TbzsItem value) {
		return alltbzs.put(key, value);
	}
}
