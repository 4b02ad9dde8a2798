/*
 * Caches a splash image on disk. save compresses bitmapDrawable to a JPEG file named "qidongtu"
 * under the FileOperation save path for img/qidongtu, and loadBitmap decodes that file back into a
 * drawable. The date, URL and description fields are not read by either method.
 */
package com.selsalio.client.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.selsalio.client.Utils.FileOperation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.Serializable;

public class SplashImage implements Serializable {

	private static final long serialVersionUID = 1446390985555290054L;
	public BitmapDrawable bitmapDrawable;
	private FileOperation fo;
	public boolean hasNewImage;
	public String startDate;
	public String endDate;
	public String ImgUrl;
	public String description;
	public String imgtimeid;

	/**
	 * bitmapDrawable must be set before this is called: it is read outside the try, so a null
	 * drawable is not caught. Quality 100 keeps the most detail JPEG allows.
	 */
	public void save(Context context) {
		Bitmap bitmap = bitmapDrawable.getBitmap();
 		fo = new FileOperation(context);
		try {
			String path = "img/qidongtu/";
 				path = fo.getSavePath(path);
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
				file.exists();
 			}

			File file1 = new File(file, "qidongtu");
			FileOutputStream fos = new FileOutputStream(file1);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.close();
 		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null on any failure, including a missing file, so callers need a fallback image.
	 */
	public static BitmapDrawable loadBitmap(Context context) {
 
		try {
			FileOperation fo = new FileOperation(context);
			String path = "img/qidongtu";
			path = fo.getSavePath(path);
			File file = new File(path);
			if (!file.exists()) {
				file.mkdirs();
				file.exists();
			}
			File file1 = new File(file, "qidongtu");
			FileInputStream fis = new FileInputStream(file1);
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
	 		fis.close();
	 		return new BitmapDrawable(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
