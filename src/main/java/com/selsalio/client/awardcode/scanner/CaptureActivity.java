/*
 * Runs a barcode scanning screen: the fragment reads award tickets from the camera preview, checks
 * them through the network layer and shows the prize outcome, while a strip of recent winners
 * cycles at the top. The fragment builds its UI lazily, once it is both created and visible. Each
 * time its tab becomes visible it posts message 101010, which doMessage turns into initCapture;
 * hiding the tab or pausing calls pauseCapture, and the isResume flag keeps those two calls
 * paired. Text decoded from the camera (handleDecode) or from a picked photo (onActivityResult,
 * then MyHandler) goes to getAwarding. The 100203010 reply handled in doMessage is then parsed by
 * initMsg and shown by processAwardResult, whose dialogs hold off further decodes while they are
 * open.
 */
package com.selsalio.client.awardcode.scanner;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.awardcode.AwardCodeJiLuListActivity;
import com.selsalio.client.awardcode.AwardCodeReceivePostDataActivity;
import com.selsalio.client.awardcode.LazyTabFragment;
import com.selsalio.client.awardcode.scanner.camera.CameraManager;
import com.selsalio.client.awardcode.scanner.common.BitmapUtils;
import com.selsalio.client.awardcode.scanner.decode.BitmapDecoder;
import com.selsalio.client.awardcode.scanner.decode.CaptureActivityHandler;
import com.selsalio.client.awardcode.scanner.view.ViewfinderView;
import com.selsalio.client.data.NativeUrlInfoList;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.jiekou.OnCloseListener;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.AwardDialog;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.JiaoChengView;
import com.selsalio.client.ui.NotifiableViewFlipper;
import com.selsalio.client.ui.TitleView;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Host activity: onCreate keeps itself in baseact and builds its detail through the base class's
 * createAcvityFragment, getInnerClassName names CaptureFragment, and the other lifecycle overrides
 * only forward to the base class.
 */
