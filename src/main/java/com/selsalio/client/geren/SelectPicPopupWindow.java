/*
 * A popup-style activity that offers two choices of photo source, and the "both" intent extra
 * decides how it behaves. With "both" set, it only reports the user's choice to the caller as the
 * "key" extra with RESULT_OK: 0 pick, 1 take, 3 cancel, 4 touch outside, 5 back. Otherwise it does
 * the work itself. It opens the camera (request 10) or the gallery (request 20), sends the image
 * to a 1:1 crop of 200x200 (request 30), and returns the result. localPhotoName and uritempFile
 * survive recreation through onSaveInstanceState, because the camera and crop screens can run
 * while this activity is destroyed.
 */
package com.selsalio.client.geren;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selsalio.client.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SelectPicPopupWindow extends Activity implements View.OnClickListener {

	private Button btn_take_photo, btn_pick_photo,btn_take_photo2, btn_pick_photo2,btn_cancel,btn_cancel2;
	private LinearLayout layout,layout2;
	boolean both;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The saved names are restored before anything else so that an onActivityResult arriving
		// after recreation can still find the photo and crop files.
		if (savedInstanceState != null) {
			localPhotoName = savedInstanceState.getString("localPhotoName");
			uritempFile = savedInstanceState.getParcelable("uritempFile");
		}
		setContentView(R.layout.selectpicpopupwindow);
		both = getIntent().getBooleanExtra("both", false);
		// The default of -1 means the caller supplied no index, and the crop handling in
		// onActivityResult branches on that value.
		index = getIntent().getIntExtra("index", -1);
		btn_take_photo = (Button) this.findViewById(R.id.btn_take_photo);
		btn_pick_photo = (Button) this.findViewById(R.id.btn_pick_photo);
		
		btn_take_photo2 = (Button) this.findViewById(R.id.btn_take_photo2);
		btn_pick_photo2 = (Button) this.findViewById(R.id.btn_pick_photo2);

		btn_cancel = (Button) this.findViewById(R.id.btn_cancel);
		btn_cancel2 = (Button) this.findViewById(R.id.btn_cancel2);
		if(both){
			layout =  (LinearLayout) this.findViewById(R.id.pop_layout);
			layout.setVisibility(View.VISIBLE);
			// The empty listener makes the panel clickable, so taps on it are consumed and never
			// reach onTouchEvent, which would close the popup.
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			btn_cancel.setOnClickListener(this);
			btn_pick_photo.setOnClickListener(this);
			btn_take_photo.setOnClickListener(this);
		}else{
			layout2 =  (LinearLayout) this.findViewById(R.id.pop_layout2);
			layout2.setVisibility(View.VISIBLE);
			layout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
				}
			});
			btn_cancel2.setOnClickListener(this);
			btn_pick_photo2.setOnClickListener(this);
			btn_take_photo2.setOnClickListener(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {		// 当有触摸事件时触发
		// Any touch that no view consumes closes the popup. Only in "both" mode is a result (key
		// 4) set; otherwise the caller gets the default cancelled result.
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
		
		switch (v.getId()) {
		case R.id.btn_cancel:
			{
				Intent intent = new Intent();
				intent.putExtra("key", 3);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.btn_cancel2:
			// Here the activity finishes without calling setResult, so the caller sees
			// RESULT_CANCELED with no data.
			finish();
			break;
		case R.id.btn_pick_photo:
			{
				Intent intent = new Intent();
				intent.putExtra("key", 0);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.btn_take_photo:
			{
				Intent intent = new Intent();
				intent.putExtra("key", 1);
				setResult(RESULT_OK, intent);
				finish();
			}
			break;
		case R.id.btn_pick_photo2:
			{
				Intent intent2 = new Intent(Intent.ACTION_PICK, null);
			    intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				this.startActivityForResult(intent2, 20); // 20相册情况
			}
			break;
		case R.id.btn_take_photo2:
			{
				// The name is built from the package name, so every capture reuses the same file.
				// Deleting an old copy first means the existence check for request 10 only
				// succeeds if the camera actually wrote a new photo.
				localPhotoName = getPackageName() + "feiliuserphoto.jpg";
				File dir = new File(Environment.getExternalStorageDirectory() + "//" + localPhotoName);
				if (dir.exists()) {
					dir.delete();
				}
				Intent intent3 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent3.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(),localPhotoName)));
				this.startActivityForResult(intent3, 10); //10拍照情况
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key always reports key 5 with RESULT_OK, in either mode.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("key", 5);
			setResult(RESULT_OK, intent);
			finish();
		}

		return false;
	}

	/**
	 * 拍照后保存照片的文件名
	 */
	private String localPhotoName;
	private int index = -1;

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("localPhotoName", localPhotoName);
		outState.putParcelable("uritempFile", uritempFile);
	}

	/**
	 * 接收活动结果
	 *
	 * @param requestCode
	 *            int 请求码，即调用startActivityForResult()传递过去的值
	 * @param resultCode
	 *            int 结果码，结果码用于标识返回数据来自哪个新Activity
	 * @param data
	 *            Intent 返回来的数据
	 **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 10: // 拍照
			// If the camera left a file, it goes on to cropping. If not, the camera's data
			// (possibly null) is returned with result code 200.
			File editPicture = new File(Environment.getExternalStorageDirectory() + "//" + localPhotoName);
			if (editPicture.exists()) { 
				startPhotoZoom(Uri.fromFile(editPicture));
			}else{
			   goBack(data, 200);
			}
			break;
			
		case 20: // 相册上传
			// A cancelled gallery pick gives null data, and then nothing happens and the popup
			// stays open.
			if (data != null) {	
				startPhotoZoom(data.getData());
			} 
			break;
		case 30: // 相册处理截图返回
			// With no index or no crop data, the crop file at uritempFile is decoded and returned
			// as "data" plus "photoUrl". The result code is 0 if the crop was cancelled and 200
			// otherwise, and the early return skips the super call. If the file is missing, the
			// catch falls through to return the raw data with 200.
			if(index == -1 || data == null){
			try {
				InputStream in = getContentResolver().openInputStream(uritempFile);
				Bitmap bitmap;
				try {
					bitmap  = BitmapFactory.decodeStream(in);
				} finally {
					try {
						in.close();
					} catch (IOException ignored) {
					}
				}
				Intent intent = new Intent();
				intent.putExtra("data", bitmap);
				intent.putExtra("photoUrl", uritempFile.getPath());
				if(resultCode == RESULT_CANCELED){
				   goBack(intent, 0);
				}else{
					goBack(intent, 200);
				}
				return;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			}else{
				// Example: with index 2 and crop data present, the crop intent itself gets
				// "index"=2 and goes back with result code 200.
				data.putExtra("index", index);
			}
			goBack(data, 200);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * The given number becomes the caller's resultCode in place of RESULT_OK, so callers must test
	 * for 200 or 0.
	 */
	private void goBack(Intent intent, int key) {
		setResult(key, intent);
		finish();
	}
	Uri uritempFile;
	/**
	 * 切图剪
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

        // The system crop action gets a square 1:1 aspect and a 200x200 output. With "return-data"
        // false, the image is written to uritempFile instead of being returned inside the intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 200);
        intent.putExtra("return-data", false);
        // The crop target is a fixed path, so each crop overwrites the previous small.jpg. It is
        // stored in a field so that request 30 can read it later.
        uritempFile = Uri.parse("file:///"
				+ Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uritempFile );
        intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 30);
    }
}
