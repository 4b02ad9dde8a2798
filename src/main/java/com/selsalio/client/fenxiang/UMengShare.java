/*
 * Holds the content of one share action (title, description, URL, bitmap and share type) and shows
 * a CustomShareBoard popup at the bottom of the activity window, handing the board this object.
 * Most postShare variants fill the fields through setShareContent first and then build and show a
 * new board. The two K3 chart variants do it the other way round: they show the board at once,
 * build a composite image of the chart on a background thread, and then call shareBoard.reset with
 * the filled object. The shareBoard field always holds the most recently posted board, and it is
 * what isShowing asks. onDestroy recycles the stored image, and onActivityResult passes results on
 * to UMShareAPI.
 */
package com.selsalio.client.fenxiang;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.umeng.socialize.UMShareAPI;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.k3.qushi.K3_ChartsBase;
import com.selsalio.client.jiekou.FenXiangStatusListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UMengShare {
	/**
	 * Used on the failure path of the chart shares to show a toast, so it must not be null when
	 * those methods are called.
	 */
	private BaseActivity.BaseFragment fragment = null;
	private BaseActivity activity;
	private String shareType;
	private String des;
	private String title;
	private String url;
	/**
	 * The image of the current share; setShareContent replaces it, and onDestroy recycles it.
	 */
	private Bitmap imagelocal;
	/**
	 * Replaced by every post call, so isShowing and the background chart threads refer to the
	 * latest board only.
	 */
	CustomShareBoard shareBoard;
	FenXiangStatusListener fenxiangStatus;
	boolean isshow = false;

	public UMengShare(BaseActivity activity, BaseActivity.BaseFragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
	}

	/** 清楚图片bitmap */
	public void onDestroy() {
		// Recycling an already recycled bitmap is skipped; after this the stored image can no
		// longer be drawn, so call it only when sharing is finished.
		if (imagelocal != null && !imagelocal.isRecycled()) {
			imagelocal.recycle();
		}
		// Dropping the board makes isShowing return false from now on.
		shareBoard = null;

	}

	/**
	 * postShare does not set shareType itself, so a type set here stays in place for later posts
	 * until something sets it again.
	 */
	public void postShareWeb11(String title, String des, String url, int id) {
		setShareType(StyleUtil.WEB11);
		postShare(title, des, url, id);
	}

	public void postShare(String title, String des, String url, int id) {
		// The listener is read from fenxiangStatus at this point, so setFenxiangStatus has to be
		// called before posting for the board to receive it.
		setShareContent(title, des, url, id);
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		// Anchoring to the decor view with BOTTOM gravity and zero offsets puts the board along
		// the bottom edge of the whole window.
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 显示分享菜单

	}

	public void postShare(Dialog dlg, String title, String des, String url, int id) {
		setShareContent(title, des, url, id);
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		// Hands the caller's dialog to the board; in every other respect this is the same as the
		// four-argument postShare.
		shareBoard.dlg = dlg;
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 显示分享菜单

	}

	public void postShare(int shareImageId) {
		// The id is passed on as tId, so -5 or -6 shares a screenshot of the activity and any
		// other value is decoded as a drawable resource.
		postShare("示例客户端", "我正在参加示例客户端“码上奖”，每天都送iPhone6和红包，你也试试，“码”上行动起来吧！下载地址：  ",
				"http://share.example/ ", shareImageId);
	}

	/** k3中奖走势的分享(网格里面的) */
	public void postShareK3N_ZHJE(final Context context, final K3_ChartsBase chart, final boolean isdenglu) {
		// The board is shown before any content exists, with setIsshowDlg(true); the thread below
		// fills the content and calls reset once the image is ready.
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setIsshowDlg(true);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 显示分享菜单
		// 耗时操作，最好开线程做

		new Thread(new Runnable() {

			@Override
			public void run() {
				// Both texts come from configuration keys and fall back to the given defaults when
				// a key is absent.
				String title = Constants.getValByKey("ZBC5000009", "你的好友喊你领快3福利！");
				String des = Constants.getValByKey("ZBC5000010", "10天超长免费服务特权，中奖就靠它，快来试试吧！");
				String weburl = "http://share.example/ ";
				// The layout is inflated without a parent and is never attached to a window, so it
				// is measured and laid out by hand below before it is drawn.
				LinearLayout qs = (LinearLayout) View.inflate(context, R.layout.k3n_qushi_share_shu, null);
				((TextView) qs.findViewById(R.id.tvtitle))
						.setText(activity.getSharedPreferencesString("dsk3pn") + "快3号码趋势图");
				((TextView) qs.findViewById(R.id.tvissue)).setText(chart.getNearIssue());// 期次
				// 号码
				((TextView) qs.findViewById(R.id.tvNumber)).setText(
						"号码[" + FilterNumber.numberArrayToString(chart.getLotteryNumber(), ",", 10) + "]");

				// The order of the ids fixes which value each slot shows: 0 rate, 1 curMiss, 2
				// kValue, 3 maxMiss, 4 averageMIss, 5 maxConnect.
				int[] ids = { R.id.tv1, R.id.tv2, R.id.tvmore1, R.id.tvmore2, R.id.tvmore3, R.id.tvmore4 };
				TextView[] controlTextViews = new TextView[ids.length];
				for (int j = 0; j < ids.length; j++) {
					controlTextViews[j] = (TextView) qs.findViewById(ids[j]);
				}
				controlTextViews[0].setText(chart.getChartMoreData().rate);
				// An empty curMiss is shown as "--"; any other value is shown as it is.
				if (chart.getChartMoreData().curMiss.equals("")) {
					controlTextViews[1].setText("--");
				} else
					controlTextViews[1].setText("" + chart.getChartMoreData().curMiss);
				controlTextViews[2].setText(chart.getChartMoreData().kValue);

				// Both an empty string and "0" become "--", so maxMiss "0" shows "--" while "7"
				// shows "7"; maxConnect below follows the same rule.
				if (chart.getChartMoreData().maxMiss.equals("") || chart.getChartMoreData().maxMiss.equals("0")) {
					controlTextViews[3].setText("--");
				} else
					controlTextViews[3].setText(chart.getChartMoreData().maxMiss);

				controlTextViews[4].setText(chart.getChartMoreData().averageMIss);

				if (chart.getChartMoreData().maxConnect.equals("") || chart.getChartMoreData().maxConnect.equals("0")) {
					controlTextViews[5].setText("--");
				} else
					controlTextViews[5].setText(chart.getChartMoreData().maxConnect);

				Bitmap tempBit = IOUtils.takeScreenShot(chart.getMissChartView());
				// Factor that brings the screenshot to a width of 702 px in the portrait layout; a
				// screenshot 351 px wide gives 702 / 351 = 2.0.
				float widthZoomRate2 = 702 / (float) tempBit.getWidth();
				ImageView iv1 = (ImageView) qs.findViewById(R.id.iv1);
				// A measure spec of 0 is UNSPECIFIED with size 0, so the view takes its natural
				// size before being laid out.
				iv1.measure(0, 0);
				iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
				tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
				iv1.setImageBitmap(tempBit);

				tempBit = IOUtils.takeScreenShot(chart.getKChartView());
				widthZoomRate2 = 702 / (float) tempBit.getWidth();
				iv1 = (ImageView) qs.findViewById(R.id.iv2);
				tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
				iv1.setImageBitmap(tempBit);
				iv1.measure(0, 0);
				iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
				// 判断应该加载那套数据了
				iv1 = (ImageView) qs.findViewById(R.id.iv3);

				// With MACD on, the bar chart screenshot fills iv3 and view2 is hidden; otherwise
				// view3 and iv3 are hidden, so exactly one of view2 and view3 stays visible.
				if (chart.showMACD) {
					tempBit = IOUtils.takeScreenShot(chart.getbarChartView());
					widthZoomRate2 = 702 / (float) tempBit.getWidth();
					tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
					iv1.setImageBitmap(tempBit);
					iv1.measure(0, 0);
					iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
					qs.findViewById(R.id.view2).setVisibility(View.GONE);
				} else {
					qs.findViewById(R.id.view3).setVisibility(View.GONE);
					iv1.setVisibility(View.GONE);
				}
				// 二维码添加邀请人码
				iv1 = (ImageView) qs.findViewById(R.id.iverweima);
				Bitmap bmp = null;
				// A logged-in user gets a 160 px QR code of the registration URL plus their
				// invitation code, and that URL also becomes the share URL; otherwise a bundled
				// 160 x 160 drawable is used and the share URL stays at its default.
				if (isdenglu) {
					weburl = Constants.urlInfo.getValByKey("K3_H5注册_zhcw",
							"http://data.example/h5/app/index.php?action=reg_user&lx=0&invitatCode=")
							+ Constants.user.invitedCode;
					bmp = Tools.createQRCodeBitmap(weburl, 160);
				} else {
					bmp = Tools.loadLocBitmap(activity, R.drawable.icon_set_up_img08, 160, 160);
				}
				// The board is copied into a final local so that the UI-thread runnable dismisses
				// this board even if shareBoard has been replaced in the meantime. Returning here
				// leaves the share content as it was.
				if (bmp == null) {
					final CustomShareBoard board = shareBoard;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							fragment.showToast("图象生成失败");
							board.dismiss();
						}
					});
					return;
				}
				iv1.setBackgroundDrawable(new BitmapDrawable(bmp));

				// UNSPECIFIED in both directions lets the layout take its full natural size, and
				// the layout call that follows is needed before the view can be drawn into a
				// bitmap.
				qs.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				qs.layout(0, 0, qs.getMeasuredWidth(), qs.getMeasuredHeight());
				bmp = IOUtils.convertViewToBitmap(qs, qs.getMeasuredWidth(), qs.getMeasuredHeight());

				String shareTxt = title;// 分享标题
				String shareDes = des;// 分析内容
				String shareUrl = weburl;
				// setShareContent returns this, so reset receives the same object that now holds
				// the rendered image.
				UMengShare share = setShareContent(shareTxt, shareDes, shareUrl, bmp);
				shareBoard.reset(share); // 重设share
			}
		}).start();

	}

	/** 走势横屏的分享 */
	public void postShareK3_hengPing(final Context context, final K3_ChartsBase chart, final boolean isdenglu) {
		// Same flow as postShareK3N_ZHJE, but with the landscape layout, a target width of 1134 px
		// and a 302 px code image.
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setIsshowDlg(true);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// 显示分享菜单
		// 耗时操作，最好开线程做

		new Thread(new Runnable() {

			@Override
			public void run() {
				String title = Constants.getValByKey("ZBC5000009", "你的好友喊你领快3福利！");
				String des = Constants.getValByKey("ZBC5000010", "10天超长免费服务特权，中奖就靠它，快来试试吧！");
				String weburl = "http://share.example/ ";
				LinearLayout qs = (LinearLayout) View.inflate(context, R.layout.k3n_qushi_share_heng, null);
				((TextView) qs.findViewById(R.id.tvtitle))
						.setText(activity.getSharedPreferencesString("dsk3pn") + "快3号码趋势图");
				((TextView) qs.findViewById(R.id.tvissue)).setText(chart.getNearIssue());// 期次
				// 号码
				((TextView) qs.findViewById(R.id.tvNumber)).setText(
						"号码[" + FilterNumber.numberArrayToString(chart.getLotteryNumber(), ",", 10) + "]");

				if (chart.findViewById(R.id.tvmiss).getVisibility() == View.VISIBLE) {
				}
				if (chart.findViewById(R.id.tvkchart).getVisibility() == View.VISIBLE) {
				}

				Bitmap tempBit = IOUtils.takeScreenShot(chart.getMissChartView());
				// For example, a screenshot 567 px wide gives 1134 / 567 = 2.0.
				float widthZoomRate2 = 1134 / (float) tempBit.getWidth();
				ImageView iv1 = (ImageView) qs.findViewById(R.id.iv1);
				iv1.measure(0, 0);
				iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
				tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
				iv1.setImageBitmap(tempBit);

				tempBit = IOUtils.takeScreenShot(chart.getKChartView());
				widthZoomRate2 = 1134 / (float) tempBit.getWidth();
				iv1 = (ImageView) qs.findViewById(R.id.iv2);
				tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
				iv1.setImageBitmap(tempBit);
				iv1.measure(0, 0);
				iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
				// 判断应该加载那套数据了
				iv1 = (ImageView) qs.findViewById(R.id.iv3);

				if (chart.showMACD) {
					tempBit = IOUtils.takeScreenShot(chart.getbarChartView());
					widthZoomRate2 = 1134 / (float) tempBit.getWidth();
					tempBit = Tools.scaleBitmap(tempBit, widthZoomRate2);
					iv1.setImageBitmap(tempBit);
					iv1.measure(0, 0);
					iv1.layout(0, 0, iv1.getMeasuredWidth(), iv1.getMeasuredHeight());
					qs.findViewById(R.id.view2).setVisibility(View.GONE);
				} else {
					qs.findViewById(R.id.view3).setVisibility(View.GONE);
					iv1.setVisibility(View.GONE);
				}
				// 二维码添加邀请人码
				iv1 = (ImageView) qs.findViewById(R.id.iverweima);
				Bitmap bmp = null;
				if (isdenglu) {
					weburl = Constants.urlInfo.getValByKey("K3_H5注册_zhcw",
							"http://data.example/h5/app/index.php?action=reg_user&lx=0&invitatCode=")
							+ Constants.user.invitedCode;
					// The code image is 302 px here, against 160 px in the portrait share.
					bmp = Tools.createQRCodeBitmap(weburl, 302);
				} else {
					bmp = Tools.loadLocBitmap(activity, R.drawable.icon_set_up_img08, 302, 302);
				}
				if (bmp == null) {
					final CustomShareBoard board = shareBoard;
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							fragment.showToast("图象生成失败");
							board.dismiss();
						}
					});
					return;
				}
				iv1.setBackgroundDrawable(new BitmapDrawable(bmp));

				qs.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				qs.layout(0, 0, qs.getMeasuredWidth(), qs.getMeasuredHeight());
				bmp = IOUtils.convertViewToBitmap(qs, qs.getMeasuredWidth(), qs.getMeasuredHeight());

				String shareTxt = title;// 分享标题
				String shareDes = des;// 分析内容
				String shareUrl = weburl;
				UMengShare share = setShareContent(shareTxt, shareDes, shareUrl, bmp);
				shareBoard.reset(share); // 重设share
			}
		}).start();

	}

	/**
	 * 保存图片到本地(成功后返回保存的路径)
	 * 
	 * @param bitName
	 * @param mBitmap
	 * @return
	 */
	public static String saveMyBitmap(String bitName, Bitmap mBitmap) {
		FileOutputStream fOut = null;
		// The file name is bitName plus ".png" under /sdcard; bitName "card" gives
		// /sdcard/card.png, and this same path is returned on success.
		File f = new File("/sdcard/" + bitName + ".png");
		try {
			// A failure to create the file is only printed, and the method goes on to open the
			// stream anyway.
			f.createNewFile();
		} catch (IOException e) {
			System.out.println("在保存图片时出错：" + e.toString());
		}
		try {
			fOut = new FileOutputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		try {
			// PNG ignores the quality argument, so 100 makes no difference to the output.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
		} catch (Exception e) {
			if (fOut != null) {
				try {
					fOut.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			// When compress throws, this fixed string is returned instead of a path, so callers
			// can tell the two apart by comparing against it.
			return "create_bitmap_error";
		}

		try {
			// Flush and close failures are only printed, and the path is still returned
			// afterwards.
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "/sdcard/" + bitName + ".png";

	}

	/**
	 * 推广码分享
	 * 
	 * @param imageId
	 * @param view
	 */
	public void postShare(int imageId, View view) {
		// The URL is read from the toastinfoList key, falling back to a string resource; the image
		// is the composite of imageId and view built by createBitmap.
		setShareContent(UILApplication.getResString(R.string.app_name), "我正在参加订信息赢好礼活动，这次又中了！PK好运等你喔！",
				Constants.toastinfoList.getValByKey("BC040062", UILApplication.getResString(R.string.yaoqinghaoyu_url)),
				imageId, view);
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 分享图片
	 * 
	 * @param bmp
	 * @param title
	 * @param des
	 * @param url
	 */
	public void postShare(Bitmap bmp, String title, String des, String url) {
		// Unlike the other posts, the bitmap is supplied directly and the type is set to
		// IMAGELOCAL before the board is built.
		setImagelocal(bmp);
		setTitle(title);
		setDes(des);
		setUrl(url);
		setShareType(StyleUtil.IMAGELOCAL);

		shareBoard = new CustomShareBoard(this, activity, fragment);

		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 推广码分享
	 * 
	 * @param imageId
	 * @param view
	 */
	public void postShareTuiGuangMa(int imageId, View view) {
		// The share URL is the registration URL from urlInfo followed by the user's invitation
		// code.
		setShareContent(UILApplication.getResString(R.string.app_name),
				Constants.getValByKey("BC350040", "分享一个不错的选号神器")
						+ Constants.getValByKey("BC350041", "千万彩民都在用的选号神器，看趋势捕捉最佳时机，现在注册就送免费体验。"),
				Constants.urlInfo.getValByKey("K3_H5注册_zhcw") + Constants.user.invitedCode, imageId, view);
		shareBoard = new CustomShareBoard(this, activity, fragment);
		shareBoard.setFenxiangStatus(fenxiangStatus);
		shareBoard.setAnimationStyle(R.style.umeng_socialize_shareboard_animation);
		shareBoard.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	public void setShareContent(String title, String des, String url, int shareImageId, View view) {
		// Renders the header image and the view into one bitmap and stores it with the given
		// texts.
		Bitmap bmp = createBitmap(shareImageId, view);
		setShareContent(title, des, url, bmp);

	}

	/**
	 * 分享彩票的内容
	 * 
	 * @param title
	 * @param des
	 * @param url
	 * @param tId
	 */
	// 分享内容
	public void setShareContent(String title, String des, String url, int tId) {
		// A null or empty description is replaced by the title, so des "" with title "X" stores
		// "X" for both.
		if (des == null || des.equals("")) {
			des = title;
		}
		Bitmap shareBitmap = null;
		// Both -5 and -6 take a screenshot of the activity; every other value is treated as a
		// drawable resource id.
		if (tId == -5) {
			shareBitmap = IOUtils.takeScreenShot(activity, false);
		} else if (tId == -6) {
			shareBitmap = IOUtils.takeScreenShot(activity, false);
		} else {
			shareBitmap = BitmapFactory.decodeResource(activity.getResources(), tId);
		}
		setShareContent(title, des, url, shareBitmap);
	}

	public void setShareContentK3(String title, String des, String url, int tId, View view) {
		// Picks the description and bitmap by the same rules as the four-argument setShareContent.
		if (des == null || des.equals("")) {
			des = title;
		}
		Bitmap shareBitmap = null;
		if (tId == -5) {
			shareBitmap = IOUtils.takeScreenShot(activity, false);
		} else if (tId == -6) {
			shareBitmap = IOUtils.takeScreenShot(activity, false);
		} else {
			shareBitmap = BitmapFactory.decodeResource(activity.getResources(), tId);
		}
		setShareContent(title, des, url, shareBitmap);
	}

	/**
	 * Overwrites all four content fields but leaves shareType unchanged; returns this so calls can
	 * be chained.
	 */
	public UMengShare setShareContent(String title, String des, String url, Bitmap shareBitmap) {
		setImagelocal(shareBitmap);
		setTitle(title);
		setDes(des);
		setUrl(url);
		return this;
	}

	/**
	 * 分享回调
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Passes the result on so that UMShareAPI can complete a share that returned through an
		// activity result.
		UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 生成分享图片的Bitmap
	 * 
	 * @param imageId
	 * @param view
	 * @return
	 */
	private Bitmap createBitmap(int imageId, View view) {
		// Asks for a garbage collection before and after the large bitmaps are built.
		System.gc();

		// A white vertical container: the header image on top, the screenshot of the view
		// underneath.
		LinearLayout parentLayout = new LinearLayout(activity);
		parentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		parentLayout.setBackgroundResource(R.color.c_ffffff);
		parentLayout.setOrientation(LinearLayout.VERTICAL);

		// title bg bitmap
		ImageView iv = new ImageView(activity);
		// FIT_XY stretches the header image to the full width of the container.
		iv.setScaleType(ScaleType.FIT_XY);
		iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		iv.setImageResource(imageId);
		parentLayout.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// view bitmap
		iv = new ImageView(activity);
		iv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		iv.setImageBitmap(IOUtils.takeScreenShot(view, 50));
		parentLayout.addView(iv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		// The container is never attached, so it is measured with UNSPECIFIED and laid out by hand
		// before the snapshot is taken.
		parentLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		parentLayout.layout(0, 0, parentLayout.getMeasuredWidth(), parentLayout.getMeasuredHeight());
		Bitmap bitmap = IOUtils.takeScreenShot(parentLayout, 50);

		System.gc();
		return bitmap;
	}

	/**
	 * 生成分享图片的Bitmap
	 * 
	 * @param bgResId
	 * @param midResId
	 * @param footResId
	 * @param index
	 * @param amount
	 * @return
	 */
	private Bitmap createBitmap(int bgResId, int midResId, int footResId, int index, String amount) {
		// Draws the background resource, centres the middle resource 68 px from the top and puts
		// the footer at the bottom, then writes a text line from text_share[index]. Returns null
		// if any resource fails to decode. index must be 0 to 3, and amount is only used when
		// index is 0.
		Bitmap bitmap1;
		Bitmap bitmap2;
		Bitmap bitmap3;
		Options opt = new Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		InputStream bis = activity.getResources().openRawResource(bgResId);
		bitmap1 = BitmapFactory.decodeStream(bis, null, opt);
		bis = activity.getResources().openRawResource(midResId);
		bitmap2 = BitmapFactory.decodeStream(bis, null, opt);
		bis = activity.getResources().openRawResource(footResId);
		bitmap3 = BitmapFactory.decodeStream(bis, null, opt);

		if (bitmap1 == null || bitmap2 == null || bitmap3 == null)
			return null;
		// The output takes the size of the background bitmap, so the other two are drawn inside
		// its bounds.
		int bmpWidth = bitmap1.getWidth();
		int bmpHeight = bitmap1.getHeight();
		int bmpWidth2 = bitmap2.getWidth();
		int bmpHeight2 = bitmap2.getHeight();
		int bmpWidth3 = bitmap3.getWidth();
		int bmpHeight3 = bitmap3.getHeight();
		Bitmap returnBitmap = Bitmap.createBitmap(bmpWidth, bmpHeight, Config.ARGB_8888);
		Canvas canvas = new Canvas(returnBitmap);
		canvas.drawBitmap(bitmap1, 0, 0, null);
		// Integer division centres the middle image: a 720-wide background and a 400-wide image
		// give x = 160.
		canvas.drawBitmap(bitmap2, (bmpWidth - bmpWidth2) / 2, 68, null);
		canvas.drawBitmap(bitmap3, 0, bmpHeight - bmpHeight3, null);

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(0xFFFFF335);
		// "我获得了"width1
		paint.setTextSize(30f);
		// The three parts are measured at the sizes they are drawn at (30, 68, 30), so together
		// they can be centred as one line.
		float width1 = paint.measureText(text_share[index][0]);
		// "现金红包！"width2
		paint.setTextSize(68f);
		float width2 = paint.measureText(text_share[index][1]);
		// 末尾文字width3
		paint.setTextSize(30f);
		float width3 = paint.measureText(text_share[index][2]);
		// Example: a width of 720 with parts 120, 340 and 0 gives x = (720 - 460) / 2 = 130.
		float x = (bmpWidth - width1 - width2 - width3) / 2;
		// The baseline ends up 14 px above the top of the footer, because the text is drawn at y -
		// 30 and y is 16 px below that top.
		float y = bmpHeight - bmpHeight3 + 16F;
		paint.setTextSize(30f);
		canvas.drawText(text_share[index][0], x, y - 30F, paint);

		paint.setTextSize(68f);
		canvas.drawText(text_share[index][1], x + width1, y - 30F, paint);

		paint.setTextSize(30f);
		canvas.drawText(text_share[index][2], x + width1 + width2, y - 30F, paint);

		// Only the first row draws the amount (96 px) followed by "元" (32 px), centred together;
		// the baseline is a third of the middle image's height (integer division) plus 68.
		if (index == 0) {// 现金红包金额
			paint.setColor(0xFFE13733);
			paint.setTextSize(96f);
			float width4 = paint.measureText(amount);
			paint.setTextSize(32f);
			float width5 = paint.measureText("元");

			float width45 = width4 + width5;
			float x1 = (bmpWidth - width45) / 2;
			float y1 = bmpHeight2 / 3 + 68f;
			paint.setTextSize(96f);
			canvas.drawText(amount, x1, y1, paint);

			paint.setTextSize(32f);
			canvas.drawText("元", x1 + width4, y1, paint);
		}

		canvas.save(Canvas.ALL_SAVE_FLAG);
		canvas.restore();

		// 回收bitmap
		if (bitmap1 != null && !bitmap1.isRecycled()) {
			bitmap1.recycle();
		}

		if (bitmap2 != null && !bitmap2.isRecycled()) {
			bitmap2.recycle();
		}

		if (bitmap3 != null && !bitmap3.isRecycled()) {
			bitmap3.recycle();
		}
		System.gc();
		return returnBitmap;
	}

	/**
	 * One row per index value: column 0 is drawn at 30 px, column 1 at 68 px and column 2 at 30
	 * px.
	 */
	String[][] text_share = { { "我获得了", "现金红包！", "" }, { "我获得了", "小米", "手机一部！" }, { "我获得了", "iPhone6", "手机一部！" },
			{ "我获得了", "山地车", "一辆！" } };

	public String getShareType() {
		return shareType;
	}

	public void setShareType(String shareType) {
		this.shareType = shareType;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Bitmap getImagelocal() {
		return imagelocal;
	}

	public void setImagelocal(Bitmap imagelocal) {
		this.imagelocal = imagelocal;
	}

	public FenXiangStatusListener getFenxiangStatus() {
		return fenxiangStatus;
	}

	public void setFenxiangStatus(FenXiangStatusListener fenxiangStatus) {
		this.fenxiangStatus = fenxiangStatus;
	}

	/**
	 * False before any board has been posted and after onDestroy has cleared the field.
	 */
	public boolean isShowing() {
		if(shareBoard == null){
			return false;
		}else{
			return shareBoard.isShowing();
		}
		
	}
}