public class CaptureActivity extends BaseActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
    }
    @Override  
    protected void onResume() {  
    	super.onResume();  
    }  
    @Override  
    protected void onPause() {  
    	super.onPause(); 
    }  
    @Override
	public void onDestroy()
	{
		super.onDestroy();
	}
	@Override
	public String getInnerClassName()
	{
		return CaptureFragment.class.getName();
	}

	/**
	 * Scanner tab. It owns the camera objects between initCapture and pauseCapture, and it
	 * receives decode results, network replies and dialog callbacks, all of which drive the same
	 * scan, check, dialog and restart cycle.
	 */
	public static class CaptureFragment extends LazyTabFragment implements SurfaceHolder.Callback
	{
		// 启动系统相册
		private static final int REQUEST_CODE = 100;
		/**
		 * Message codes for mPicHandler: the photo-decoding thread posts SUC with the parsed text,
		 * or FAIL with no payload.
		 */
		private static final int PARSE_BARCODE_SUC = 200;
		private static final int PARSE_BARCODE_FAIL = 300;
		private Handler mPicHandler;
		private String photoPath;
		/**
		 * True while any result or hint dialog is on screen; handleDecode drops camera results
		 * while it is set, and each dialog's dismiss listener clears it.
		 */
		private boolean isShowDialog = false;
		/**
		 * Becomes true the first time the tab is shown and is never cleared; pauses before that
		 * point are skipped because nothing has been started yet.
		 */
		private boolean isFirstVisible = false;
		/**
		 * 主要提供预览，并把拍摄的照片返回用于处理 <br/>
		 */
		public CameraManager cameraManager;

		/**
		 * Decode loop for the open camera. It is null whenever capture is paused, and initCamera
		 * rebuilds it, so callers such as restartPreviewAfterDelay check it for null first.
		 */
		private CaptureActivityHandler cahHandler;

		private InactivityTimer inactivityTimer;
		private BeepManager beepManager;
		private AmbientLightManager ambientLightManager;

		private SurfaceView surfaceView;
		/**
		 * 扫描框 <br/>
		 */
		private ViewfinderView viewfinderView;
		/**
		 * Tracks the preview surface's lifetime from the SurfaceHolder callbacks; initCapture and
		 * pauseCapture read it to decide whether to open the camera now and whether to keep the
		 * callback registered.
		 */
		private boolean hasSurface;
		private Collection<BarcodeFormat> decodeFormats;
		private Map<DecodeHintType, ?> decodeHints;
		private String characterSet;
		public int source;
		/**
		 * Holds a decode result that arrived before cahHandler existed; decodeOrStoreSavedBitmap
		 * forwards it once the handler is built.
		 */
		private Result savedResultToShow;
		public Result lastResult;

		public VectorNews vectorGongGao = null;

		// 检测中奖结果
		private int phoneType = 0;
		/**
		 * Filled from the reply's body: 0 means not a winner, 1 means a winner, and -1 is set by
		 * initMsg on bad JSON; any other value shows nothing.
		 */
		int resultType = 0;
		String awardMoneyStr = "";
		String totalPrizeStr = "";
		String awardDescStr = "";
		String prizeAcntStr = "";
		String previewDescStr = "";
		int prizeType = 0;
		/**
		 * The 30-character ticket code last sent to the server, forwarded with the claim data in
		 * doMessage.
		 */
		String ticketNum = "";
		/**
		 * True only while this tab is the visible one; handleDecode ignores results otherwise.
		 */
		private boolean isCapture = false;
		/**
		 * True while capture is stopped, which is also the starting state. initCapture only runs
		 * when it is true and clears it, and pauseCapture only runs when it is false and sets it,
		 * so repeated calls are no-ops.
		 */
		private boolean isResume = true;
		/**
		 * When the tab is shown it marks capture active, shows the preview surface and posts
		 * 101010 so doMessage starts the camera. When it is hidden it stops capture, but only if
		 * the tab was ever shown.
		 */
		public void setUserVisibleHint(boolean isVisibleToUser)
		{
			super.setUserVisibleHint(isVisibleToUser);
			if (isVisibleToUser)
			{
				isCapture = true;
				isFirstVisible = true;
				setViewVisibility(View.VISIBLE);
				sendEmptyMessage(101010,200); 
				MobclickAgent.onPageStart("扫码");
			} else
			{
				isCapture = false;
				if (isFirstVisible)
				{
					setViewVisibility(View.GONE);
					pauseCapture();
				}
			   MobclickAgent.onPageEnd("扫码");
			}
		}

		/**
		 * Records whether this fragment opened the camera driver, so that pauseCapture closes the
		 * driver only after a matching openDriver.
		 */
		private boolean openCamera = false;
		
		/**
		 * Local torch state toggled by the flashlight button; it is not read back from the camera.
		 */
		private boolean isFlashlightOpen;
		
		View view;
		LayoutInflater mInflater;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState)
		{
			// isPrepared must be set before lazyLoad, because lazyLoad builds the UI only when the
			// fragment is both prepared and visible.
			view = inflater.inflate(
					R.layout.activity_homepage_capture, null);
			
			isPrepared = true;//准备就绪
			lazyLoad();//初始化各view
			return view;
		}
		/**
		 * Builds the UI once from lazyLoad. It wires the title and buttons, shows cached winner
		 * data at once and then requests fresh data. The tutorial is added only if the saved flag
		 * says it has not been closed yet.
		 */
		public void initUI1()
		{
			titleView = (TitleView)view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setRightText("活动说明");
			titleView.setOnClick(this);
			titleView.setTitleText("扫码");

			((TextView) (view
					.findViewById(R.id.capture_top_hint))).setText(Constants.toastinfoList.getValByKey("BC002001"));
			// Keeps the screen awake while scanning.
			getMyBfa().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			view.findViewById(R.id.capture_scan_photo).setOnClickListener(this);
			view.findViewById(R.id.capture_flashlight).setOnClickListener(this);

			mInflater=getActivity().getLayoutInflater();
			hasSurface = false;
			surfaceView = (SurfaceView) view
					.findViewById(R.id.capture_preview_view);
			
			//初始化各控件
			String basicUrl_qihaoList = "10020308";
			// The cached winner list is loaded from file key 10020308 so the strip has content
			// before the 100203080 reply arrives.
			String jsonData = new FileOperation(getMyBfa()).load(basicUrl_qihaoList);
			VectorNews vectorGongGao = JSonAPI.JSonToNewWinData(getMyBfa(), jsonData);
			if (vectorGongGao != null)
				this.vectorGongGao = vectorGongGao;
			initGongGaoUI(view, true);
			DoNetWork.getNewWinData(this, 100203080, Constants.newWinDataTimeID, "0");

			isShowJiaoCheng= getSharedPreferencesBoolean("isShowJiaoCheng", true);
			if (isShowJiaoCheng)
				initJiaoChengUI(view);
		}

		/**
		 * 获取中奖信息
		 */
		private void getAwarding(String msg)
		{
			// 先判断网络
			int result = NetworkUtil.getNetworkType(getActivity());
			// The checks run in order: network, then login, then phone binding, and each one stops
			// at its own dialog or login step before the ticket format is checked.
			if (result == NetworkUtil.NO_NET_CONNECT)
			{// 网络为空
				tishiDialog(Constants.toastinfoList.getValByKey("DC002002"));
				return;
			} else
			{
				if (!Constants.user.isDenglu)
				{
					gotoDengLu(1);
					return;
				}
				if (!Constants.user.mobilbing)
				{
					createQueDingDialog(Constants.toastinfoList.getValByKey("DC030010"));
					return;
				}
				String tempMsg = "http://j.lottery.example?0=";
				if (msg.startsWith(tempMsg))
				{
					// The code is everything after the first '=', which ends the prefix; for
					// example a 30-character code after the prefix is sent, while a 29-character
					// one gets the DC002007 dialog.
					String temp = msg.substring(msg.indexOf("=")+1);
					if(temp.length() == 30)
					{
						DoNetWork.getAwarding(this,100203010, true, Constants.user.userid, temp);
						ticketNum = temp;
					}
					else
					{
						tishiDialog(Constants.toastinfoList.getValByKey("DC002007"));
					}
				}
				else
				{
					tishiDialog(Constants.toastinfoList.getValByKey("DC002007"));
				}
			}

		}
		/**
		 * Routes the scheduled start message, the network replies and the error replies by their
		 * what codes.
		 */
		public void doMessage(Message msg)
		{
			super.doMessage(msg);
			switch (msg.what)
			{
			// Posted by setUserVisibleHint when the tab becomes visible.
			case 101010:
				initCapture();
				break;
			// Reply to gotoLingQu: opens the address screen with the raw reply plus the ticket and
			// prize kind recorded during the award check.
			case 100201170://查询物流信息
			case 100201171:
				Intent i = new Intent(getMyBfa(),
						AwardCodeReceivePostDataActivity.class);
				i.putExtra("data", (String) msg.obj);
				i.putExtra("ticketNum", ticketNum);
				i.putExtra("phoneType", phoneType);
				startActivity(i);
				break;
			// Fresh winner list; passing false to updateGongGaoUI makes it redraw only when the
			// list is marked new.
			case 100203080:
				VectorNews vectorGongGao = JSonAPI.JSonToNewWinData(getMyBfa(), (String) msg.obj);
				if (vectorGongGao != null)
				{
					this.vectorGongGao = vectorGongGao;
					updateGongGaoUI(false);
				}
				break;
			// Award check reply; initMsg must run first because processAwardResult reads only the
			// fields it sets.
			case 100203010:
				initMsg((String) msg.obj);
				processAwardResult();
				break;
			case 100203011:
				tishiDialog((String) msg.obj);
				break;
			}
		}
		
		/**
		 * 解析中奖信息
		 * 
		 * @param result
		 */
		private void initMsg(final String result)
		{
			// The fields are overwritten only when parsing succeeds. If the JSON is malformed,
			// resultType is cleared so processAwardResult shows nothing, and an error dialog opens.
			try
			{
				// The values sit under message.body in the reply.
				JSONObject jobject = new JSONObject(result);
				JSONObject body = (JSONObject) jobject.getJSONObject("message").get(
						"body");

				resultType = JSonAPI.getJSonInt(body, "resultType");
				awardMoneyStr = JSonAPI.getJSonString(body, "awardMoney");
				totalPrizeStr = JSonAPI.getJSonString(body, "totalPrize");
				awardDescStr = JSonAPI.getJSonString(body, "awardDesc");
				prizeAcntStr = JSonAPI.getJSonString(body, "prizeAcnt");
				previewDescStr = JSonAPI.getJSonString(body, "previewDesc");
				prizeType = JSonAPI.getJSonInt(body, "prizeType");
			} catch (JSONException e)
			{
				e.printStackTrace();
				resultType = -1;
				tishiDialog(null);
			}
		}
		/**
		 * 处理中奖结果
		 */
		private void processAwardResult()
		{

			// Picks the dialog and the sound from resultType and prizeType. For a goods prize the
			// first matching text in awardDesc picks the dialog kind.
			if (resultType == 0)
			{// 0:未中奖
				createDialog(0,awardDescStr);//处理未中奖结果,弹出未中奖对话框
				initPlayer(getMyBfa(), R.raw.notwinning);//播放未中奖音频
				startPlayer(getMyBfa(), R.raw.notwinning);
			} else if (resultType == 1)
			{// 1:中奖
				if (prizeType == 0)
				{// 0:现金 1:实物
					createDialog(1,awardMoneyStr);//处理中奖结果,弹出中奖对话框
					initPlayer(getMyBfa(), R.raw.win);//播放中奖音频
					startPlayer(getMyBfa(), R.raw.win);
				} else if (prizeType == 1)
				{
					// The order matters: a description holding two of these words is treated as
					// the first one matched.
					if (awardDescStr.contains("小米"))
					{// awardDesc中包含iPhone6、小米、山地车
						phoneType = 1;
						createDialog(2,"");

					} else if (awardDescStr.contains("iPhone6"))
					{
						phoneType = 0;
						createDialog(3,"");

					} else if (awardDescStr.contains("山地车"))
					{
						phoneType = 2;
						createDialog(4,"");
					}
					// This sound plays for every goods prize, even when no text matched and so no
					// dialog opened.
					initPlayer(getMyBfa(), R.raw.winprize);//播放中奖音频
					startPlayer(getMyBfa(), R.raw.winprize);
				}
			}
		}

		/**
		 * 弹出扫码结果对话框
		 * 
		 * @param type
		 *            0=未中奖，1=中奖，2=小米，3=iPhone，4=山地车
		 */
		private void createDialog(int type,String content)
		{
			// type selects the buttons: 0 has only continue scanning, 1 has records plus continue,
			// and 2 to 4 have only claim. Only the continue buttons restart the preview; the
			// others leave it stopped until the tab is resumed.
			AwardDialog.Builder builder = new AwardDialog.Builder(getMyBfa());

			if (type == 0)
			{
				// 设置确定按钮
				builder.setPositiveButton("继续扫码",
						new android.content.DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								restartPreviewAfterDelay(0);
							}
						});
			} else if (type == 1)
			{
				// 设置确定按钮
				builder.setPositiveButton("查看中奖记录",
						new android.content.DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								gotoJiLu();
							}
						}).setNegativeButton("继续扫码",
						new android.content.DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								restartPreviewAfterDelay(0);
							}
						});
			} else if (type == 2 || type == 3 || type == 4)
			{
				// 设置确定按钮
				builder.setPositiveButton("立即领取",
						new android.content.DialogInterface.OnClickListener()
						{

							@Override
							public void onClick(DialogInterface dialog,
									int which)
							{
								gotoLingQu();
							}
						});
			}
			// 创建对话框
			AwardDialog dialog = builder.create(type,content);

			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					isShowDialog = false;
				}
			});
			// The flag is set after show and cleared by the dismiss listener, so it stays true for
			// the whole time the dialog is up.
			isShowDialog = true;
		}
		/**
		 * 查看中奖记录
		 */
		private void gotoJiLu()
		{
			// The records list opens with ListType 1 and isJiShiJiang false; a logged-out user
			// goes to gotoDengLu instead.
			if (!Constants.user.isDenglu)
				gotoDengLu(1);
			else
			{
				Intent intentRandNum = new Intent();
				intentRandNum.setClass(getMyBfa(), AwardCodeJiLuListActivity.class);

				intentRandNum.putExtra("ListType", 1);
				intentRandNum.putExtra("isJiShiJiang", false);
				startActivity(intentRandNum);
			}

		}
		/**
		 * 领取奖品
		 */
		private void gotoLingQu()
		{
			// The reply arrives as 100201170 in doMessage, which opens the address screen.
			DoNetWork.getLastPostData(this,100201170, true,
					Constants.user.userid, 0);
		}
		protected void tishiDialog(String msg)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getMyBfa());
			String msg1;
			// A null or empty message falls back to the network error text; initMsg relies on this
			// by passing null.
			if (msg == null || msg.equals(""))
				msg1 = Constants.getNetErrorToastInfo();
			else
				msg1 = msg;
			
			builder.setMessage(msg1).setPositiveButton("知道了",
					new android.content.DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							// Dismissing through the button also restarts the preview, so scanning
							// resumes after the hint.
							restartPreviewAfterDelay(0);
						}
					});
			CustomDialog dialog = builder.create(false);
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					isShowDialog = false;
				}
			});
			isShowDialog = true;
		}
		/**
		 * 绑定手机提示
		 */
		private void createQueDingDialog(final String msg)
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getMyBfa());

			// Confirm goes to the binding screen without restarting the preview. Scanning comes
			// back through onResume, which posts 101010 again, so initCapture restarts the
			// preview.
			builder.setMessage(msg).setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							isShowDialog = false;
							// 信息完善
							Intent intent = new Intent(getMyBfa(), GeRenBangDing.class);
							getMyBfa().startActivity(intent);
						}
					}).setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener()
					{

						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
							isShowDialog = false;
							restartPreviewAfterDelay(0);
						}
					});
			CustomDialog dialog = builder.create(false);
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener()
			{
				@Override
				public void onDismiss(DialogInterface dialog)
				{
					isShowDialog = false;
				}
			});
			isShowDialog = true;
		}

		@Override
		public void onActivityResult(int requestCode, int resultCode, final Intent data)
		{
			// REQUEST_CODE marks the gallery pick.
			if (resultCode == RESULT_OK && requestCode == REQUEST_CODE)
			{
				// 获取选中图片的路径
				Cursor cursor = getMyBfa().getContentResolver().query(data.getData(), null, null, null, null);
				// If the cursor is empty, photoPath keeps its previous value.
				if (cursor.moveToFirst())
				{
					photoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
				}
				cursor.close();
				
				// Decoding a full photo is slow, so it runs off the main thread behind a
				// non-cancelable progress dialog.
				final ProgressDialog progressDialog = new ProgressDialog(getMyBfa());
				progressDialog.setMessage("正在扫码...");
				progressDialog.setCancelable(false);
				progressDialog.show();
				new Thread(new Runnable()
				{
					@Override
					public void run()
					{
						Bitmap compressedBitmap = BitmapUtils.getCompressedBitmap(photoPath);
						Result rawResult = new BitmapDecoder(getMyBfa()).getRawResult(compressedBitmap);
						if (rawResult != null)
						{
	                          // mPicHandler is created in initCapture, so this path needs capture
	                          // to have started at least once; its reply goes through getAwarding,
	                          // the same path the camera uses.
	                          Message m = mPicHandler.obtainMessage();
	                          m.what = PARSE_BARCODE_SUC;
	                          m.obj = ResultParser.parseResult(rawResult).toString();
	                          mPicHandler.sendMessage(m);
							}
						else
						{
							Message m = mPicHandler.obtainMessage();
							m.what = PARSE_BARCODE_FAIL;
							mPicHandler.sendMessage(m);
						}
						progressDialog.dismiss();
					}
				}).start();
			}
		}
		public boolean isShowDialog()
		{
			return isShowDialog;
		}

		public void setShowDialog(boolean isShowDialog)
		{
			this.isShowDialog = isShowDialog;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder)
		{
			if (!hasSurface)
			{
				hasSurface = true;
				// Only while capture runs: initCapture makes a new CameraManager, so a surface
				// that comes back while capture is paused waits for initCapture.
				if (!isResume)
					initCamera(holder);
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder)
		{
			// Cleared so that the next initCapture adds the callback again and pauseCapture
			// removes it.
			hasSurface = false;
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height)
		{

		}

		/**
		 * Called with each camera decode. Results are dropped while the tab is hidden, a dialog is
		 * open or the tutorial is up; otherwise the code is drawn, a beep plays and the text goes
		 * to getAwarding.
		 */
		public void handleDecode(Result rawResult, Bitmap barcode,
				float scaleFactor)
		{
			if (!isCapture || isShowDialog)
			{
				return;
			}
			if (isShowJiaoCheng)
				return;

			// Resets the inactivity countdown because the user is actively scanning.
			inactivityTimer.onActivity();
			this.lastResult = rawResult;
			// 设置扫描到的二维码图片
			viewfinderView.drawResultBitmap(barcode);

			beepManager.playBeepSoundAndVibrate();

	        getAwarding(ResultParser.parseResult(rawResult).toString());
		}

		/**
		 * Delivers the photo thread's outcome on the thread that created it in initCapture, so the
		 * dialogs are built there rather than on the worker thread.
		 */
		class MyHandler extends Handler {
	        private WeakReference<Activity> activityReference;
	        
	        public MyHandler(Activity activity) {
	            activityReference = new WeakReference<>(activity);
	        }
	        
	        @Override
	        public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case PARSE_BARCODE_SUC:
	                	getAwarding((String)msg.obj);
	                    break;
	
	                case PARSE_BARCODE_FAIL:
	                    tishiDialog(Constants.toastinfoList.getValByKey("DC002007"));
	                    break;
	            }
	            super.handleMessage(msg);
	        }
	    }
		/**
		 * Sends R.id.restart_preview to the decode loop after delayMS, when a loop exists, and
		 * always clears the last result and shows the viewfinder.
		 */
		public void restartPreviewAfterDelay(long delayMS)
		{
			if (cahHandler != null)
			{
				cahHandler.sendEmptyMessageDelayed(R.id.restart_preview,
						delayMS);
			}
			resetStatusView();
		}

		public ViewfinderView getViewfinderView()
		{
			return viewfinderView;
		}

		public Handler getCahHandler()
		{
			return cahHandler;
		}

		public CameraManager getCameraManager()
		{
			return cameraManager;
		}

		private void resetStatusView()
		{
			if (viewfinderView != null)
			{
				viewfinderView.setVisibility(View.VISIBLE);

			}
			lastResult = null;
		}

		public void drawViewfinder()
		{
			viewfinderView.drawViewfinder();
		}

		/**
		 * Opens the driver and builds the decode loop at most once per capture session. It returns
		 * early if the camera is already open, and any IO or runtime failure shows the camera
		 * error dialog.
		 */
		private void initCamera(SurfaceHolder surfaceHolder)
		{
			if (surfaceHolder == null)
			{
				throw new IllegalStateException("No SurfaceHolder provided");
			}
			if (cameraManager.isOpen())
			{
				return;
			}
			try
			{
				if (!openCamera)
				{
					openCamera = true;
					cameraManager.openDriver(surfaceHolder);
				}
				if (cahHandler == null)
				{
					cahHandler = new CaptureActivityHandler(this,
							decodeFormats, decodeHints, characterSet,
							cameraManager);
				}

				decodeOrStoreSavedBitmap(null, null);
			} catch (IOException ioe)
			{
				displayFrameworkBugMessageAndExit();
			} catch (RuntimeException e)
			{
				displayFrameworkBugMessageAndExit();
			}
		}
		/**
		 * With no handler yet, the result is only stored. With a handler, a new result replaces
		 * the stored one, whatever is stored is sent as decode_succeeded, and the slot is cleared.
		 * For example, initCamera calls it with nulls after building the handler, which flushes
		 * only a result stored earlier.
		 */
		private void decodeOrStoreSavedBitmap(Bitmap bitmap, Result result)
		{
			// Bitmap isn't used
			if (cahHandler == null)
			{
				savedResultToShow = result;
			} else
			{
				if (result != null)
				{
					savedResultToShow = result;
				}
				if (savedResultToShow != null)
				{
					Message message = Message.obtain(cahHandler,
							R.id.decode_succeeded, savedResultToShow);
					cahHandler.sendMessage(message);
				}
				savedResultToShow = null;
			}
		}

		/**
		 * The OK button leaves the same way as the back button: it finishes if MainActivity is
		 * already on the screen stack, and otherwise opens MainActivity.
		 */
		private void displayFrameworkBugMessageAndExit()
		{
			CustomDialog.Builder builder = new CustomDialog.Builder(
					getMyBfa());

			builder.setMessage(Constants.toastinfoList.getValByKey("DC030013",getString(R.string.msg_camera_framework_bug)))
					.setPositiveButton("知道了",
							new android.content.DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									dialog.dismiss();
									if (ScreenManager.getScreenManager().isHave(MainActivity.class))
										getMyBfa().finish();
									else
									{
										Intent intent = new Intent();
										intent.setClass(getMyBfa(), MainActivity.class);
										startActivity(intent);
									}
								}

							});
			builder.create(false).show();
		}

		@Override
		public void processButtonFragment(View v)
		{
			int id = v.getId();
			// The base class handles the click first; this switch only adds the fragment's own
			// buttons.
			super.processButtonFragment(v);
			switch (id)
			{
			case R.id.btnleft:
				if (ScreenManager.getScreenManager().isHave(MainActivity.class))
					getMyBfa().finish();
				else
				 {
					 Intent intent = new Intent(getMyBfa(), MainActivity.class);
					 startActivity(intent);
				 }
				break;
			case R.id.btnright:
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("码上奖"),
							NativeUrlInfoList.Key_mashangjiang, 1);
				break;
			case R.id.capture_flashlight:
				// The flashlight and help buttons do nothing while the tutorial is showing.
				if (isShowJiaoCheng)
					break;
					if(isFlashlightOpen){
						cameraManager.setTorch(false);
						isFlashlightOpen = false;
					}
					else{
						cameraManager.setTorch(true);
						isFlashlightOpen = true;
					}
				break;
			case R.id.capture_scan_photo:
				if (isShowJiaoCheng)
					break;
				gotoWebViewNone(getMyBfa(),Constants.urlInfo.getValByKey("扫码说明"),"扫码说明",1);
				break;
			}
		}

		 /**
		  * 此方法需要中间activity 转为前台时调用
		  */
		@Override
		public void onResume() {
			// The base onResume must run before the visible path runs again.
			super.onResume();  
			// This runs the visible path again when returning from another activity, but only
			// after the tab has been shown at least once and while it is the shown tab.
			if (isFirstVisible && getUserVisibleHint())
		    	setUserVisibleHint(true);  
		}  
		/**
		 * Starts one capture session. It creates the timers, sound, light sensor, photo handler
		 * and a new CameraManager, opens the camera on the preview surface, restarts the preview
		 * and resumes the winner strip if a pause had stopped it.
		 */
		public void initCapture()
		{
			// This hides a tutorial container that was left in place when closing it led to login
			// instead of removing it.
			if(!isShowJiaoCheng){
				view.findViewById(R.id.jiaochengview).setVisibility(View.GONE);
				((LinearLayout) view.findViewById(R.id.jiaochengview)).removeAllViews();
			}
			if(!isResume)
				return;
			isResume = false;
			inactivityTimer = new InactivityTimer(getMyBfa());
			beepManager = new BeepManager(getMyBfa());
			ambientLightManager = new AmbientLightManager(getMyBfa());
			mPicHandler = new MyHandler(getMyBfa());
			cameraManager = new CameraManager(getMyBfa().getApplication());

			
			viewfinderView = (ViewfinderView) view
					.findViewById(R.id.capture_viewfinder_view);
			viewfinderView.setCameraManager(cameraManager);

			// The loop from any earlier session was dropped in pauseCapture; clearing it here
			// makes initCamera build a new one for the new CameraManager.
			cahHandler = null;
			lastResult = null;

			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			if (hasSurface)
			{
				// The activity was paused but not stopped, so the surface still
				// exists.
				// Therefore surfaceCreated() won't be called, so init the camera
				// here.
				initCamera(surfaceHolder);
			} else
			{
				// Install the callback, then init the camera.
				surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
				surfaceHolder.addCallback(this);
				initCamera(surfaceHolder);
			}

			beepManager.updatePrefs();
			ambientLightManager.start(cameraManager);

			inactivityTimer.onResume();

			// These are cleared after initCamera has already passed them to the decode loop, so
			// they affect only later sessions.
			source = IntentSource.NONE;
			decodeFormats = null;
			characterSet = null;

			restartPreviewAfterDelay(0);
			// A tag of true means pauseCapture stopped the strip, so only a strip that was
			// flipping before is restarted here.
			if (viewFligonggao != null && (Boolean) viewFligonggao.getTag() && !viewFligonggao.isFlipping())
			{
				viewFligonggao.setTag(false);
				viewFligonggao.startFlipping();
			}
		}

		 /**
		  * 此方法需要中间activity 已被隐藏时调用
		  */
		@Override
		public void onPause() {
			super.onPause();
			// Before the first show nothing has been started, so there is nothing to release.
			if (isFirstVisible)
				pauseCapture();
		}  
		/**
		 * Releases one capture session in roughly the reverse order it was built. The decode loop
		 * is stopped before the driver is closed, and the winner strip is paused with its tag set
		 * so initCapture can restart it.
		 */
		public void pauseCapture()
		{
			if(isResume)
				return;
			isResume = true;
			if (viewFligonggao != null && viewFligonggao.isFlipping())
			{
				viewFligonggao.setTag(true);
				viewFligonggao.stopFlipping();
			}
			if (cahHandler != null)
			{
				cahHandler.quitSynchronously();
				cahHandler = null;
			}
			inactivityTimer.onPause();
			ambientLightManager.stop();
			beepManager.close();
			if (openCamera)
			{
				openCamera = false;
				cameraManager.closeDriver();
			}
			// The surface callback is removed only when the surface is already gone; a live
			// surface keeps it.
			if (!hasSurface)
			{
				SurfaceHolder surfaceHolder = surfaceView.getHolder();
				surfaceHolder.removeCallback(this);
			}
		}
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// The timer exists only if capture was started at least once.
			if (inactivityTimer != null)
				inactivityTimer.shutdown();
		}

		private void setViewVisibility(int visibility)
		{
			// view is null before onCreateView, so early visibility changes are skipped.
			if (view != null)
				view.findViewById(R.id.capture_preview_view).setVisibility(visibility);
		}

		public void initGongGaoUI(View v, boolean isOK)
		{
			// Binds the strip views and its animations, then shows whatever data is already held.
			viewFligonggao = (NotifiableViewFlipper) v.findViewById(R.id.flipper);
			tvGongGaoTip = (TextView) v.findViewById(R.id.tvtip);
			llGongGaoTip = (LinearLayout) v.findViewById(R.id.lltip);

			viewFligonggao.setOnFlipListener(new NotifiableViewFlipper.OnFlipListener()
			{

				@Override
				public void onShowNext(NotifiableViewFlipper viewFlipper)
				{
					// Reaching the last child asks for fresh data; for example, with 5 children
					// the request goes out when child 4 is shown.
					if (viewFlipper.getDisplayedChild() >= viewFlipper.getChildCount() - 1)// 数据切换到末尾，刷新获取新数据
						DoNetWork.getNewWinData(CaptureFragment.this, 100203080,
								Constants.newWinDataTimeID, "0");
				}

				@Override
				public void onShowPrevious(NotifiableViewFlipper viewFlipper)
				{

				}
			});
			viewFligonggao.setInAnimation(AnimationUtils.loadAnimation(viewFligonggao.getContext(), R.anim.push_up_in));
			viewFligonggao.setOutAnimation(AnimationUtils.loadAnimation(viewFligonggao.getContext(), R.anim.push_up_out));
			// The tag records whether the strip should restart itself after a pause; false means
			// it should not.
			viewFligonggao.setTag(false);// 初始化时脚本滚动切换状态（true：脚本自动切换，false:不用脚本自动切换）

			// 加载新公告信息
			updateGongGaoUI(isOK);
		}
		public void updateGongGaoUI(boolean isOK)
		{
			// isOK forces a redraw; otherwise only data marked new replaces the current rows.
			if (vectorGongGao != null && (isOK || vectorGongGao.isnew))// 新数据加载到界面
			{
				int falg = 0;
				if (vectorGongGao.size() == 0)// 无数据显示
					falg = 1;
				initGongGaoUI_ITEM(vectorGongGao, falg);
			}
		}
		public void initGongGaoUI_ITEM(VectorNews vectorQiHao, int falg)
		{
			// updateGongGaoUI always passes falg 1 for an empty list, so that path shows the grey
			// no-announcement text in place of the hidden strip.
			if (vectorQiHao.size() == 0)
			{
				viewFligonggao.setVisibility(View.INVISIBLE);
				String str = "";
				int color = R.color.color_333333;
				if (falg == 1)
				{
					str = "暂无最新公告";
					color = R.color.color_9e9e9e;
				}
				llGongGaoTip.setVisibility(View.VISIBLE);
				tvGongGaoTip.setTextColor(tvGongGaoTip.getResources().getColor(color));
				tvGongGaoTip.setText(str);
				viewFligonggao.stopFlipping();
			} else
			{
				llGongGaoTip.setVisibility(View.GONE);
				if (falg == 0)
				{
					// The rows are rebuilt only when falg is 0; any other value for a non-empty
					// list only hides the tip.
					viewFligonggao.removeAllViews();
					iniGongGaoUI_ITEM(vectorQiHao);
				}
			}
		}
		public void iniGongGaoUI_ITEM(VectorNews vector)
		{
			// Each rebuild starts from an empty strip and relies on mInflater, which initUI1 sets.
			viewFligonggao.removeAllViews();
			viewFligonggao.setVisibility(View.VISIBLE);

			for (int i = 0; i < vector.size(); i++)
			{
				LinearLayout layout = (LinearLayout) mInflater.inflate(R.layout.capture_layout_zuixinzhongjiang_item, null);
				final NewsItem item = vector.get(i);
				TextView tvname = (TextView) layout.findViewById(R.id.tvname);
				tvname.setText(item.name);
				TextView tvjine = (TextView) layout.findViewById(R.id.tvjine);
				tvjine.setText(item.awardMoney);
				layout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// An empty click listener is attached to each row.
				layout.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
					}
				});
				viewFligonggao.addView(layout, viewFligonggao.getChildCount());
			}

			if (!viewFligonggao.isFlipping())
			{
				viewFligonggao.startFlipping();
			}
		}

		 /**
		  * 适配教程
		  * @param v
		  */

		JiaoChengView jiaochengView;
		/**
		 * Starts true and is loaded from preferences in initUI1. It is set false for good when the
		 * tutorial closes, and while it is true it blocks decoding and the flashlight and help
		 * buttons.
		 */
		private boolean isShowJiaoCheng = true;
		TextView tvGongGaoTip = null;
		LinearLayout llGongGaoTip = null;
		NotifiableViewFlipper viewFligonggao = null;
		public void initJiaoChengUI(View v)
		{
			jiaochengView = new JiaoChengView(getMyBfa());
			jiaochengView.setFragment(this);
			((LinearLayout) v.findViewById(R.id.jiaochengview)).addView(jiaochengView);
			jiaochengView.initViewPager();
			jiaochengView.setOnCloseListener(closeListener);

		}

		/**
		 * Closing the tutorial restarts the preview and saves the flag so the tutorial is not
		 * shown again. It then either sends a logged-out user to login or removes the tutorial
		 * view, and records an analytics event.
		 */
		private OnCloseListener closeListener = new OnCloseListener()
		{
			@Override
			public void onClose()
			{
				restartPreviewAfterDelay(0);
				isShowJiaoCheng = false;
				saveSharedPreferencesBoolean("isShowJiaoCheng", isShowJiaoCheng);
				if (!Constants.user.isDenglu)
					gotoDengLu(1);
				else
				{
					view.findViewById(R.id.jiaochengview).setVisibility(View.GONE);
					((LinearLayout) view.findViewById(R.id.jiaochengview)).removeAllViews();
				}
				MobclickAgent.onEvent(getMyBfa(), "msj_click_startScanMsj");//埋码事件
			}
		};
		/**
		 * Builds the UI once: it needs both the prepared flag from onCreateView and the base
		 * class's isVisible flag, and it clears isPrepared afterwards so later calls do nothing.
		 */
		@Override
		protected void lazyLoad() {    
	        if (!isPrepared || !isVisible) {    
	            return;    
	        }   
	        initUI1();
	        isPrepared = false;
	    }   
	}
}
