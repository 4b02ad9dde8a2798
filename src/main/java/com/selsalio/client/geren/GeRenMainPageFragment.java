/*
 * Lays out the personal-center page and sends each tap to its screen, dialog or web page.
 * onCreateView inflates the layout and sets isPrepared, and initUI binds the rows and registers
 * this fragment as their click listener. processButtonFragment then dispatches each click by view
 * id. initData copies the name, the rename-entry rule and the head image from the shared
 * Constants.user into the views, so every refresh path ends in it. dialog() holds the logout
 * confirmation, and onDestroy detaches the listeners that initUI attached.
 */
package com.selsalio.client.geren;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.wodezhongxin.WoDeShuJuFengXiActivity;
import com.selsalio.client.awardcode.AwardCodeMainActivity;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fengqiang.WoDeFengQiangActivity;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.RoundImageView;

/**
 * Personal-center page. It reads the user from Constants.user and refreshes it with getUserInfo_U
 * when it is built, resumed or made visible. Replies arrive in doMessage under request code
 * MSG_GEREN_ALLXINXI.
 */
public class GeRenMainPageFragment extends BaseActivity.BaseFragment {

	View view;
	private RoundImageView touxiang;
	private RelativeLayout  rl_mygame, rl_messagecenter,rl_mymashangjiang,rl_myquanminfengqiang,rl_myshujufenxi,rl_zhanghusafe;
	private TextView tvgerenname,tvtshezhi,tvtuichulog;
	LinearLayout clickgeren,chanagemz,rlshezhi, rltuichu;
	ImageView ivnews,ivnewkefu;
	protected DisplayImageOptions options;
	RelativeLayout rlyjfk,rzxkf;
	/**
	 * Stored only through setFragment and read only through getFragment within this class.
	 */
	private BaseActivity.BaseFragment f;
	public BaseActivity.BaseFragment getFragment() {
		return f;
	}
	public void setFragment(BaseActivity.BaseFragment f) {
		this.f=f;
	}
	
