/*
 * A popup activity that returns one image Uri to the caller for upload. Taking a photo (request
 * 40) saves a timestamped JPEG into the folder given by FileOperation.getSavePath("img/sd").
 * Picking (request 50) takes a gallery item. Either way the Uri goes back under the "data" extra
 * with result code 200, with no cropping. Cancel, back and touches outside close the popup.
 * localPhotoName survives recreation, so the photo can still be found when the camera returns.
 */
package com.selsalio.client.geren;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsalio.client.R;
import com.selsalio.client.Utils.FileOperation;

import java.io.File;

public class ShangChuanSaiDanPopupWindow extends Activity implements View.OnClickListener{
	private Button btn_take_photo2, btn_pick_photo2,btn_cancel2;
	private LinearLayout  layout2;
	/**
	 * The folder is set in onCreate before any button can be pressed, so capture and result
	 * handling both see the same path.
	 */
	private String saveFilePath = "";
	boolean both;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			localPhotoName = savedInstanceState.getString("localPhotoName");
		}
		setContentView(R.layout.selectpicpopupwindow);
		index = getIntent().getIntExtra("index", -1);
		btn_take_photo2 = (Button) this.findViewById(R.id.btn_take_photo2);
		btn_pick_photo2 = (Button) this.findViewById(R.id.btn_pick_photo2);
		btn_cancel2 = (Button) this.findViewById(R.id.btn_cancel2);
			layout2 =  (LinearLayout) this.findViewById(R.id.pop_layout2);
			layout2.setVisibility(View.VISIBLE);
			// The empty listener consumes taps on the panel, so only taps outside it reach
			// onTouchEvent and close the popup.
			layout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			btn_cancel2.setOnClickListener(this);
			btn_pick_photo2.setOnClickListener(this);
			btn_take_photo2.setOnClickListener(this);
			saveFilePath = new FileOperation(ShangChuanSaiDanPopupWindow.this).getSavePath("img/sd");
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {		// 当有触摸事件时触发
		if(both){
			Intent intent = new Intent();
			intent.putExtra("key", 4);
			setResult(RESULT_OK, intent);
			finish();
			return true;
		}else{
			finish();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.btn_cancel2:
			finish();
			break;
		case R.id.btn_pick_photo2:
			Intent intent2 = new Intent(Intent.ACTION_PICK, null);
		    intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			this.startActivityForResult(intent2, 50); // 50相册情况
			break;
		case R.id.btn_take_photo2:
			// Each capture gets a new "sd_" name from the current milliseconds, so earlier photos
			// in the folder are kept and not overwritten.
			localPhotoName = "sd_"+System.currentTimeMillis() + ".jpg";
			File dir = new File(saveFilePath + "//" + localPhotoName);
			if (dir.exists()) {
				dir.delete();
			}
			Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(saveFilePath,localPhotoName)));
			this.startActivityForResult(intent3, 40); //40拍照情况
			break;
		
		default:
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always reports key 5 with RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("key", 5);
			setResult(RESULT_OK, intent);
			finish();
		}
		return false;
	}
	private String localPhotoName;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localPhotoName", localPhotoName);
	}
	 @Override
	   public void onConfigurationChanged(Configuration newConfig) {
	       super.onConfigurationChanged(newConfig);
	   }
	private int index = -1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 40: // 拍照
			// The Uri is returned only if the camera actually wrote the file. Otherwise the popup
			// simply stays open.
			File editPicture = new File(saveFilePath + "//"
					+ localPhotoName);
			if (editPicture.exists()) { 
				Intent intent = new Intent();
				intent.putExtra("data", Uri.fromFile(editPicture));
				goBack(intent);
			}
			break;
		case 50: // 相册上传
			// The picked Uri is copied into the picker's own intent as "data" and sent back. A
			// cancelled pick (null data or no Uri) leaves the popup open.
			if (data != null) {
				Uri uri = data.getData(); 
				if(uri != null){
					data.putExtra("data", uri);
					goBack(data);
				}
			}
			break;
		
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * Any failure while loading the image is printed and gives null in place of a bitmap.
	 */
	private Bitmap getBitmapFromUri(Uri uri){
		try{
			 Bitmap bitmap= MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
			 return bitmap;
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}
	private void goBack(Intent intent) {
		// Callers receive 200 as resultCode, not RESULT_OK, and must test for that value.
		setResult(200, intent);
		finish();
	}
	
}
