/*
 * Shows the account page as a fragment whose list view holds one row containing every section,
 * rebuilt from the global Constants.user each time the adapter is notified. Becoming visible,
 * onResume and pull-down all start a header refresh that requests user info through DoNetWork; the
 * reply comes back to doMessage under the same request code, ends the refresh and notifies the
 * adapter, so getView and initDengLuInfo redraw the logged-in or logged-out rows. Clicks from
 * every row go to processButtonFragment, which sends a logged-out user to login or opens the
 * matching screen, share or register-switch request. A picked avatar returns in onActivityResult,
 * is uploaded to Qiniu, and the returned URL is then saved through DoNetWork.
 */
package com.selsalio.client.fengqiang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的活动
 * 
 */
public class WoDeFengQiangFragment extends BaseActivity.BaseFragment implements
		PullToRefreshView.OnHeaderRefreshListener {
	/** 返回按钮 */
	public Button btnleft;
	/**
	 * Header centre area; its click opens customer service, and the badge inside it is driven by
	 * setZuiXinKeFu.
	 */
	public LinearLayout llcenter;
	private ListView myListView;
	MyGeRenList listAdapter = null;
	/**
	 * Set by initDengLuInfo from prizedCount: true once the user has at least one prize, and read
	 * by the Btn_chakan click to choose between the prize list and joining a grab.
	 */
	private boolean isGetGoods = false;
	/**
	 * Bound by initDengLuInfo each time the logged-in row is inflated: tv0 holds the user name,
	 * tv1 the bean count and tv2 the prize summary.
	 */
	public TextView tv0, tv1, tv2;
	public RoundImageView ivtouxiang;
	/**
	 * Cleared whenever the user is sent to login or to a sub-screen; onResume refreshes once when
	 * it finds the user logged in with this flag false, then sets it back to true.
	 */
	boolean isDengLu = true;
	ImageView ivnewsKeFu;
	/**
	 * Root view inflated in onCreateView; initUI, setZuiXinKeFu and initDengLuInfo look up views
	 * inside it and do nothing or cannot run before it exists.
	 */
	View currentView;
	/** 分享 */
	private UMengShare share;

	/** 以下两个属性为上传头像时需要 */
	String photourl;
	Bitmap upphoto;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// Page start and end must report the same name to MobclickAgent, so both branches use the
		// title text when a title view exists and the same fixed name otherwise.
		if (isVisibleToUser) {
			if (Constants.user != null && Constants.user.isDenglu) {
				// 发送用户信息更新请求，优惠信息
				if (mPullToRefreshView != null)
					mPullToRefreshView.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPullToRefreshView.startHeaderRefresh();
						}
					}, 100);
			}
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			if (titleView == null) {
				MobclickAgent.onPageStart("我的活动");
			} else {
				MobclickAgent.onPageStart(titleView.getTitleText());
			}
			setZuiXinKeFu(Constants.isNewKeFu);
		} else {
			if (titleView == null) {
				MobclickAgent.onPageEnd("我的活动");
			} else {
				MobclickAgent.onPageEnd(titleView.getTitleText());
			}
		}
	}

	/** 我的疯抢界面中按钮ID */
	public static int[][] gerenBtn = { { R.id.Btn_denglu, R.id.Btn_zhuce },
			{ R.id.Btn_duihuan, R.id.Btn_chakan }, { R.id.Btn_fengqiangjilu },
			{ R.id.Btn_caidoumingxi },

			{ R.id.Btn_dizhiguanli },
			{ R.id.Btn_yaoqinghaoyou }, { R.id.Btn_duanxinshezhi } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		currentView = inflater
				.inflate(R.layout.activity_wodefengqiang, null);
		isPrepared = true;// 控件是否准备好了
		final int height = UILApplication.getDimensionPixelSize(R.dimen.header_height);

		LinearLayout llheader = (LinearLayout) currentView.findViewById(R.id.llheader);
		// With a translucent status bar on 4.4 and above, the header grows by the status bar
		// height so its content sits below the bar; for example a 48 px header with a 24 px bar
		// becomes 72 px tall.
		if (Constants.isAlphaStatusBar
				&& Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 大于4.4则设置padding和占位
			final int padding = IOUtils.getStatusBarHeight(UILApplication.getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height + padding);
			llheader.setLayoutParams(params);
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, height);
			llheader.setLayoutParams(params);
		}
		return currentView;
	}

	@Override
	public void initUI() {
		/** 分享 */
		share = new UMengShare(getMyBfa(), this);

		btnleft = (Button) currentView.findViewById(R.id.btnleft);
		llcenter = (LinearLayout) currentView.findViewById(R.id.llcenter);

		btnleft.setOnClickListener(this);
		llcenter.setOnClickListener(this);
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}

		myListView = (ListView) currentView.findViewById(R.id.listview);
		// Always creates a fresh adapter, so the notify above only reaches an adapter left from an
		// earlier call.
		listAdapter = new MyGeRenList(WoDeFengQiangFragment.this);
		myListView.setAdapter(listAdapter);

		mPullToRefreshView = (PullToRefreshView) currentView
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);

		// Registers this refresh view with the base fragment, which the getmPullToRefreshView
		// calls in doMessage and onHeaderRefresh read back.
		setRefreshType(mPullToRefreshView);
		// 下拉刷新方法
		if (Constants.user != null && Constants.user.isDenglu) {

			// 发送用户信息更新请求，优惠信息
			if (mPullToRefreshView != null)
				mPullToRefreshView.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPullToRefreshView.startHeaderRefresh();
					}
				}, 100);
		}
		// Must run before the first logged-in row is drawn, because initDengLuInfo passes these
		// options to the avatar image load.
		initOptions(R.drawable.head_portrait);
		setZuiXinKeFu(Constants.isNewKeFu);
	}

	/**
	 * Presents the whole page as a single list item so pull-to-refresh can wrap it;
	 * notifyDataSetChanged re-runs getView and thus initDengLuInfo against the current
	 * Constants.user.
	 */
	class MyGeRenList extends BaseAdapter {

		private LayoutInflater mInflater;
		WoDeFengQiangFragment act;

		public MyGeRenList(WoDeFengQiangFragment act) {
			this.act = act;
			// 得到一个LayoutInfalter对象用来导入布局
			mInflater = LayoutInflater.from(act.getActivity());
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and the layout inflated anew each time, so every notify
			// rebinds all rows and click listeners from scratch.
			MyGeRenListViewHolder holder = new MyGeRenListViewHolder();
			convertView = mInflater.inflate(
					R.layout.list_layout_wodefengqianglist, null);

			holder.lv0 = (LinearLayout) convertView.findViewById(R.id.lv0);

			/** 登陆按钮 */
			for (int j = 0; j < gerenBtn[0].length; j++) {
				View btns = holder.lv0.findViewById(gerenBtn[0][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}
			holder.lv1 = (LinearLayout) convertView.findViewById(R.id.lv1);
			/* 第二排按钮 */
			for (int j = 0; j < gerenBtn[1].length; j++) {
				View btns = holder.lv1.findViewById(gerenBtn[1][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}

			// Must run after lv0 and lv1 are found, since it switches between them; rows 2 to 6
			// show whatever the login state is.
			initDengLuInfo(holder.lv0, holder.lv1);

			holder.lv2 = (LinearLayout) convertView.findViewById(R.id.lv2);
			/* 第三排按钮 */
			for (int j = 0; j < gerenBtn[2].length; j++) {
				View btns = holder.lv2.findViewById(gerenBtn[2][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}
			holder.lv3 = (LinearLayout) convertView.findViewById(R.id.lv3);
			/* 第四排按钮 */
			for (int j = 0; j < gerenBtn[3].length; j++) {
				View btns = holder.lv3.findViewById(gerenBtn[3][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}
			holder.lv4 = (LinearLayout) convertView.findViewById(R.id.lv4);
			/* 第五排按钮 */
			for (int j = 0; j < gerenBtn[4].length; j++) {
				View btns = holder.lv4.findViewById(gerenBtn[4][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}
			/* 第六排按钮 */
			holder.lv5 = (LinearLayout) convertView.findViewById(R.id.lv5);
			for (int j = 0; j < gerenBtn[5].length; j++) {
				View btns = holder.lv5.findViewById(gerenBtn[5][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}

			holder.lv6 = (LinearLayout) convertView.findViewById(R.id.lv6);
			/* 第七排按钮 */
			for (int j = 0; j < gerenBtn[6].length; j++) {
				View btns = holder.lv6.findViewById(gerenBtn[6][j]);
				btns.setOnClickListener(WoDeFengQiangFragment.this);
			}
			// The holder is stored as the tag but getView never reads it back, because it always
			// inflates a new view.
			convertView.setTag(holder);
			return convertView;
		}
	}

	// 登录前登录后两种不同signature
	private void initDengLuInfo(LinearLayout lv0, LinearLayout lv1) {
		if (currentView == null)
			return;

		if (lv0 != null && lv1 != null) {
			// Logged in shows row 1 with name, beans, prizes and avatar; logged out shows only row
			// 0 with the login and register buttons.
			if (Constants.user.isDenglu) {
				lv0.setVisibility(View.GONE);
				lv1.setVisibility(View.VISIBLE);
				tv0 = (TextView) lv1.findViewById(R.id.tv_dangqianyonghu);
				tv1 = (TextView) lv1.findViewById(R.id.tv_jiangjin);
				tv2 = (TextView) lv1.findViewById(R.id.tv_lipinqingkuang);
				ivtouxiang = (RoundImageView) lv1
						.findViewById(R.id.ivtouxiang);

				if (Constants.user.headImgUrl != null
						&& Constants.user.headImgUrl.length() != 0) {
					UILApplication.displayImage(Constants.user.headImgUrl, ivtouxiang, options);
				} else {
					ivtouxiang.setImageResource(R.drawable.head_portrait);
				}

				// An empty bean string shows as "--个", otherwise the count followed by 个; bean is
				// expected to be non-null here.
				tv1.setText((Constants.user.bean.equals("") ? "--"
						: Constants.user.bean)
						+ "个");

				TextView Btn_chakan = (TextView) lv1.findViewById(R.id.Btn_chakan);
				LinearLayout ll_btn_chakan = (LinearLayout) lv1
						.findViewById(R.id.ll_btn_chakan);
				// With no prizes, the button reads 快去参与 and is shown only while
				// Constants.isFengQiangState is 0; with prizes it is always shown and reads 快去查看.
				if (Constants.user.prizedCount.equals("0")) {
					isGetGoods = false;
					tv2.setTextColor(0xffcab1ed);
					tv2.setText("还未抢到礼品");
					Btn_chakan.setText("快去参与");
					if (Constants.isFengQiangState == 0) {
						ll_btn_chakan.setVisibility(View.VISIBLE);
					} else {
						ll_btn_chakan.setVisibility(View.GONE);
					}
				} else {
					ll_btn_chakan.setVisibility(View.VISIBLE);
					isGetGoods = true;
					tv2.setTextColor(0xffffffff);
					SpannableString msp1 = new SpannableString("成功抢到"
							+ Constants.user.prizedCount + "件礼品");
					// The colour and size spans start at 4 because 成功抢到 is four characters; with
					// prizedCount "12" both spans cover indexes 4 to 6, exactly the digits "12".
					msp1.setSpan(new ForegroundColorSpan(0xffffd907), 4,
							Constants.user.prizedCount.length() + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					msp1.setSpan(
							new AbsoluteSizeSpan(18, true),
							4, Constants.user.prizedCount.length() + 4,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					tv2.setText(msp1);

					Btn_chakan.setText("快去查看");
				}

				LinearLayout xiugaiyonghuming = (LinearLayout) lv1
						.findViewById(R.id.Btn_xiugaiyonghuming);
				// A non-empty name is shown as is when isCompUserName is set, otherwise the mobile
				// number passed through Tools.getNewString is shown; an empty name leaves tv0
				// INVISIBLE so it keeps its space.
				if (Constants.user.userName.length() != 0) {
					tv0.setVisibility(View.VISIBLE);
					if (Constants.user.isCompUserName) {
						tv0.setText(Constants.user.userName);
						xiugaiyonghuming.setVisibility(View.GONE);
					} else {
						tv0.setText(Tools.getNewString(Constants.user.mobile));
						xiugaiyonghuming.setVisibility(View.VISIBLE);
					}
				} else {
					tv0.setText(Constants.user.userName);
					tv0.setVisibility(View.INVISIBLE);
					if (Constants.user.isCompUserName) {
						xiugaiyonghuming.setVisibility(View.GONE);
					} else {
						xiugaiyonghuming.setVisibility(View.VISIBLE);
					}
				}
				// Applied after the branches above, so the rename button ends up hidden in every
				// case.
				xiugaiyonghuming.setVisibility(View.GONE);//隐藏修改昵称按钮
			} else {
				lv0.setVisibility(View.VISIBLE);
				lv1.setVisibility(View.GONE);
			}
		}
	}

	/** 界面刷新方法 */
	public void refreshView() {
		if (listAdapter != null) {
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setZuiXinKeFu(boolean newKeFu) {
		// Looks the badge up on each call, so it works from both initUI and doMessage; before
		// onCreateView it does nothing.
		if (currentView != null) {
			ivnewsKeFu = (ImageView) currentView.findViewById(R.id.ivnews);
			if (newKeFu) {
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

		// With no user object the pull-down is locked; otherwise it is unlocked and one refresh
		// runs if the user came back logged in after isDengLu was cleared.
		if (mPullToRefreshView != null) {
			if (Constants.user != null) {
				mPullToRefreshView.unlock();
				if (Constants.user.isDenglu && !isDengLu) {
					// 发送用户信息更新请求，优惠信息
					isDengLu = true;
					mPullToRefreshView.startHeaderRefresh();
				}
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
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
		// A logged-out pull-down is ended at once with state 2 and redirected to login; a
		// logged-in one requests user info, whose reply in doMessage under 100404080 ends the
		// refresh.
		if (!Constants.user.isDenglu) {
			if (getmPullToRefreshView() != null
					&& getmPullToRefreshView().isHeaderRefreshing()) {
				getmPullToRefreshView().onHeaderRefreshComplete(2);
			}
			gotoDengLu(1);
		} else {
			DoNetWork.getUserInfo_F(this, 100404080, false,
					Constants.user.userid);
		}
	}

	/** 监听器的处理方法 */
	@Override
	public void processButtonFragment(View v) {
		int btnID = v.getId();
		Intent in = new Intent();
		new Bundle();
		// The base class handles the click first; this switch then adds the page-specific actions
		// by view id.
		super.processButtonFragment(v);
		switch (btnID) {
		case R.id.btnleft:
			// 检测是否存在首页，如果存在，直接退出activity，如果没有直接跳到首页
			if (ScreenManager.getScreenManager().isHave(MainActivity.class)) {
				getMyBfa().finish();
			} else {
				startActivity(new Intent(getMyBfa(), MainActivity.class));
			}
			break;
		case R.id.ivtouxiang:// 个人头像更改
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
			} else {
				Intent intent = new Intent(getActivity(),
						SelectPicPopupWindow.class);
				intent.putExtra("both", false);
				// 启动一个带有返回值的Activity（带返回值的界面）
				startActivityForResult(intent, 200);
			}
			break;
		case R.id.llcenter:// 客服
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				isDengLu = false;
			} else {
				// Clearing the flag before redrawing hides the new-message badge once the user
				// opens customer service.
				Constants.isNewKeFu = false;
				gotoRongYun();
				setZuiXinKeFu(Constants.isNewKeFu);
			}
			break;
		case R.id.Btn_zhuce:// 注册
			// Asks for the two switch values under request 1002013430; doMessage parses the reply
			// and opens registration with them.
			DoNetWork.getSwitchFlg(this,
					1002013430, new String[] {
							"U_SWITCH_EXTENSION", "U_REGCODE_O" });
			break;
		case R.id.Btn_denglu:// 登录
			gotoDengLu(1);
			isDengLu = false;
			break;
		case R.id.Btn_duihuan:// 兑换
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
			} else {
				MobclickAgent.onEvent(getMyBfa(), "myfengqiang_click_caidou");
				isDengLu = false;
				// Refreshes user info with request 1004040800 and a true flag, unlike the silent
				// pull-down refresh that passes false.
				DoNetWork.getUserInfo_F(this, 1004040800,
						true, Constants.user.userid);
			}
			break;
		case R.id.Btn_chakan:// 查看抢到的礼品
			if (isGetGoods) {
				if (!Constants.user.isDenglu) {
					gotoDengLu(1);
				} else {
					in.setClass(getMyBfa(),
							WoDeFengQiangJiLuListActivity.class);
					// 已抢道
					in.putExtra("isYiQiangDao", true);
					// 抢到
					in.putExtra("ListType", 3);
					startActivity(in);
					isDengLu = false;
				}
			} else {
				gotoFengQiang(0);
				MobclickAgent.onEvent(getMyBfa(), "myfengqiang_click_fengQiang");
			}
			break;
		case R.id.Btn_fengqiangjilu:// 疯抢记录
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				isDengLu = false;
			} else {
				// Only the first entry is passed, so ListType is 0.
				int[] indexs = { 0, 1, 3, 4 };
				in.setClass(getMyBfa(), WoDeFengQiangJiLuListActivity.class);
				in.putExtra("isYiQiangDao", false);
				in.putExtra("tabindex", 0);
				in.putExtra("ListType", indexs[0]);
				startActivity(in);
				isDengLu = false;
			}
			break;

		case R.id.Btn_caidoumingxi:// 彩豆明细
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				isDengLu = false;
			} else {
				Intent intent1 = new Intent();
				intent1.setClass(getMyBfa(), CaiDouMingXiActivity.class);
				intent1.putExtra("isCaiDouMingXi", true);
				startActivity(intent1);
			}
			break;

		case R.id.Btn_xiugaiyonghuming:// 修改用户名
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
			} else {
				startActivity(new Intent(getMyBfa(), GeRenChangeName.class));
			}
			break;

		case R.id.Btn_dizhiguanli:// 收货地址
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				isDengLu = false;
			} else {
				startActivity(new Intent(getMyBfa(), WoDeFengQiangDiZhiGuanli.class));
			}
			break;

		case R.id.Btn_duanxinshezhi:// 短信设置
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				isDengLu = false;
			} else {
				startActivity(new Intent(getMyBfa(), DuanXingSheZiActivity.class));
			}
			break;

		case R.id.Btn_yaoqinghaoyou: // 邀请好友
			if (getMyBfa() != null) {
				getMyBfa().onVibrator();
			}
			share.setShareType(StyleUtil.WEB11);
			// Sends a web share whose text and link are looked up in Constants.toastinfoList by
			// key, each call also given a string resource as second argument.
			share.postShare(
					"示例彩票客户端",
					Constants.toastinfoList.getValByKey(
							"BC040047",
							UILApplication.getGResources().getString(
									R.string.yaoqinghaoyu_neirong)),
					Constants.toastinfoList.getValByKey("BC040062",
							UILApplication.getGResources().getString(R.string.yaoqinghaoyu_url)),
					R.drawable.icon_set_up_img08);
			break;
		}
	}

	/**
	 * Shows an input dialog and compares the typed text with pass; a match opens the verification
	 * screen with request code 100, a mismatch shows an error dialog whose retry reopens this
	 * dialog against Constants.user.password.
	 */
	public void creatDialog(final String pass) {
		LinearLayout modifyMobilepsdLayout = (LinearLayout) LayoutInflater
				.from(getMyBfa()).inflate(R.layout.custom_input_dialog, null);
		final Dialog dialog = new AlertDialog.Builder(getMyBfa()).create();
		final EditText tx = (EditText) modifyMobilepsdLayout
				.findViewById(R.id.input2);
		// The dialog is shown before its window content is replaced, because setContentView on an
		// AlertDialog window only takes effect once the dialog has been created by show.
		dialog.show();
		dialog.getWindow().setContentView(modifyMobilepsdLayout);
		// 清除这两个标志，使对话框中的输入框可以弹出软键盘
		dialog.getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Button negativeButton = (Button) modifyMobilepsdLayout
				.findViewById(R.id.negativeButton);
		negativeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		Button positiveButton = (Button) modifyMobilepsdLayout
				.findViewById(R.id.positiveButton);
		positiveButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (tx.getText().toString().equals(pass)) {
					dialog.dismiss();
					Intent intent = new Intent(getMyBfa(),
							GeRenShiMingRenZheng.class);
					startActivityForResult(intent, 100);
				} else {
					dialog.dismiss();
					CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
					builder.setMessage("密码输入有误");
					builder.setTitle("提示");
					builder.setPositiveButton("重新输入",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
									di.dismiss();
									creatDialog(Constants.user.password);
								}
							});

					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface di, int i) {
									di.dismiss();
								}
							});
					builder.create().show();
				}
			}
		});
	}

	/**
	 * 退出界面函数
	 */
	protected void exitDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(Constants.toastinfoList.getValByKey("DC010001"));
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
						// Marks the user logged out, broadcasts the logout action to other
						// listeners, then notifies the adapter so initDengLuInfo switches to the
						// login row.
						Constants.user.setisDenglu(false);
						// 发送广播
						Intent intent = new Intent(
								"com.selsalio.client.base.Logout");
						getMyBfa().sendBroadcast(intent);
						listAdapter.notifyDataSetChanged();
					}
				});
		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface di, int i) {
						di.dismiss();
					}
				});
		builder.create().show();
	}

	@Override
	public void doMessage(Message msg) {
		// Replies can arrive after the fragment is detached; without this check the view lookups
		// below could fail.
		if (!this.isAdded())
			return;
		super.doMessage(msg);
		switch (msg.what) {

		case 400004:
			// No break here: after updating the badge this case falls through to end the refresh
			// and redraw, like a user-info reply.
			if (Constants.isNewKeFu) {
				setZuiXinKeFu(Constants.isNewKeFu);
			}
			// 继续执行下面的刷新完成处理
		case 100404080: // 用户个人信息获取
			if (getmPullToRefreshView() != null
					&& getmPullToRefreshView().isHeaderRefreshing()) {
				// The user info reply is handled elsewhere before this message arrives; here the
				// spinner is stopped with state 0 and the adapter rebuilds the rows from the
				// updated Constants.user.
				getmPullToRefreshView().onHeaderRefreshComplete(0);
			}
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			break;
		case 1002011300:// 头像上传保存
			if (Constants.user != null && Constants.user.isDenglu
					&& listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
			break;

		case 1002011301:// 头像上传保存失败
			showToast("上传失败");
			break;

		case 1002013430: {
			boolean regCodeOpen = false;
			boolean extensionOpen;
			try {
				HashMap<String, String> switchMap = new HashMap<String, String>();
				// The reply is a JSON string whose message.body.list holds an array of code and
				// value objects; an empty or missing list leaves both switches off.
				String list = JSonAPI.getJSonString((JSONObject) new JSONObject(
						(String) msg.obj).getJSONObject("message").get("body"), "list");
				if (list != null && !list.equals("[]") && !list.equals("")) {
					JSONArray array = new JSONArray(list);
					for (int i = 0; i != array.length(); i++) {
						JSONObject item = array.getJSONObject(i);
						String code = item.getString("code");
						String value = item.getString("value");
						// Entries with an empty code or value are skipped, and a later duplicate
						// code overwrites an earlier one in the map.
						if (!code.equals("") && !value.equals("")) {
							switchMap.put(code, value);
						}
					}
				}
				String regCode = switchMap.get("U_REGCODE_O");
				if (regCode != null) {
					// A switch counts as on only when its value is exactly "1"; for example list
					// [{"code":"U_REGCODE_O","value":"1"}] gives regCodeOpen true and
					// extensionOpen false.
					regCodeOpen = regCode.equals("1");
				} else {
					regCodeOpen = false;
				}
				String extension = switchMap.get("U_SWITCH_EXTENSION");
				if (extension != null) {
					extensionOpen = extension.equals("1");
				} else {
					extensionOpen = false;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// On any parse failure both switches stay off, since regCodeOpen keeps its initial
				// false.
				extensionOpen = false;
			}

			gotoZhuChe(regCodeOpen, extensionOpen, "0",
					false);
			break;
		}
		case 1002013431:
			// This request code opens registration with both switches off and an empty third
			// argument.
			gotoZhuChe(false, false, "",
					false);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded first so the share helper sees every result, whatever the request code.
		if (share != null) {
			share.onActivityResult(requestCode, resultCode, data);
		}

		// 设置头像返回
		if (requestCode == 200) {
			if (data != null) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					upphoto = extras.getParcelable("data");
					if (upphoto == null) {
						return;
					}

					// 上传图片到七牛
					UploadManager uploadManager = new UploadManager();
					// The upload key is "pic-header-" plus the user id and uses the user's Qiniu
					// token; the result arrives asynchronously in complete.
					uploadManager.put(Bitmap2Bytes(upphoto), "pic-header-"
							+ Constants.user.userid, Constants.user.tokenQn,
							new UpCompletionHandler() {
								@Override
								public void complete(String key,
										ResponseInfo info, JSONObject response) {
									try {
										if (response == null) {
											showToast("上传失败");
											return;
										}
										// getString throws JSONException when "pic" is missing,
										// which the catch below turns into the same failure toast.
										String pic = response.getString("pic");
										if (pic.length() != 0) {
											// A timestamp query is appended so each upload has a
											// new URL; the image options cache in memory and on
											// disk, and an unchanged URL would keep showing the
											// old avatar.
											photourl = pic
													+ "?"
													+ System.currentTimeMillis();
											// Saves the new URL with request 1002011300; doMessage
											// then redraws the row, or shows a toast on
											// 1002011301.
											DoNetWork.getUpPhoto(
													WoDeFengQiangFragment.this,
													1002011300,
													Constants.user.userid,
													photourl, true);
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

		}
	}

	public byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes as lossless PNG into an in-memory buffer, so the quality value of 100 has no
		// effect on the output.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * Holds the seven row layouts lv0 to lv6, one per row of gerenBtn.
	 */
	final class MyGeRenListViewHolder {
		public LinearLayout lv0;
		public LinearLayout lv1;
		public LinearLayout lv2;
		public LinearLayout lv3;
		public LinearLayout lv4;
		public LinearLayout lv5;
		public LinearLayout lv6;
	}

	protected DisplayImageOptions options;

	public void initOptions(int loading) {
		// The same drawable is shown while loading, for an empty URL and on failure, and the
		// circle displayer crops the loaded avatar round.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(loading)
				.displayer(new CircleBitmapDisplayer())
				.showImageForEmptyUri(loading).showImageOnFail(loading)
				.cacheInMemory(true).cacheOnDisk(true)
				.build();
	}

}
