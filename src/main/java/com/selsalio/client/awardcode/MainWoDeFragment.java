/*
 * Runs the personal-center tab. It shows either a login/register panel or a logged-in panel,
 * chosen from the shared Constants.user, and below that a one-row list holding the record, funds,
 * push-setting and logout entries. The views are wired lazily: onCreateView marks the fragment
 * prepared, and lazyLoad runs initUI1 once the tab is also visible. Network requests are sent
 * through DoNetWork with numeric request codes, and doMessage switches on those same codes.
 * Chained cases drive the withdraw flow (user info, then last Alipay account, then the withdraw
 * screen) and the avatar flow (picker, Qiniu upload, server update, refresh).
 */
package com.selsalio.client.awardcode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.geren.GeRenChangeName;
import com.selsalio.client.geren.GeRenShiMingRenZheng;
import com.selsalio.client.geren.SelectPicPopupWindow;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.RoundImageView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainWoDeFragment extends LazyTabFragment implements PullToRefreshView.OnHeaderRefreshListener {
	// 个人中心界面
	public Button btnleft2;
	public Button btnleft;
	public TextView tv0;
	public TextView tv1;
	public TextView tv2;
	public RoundImageView ivtouxiang;
	/**
	 * lv0 is the logged-out panel and lv1 the logged-in one; initDengLuInfo shows exactly one of
	 * them at a time.
	 */
	public LinearLayout lv0;
	public LinearLayout lv1;
	public LinearLayout llcenter;

	private ListView myListView;
	/**
	 * Root view inflated in onCreateView; it stays null until then, so view-touching methods such
	 * as initDengLuInfo and setZuiXinKeFu return early while it is null.
	 */
	View currentView;
	/**
	 * Last bitmap returned by the picker for request 200; it is compressed to PNG bytes and
	 * uploaded as the avatar.
	 */
	Bitmap upphoto;
	/**
	 * Avatar URL sent to the server: the uploaded picture address plus a "?" and the current time
	 * in milliseconds.
	 */
	String photourl;
	/**
	 * Adapter for the single-row settings list; refreshView and exitDialog rebuild that row
	 * through it.
	 */
	MyGeRenList listAdapter = null;// 关于列表的对象
	/**
	 * New-message badge on the customer-service entry, looked up again on every setZuiXinKeFu
	 * call.
	 */
	ImageView ivnewsKeFu;
	private ImageView tv_mainhongbaohit;

	// Nostra13 图片加载框架的配置参数
	protected DisplayImageOptions options;

	/*
	 * 每个按钮的id 0：登录、注册 1：修改用户名、提现、头像 2：即时奖记录、周期奖记录 3：资金明细 4：个人信息 5：推送设置 6：退出登录
	 */
	public static int[][] gerenBtn = { { R.id.Btn_denglu, R.id.Btn_zhuce }, { R.id.Btn_xiugaiyonghuming, R.id.Btn_tixian, R.id.ivtouxiang }, { R.id.Btn_jishijiangjilu, R.id.Btn_zhouqijiangjilu }, { R.id.Btn_zijinmingxi }, { R.id.Btn_gerenxinxi }, { R.id.tbtssz }, { R.id.Btn_tuichudenglu } };

	/**
	 * When the tab becomes visible, a logged-in user gets a header refresh posted 100 ms later,
	 * and the panels are redrawn from Constants.user. Analytics page start and end use the same
	 * naming rule (title text, or the fixed name when there is no title view), so the two calls
	 * name the same page.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			if (Constants.user != null && Constants.user.isDenglu) {
				if (mPullToRefreshView != null) {
					mPullToRefreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullToRefreshView.startHeaderRefresh(); // 刷新奖金数据
						}
					}, 100);
				}
			}
			// Runs whether or not the user is logged in, so logging out elsewhere flips the panels
			// back the next time the tab is shown.
			initDengLuInfo();
			if (titleView == null) {
				MobclickAgent.onPageStart("我的码上奖");
			} else {
				MobclickAgent.onPageStart(titleView.getTitleText());
			}
			// 是否显示客服新消息提示
			setZuiXinKeFu(Constants.isNewKeFu);
		} else {
			if (titleView == null) {
				MobclickAgent.onPageEnd("我的码上奖");
			} else {
				MobclickAgent.onPageEnd(titleView.getTitleText());
			}
		}
	}

	/**
	 * currentView must be assigned before lazyLoad, because lazyLoad may call initUI1 straight
	 * away, and initUI1 reads its views from currentView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		currentView = inflater.inflate(R.layout.activity_homepage_wode, null);

		isPrepared = true;
		lazyLoad();

		// 设置标题栏高度属性
		int headHeight = UILApplication.getDimensionPixelSize(R.dimen.header_height);
		LinearLayout llheader1 = (LinearLayout) currentView.findViewById(R.id.llheader1);
		LinearLayout llheader2 = (LinearLayout) currentView.findViewById(R.id.llheader2);
		// With a translucent status bar on API 19 or later, both header bars grow by the
		// status-bar height so their content sits below it. For example, a 48 px header with a 24
		// px status bar becomes 72 px tall; otherwise the plain header height is used.
		if (Constants.isAlphaStatusBar && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			int statusHeight = IOUtils.getStatusBarHeight(UILApplication.getContext());
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight + statusHeight);
			llheader1.setLayoutParams(layoutParams);
			llheader2.setLayoutParams(layoutParams);
		} else {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, headHeight);
			llheader1.setLayoutParams(layoutParams);
			llheader2.setLayoutParams(layoutParams);
		}
		return currentView;
	}

	/**
	 * One-time view wiring, called from lazyLoad. Row 0 of gerenBtn is looked up inside lv0 and
	 * row 1 inside lv1, so each id must exist in that panel. This fragment is the click listener
	 * for all of them.
	 */
	public void initUI1() {
		lv0 = (LinearLayout) currentView.findViewById(R.id.lv0);
		lv1 = (LinearLayout) currentView.findViewById(R.id.lv1);
		btnleft2 = (Button) lv0.findViewById(R.id.btnleft2);
		btnleft = (Button) lv1.findViewById(R.id.btnleft);
		llcenter = (LinearLayout) lv1.findViewById(R.id.llcenter);
		btnleft2.setOnClickListener(this);
		btnleft.setOnClickListener(this);
		llcenter.setOnClickListener(this);
		for (int i = 0; i < gerenBtn[0].length; i++) {
			lv0.findViewById(gerenBtn[0][i]).setOnClickListener(this);
		}
		for (int i = 0; i < gerenBtn[1].length; i++) {
			lv1.findViewById(gerenBtn[1][i]).setOnClickListener(this);
		}

		// 刷新数据
		initDengLuInfo();

		// 设置列表适配器
		myListView = (ListView) currentView.findViewById(R.id.listview);
		listAdapter = new MyGeRenList(MainWoDeFragment.this);
		myListView.setAdapter(listAdapter);
		// 拿到下拉刷新View
		mPullToRefreshView = (PullToRefreshView) currentView.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		// Hands the pull view to the base class's refresh setup; this happens before the first
		// automatic refresh is posted below.
		setRefreshType(mPullToRefreshView);
		if (Constants.user != null && Constants.user.isDenglu) {
			mPullToRefreshView.postDelayed(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshView.startHeaderRefresh(); // 刷新奖金数据
				}
			}, 100);
		}

		// Builds the image options later passed to UILApplication.displayImage by initDengLuInfo
		// for the circular avatar.
		initOptions(R.drawable.head_portrait);
		
		// 是否显示客服新消息提示
		setZuiXinKeFu(Constants.isNewKeFu);
	}

	/**
	 * Fills the panels from Constants.user. lv0 and lv1 are looked up here when still null,
	 * because setUserVisibleHint can call this before initUI1 has run.
	 */
	private void initDengLuInfo() {
		if (currentView == null) {
			return;
		}
		if (lv0 == null) {
			lv0 = (LinearLayout) currentView.findViewById(R.id.lv0);
			lv1 = (LinearLayout) currentView.findViewById(R.id.lv1);
		}
		// 根据用户登陆状态设置界面
		if (Constants.user != null && Constants.user.isDenglu) {
			lv0.setVisibility(View.GONE);
			lv1.setVisibility(View.VISIBLE);
			tv0 = (TextView) lv1.findViewById(R.id.tv_dangqianyonghu);
			tv1 = (TextView) lv1.findViewById(R.id.tv_leijizhongjiang);
			tv2 = (TextView) lv1.findViewById(R.id.tv_jiangjin);
			ivtouxiang = (RoundImageView) lv1.findViewById(R.id.ivtouxiang);
			// A non-empty avatar URL is loaded through the image loader; a null or empty one falls
			// back to the bundled default portrait.
			if (Constants.user.headImgUrl != null && Constants.user.headImgUrl.length() != 0) {
				UILApplication.displayImage(Constants.user.headImgUrl, ivtouxiang, options);
			} else {
				ivtouxiang.setImageResource(R.drawable.head_portrait);
			}
			// Amounts are shown as stored, with only a ￥ prefix and no number formatting.
			tv1.setText("￥" + Constants.user.totalPrize);
			tv2.setText("￥" + Constants.user.prizeAcntM);

			// The modify-name entry is hidden only when isCompUserName is set. With a non-empty
			// userName, a completed name shows the name itself, otherwise the mobile passed
			// through Tools.getNewString. With an empty userName, the label turns INVISIBLE, so it
			// keeps its space in the layout.
			LinearLayout llModifyNickName = (LinearLayout) lv1.findViewById(R.id.Btn_xiugaiyonghuming);
			if (Constants.user.userName.length() != 0) {
				tv0.setVisibility(View.VISIBLE);
				if (Constants.user.isCompUserName) {
					tv0.setText(Constants.user.userName);
					llModifyNickName.setVisibility(View.GONE);
				} else {
					tv0.setText(Tools.getNewString(Constants.user.mobile));
					llModifyNickName.setVisibility(View.VISIBLE);
				}
			} else {
				tv0.setText(Constants.user.userName);
				tv0.setVisibility(View.INVISIBLE);
				if (Constants.user.isCompUserName) {
					llModifyNickName.setVisibility(View.GONE);
				} else {
					llModifyNickName.setVisibility(View.VISIBLE);
				}
			}

		} else {
			lv0.setVisibility(View.VISIBLE);
			lv1.setVisibility(View.GONE);
		}
	}

	// 刷新数据
	public void refreshView() {
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setZuiXinKeFu(boolean isnewKeFu) {
		if (currentView != null) {
			ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews);

			if (isnewKeFu) {
				ivnewsKeFu.setVisibility(View.VISIBLE);
			} else {
				ivnewsKeFu.setVisibility(View.GONE);
			}
			ivnewsKeFu.postInvalidate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mPullToRefreshView != null) {
			if (Constants.user != null) {
				mPullToRefreshView.unlock();
				// 刷新数据
				initDengLuInfo();
			} else {
				mPullToRefreshView.lock();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHeaderRefresh(View view) {
		if (!Constants.user.isDenglu) {
			// 如果未登录，执行登录操作
			if (getmPullToRefreshView() != null) {
				if (getmPullToRefreshView().isHeaderRefreshing()) {
					getmPullToRefreshView().onHeaderRefreshComplete(2);
				}
			}
			gotoDengLu(1);
		} else {
			// 获取用户信息以刷新数据
			DoNetWork.getUserInfo_M(this, 100201030, false, Constants.user.userid);
		}
	}

	// 模块名称：VIEW的点击响应事件的处理方法
	@Override
	public void processButtonFragment(View v) {
		int checkid = v.getId();
		Intent d;
		Bundle bd;
		d = new Intent();
		bd = new Bundle();
		super.processButtonFragment(v);
		switch (checkid) {
		case R.id.btnleft2:
			// If a MainActivity is already on the ScreenManager stack, finishing the host activity
			// returns to it; otherwise a new MainActivity is started.
			if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
				MainWoDeFragment.this.getMyBfa().finish();
			} else {
				startActivity(new Intent(MainWoDeFragment.this.getMyBfa(), MainActivity.class));
			}
			break;
		case R.id.btnleft:
			if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
				MainWoDeFragment.this.getMyBfa().finish();
			} else {
				startActivity(new Intent(MainWoDeFragment.this.getMyBfa(), MainActivity.class));
			}
			break;
		case R.id.Btn_denglu:
			gotoDengLu(1);
			break;
		case R.id.Btn_zhuce:
			// 获取注册相关开关信息
			DoNetWork.getSwitchFlg(this, 1002013430, new String[] { "U_SWITCH_EXTENSION", "U_REGCODE_O" });
			break;
		case R.id.Btn_xiugaiyonghuming:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			d.setClass(MainWoDeFragment.this.getMyBfa(), GeRenChangeName.class);
			startActivity(d);
			break;
		case R.id.Btn_tixian:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// 判断是否实名认证完整
			if (Constants.user.isComplete()) {
				// 先获取用户信息，再查询上次提现的支付宝账号
				DoNetWork.getUserInfo_M(this, 1002010300, true, Constants.user.userid);
			} else {
				CustomDialog.Builder builder = new CustomDialog.Builder(MainWoDeFragment.this.getMyBfa());
				builder.setMessage("提现前首先进行实名认证");
				builder.setTitle("提示");
				builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						creatDialog(Constants.user.password);
					}
				});
				builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
			break;
		case R.id.Btn_zhouqijiangjilu:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// 周期奖记录列表
			d.setClass(MainWoDeFragment.this.getMyBfa(), AwardCodeJiLuListActivity.class);
			// Periodic records use ListType 1 with isJiShiJiang false; the instant-award branch
			// below uses ListType 0 with true.
			d.putExtra("ListType", 1);
			d.putExtra("isJiShiJiang", false);
			startActivity(d);
			break;
		case R.id.Btn_jishijiangjilu:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// 即时奖记录列表
			d.setClass(MainWoDeFragment.this.getMyBfa(), AwardCodeJiLuListActivity.class);
			d.putExtra("isJiShiJiang", true);
			d.putExtra("ListType", 0);
			startActivity(d);
			break;
		case R.id.Btn_zijinmingxi:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// 资金明细跳转到
			d.setClass(MainWoDeFragment.this.getMyBfa(), AwardCodeZiJinMingXiActivity.class);
			// Funds details and personal info open the same activity, told apart only by
			// isHongBaoMingXi (true here, false in the next case).
			d.putExtra("isHongBaoMingXi", true);
			startActivity(d);
			break;
		case R.id.Btn_gerenxinxi:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// 资金明细跳转到
			d.setClass(MainWoDeFragment.this.getMyBfa(), AwardCodeZiJinMingXiActivity.class);
			d.putExtra("isHongBaoMingXi", false);
			startActivity(d);
			break;
		case R.id.Btn_tuichudenglu:
			exitDialog();
			break;
		case R.id.ivtouxiang:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			// Request code 200 ties the picked image to the upload branch in onActivityResult.
			Intent i = new Intent(getActivity(), SelectPicPopupWindow.class);
			i.putExtra("both", false);// 是否有系统头像
			startActivityForResult(i, 200);
			break;
		case R.id.llcenter:
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}

			// The unread flag is cleared before opening the chat, and the badge is then hidden
			// with the cleared value.
			Constants.isNewKeFu = false;

			gotoRongYun();
			setZuiXinKeFu(Constants.isNewKeFu);
			break;
		default:
			break;

		}
	}

	/**
	 * Asks for the account password before real-name verification; the typed text is compared with
	 * pass. The custom layout is set after show(), because show() is what builds the AlertDialog's
	 * own content, which would otherwise replace it. The focus flags are cleared so the EditText
	 * can receive the soft keyboard.
	 */
	public void creatDialog(final String pass) {
		LinearLayout layout = (LinearLayout) LayoutInflater.from(MainWoDeFragment.this.getMyBfa()).inflate(R.layout.custom_input_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(this.getMyBfa()).create();
		final EditText tx = (EditText) layout.findViewById(R.id.input2);
		dialog.show();
		dialog.getWindow().setContentView(layout);
		dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Button cancel = (Button) layout.findViewById(R.id.negativeButton);
		Button ok = (Button) layout.findViewById(R.id.positiveButton);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A match opens verification for request 100. A mismatch offers a retry that
				// reopens this dialog with Constants.user.password rather than pass.
				if (tx.getText().toString().equals(pass)) {
					dialog.dismiss();
					Intent intent = new Intent(MainWoDeFragment.this.getMyBfa(), GeRenShiMingRenZheng.class);
					startActivityForResult(intent, 100);
				} else {
					dialog.dismiss();
					CustomDialog.Builder builder = new CustomDialog.Builder(MainWoDeFragment.this.getMyBfa());
					builder.setMessage("密码输入有误");
					builder.setTitle("提示");
					builder.setPositiveButton("重新输入", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							creatDialog(Constants.user.password);
						}
					});
					builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		});
	}

	/**
	 * 注销的方法
	 */
	protected void exitDialog() {
		// On confirm, the logged-in flag is cleared, a logout broadcast is sent, and the list row
		// is rebuilt; the panels switch on the next initDengLuInfo call.
		CustomDialog.Builder builder = new CustomDialog.Builder(MainWoDeFragment.this.getMyBfa());
		builder.setMessage(Constants.toastinfoList.getValByKey("DC010001"));
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Constants.user.setisDenglu(false);
				// 发广播，退出登陆。
				Intent mIntent = new Intent("com.selsalio.client.base.Logout");
				MainWoDeFragment.this.getMyBfa().sendBroadcast(mIntent);
				listAdapter.notifyDataSetChanged();
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void doMessage(Message msg) {
		if (!isAdded()) {
			return;
		}
		super.doMessage(msg);
		String datastr;
		JSONObject json;
		switch (msg.what) {
		// Code 400004 has no break, so after the badge update it also runs the 100201030
		// refresh-completion path.
		case 400004:
			// 判断是否打开聊天界面
			if (Constants.isNewKeFu) {
				setZuiXinKeFu(Constants.isNewKeFu);
			}
			// 继续执行下面的刷新
		case 100201030:
			if (getmPullToRefreshView() != null) {
				if (getmPullToRefreshView().isHeaderRefreshing()) {
					getmPullToRefreshView().onHeaderRefreshComplete(0);
				}
			}
			// 刷新数据
			initDengLuInfo();
			break;
		// Reads message.body.list into a code-to-value map, skipping entries whose code or value
		// is empty. A flag is true only when its value is exactly "1". For example,
		// [{"code":"U_SWITCH_EXTENSION","value":"1"}] gives switchStatus true and zhuceStatus
		// false. Any parse exception leaves both flags false, and registration still opens.
		case 1002013430:
			boolean switchStatus = false, zhuceStatus = false;
			try {
				Map<String, String> switchData = new HashMap<String, String>();
				datastr = (String) msg.obj;
				json = new JSONObject(datastr);
				json = json.getJSONObject("message");
				json = (JSONObject) json.get("body");
				datastr = JSonAPI.getJSonString(json, "list");
				if (datastr != null && !datastr.equals("[]") && !datastr.equals("")) {
					JSONArray jsonArray = new JSONArray(datastr);
					for (int i = 0; i != jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String code = jsonObject.getString("code");
						String value = jsonObject.getString("value");
						if (!code.equals("") && !value.equals("")) {
							switchData.put(code, value);
						}
					}
				}
				String ss = switchData.get("U_SWITCH_EXTENSION");
				if (ss != null) {
					switchStatus = ss.equals("1");
				}
				// 验证码开关
				ss = switchData.get("U_REGCODE_O");
				if (ss != null) {
					zhuceStatus = ss.equals("1");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			gotoZhuChe(zhuceStatus, switchStatus, "0", false);
			break;
		// Opens registration with both flags off and an empty third argument.
		case 1002013431:
			gotoZhuChe(false, false, "", false);
			break;
		// The avatar change is confirmed with a toast and a refresh only if the user is still
		// logged in.
		case 1002011300:
			if (Constants.user != null && Constants.user.isDenglu) {
				if (mPullToRefreshView != null) {
					mPullToRefreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullToRefreshView.startHeaderRefresh(); // 刷新奖金数据
						}
					}, 100);
				}
				showToast("头像修改成功");
			}
			break;
		case 1002011301:
			showToast("上传失败");
			break;
		// 1002010302 opens the personal-info screen; 1002010303 and 1002010301 show the DC026001
		// prompt.
		case 1002010302:
			Intent intent1 = new Intent(this.getMyBfa(), AwardCodeGeRenXinXiActivity.class);
			startActivity(intent1);
			break;
		case 1002010303:
			createTiShiDialog(Constants.toastinfoList.getValByKey("DC026001"));
			break;
		// Second step of the withdraw chain, reached from the button or from a successful
		// verification result.
		case 1002010300:
			// 查询上次提现的支付宝账号
			DoNetWork.getLastWithdrawAlipay(this, 100202060, false, Constants.user.userid);
			break;
		case 1002010301:
			createTiShiDialog(Constants.toastinfoList.getValByKey("DC026001"));
			break;

		// If parsing throws, json keeps its last assigned value (null when the first parse
		// failed), and that value is still passed to JSonAPI.getJSonString for the account.
		case 100202060:
			json = null;
			try {
				datastr = (String) msg.obj;
				json = new JSONObject(datastr);
				json = json.getJSONObject("message");
				json = (JSONObject) json.get("body");
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent2 = new Intent(this.getMyBfa(), AwardCodeTiXianActivity.class);
			intent2.putExtra("alipayAccount", JSonAPI.getJSonString(json, "alipayAccount"));
			startActivity(intent2);
			break;
		// Opens the withdraw screen with an empty account.
		case 100202061:
			Intent intent = new Intent(this.getMyBfa(), AwardCodeTiXianActivity.class);
			intent.putExtra("alipayAccount", "");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 200 expects the picked bitmap in the "data" extra. It is uploaded with the
		// user's Qiniu token under the key "pic-header-" plus the user id. The "pic" address in
		// the response gets a millisecond timestamp appended, for example pic?1712345678901, so
		// the URL differs after every upload. That URL goes to the server with code 1002011300.
		if (requestCode == 200) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					upphoto = extras.getParcelable("data");
					if (upphoto == null) {
						return;
					}
					UploadManager uploadManager = new UploadManager();
					String filename = "pic-header-" + Constants.user.userid;
					uploadManager.put(Bitmap2Bytes(upphoto), filename, Constants.user.tokenQn, new UpCompletionHandler() {
						@Override
						public void complete(String key, ResponseInfo info, JSONObject response) {
							try {
								if (response == null) {
									showToast("上传失败");
									return;
								}
								String pic = response.getString("pic");
								if (pic.length() != 0) {
									photourl = pic + "?" + System.currentTimeMillis();
									DoNetWork.getUpPhoto(MainWoDeFragment.this, 1002011300, Constants.user.userid, photourl, true);
								} else {
									showToast("上传失败");
								}
							} catch (JSONException e) {
								e.printStackTrace();
								showToast("上传失败");
							}
						}
					}, null);
				}
			}
		} else if (requestCode == 100) {
			// The withdraw chain restarts only on RESULT_OK with tixianrenzheng set to true.
			if (resultCode == Activity.RESULT_OK) {
				Bundle bd = data.getExtras();
				if (bd.getBoolean("tixianrenzheng", false)) {
					DoNetWork.getUserInfo_M(this, 1002010300, true, Constants.user.userid);
				}
			}
		}
	}

	/**
	 * Always reports a single row. getView inflates a fresh layout on every call, ignoring
	 * convertView, and wires gerenBtn rows 2 to 6 to this fragment.
	 */
	class MyGeRenList extends BaseAdapter {

		MainWoDeFragment act;
		private LayoutInflater mInflater;

		public MyGeRenList(MainWoDeFragment mThis) {
			super();
			act = mThis;
			mInflater = LayoutInflater.from(act.getActivity());
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyGeRenListViewHolder holder = new MyGeRenListViewHolder();
			convertView = mInflater.inflate(R.layout.list_layout_gerenlist, null);// 将XML页面转换成View对象
			holder.lv2 = (LinearLayout) convertView.findViewById(R.id.lv2);
			for (int i = 0; i < gerenBtn[2].length; i++)
				holder.lv2.findViewById(gerenBtn[2][i]).setOnClickListener(MainWoDeFragment.this);

			holder.lv3 = (LinearLayout) convertView.findViewById(R.id.lv3);
			for (int i = 0; i < gerenBtn[3].length; i++)
				holder.lv3.findViewById(gerenBtn[3][i]).setOnClickListener(MainWoDeFragment.this);

			holder.lv4 = (LinearLayout) convertView.findViewById(R.id.lv4);
			for (int i = 0; i < gerenBtn[4].length; i++)
				holder.lv4.findViewById(gerenBtn[4][i]).setOnClickListener(MainWoDeFragment.this);

			holder.lv5 = (LinearLayout) convertView.findViewById(R.id.lv5);
			for (int i = 0; i < gerenBtn[5].length; i++) {
				ToggleButton tbtssz = (ToggleButton) holder.lv5.findViewById(gerenBtn[5][i]);
				// The state is set before the listener is attached, so restoring it does not fire
				// the toast or the save. The listener stores "true" or "false" as a string and
				// persists it under isPushSet.
				tbtssz.setChecked(Constants.isPushSet.equals("true"));
				tbtssz.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						Constants.isPushSet = isChecked ? "true" : "false";
						if (isChecked) {
							showToast(Constants.toastinfoList.getValByKey("TC023001"));
						} else {
							showToast(Constants.toastinfoList.getValByKey("TC023002"));
						}
						saveSharedPreferencesString("isPushSet", Constants.isPushSet);
					}
				});
			}

			holder.lv6 = (LinearLayout) convertView.findViewById(R.id.lv6);
			for (int i = 0; i < gerenBtn[6].length; i++)
				holder.lv6.findViewById(gerenBtn[6][i]).setOnClickListener(MainWoDeFragment.this);

			convertView.setTag(holder);
			return convertView;

		}

		/**
		 * The row carries no data item; getView builds it entirely from resources and shared
		 * state.
		 */
		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return 1;// 有多少条数据，初始化多少条View
		}
	}

	final class MyGeRenListViewHolder {
		public LinearLayout lv2;
		public LinearLayout lv3;
		public LinearLayout lv4;
		public LinearLayout lv5;
		public LinearLayout lv6;
	}

	// 将bitmap转换为bytes数组
	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	// 初始化图片加载控件的配置参数
	public void initOptions(int resid) {
		options = new DisplayImageOptions.Builder().showImageOnLoading(resid).displayer(new CircleBitmapDisplayer())// 设置图片下载期间显示的图片，并显示成圆形
				.showImageForEmptyUri(resid)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(resid)// 设置图片加载或解码过程中发生错误显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.build();// 构建完成
	}

	// 初始化页面，刷新数据
	@Override
	protected void lazyLoad() {
		if (!isPrepared || !isVisible) {
			return;
		}
		initUI1();
		isPrepared = false;
	}
}
