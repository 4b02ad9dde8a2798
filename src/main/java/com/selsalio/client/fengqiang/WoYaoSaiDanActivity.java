/*
 * Lets the user write a short text (15 to 200 characters) and attach photos, uploads the photos,
 * then submits the text with the uploaded image URLs. The fragment keeps four lists in step:
 * listNet holds full-size bitmaps for upload, listBit holds thumbnails for the grid, photoloc
 * holds file paths, and photourl holds upload URLs. Tapping the cell after the last image opens a
 * picker with request code 200; the returned Uri is decoded, downsampled to screen size, rotated
 * by its EXIF orientation and appended to the first three lists. On submit, each full bitmap is
 * compressed and uploaded; once every callback has reported, DoNetWork.getWoDeSaiDan sends three
 * URL slots, and doMessage handles the reply under code 10040407. Only paths, URLs and the upload
 * flag survive a saved state; the bitmaps are decoded again from the paths.
 */
package com.selsalio.client.fengqiang;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore.Images.ImageColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.fengkuangshaidan.ParceBitmap;
import com.selsalio.client.geren.ShangChuanSaiDanPopupWindow;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.TitleView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 晒单Activity
 */
public class WoYaoSaiDanActivity extends BaseActivity {

	/**
	 * baseact is assigned before the call that receives it, and the result is kept in details.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);

	}

	/**
	 * Resume and pause are reported to the analytics agent in pairs for this activity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Names the nested fragment class as this activity's inner fragment.
	 */
	@Override
	public String getInnerClassName() {
		return WoYaoSaiDanFragment.class.getName();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Holds all screen state; the outer activity only hosts it and reports analytics.
	 */
	public static class WoYaoSaiDanFragment extends BaseActivity.BaseFragment implements
			AdapterView.OnItemClickListener {
		private View view;
		GridView gv;
		GridViewAdapter gvAdapter;
		/**
		 * Read from the fragment arguments (default -1) and returned unchanged in the result
		 * intent when the success dialog is confirmed.
		 */
		int index = -1;
		/**
		 * listNet and listBit are parallel: entry i of each, and entry i of photoloc, describe the
		 * same picked image.
		 */
		ArrayList<ParceBitmap> listNet = new ArrayList<ParceBitmap>();
		ArrayList<ParceBitmap> listBit = new ArrayList<ParceBitmap>();
		final int IMAGE_MAX_SIZE = 1024;
		/**
		 * Filled by upload callbacks in the order they complete, so its order need not match
		 * listNet.
		 */
		ArrayList<String> photourl = new ArrayList<String>();
		ArrayList<String> photoloc = new ArrayList<String>();
		String text;
		String winId;
		/**
		 * When true, submit reuses photourl without uploading again; adding or deleting an image
		 * resets it to false.
		 */
		boolean isQiNiuSuc=false;
		/**
		 * Size limit in kilobytes for compressImage output.
		 */
		private final int maxSize = 1024;


		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}

		@Override
		public void onViewStateRestored(Bundle savedInstanceState) {
			super.onViewStateRestored(savedInstanceState);
		}

		/**
		 * Bitmaps are not stored here; only the paths, URLs and flag needed to rebuild them are
		 * saved.
		 */
		@Override
		public void onSaveInstanceState(Bundle outState)// Activity切换到后台时，Activity可能被杀死时调用
		{
			super.onSaveInstanceState(outState);
			outState.putStringArrayList("url", photourl);
			outState.putBoolean("suc", isQiNiuSuc);
			outState.putStringArrayList("path", photoloc);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_woyaosaidan, null);
			photourl = new ArrayList<String>();
			if (savedInstanceState != null) {
				photourl = savedInstanceState.getStringArrayList("url");
				isQiNiuSuc=savedInstanceState.getBoolean("suc");
				photoloc = savedInstanceState.getStringArrayList("path");
				// Rebuilds listNet and listBit from the restored paths before the view is
				// returned.
				reloadImage();
			} else {
				isQiNiuSuc = false;
			}
			return view;
		}