	/**
	 * The row fields are dereferenced without null checks, so initUI must have run before this
	 * fragment is destroyed. Clearing view afterwards turns setZuiXinNew, setZuiXinKeFu,
	 * setFengQiangVisibility and initData into no-ops.
	 */
	@Override
	public void onDestroy() {
		if (titleView != null) {
			titleView.setOnClick(null);
		}
		rl_mygame.setOnClickListener(null);
		rl_messagecenter.setOnClickListener(null);
		rl_mymashangjiang.setOnClickListener(null);
		rl_myquanminfengqiang.setOnClickListener(null);
		rl_myshujufenxi.setOnClickListener(null);
		rl_zhanghusafe.setOnClickListener(null);
		clickgeren.setOnClickListener(null);
		chanagemz.setOnClickListener(null);
		rlshezhi.setOnClickListener(null);
		rltuichu.setOnClickListener(null);
		rlyjfk.setOnClickListener(null);
		rzxkf.setOnClickListener(null);
		view=null;
		super.onDestroy();
	}
	/**
	 * The bundle is kept as fragment arguments, so Android can hand it back when it recreates the
	 * fragment.
	 */
	public static GeRenMainPageFragment newInstance(Bundle bundle){
		final GeRenMainPageFragment f = new GeRenMainPageFragment();
		f.setArguments(bundle);
		return f;
	}
	/**
	 * The image is looked up again on every call, and nothing happens while view is null. initUI
	 * calls this with false, so the news badge starts hidden.
	 */
	public void setZuiXinNew(boolean b) {
		if(view != null){
			ivnews = (ImageView) view.findViewById(R.id.ivnews);
			if (b== true) {
				ivnews.setVisibility(View.VISIBLE);
			} else {
				ivnews.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Callers pass the global Constants.isNewKeFu, so the badge mirrors that flag each time this
	 * runs.
	 */
	@Override
	public void setZuiXinKeFu(boolean b) {
		if(view != null){
		 ivnewkefu = (ImageView) view.findViewById(R.id.ivnews1);
		 if(b== true){
			ivnewkefu.setVisibility(View.VISIBLE);
		}else{
			ivnewkefu.setVisibility(View.GONE);
		}
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// The visibility hint can arrive before onCreateView, so isPrepared keeps the view
			// work from running before the layout exists.
			if (isPrepared) {
				if (Constants.user != null && Constants.user.isDenglu && getMyBfa()!=null) {
					// Request code MSG_GEREN_ALLXINXI must match the case in doMessage that calls initData.
					// The request is only sent for a logged-in user with a host activity.
					DoNetWork.getUserInfo_U(this, Constants.MSG_GEREN_ALLXINXI, false, Constants.user.userid);
				}
				// This runs right away with the cached user, so the page shows the old values
				// until the reply reaches doMessage and initData runs again.
				initData();
				setZuiXinKeFu(Constants.isNewKeFu);
			}
			// onPageStart and onPageEnd must use the same page name so MobclickAgent can pair
			// them.
			MobclickAgent.onPageStart("个人中心");
		}else {
			// Leaving the page also drops listeners through removeListener, which is inherited.
			removeListener();
			MobclickAgent.onPageEnd("个人中心");
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		if (Constants.user != null && Constants.user.isDenglu && getMyBfa()!=null) {
			DoNetWork.getUserInfo_U(this, Constants.MSG_GEREN_ALLXINXI, false, Constants.user.userid);
		}
		// Both the row and the badge depend on global flags that can change while the page is
		// paused, so they are reapplied on every resume.
		setFengQiangVisibility();
		setZuiXinKeFu(Constants.isNewKeFu);
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// It is inflated with no parent, and isPrepared is set here so setUserVisibleHint knows
		// the view now exists.
		view = inflater.inflate(R.layout.my_center, null);
		isPrepared = true;
		return view;
	}
	public void setFengQiangVisibility(){
		if (view != null) {
			View rlMyFQ = view.findViewById(R.id.rl_myquanminfengqiang);
			if (rlMyFQ != null) {
				// Only the value 0 shows the row, and any other value hides it; for example, a
				// state of 1 gives GONE.
				if (0 ==Constants.isFengQiangState) {
					rlMyFQ.setVisibility(View.VISIBLE);
				} else {
					rlMyFQ.setVisibility(View.GONE);
				}
			}
		}
	}
	@Override
	public void processButtonFragment(View v) {
		//防止快速点击
		if(System.currentTimeMillis() - Constants.closePanetime<100)return;
		int flag = v.getId();
		super.processButtonFragment(v);
		switch (flag) {
		case R.id.clickgeren:
			startActivity(new Intent(getActivity(), GeRenXinXi.class));
			break;
		case R.id.rl_mygame://我的参赛
			startActivity(new Intent(getActivity(), GeRenWoDeCanSai.class));
			break;
		case R.id.rl_messagecenter://消息中心
			if (Constants.user != null && Constants.user.haveNews) {
				// The keys carry the user id as a prefix: for user id "42", the value read from
				// "42tempmessageTime" is saved under "42messageTime".
				Constants.messageTime = getSharedPreferencesString(Constants.user.userid+"tempmessageTime");
				saveSharedPreferencesString(Constants.user.userid+"messageTime", Constants.messageTime);
			}

			Constants.user.haveNews = false;
			Intent in = new Intent(getActivity(), GeRenXiaoXiCenter.class);
			// The host activity starts this with request code 7, so the result reaches the host's
			// onActivityResult.
			getMyBfa().startActivityForResult(in, 7);
			break;
		case R.id.rl_mymashangjiang://我的码上奖
			Intent i = new Intent(getActivity(), AwardCodeMainActivity.class);
			i.putExtra("tindex", 2);
			i.putExtra("isMSJ", true);
			startActivity(i);
			MobclickAgent.onEvent(getMyBfa(), "personCenter_click_MyMsj");
			break;
		case R.id.rl_myquanminfengqiang://我的全民疯抢
			startActivity(new Intent(getActivity(), WoDeFengQiangActivity.class));
			MobclickAgent.onEvent(getMyBfa(), "personCenter_click_MyFengQiang");
			break;
		case R.id.rl_myshujufenxi://我的数据分析
			startActivity(new Intent(getActivity(), WoDeShuJuFengXiActivity.class));
			MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_UserCenterSJFX");
			//我的数据分析自定义统计事件
			MobclickAgent.onEvent(getMyBfa(), "DAK3_GRZX_MySJFW");
			break;
		case R.id.rl_zhanghusafe://账户安全
			startActivity(new Intent(getActivity(), GeRenAnQuanCenter.class));
			break;
		case R.id.Btn_geren_xiugaiyonghuming://修改用户名
			startActivity(new Intent(getActivity(), GeRenChangeName.class));
			break;
		case R.id.rlshezhi://设置
			startActivity(new Intent(getActivity(), GeRenSheZhi.class));
			break;
		case R.id.rlzhuyetuichu://退出
			dialog();
			break;
		case R.id.rlyjfk:// 意见反馈
			startActivity(new Intent(getActivity(), YiJianFanKuiActivity.class));
			break;
		case R.id.rzxkf:// 在线客服
			// After the chat opens, the badge is reapplied from Constants.isNewKeFu.
			gotoRongYun(); 
			setZuiXinKeFu(Constants.isNewKeFu);
			break;
		case R.id.rlbzzx:// 帮助中心
			// The page address is read from Constants.urlInfo, using the same title string as the
			// key.
			gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("帮助中心"), "帮助中心", 1);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void initUI() {
		// This must run before initData, which passes options to displayImage.
		initOptions(R.drawable.head_portrait);
		touxiang = (RoundImageView) view.findViewById(R.id.ivwodetouxiang);
		rl_mygame = (RelativeLayout) view.findViewById(R.id.rl_mygame);
		rl_messagecenter = (RelativeLayout) view
		.findViewById(R.id.rl_messagecenter);
		rl_mymashangjiang = (RelativeLayout) view.findViewById(R.id.rl_mymashangjiang);
		rl_myquanminfengqiang = (RelativeLayout) view.findViewById(R.id.rl_myquanminfengqiang);
		rl_myshujufenxi = (RelativeLayout) view.findViewById(R.id.rl_myshujufenxi);
		rl_zhanghusafe = (RelativeLayout) view.findViewById(R.id.rl_zhanghusafe);
		clickgeren = (LinearLayout) view
		.findViewById(R.id.clickgeren);
		tvtshezhi = (TextView) view
		.findViewById(R.id.tvtuishezhi);
		tvtuichulog = (TextView) view
		.findViewById(R.id.tvtuichulog);
		rlshezhi = (LinearLayout) view.findViewById(R.id.rlshezhi);
		rltuichu = (LinearLayout) view
		.findViewById(R.id.rlzhuyetuichu);
		chanagemz = (LinearLayout) view
		.findViewById(R.id.Btn_geren_xiugaiyonghuming);
		// A user with isCompUserName set cannot rename, so the rename entry is hidden. initData
		// and doMessage apply the same rule.
		if (Constants.user.isCompUserName) {
			chanagemz.setVisibility(View.GONE);
		} else {
			chanagemz.setVisibility(View.VISIBLE);
		}
	
		rl_mygame.setOnClickListener(this);
		rl_messagecenter.setOnClickListener(this);
		rl_mymashangjiang.setOnClickListener(this);
		rl_myquanminfengqiang.setOnClickListener(this);
		rl_myshujufenxi.setOnClickListener(this);
		rl_zhanghusafe.setOnClickListener(this);
		clickgeren.setOnClickListener(this);
		chanagemz.setOnClickListener(this);
		rlshezhi.setOnClickListener(this);
		rltuichu.setOnClickListener(this);
		// This is the first refresh after the views are bound, and it needs a logged-in user and a
		// host activity.
		if (Constants.user != null && Constants.user.isDenglu && getMyBfa()!=null) {
			DoNetWork.getUserInfo_U(this, Constants.MSG_GEREN_ALLXINXI, false, Constants.user.userid);
		}
		rlyjfk = (RelativeLayout) view.findViewById(R.id.rlyjfk);
		rzxkf = (RelativeLayout) view.findViewById(R.id.rzxkf);
		rlyjfk.setOnClickListener(this);
		rzxkf.setOnClickListener(this);
		view.findViewById(R.id.rlbzzx).setOnClickListener(this);
		// Both calls depend on view, which onCreateView has set by this point.
		setZuiXinNew(false);
		initData();
	}
	
	public void initData(){
		if (view != null) {
			tvgerenname = (TextView) view.findViewById(R.id.tvgerenname);
			// An empty userName hides the name with INVISIBLE, which keeps its space, even when a
			// mobile number exists. Otherwise the text is userName when isCompUserName is set, or
			// the mobile number passed through Tools.getNewString.
			if (Constants.user.userName.length() != 0) {
				tvgerenname.setVisibility(View.VISIBLE);
				if (Constants.user.isCompUserName) {
					tvgerenname.setText(Constants.user.userName);
				} else {
					tvgerenname.setText(Tools.getNewString(Constants.user.mobile));
				}
			} else {
				tvgerenname.setVisibility(View.INVISIBLE);
			}
		}
		if (chanagemz != null) {
			if (Constants.user.isCompUserName) {
				chanagemz.setVisibility(View.GONE);
			} else {
				chanagemz.setVisibility(View.VISIBLE);
			}
		}
		if (touxiang != null) {
			// A null or empty headImgUrl falls back to the default drawable. The options from
			// initOptions use the same drawable while loading and on failure.
			if (Constants.user != null && Constants.user.headImgUrl!= null && !Constants.user.headImgUrl.equals("")) {
				UILApplication.displayImage(Constants.user.headImgUrl, touxiang, options);
			} else {
				touxiang.setImageResource(R.drawable.head_portrait);
			}

		}
	}
	
	/**
	 * Returns null before onCreateView and after onDestroy.
	 */
	public View getCurrentView() {

		return view;
	}
	
	/**
	 * On confirm, the user is marked logged out, the "com.selsalio.client.base.Logout" broadcast is
	 * sent, and the news badge is cleared on MainActivity if it is on the screen stack.
	 */
	protected void dialog() {
		// The dialog is built on the host activity, so this assumes getMyBfa() is not null.
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage("是否退出登录？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Constants.user.setisDenglu(false);
				Intent intent = new Intent(
							"com.selsalio.client.base.Logout");
				getMyBfa().sendBroadcast(intent);
				BaseActivity activity = ScreenManager
						.getScreenManager().getActivity(
								MainActivity.class);
				if (activity != null) {
					((MainActivity) activity)
							.setZuiXinNews(false);
				}

			}
		});

		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,
					int which) {
				dialog.dismiss();

			}
		});
		// The dialog is kept in the host's dlg field, and an exception from show is printed rather
		// than thrown.
		getMyBfa().dlg = builder.create();
		try
		{
			getMyBfa().dlg.show();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public void doMessage(Message msg) {
		// The base class gets the message first, and then the cases below act on it.
		super.doMessage(msg);
		switch (msg.what) {
		case Constants.MSG_GEREN_ALLXINXI:
			initData();
			break;
		// This case reapplies the isCompUserName rule to the rename entry, and it assumes initUI
		// has set chanagemz.
		case 100201030:
			if (Constants.user.isCompUserName) {
				chanagemz.setVisibility(View.GONE);
			} else {
				chanagemz.setVisibility(View.VISIBLE);
			}
			break;
		}
	}
	/**
	 * One drawable covers loading, empty URI and failure. CircleBitmapDisplayer crops the image to
	 * a circle, and results are cached in memory and on disk.
	 */
	public  void initOptions(int drawResId) {
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(drawResId).displayer(new CircleBitmapDisplayer())
		.showImageForEmptyUri(drawResId).showImageOnFail(drawResId)
		.cacheInMemory(true).cacheOnDisk(true).build();
	}
	}
