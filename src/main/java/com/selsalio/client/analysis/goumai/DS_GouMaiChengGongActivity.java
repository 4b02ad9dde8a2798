/*
 * Shows the result page after a payment or recharge. The fragment parses the JSON passed in
 * argument "msg". Depending on lotteryName it then shows either service periods or recharge
 * details, plus a banner carousel. onCreateView picks a banner key from lotteryName, loads cached
 * banners through BannerData, and requests fresh ones with code 60010100, sending the cached flag.
 * doMessage passes the reply to banner.init and redraws the carousel. The button handlers branch
 * on lotteryName and flag to close screens, open a web guide or go to data analysis.
 */
package com.selsalio.client.analysis.goumai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class DS_GouMaiChengGongActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact=this;
		details=createAcvityFragment(savedInstanceState, baseact);
	}


	@Override
	public String getInnerClassName() {
		// Names the nested fragment class that carries this screen's UI.
		return GouMaiChengGongFragment.class.getName();
	}


	/* (non-Javadoc)
	 * @see com.selsalio.client.BaseActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(DS_GouMaiChengGongActivity.this);

	}


	/* (non-Javadoc)
	 * @see com.selsalio.client.BaseActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(DS_GouMaiChengGongActivity.this);
	}



	public static class GouMaiChengGongFragment extends AnalysisBaseFragment {
		private ImageCycleView mAdView;
		TextView tv;

		private View view;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_goumaichenggong, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0,R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("付费成功");
			// initMsg must run before the lotteryName checks below. With no arguments, getMsg
			// returns "" and new JSONObject throws; that is caught, lotteryName stays "", and the
			// DATA_CZFW branch applies.
			initMsg(getMsg());
			String txtBx;
			if (lotteryName.equals("FC_3D")) {
				txtBx = "DATA_CG";
			} else if (lotteryName.equals("FC_K3")) {
				txtBx = "DATA_K3_CG";
			} else {
				txtBx = "DATA_CZFW";
			}
			// Reads cached banners from file "600101" plus the key, such as "600101DATA_K3_CG" for
			// FC_K3.
			banner = new BannerData(this.getMyBfa(), txtBx);

			// Sends the cached flag, "-1" when nothing is cached; init later keeps the cached list
			// if the reply carries the same flag and the list is non-empty.
			DoNetWork.getDS_BannerData(this, 60010100, banner.newFlg, txtBx, false);

			return view;
		}
		/**
		 * Every field here starts as "", so the equals checks in initUI work even when initMsg
		 * throws before assigning them.
		 */
		String tv_msg="";
		String fuwu_start="";
		String fuwu_end="";
		String tv_fuwuqi="";
		String fuwu_rd_start="";
		String fuwu_rd_end="";
		String tv_fuwuqi_rd="";
		String menuName="";
		String flag="";
		String lotteryName="";
		String chongzhijine="";
		String zengsongdianbo="";
		String actRemark="";
		String unit="";
		private String getMsg(){
			if(getArguments()==null)return "";
			else return getArguments().getString("msg");
		}

		private void initMsg(String data){
			JSONObject message;
			try {
				message = new JSONObject(data);
				JSONObject senders = message.getJSONObject("message");
				Object body = senders.get("body");
				JSONObject bobj = (JSONObject) body;

				tv_msg=JSonAPI.getJSonString(bobj, "message");
				fuwu_start=JSonAPI.getJSonString(bobj, "startTime");
				fuwu_end=JSonAPI.getJSonString(bobj, "endTime");
				// The period text is built only when both ends are present; start "A" and end "B"
				// give "A 至 B".
				if(!fuwu_start.equals("")&&!fuwu_end.equals(""))tv_fuwuqi=fuwu_start+" 至 "+fuwu_end;

				fuwu_rd_start=JSonAPI.getJSonString(bobj, "hotStartTime");
				fuwu_rd_end=JSonAPI.getJSonString(bobj, "hotEndTime");
				if(!fuwu_rd_start.equals("")&&!fuwu_rd_end.equals(""))tv_fuwuqi_rd=fuwu_rd_start+" 至 "+fuwu_rd_end;

				lotteryName=JSonAPI.getJSonString(bobj, "lotteryName");
				flag=JSonAPI.getJSonString(bobj, "flag");
				menuName=JSonAPI.getJSonString(bobj, "menuName");

				chongzhijine=JSonAPI.getJSonString(bobj, "oprMoney");
				zengsongdianbo=JSonAPI.getJSonString(bobj, "oprDiscountTimes");
				actRemark=JSonAPI.getJSonString(bobj, "actRemark");
				unit=JSonAPI.getJSonString(bobj, "unit");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		private BannerData banner;
		public void initBanner(){
			mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
			mAdView.setAdType(16);
			if (banner != null && banner.size() > 0) {
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			} else {
				BannerData banner = new BannerData();
				NewsItem data = new NewsItem();
				banner.add(data);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			}
		}





		/**
		 * Same logic as initBanner but reuses the mAdView found there, so initBanner must have run
		 * first.
		 */
		public void updateBannerUI(){
			if (banner != null && banner.size() > 0) {
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			} else {
				BannerData banner = new BannerData();
				NewsItem data = new NewsItem();
				banner.add(data);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			}
		}


		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#initUI()
		 */
		@Override
		public void initUI() {
			initBanner();
			TextView tv_youxiaoqi = (TextView) view.findViewById(R.id.tv_youxiaoqi);
			TextView tv_name=(TextView) view.findViewById(R.id.tv_name);
			if(lotteryName.equals("FC_3D")){
				tv_name.setText("3D"+menuName);
			}else if(lotteryName.equals("FC_K3")){
				tv_name.setText("快3"+menuName);
				// Only the FC_K3 case sets this global boolean.
				Constants.isTongJiPaySuccess=true;
			}else{
				tv_name.setText("充值成功");
			}
			TextView tv_fuwuqi=(TextView) view.findViewById(R.id.tv_fuwuqi);
			TextView tv_fuwuqi_rd=(TextView) view.findViewById(R.id.tv_fuwuqi_rd);

			// For the two lottery services, the recharge panel is hidden. When the main period is
			// empty, the hot period moves into the main row and the hot row is hidden. For
			// example, with only hotStartTime and hotEndTime given, the main row shows "hotStart 至
			// hotEnd".
			if(lotteryName.equals("FC_3D")||lotteryName.equals("FC_K3")){
				view.findViewById(R.id.ll_chongzhiinfo).setVisibility(View.GONE);
				// this.tv_fuwuqi is the string field; the local TextView of the same name shadows
				// it.
				if(this.tv_fuwuqi.equals("")){
					tv_fuwuqi.setText(this.tv_fuwuqi_rd);
					tv_fuwuqi_rd.setVisibility(View.GONE);
					view.findViewById(R.id.ll_fuwuqi_rd).setVisibility(View.GONE);
				}else{
					tv_fuwuqi.setText(this.tv_fuwuqi);
					if(this.tv_fuwuqi_rd.equals("")){
						tv_fuwuqi_rd.setVisibility(View.GONE);
						view.findViewById(R.id.ll_fuwuqi_rd).setVisibility(View.GONE);
					}else{
						tv_fuwuqi_rd.setText(this.tv_fuwuqi_rd);
					}
				}
			}else{
				view.findViewById(R.id.ll_fuwuqi).setVisibility(View.GONE);
				view.findViewById(R.id.ll_fuwuqi_rd).setVisibility(View.GONE);
				view.findViewById(R.id.ll_chongzhiinfo).setVisibility(View.VISIBLE);
				TextView tv_zhanghu_yu_e=(TextView)view.findViewById(R.id.tv_zhanghu_yu_e);
				tv_zhanghu_yu_e.setText("¥"+chongzhijine);
				TextView tv_dianbocishu=(TextView)view.findViewById(R.id.tv_dianbocishu);
				TextView tv_zengsongdianbo1=(TextView)view.findViewById(R.id.tv_zengsongdianbo1);
				TextView tv_zengsongdianbo2=(TextView)view.findViewById(R.id.tv_zengsongdianbo2);

				try {
					// The bonus rows show only when the value parses to a positive number: "3"
					// shows them, "0" hides them. A non-numeric value throws
					// NumberFormatException, and the catch below hides the rows too.
					if(!zengsongdianbo.equals("")&&Double.parseDouble(zengsongdianbo)>0){
						tv_dianbocishu.setVisibility(View.VISIBLE);
						tv_dianbocishu.setText(zengsongdianbo);
						tv_zengsongdianbo1.setVisibility(View.VISIBLE);
						tv_zengsongdianbo1.setText(actRemark);
						tv_zengsongdianbo2.setVisibility(View.VISIBLE);
						tv_zengsongdianbo2.setText(unit);
					}else{
						tv_dianbocishu.setVisibility(View.GONE);
						tv_zengsongdianbo1.setVisibility(View.GONE);
						tv_zengsongdianbo2.setVisibility(View.GONE);
					}

				} catch (Exception e) {
					e.printStackTrace();
					tv_dianbocishu.setVisibility(View.GONE);
					tv_zengsongdianbo1.setVisibility(View.GONE);
					tv_zengsongdianbo2.setVisibility(View.GONE);
				}
			}

			tv = (TextView) view.findViewById(R.id.tv_tip);

			ImageTextButton imageTextButton = (ImageTextButton)view.findViewById(R.id.Btnlijishiyong);
			if(lotteryName.equals("FC_3D")||lotteryName.equals("FC_K3")){
				// Flag "1" uses the period-count label and the view-plan button text; other flags
				// use the time-limit label and the use-now text.
				if(flag.equals("1")){
					tv.setText(Constants.getValByKey("ZBC5000006","提示：方案内容为智能推荐的N注号码，请在期数范围内尽快使用！"));
					tv_youxiaoqi.setText("有效期数：");
					imageTextButton.setText("查看方案");
				}else{
					tv_youxiaoqi.setText("有效期：");
					imageTextButton.setText("立即使用");
					tv.setText(Constants.getValByKey("BC350027","提示：为避免该服务中断给您带来不便,请请关注服务有效期并及时续费！"));
				}
			}else{
				imageTextButton.setText("回首页");
				tv.setText(Constants.getValByKey("ZBC5020007","提示：充值金额已充入您的数据账户，请至我的数据中心进行查询。"));
			}

			imageTextButton = (ImageTextButton)view.findViewById(R.id.Btnchakanjiaocheng);
			imageTextButton.setOnClickListener(this);
			if(lotteryName.equals("FC_3D")){
				imageTextButton.setText("查看教程");
			}else if(lotteryName.equals("FC_K3")){
				imageTextButton.setText("查看技巧");
			}else{
				imageTextButton.setText("查看明细");
			}
			view.findViewById(R.id.Btnlijishiyong).setOnClickListener(this);
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#onResume()
		 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText()); 
			// mAdView stays null until initBanner runs, hence the checks here and in onPause.
			if (mAdView != null)
				mAdView.startImageCycle();
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#onPause()
		 */
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText()); 
			if (mAdView != null)
				mAdView.pushImageCycle();
		}


		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#finish()
		 */
		@Override
		public void finish() {
			getMyBfa().finish();
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#processButtonFragment(android.view.View)
		 */
		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent mIntent = new Intent();
			switch (v.getId()) {
			// For lottery services with flag "1", only this screen closes. Otherwise it closes,
			// and if the activity ScreenManager reports as current is not AnalysisMainActivity,
			// that one is popped too. Recharge results go to data analysis instead.
			case R.id.Btnlijishiyong:
				if(lotteryName.equals("FC_3D")||lotteryName.equals("FC_K3")){
					if(flag.equals("1")){
						finish();
					}else{
						finish();
						//判断当前的Activity是否是AnalysisMainActivity,不是立即退出
						if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
							ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
						}
					}
				}else{
					gotoDataAnalysis(0);
				}
				break;
			case R.id.Btnchakanjiaocheng:
				if(lotteryName.equals("FC_3D")){
					// The page URL is looked up by key in Constants.urlInfo.
					gotoWebViewNone(getMyBfa(),Constants.urlInfo.getValByKey("H5教程"),1);
				}else if(lotteryName.equals("FC_K3")){
					gotoWebViewNone(getMyBfa(),Constants.urlInfo.getValByKey("快三技巧"),1);
				}else{
					finish();
					//判断当前的Activity是否是AnalysisMainActivity,不是立即退出
					if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
						ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
					}
				}

				break;
			// Back follows the same close logic as Btnlijishiyong, except that the recharge case
			// also closes and pops rather than opening data analysis.
			case R.id.btnleft:
				if(lotteryName.equals("FC_3D")||lotteryName.equals("FC_K3")){
					if(flag.equals("1")){
						finish();
					}else{
						finish();
						//判断当前的Activity是否是AnalysisMainActivity,不是立即退出
						if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
							ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
						}
					}
				}else{
					finish();
					//判断当前的Activity是否是AnalysisMainActivity,不是立即退出
					if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
						ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
					}
				}
				break;
			}
		}
		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#doMessage(android.os.Message)
		 */
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			String jSonRes;

			switch (msg.what) {
			case 60010100:
				jSonRes = (String) msg.obj;
				// init either keeps the list, when the flag matches and the list is non-empty, or
				// rebuilds it from the reply; updateBannerUI then redraws from the field.
				banner.init(jSonRes);
				updateBannerUI();
				break;

			}
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.analysis.base.AnalysisBaseFragment#lazyLoad()
		 */
		@Override
		protected void lazyLoad() {

		}


		/* (non-Javadoc)
		 * @see com.selsalio.client.analysis.base.AnalysisBaseFragment#isKuai3()
		 */
		@Override
		public int isKuai3() {
			// Returns 1 for FC_K3 and 2 for anything else, including the recharge case.
			if(this.lotteryName.equals("FC_K3"))return 1;
			return 2;
		}
	}
}