		/**
		 * Bitmaps are not saved in the Bundle. They are rebuilt from the saved file paths, with
		 * one full-size copy for upload and a thumbnail for display.
		 */
		public void reloadImage() {
			listNet = new ArrayList<ParceBitmap>();
			listBit = new ArrayList<ParceBitmap>();
			// A path that fails to decode is removed and i steps back so the path that moves into
			// slot i is not skipped. Example: paths [a, b, c], b fails, b is removed, and i
			// returns to 1 to read c.
			for (int i = 0; photoloc != null && i < photoloc.size(); i++) {
				Bitmap bit = getBitmapFromUri(photoloc.get(i));
				if (bit == null) {
					photoloc.remove(i);
					i--;
				} else {
					listNet.add(new ParceBitmap(bit));
					listBit.add(new ParceBitmap(UILApplication
							.getSuoLueTu(bit)));
				}
			}
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				final int position, long id) {
			// A position equal to the image count is the cell after the last image and opens the
			// picker with request code 200; any lower position offers to delete that image.
			if (position == getDataSize()) {
				Intent intent = new Intent(getActivity(),
						ShangChuanSaiDanPopupWindow.class);
				intent.putExtra("index", position);
				startActivityForResult(intent, 200);
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(
						getMyBfa());
				builder.setMessage("是否删除图片？");
				builder.setTitle("提示");
				builder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// Both bitmaps are recycled before removal. photourl follows upload
								// completion order, not image order, so it is cleared and every
								// image is uploaded again on the next submit.
								listNet.get(position).getDw().recycle();
								listBit.get(position).getDw().recycle();
								listNet.remove(position);
								listBit.remove(position);
								photoloc.remove(position);
								photourl.clear();
								isQiNiuSuc = false;
								gvAdapter.setList(listBit);
							}
						});
				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						});

				// The dialog is stored on the host activity; a failure to show it is only logged.
				getMyBfa().dlg = builder.create();
				try {
					getMyBfa().dlg.show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * Counts the thumbnails, treating a null list as empty.
		 */
		private int getDataSize() {
			return listBit == null ? 0 : listBit.size();
		}

		/**
		 * Any exception, including new File(null) for a path that could not be resolved, yields
		 * null, which callers treat as an unusable image.
		 */
		private Bitmap getBitmapFromUri(String path) {
			try {
				return getBitmapFromUri(Uri.fromFile(new File(path)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		private ContentResolver mContentResolver;

		/**
		 * Decodes in two passes: a bounds-only pass reads the size, then a second stream is opened
		 * and decoded with a sample size based on the screen size. The result is rotated by the
		 * EXIF angle when a file path can be resolved. IO failures return null.
		 */
		private Bitmap getBitmapFromUri(Uri uri) {

			try {
				if (uri == null) {
					return null;
				}
				System.gc();
				if (mContentResolver == null) {
					mContentResolver = UILApplication.getContext()
							.getContentResolver();
				}
				InputStream is = mContentResolver.openInputStream(uri);
				String path = getRealFilePath(getMyBfa(), uri);
				int degree = path == null ? 0 : readPictureDegree(path);
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inJustDecodeBounds = true;
				// With inJustDecodeBounds set no bitmap is built; only outWidth and outHeight are
				// filled, and the stream is consumed, which is why a second stream is opened
				// later.
				BitmapFactory.decodeStream(is, null, opts);
				is.close();
				int picWidth = opts.outWidth;
				int picHeight = opts.outHeight;
				float reqWidth = Constants.width;
				float reqHeight = Constants.height;

				// 按屏幕尺寸计算采样率
				int sampleSize = 1;
				// Square images follow the width branch. Example: 4000x3000 on
				// a 1080-wide screen gives 4000/1080 = 3 after truncation, and the decoder may
				// round that down to a power of two, 2.
				if (picWidth >= picHeight && picWidth > reqWidth) {
					sampleSize = (int) (opts.outWidth / reqWidth);
				} else if (picWidth < picHeight && picHeight > reqHeight) {
					sampleSize = (int) (opts.outHeight / reqHeight);
				}
				// Keeps the decoder's sample size at least 1 whatever the truncated ratio gives.
				if (sampleSize <= 0) {
					sampleSize = 1;
				}

				BitmapFactory.Options newOpts = new BitmapFactory.Options();

				newOpts.inSampleSize = sampleSize;

				InputStream isnew = mContentResolver.openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(isnew, null, newOpts);
				isnew.close();
				// rotaingImageView recycles the unrotated bitmap, so only the returned one may be
				// used afterwards.
				if (Math.abs(degree) > 0) {
					bitmap = rotaingImageView(degree, bitmap);
				}
				return bitmap;
			} catch (final FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Maps the EXIF orientation tag to 90, 180 or 270; any other value, a missing tag or a
		 * read error gives 0.
		 */
		public static int readPictureDegree(String path) {
			int degree = 0;
			try {
				ExifInterface exifInterface = new ExifInterface(path);
				int orientation = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_NORMAL);
				switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return degree;
		}

		/**
		 * Draws the bitmap into a new one through a rotation matrix with filtering, then recycles
		 * the input unless it is already recycled.
		 */
		public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
			Matrix matrix = new Matrix();
			matrix.postRotate(angle);
			Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			return resizedBitmap;
		}

		/**
		 * A Uri with no scheme or a file scheme gives its path directly; a content Uri is queried
		 * for the DATA column; any other scheme, a missing cursor or an empty result gives null.
		 */
		public static String getRealFilePath(final Context context,
				final Uri uri) {
			if (null == uri)
				return null;
			final String scheme = uri.getScheme();
			String data = null;
			if (scheme == null)
				data = uri.getPath();
			else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
				data = uri.getPath();
			} else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
				Cursor cursor = context.getContentResolver().query(uri,
						new String[] { ImageColumns.DATA }, null, null, null);
				if (null != cursor) {
					if (cursor.moveToFirst()) {
						int index = cursor
								.getColumnIndex(ImageColumns.DATA);
						if (index > -1) {
							data = cursor.getString(index);
						}
					}
					cursor.close();
				}
			}
			return data;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// The picker returns the chosen image Uri under "data"; a missing bundle or an
			// undecodable image ends the call without change.
			if (requestCode == 200) {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (null == bundle)
						return;
					Uri source = bundle.getParcelable("data");
					Bitmap bit = getBitmapFromUri(source);
					if (bit == null)
						return;
					// A new image invalidates earlier uploads, so the next submit uploads again.
					isQiNiuSuc = false;
					listNet.add(new ParceBitmap(bit));
					// The path may be null for an unresolvable Uri; reloadImage would later drop
					// such an entry.
					photoloc.add(getRealFilePath(getMyBfa(), source));
					listBit.add(new ParceBitmap(UILApplication
							.getSuoLueTu(bit)));
					// Creates the adapter here if initUI has not yet done so.
					if (gvAdapter == null)
						gvAdapter = new GridViewAdapter(getMyBfa(), listBit);
					gvAdapter.setList(listBit);
				}
			} else if (requestCode == 100 && resultCode == RESULT_OK) {
				data.getExtras().getBoolean("tixianrenzheng", false);
			}
		}

		/**
		 * Encodes as JPEG at quality 100, then lowers quality by 10 and re-encodes while the size
		 * in whole kilobytes exceeds maxSize. Example: 1500 KB at 100 leads to a retry at 90, then
		 * 80, until the result is 1024 KB or less. Submit passes false so the source bitmap stays
		 * usable for later uploads.
		 */
		private byte[] compressImage(Bitmap image, boolean isresycle) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int options = 100;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			while (baos.toByteArray().length / 1024 > maxSize) {
				baos.reset();
				options -= 10;
				image.compress(Bitmap.CompressFormat.JPEG, options, baos);
			}
			if (isresycle)
				image.recycle();
			return baos.toByteArray();
		}

		/**
		 * Page tracking uses the title text, so titleView must already be set by initUI.
		 */
		@Override
		public void onResume() {

			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		/**
		 * Recycles every full-size and thumbnail bitmap and the adapter before the base teardown.
		 */
		@Override
		public void onDestroy() {
			for (int i = 0; i < listNet.size(); i++) {
				listNet.get(i).recycle();
			}

			for (int i = 0; i < listBit.size(); i++) {
				listBit.get(i).recycle();
			}

			System.gc();
			if (gvAdapter != null)
				gvAdapter.recycle();
			super.onDestroy();
		}

		/**
		 * Always returns three slots: URLs from photourl in order, then empty strings. Example:
		 * two URLs give [u0, u1, ""]; any URL past the third is dropped.
		 */
		public String[] getQiNiuYunUrl() {

			String[] qiniu = new String[3];
			qiniu[0] = "";
			qiniu[1] = "";
			qiniu[2] = "";
			for (int i = 0; i < 3; i++) {

				if (i > photourl.size() - 1) {
					qiniu[i] = "";
				} else {
					qiniu[i] = photourl.get(i);
				}
			}
			return qiniu;
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			switch (v.getId()) {

			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.bt_queding:
				// Rejects text that is empty after IOUtils.StringFilter (configured message
				// TC040016 or the resource default), shorter than 15 characters, or sent with no
				// image; a user who is not logged in is sent to login instead.
				text = IOUtils.StringFilter(etWoxiangshuo.getText().toString());
				if (text == null || text.length() == 0) {
					ToastUtils
							.showToast(Constants.toastinfoList.getValByKey(
									"TC040016", UILApplication.getGResources().getString(R.string.woyaosaidan_ganyan)));
					return;
				} else if (text.length() < 15) {
					ToastUtils.showToast("反馈内容不能小于15字");
					return;
				}
				if (listNet.size() <= 0) {
					ToastUtils
							.showToast(Constants.toastinfoList.getValByKey(
									"TC040017", UILApplication.getGResources().getString(R.string.woyaosaidan_tupiantishi)));
					return;
				}
				if (!Constants.user.isDenglu) {
					gotoDengLu(1);
					return;
				}
				// Counters restart for each submit; each upload callback below adds exactly one to
				// chenggong or shibai.
				chenggong = 0;
				shibai = 0;
				progressDialog = createLoadingDialog();
				progressDialog.setMessageid(this, 10040407);
				progressDialog.setCancelable(false);
				// Images already uploaded are not sent again; the stored URLs go straight to the
				// submit request.
				if (isQiNiuSuc) {
					DoNetWork.getWoDeSaiDan(this,
							10040407, false, text, Constants.user.userid,
							winId, getQiNiuYunUrl());
					
				} else {
					// One upload per image with a null key and the user's upload token; callbacks
					// may arrive in any order.
					for (int i = 0; i < listNet.size(); i++) {
						UploadManager uploadManager = new UploadManager();
						uploadManager.put(
								compressImage(listNet.get(i).getDw(), false),
								null, Constants.user.qnToken,
								new UpCompletionHandler() {
									@Override
									public void complete(String key,
											ResponseInfo info, JSONObject response) {
										try {
											if (info.isOK()
													&& response != null) {
												// The image URL comes from the "pic" field of the
												// response; an empty value counts as a failure and
												// shows a toast.
												String responses = response
														.getString("pic");
												if (responses.length() == 0) {
													ToastUtils
															.showToast("上传失败");
													shibai++;

												} else {
													// A timestamp query is appended to each stored URL.
													photourl.add(responses+"?"+System.currentTimeMillis());
													chenggong++;

												}
											} else {
												shibai++;
											}
										} catch (JSONException e) {

											e.printStackTrace();
											shibai++;
										}
										// Acts only after the last callback: all failed shows an
										// error dialog, none failed marks the upload done and
										// submits, and a mix asks the user. Example: three images
										// with two successes and one failure lead to dialog().
										if (chenggong + shibai >= listNet
												.size()) {
											if (shibai >= listNet.size()) {
												try {
													progressDialog.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}
												createTiShiDialog("提交失败，请重试",
														"知道了");
											} else if (shibai == 0) {
												isQiNiuSuc = true;
												DoNetWork
														.getWoDeSaiDan(
																WoYaoSaiDanFragment.this,
																10040407,
																false, text,
																Constants.user.userid,
																winId,
																getQiNiuYunUrl());

											} else {
												try {
													progressDialog.dismiss();
												} catch (Exception e) {
													e.printStackTrace();
												}
												dialog();
											}
										}
									}

								}, null);
					}
				}
				break;
			default:
				break;
			}
		}

		/**
		 * Shared by all upload callbacks of one submit.
		 */
		int chenggong = 0, shibai = 0;
		/**
		 * Confirming marks the upload as done, so later submits reuse the partial URL list; this
		 * is the only submit call that passes true as the third argument.
		 */
		protected void dialog() {
			CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("图片部分上传未成功,是否继续?");
			builder.setTitle("提示");
			builder.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							isQiNiuSuc = true;
							DoNetWork.getWoDeSaiDan(WoYaoSaiDanFragment.this,
									10040407, true,
									text, Constants.user.userid,
									winId, getQiNiuYunUrl());
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});

			getMyBfa().dlg = builder.create();
			try {
				getMyBfa().dlg.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			String tmpstr = "";
			switch (msg.what) {
			case 10040408:
				tmpstr = msg.obj.toString();
				showToast(tmpstr);
				break;
			case 10040407:
				tmpstr = msg.obj.toString();
				try {
					JSONObject getWoDeSaiDan = (JSONObject) new JSONObject(tmpstr)
							.getJSONObject("message").get("body");
					String resCode = getWoDeSaiDan.getString("resCode");
					message = getWoDeSaiDan.getString("message");
					if (resCode.equals("000000")) {
						createTiShiDialog1(this, "提交成功，请等待审核结果",
								101012);
					} else {
						createTiShiDialog(message, "知道了");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			default:
				break;
			}

		}

		@Override
		public void doDialogYesFragment(int exitCode) {

			super.doDialogYesFragment(exitCode);
			switch (exitCode) {
			// Returns the index passed in with RESULT_OK and closes the screen.
			case 101012:
				Intent intent = new Intent();
				intent.putExtra("index", index);
				intent.putExtra("requestCode", 12);
				getMyBfa().setResult(RESULT_OK, intent);
				getMyBfa().finish();
				break;
			default:
				break;
			}
		}

		String message;
		private EditText etWoxiangshuo;
		private int selectionStart;
		private int selectionEnd;
		private CharSequence temp;
		/**
		 * Maximum number of characters for the text.
		 */
		private int number = 200;// 字数限制
		private int number2;// 剩余可输入字数
		private TextView numberCount;
		TextView textnumber2;
		TextView shaidantishiyu;

		/**
		 * After each edit, the counter shows the text length: number2 is 200 minus the length, and
		 * |number2 - 200| gives the length back. Example: 37 characters give number2 = 163 and a
		 * display of 37. Past 200 characters, the character before the cursor is deleted and the
		 * text and cursor are set again.
		 */
		public void edittext() {
			etWoxiangshuo.addTextChangedListener(new TextWatcher() {

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					temp = s;
				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					number2 = number - s.length();// 计算剩余可输入字数

					numberCount.setText(""
							+ Math.abs(number2 - 200));
					selectionStart = etWoxiangshuo.getSelectionStart();
					selectionEnd = etWoxiangshuo.getSelectionEnd();
					// temp is the sequence passed to onTextChanged for this same edit, so its
					// length is the length after the change.
					if (temp.length() > number) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						etWoxiangshuo.setText(s);
						etWoxiangshuo.setSelection(tempSelection);// 恢复光标位置
						if (temp.length() == 200) {
							ToastUtils
									.showToast("反馈内容不可以超过200字");
						} else {
							textnumber2.setTextColor(UILApplication.getGResources()
									.getColor(R.color.c_text00));
						}

					}

				}

			});
		}

		@Override
		public void initUI() {
			mContentResolver = UILApplication.getContext().getContentResolver();
			index = getArguments().getInt("index", -1);
			winId = getMyBfa().getIntent().getStringExtra("winId");
			gv = (GridView) view.findViewById(R.id.gridview);
			gv.setSelector(new ColorDrawable(0));
			gvAdapter = new GridViewAdapter(getMyBfa(), listBit);
			gv.setOnItemClickListener(this);
			gv.setAdapter(gvAdapter);
			gvAdapter.setList(listBit);
			titleView = (TitleView) view.findViewById(R.id.yijianfankuititleView);
			titleView.setTitleText("我要晒单");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			shaidantishiyu = (TextView) view.findViewById(R.id.shaidantishiyu);
			titleView.setOnClick(this);
			shaidantishiyu.setText(Constants.toastinfoList.getValByKey("BC040002",UILApplication.getGResources().getString(R.string.woyaosaidan_tishiyu)));
			etWoxiangshuo = (EditText) view.findViewById(R.id.et_woxiangshuo);
			numberCount = (TextView) view.findViewById(R.id.hdusdu2);
			view.findViewById(R.id.bt_queding).setOnClickListener(this);
			textnumber2 = (TextView) view.findViewById(R.id.textnumber2);
			edittext();
		}

	}
}
