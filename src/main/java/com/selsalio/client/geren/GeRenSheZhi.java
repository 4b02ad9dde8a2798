/*
 * Hosts the settings screen. The GeRenSheZhi activity builds its detail fragment through
 * createAcvityFragment, names that fragment in getInnerClassName, forwards activity results to it
 * and reports resume and pause to MobclickAgent. GeRenSheZhiFragment inflates the layout and wires
 * the rows in onCreateView, fills in the version and cache size in initUI, and routes clicks in
 * processButtonFragment. The cache wipe and the update check finish later in doMessage, under
 * MSG_QINGCHU_TUPIAN and MSG_GEREN_JCGX. The UMengShare helper made in initUI serves the
 * long-press share and receives the forwarded results.
 */
package com.selsalio.client.geren;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.TitleView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imlib.model.Conversation;

/**
 * A thin activity whose screen content and click handling live in the nested fragment.
 */
public class GeRenSheZhi extends BaseActivity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact must be set before createAcvityFragment, which receives it.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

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
	
	//create the detail fragment
	@Override
	public String getInnerClassName() {
		// The returned name must match the nested fragment class, because the base class is told
		// which fragment to build by this name.
		return GeRenSheZhiFragment.class.getName();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are passed down because the fragment hands them to its share helper. The null
		// check covers the case where no fragment has been created.
		GeRenSheZhiFragment f = (GeRenSheZhiFragment)details;
		if (f != null) {
			f.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static class GeRenSheZhiFragment extends BaseActivity.BaseFragment {
        String packagename,versionnumber;//包名 版本号
        String downUrl;//更新路径
    	String newVerison;//新版本名称
        /**
         * Stays null until initUI. The cache-clearing thread and the MSG_QINGCHU_TUPIAN case both
         * read it.
         */
        FileOperation fileOp = null;
        View view;
        ImageView ivnews;
        TextView tvbanbenhao,tvsize;
        RelativeLayout rltuisongsz,rlyjfk,rlkssz,rlbzzx,rzxkf,rlwzsm,rlgyzc,rljcgx,rlqlhc;
    	private UMengShare share;
    	@Override
    	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    		// share is null until initUI, and the check covers results that arrive earlier.
    		super.onActivityResult(requestCode, resultCode, data);
    		if(share != null){
    			//这些回调方法转发给sdk
    			share.onActivityResult(requestCode, resultCode, data);
    		}
    	}

    	@Override
    	public View onCreateView(LayoutInflater inflater, ViewGroup container,
    			Bundle savedInstanceState) {
    		view = inflater.inflate(R.layout.activity_geren_shezhi, null);
    		tvbanbenhao = (TextView) view.findViewById(R.id.tvbanbenhao);
    		ivnews = (ImageView) view.findViewById(R.id.ivnews);
    		titleView = (TitleView) view.findViewById(R.id.shezhititleView);
    		titleView.setTitleText("设置");
    		titleView.setImageResource(0, R.drawable.back_ic);
    		titleView.setVisibility(1, View.INVISIBLE);

    		// Title-bar clicks come to this fragment, and processButtonFragment finishes the
    		// activity on btnleft.
    		titleView.setOnClick(this);
    		rltuisongsz = (RelativeLayout) view.findViewById(R.id.rltuisongsz);
    		rlyjfk = (RelativeLayout) view.findViewById(R.id.rlyjfk);
    		rlkssz = (RelativeLayout) view.findViewById(R.id.rlkssz);
    		rlbzzx = (RelativeLayout) view.findViewById(R.id.rlbzzx);
    		rzxkf = (RelativeLayout) view.findViewById(R.id.rzxkf);
    		rlwzsm = (RelativeLayout) view.findViewById(R.id.rlwzsm);
    		rlgyzc = (RelativeLayout) view.findViewById(R.id.rlgyzc);
    		rljcgx = (RelativeLayout) view.findViewById(R.id.rljcgx);
    		rlqlhc = (RelativeLayout) view.findViewById(R.id.rlqlhc);
    		tvsize = (TextView) view.findViewById(R.id.tvsize);
    		rltuisongsz.setOnClickListener(this);
    		rlyjfk.setOnClickListener(this);
    		rlkssz.setOnClickListener(this);
    		rlbzzx.setOnClickListener(this);
    		rzxkf.setOnClickListener(this);
    		rlwzsm.setOnClickListener(this);
    		rlgyzc.setOnClickListener(this);
    		rljcgx.setOnClickListener(this);
    		rlqlhc.setOnClickListener(this);
    		ImageView ivewower = (ImageView) view.findViewById(R.id.iverweima);
    		ivewower.setOnLongClickListener(new View.OnLongClickListener() {

    			@Override
    			public boolean onLongClick(View v) {
    				// 长按要做的一些事情
    				if (getMyBfa() != null) {
    					// The host activity vibrates first, and then the share panel opens with
    					// fixed title, text, link and image.
    					getMyBfa().onVibrator();
    				}
    				share.setShareType(StyleUtil.WEB11);
    				share.postShare("示例客户端", "推荐一个官方权威彩票客户端：最快的开奖直播，权威的新闻发布，真实的投注体验。", "http://mobile-app.example/mobile/", R.drawable.icon_set_up_img08);
    				// Returning false means the long click is not marked as consumed.
    				return false;
    			}
    		});
    		setZuiXinKeFu(Constants.isNewKeFu);
    		return view;
    	}
    	@Override
    	public void onResume() {
    		super.onResume();
    		// The page name is the title text set in onCreateView, and onPause ends the page under
    		// the same name.
    		MobclickAgent.onPageStart(titleView.getTitleText());
    		setZuiXinKeFu(Constants.isNewKeFu);
    	}
    	@Override
    	public void onPause() {
    		super.onPause();
    		MobclickAgent.onPageEnd(titleView.getTitleText());
    	}
    	
    	@Override
    	public void processButtonFragment(View v) {
    		super.processButtonFragment(v);
    		super.onClick(v);
    		int id = v.getId();
    		// After finishing, the switch still runs, but no case matches btnleft.
    		if (id == R.id.btnleft) {
    			GeRenSheZhiFragment.this.getActivity().finish();
    		}
    		switch (id) {
    		case R.id.rltuisongsz:
    			// Push and quick-three settings need a login, so a logged-out user is sent to
    			// gotoDengLu(1) instead.
    			if (!Constants.user.isDenglu) {
    				gotoDengLu(1);
    			} else {
    				startActivity(new Intent(getActivity(), TuiSongActivity.class));
    			}
    			break;

    		case R.id.rlyjfk:
    			startActivity(new Intent(getActivity(), YiJianFanKuiActivity.class));
    			break;
    		case R.id.rlkssz:
    			if (!Constants.user.isDenglu) {
    				gotoDengLu(1);
    			} else {
    				startActivity(new Intent(getActivity(), KuaiSanSheZhiActivity.class));
    			}
    			break;
    		case R.id.rzxkf://在线客服
    			// Clearing the global flag makes the customer-service badges on other pages hide
    			// the next time they read it.
    			Constants.isNewKeFu = false;

    			InputProvider.ExtendProvider[] provider = {

    			new ImageInputProvider(RongContext.getInstance()),
    			new CameraInputProvider(RongContext.getInstance()),};

    			// Image and camera inputs are set for customer-service conversations before the
    			// chat starts, so they are in place when it opens.
    			RongIM.resetInputExtensionProvider(Conversation.ConversationType.CUSTOMER_SERVICE, provider);

    			RongIM.getInstance().startCustomerServiceChat(getActivity(),
    					"YOUR_KEFU_ID", "客服标题");
    			break;
    		case R.id.rlbzzx://帮助中心
    			gotoWebViewNone(getMyBfa(), Constants.urlInfo
    					.getValByKey("帮助中心"), "帮助中心", 1);
    			break;
    		case R.id.rlwzsm://网站申明
    			gotoWebViewNone(getMyBfa(), Constants.urlInfo
    					.getValByKey("网站申明"), "网站申明", 1);
    			break;
    		case R.id.rlgyzc://关于我们
    			gotoWebViewNone(getMyBfa(), Constants.urlInfo
    					.getValByKey("关于我们"), "关于我们", 1);
    			break;
    		case R.id.rljcgx:
    	    	//检查更新
    			DoNetWork.getJianChaGengXin(this, Constants.MSG_GEREN_JCGX, true);
    			break;
    		case R.id.rlqlhc://清理缓存
    			// The folder is deleted off the main thread. The views are only touched in
    			// doMessage under MSG_QINGCHU_TUPIAN, where the dialog is dismissed and the size is read again.
    			// This relies on fileOp from initUI.
    			progressDialog = createLoadingDialog(getMyBfa(), "请稍等");
    			new Thread() {
    				public void run() {
    					FileOperation.deleteFolder(fileOp.getSavePath("img"));
    					Message msg = new Message();
    					msg.what = Constants.MSG_QINGCHU_TUPIAN;
    					sendMessage(msg);

    				};
    			}.start();
    			break;
    		}
    	}
    	@Override
    	public void initUI() {
    		// fileOp is created before anything reads it, and tvsize shows the current cache size
    		// that it formats.
    		fileOp = new FileOperation(getMyBfa());
    		tvsize.setText(fileOp.FormetFileSize());
    		PackageManager manager = getActivity().getPackageManager();
    		PackageInfo info = null;
    		try {
    			// A NameNotFoundException is printed, and the code then reads info.
    			info = manager.getPackageInfo(getActivity().getPackageName(), 0);
    		} catch (PackageManager.NameNotFoundException e1) {
    			e1.printStackTrace();
    		}

    		versionnumber = info.versionName;
    		packagename = info.packageName;
    		tvbanbenhao.setText("当前版本  " + versionnumber);
    		
    		// The helper is built with both the host activity and this fragment.
    		share = new UMengShare(getMyBfa(),this);
    		
    	}

    	@Override
    	public void doMessage(Message msg) {
    		super.doMessage(msg);
    		switch (msg.what) {
    		case Constants.MSG_QINGCHU_TUPIAN:
    			// 清理环存
    			if (progressDialog != null) {
    				progressDialog.dismiss();
    			}
    			// The size is read again after deletion, so the label shows what remains.
    			tvsize.setText(fileOp.FormetFileSize());
    			showToast("清理完毕");
    			break;
    		case Constants.MSG_GEREN_JCGX:
    			if(Constants.haveNewVersion){
    				// The dialog text, title and forced flag all come from the globals filled by
    				// the update check.
    				createGengXinDialog(this, Constants.newVerTitle, Constants.description,"下载更新", 2,Constants.isMust);
    			}else{
    				showToast("当前已是最新版本");
    			}
    			break;
    		}

    	}
    	/**
    	 * The override is empty, so the calls in onCreateView and onResume change nothing on this
    	 * screen.
    	 */
    	@Override
    	public void setZuiXinKeFu(boolean b) {
    	}
	}
}
