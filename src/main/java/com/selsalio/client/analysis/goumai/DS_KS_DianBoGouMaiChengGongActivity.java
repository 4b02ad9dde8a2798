/*
 * Shows a purchase-success page with a name, a purchase count, a tip text and a banner strip. The
 * activity hosts GouMaiChengGongFragment. In onCreateView the fragment parses the "msg" argument
 * into four strings and requests banner data with code 60010100. initUI builds the banner and
 * fills the views from those strings, while doMessage loads the banner reply into BannerData and
 * redraws it. Btnlijishiyong opens DS_K3_Intelligence_Plan_Activity and closes this screen;
 * Btnchakanjiaocheng, labelled for buying again, only closes it.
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
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class DS_KS_DianBoGouMaiChengGongActivity extends BaseActivity
{	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public String getInnerClassName()
	{
		return GouMaiChengGongFragment.class.getName();
	}
	
	public static class GouMaiChengGongFragment extends AnalysisBaseFragment
	{
		private ImageCycleView mAdView;
		private View view;
		/**
		 * Parsed values start as "", so initUI shows empty text when the message is missing or
		 * fails to parse.
		 */
		String tv_msg = "";
		String dsctTimes = "";
		String discountTimes = "";
		String dsctName = "";
		private BannerData banner; //广告
		
		private String getMsg()
		{
			// Returns "" when there are no arguments; when arguments exist but hold no msg key,
			// Bundle.getString returns null.
			if (getArguments() == null)
			{
				return "";
			}
			return getArguments().getString("msg");
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			
			view = inflater.inflate(R.layout.ds_ks_dianbokagoumaichenggongye, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("付费成功");
			
			// 购买成功 信息
			initMsg(getMsg());
			
			banner = new BannerData(getMyBfa(), "DATA_K3_GMDBKCG");
			DoNetWork.getDS_BannerData(this, 60010100, banner.newFlg, "DATA_K3_GMDBKCG",
					false);
			
			return view;
		}
		
		// 购买成功 信息初始化
		private void initMsg(String data)
		{
			try
			{
				// Empty text from getMsg throws JSONException here; it is caught, so the fields
				// keep their "" defaults.
				JSONObject json = new JSONObject(data);
				JSONObject message = json.getJSONObject("message");
				JSONObject body = (JSONObject) message.get("body");
				// Values are read through JSonAPI.getJSonString rather than JSONObject.getString,
				// so each key is looked up separately.
				tv_msg = JSonAPI.getJSonString(body, "message");
				dsctTimes = JSonAPI.getJSonString(body, "dsctTimes");
				discountTimes = JSonAPI.getJSonString(body, "discountTimes");
				dsctName = JSonAPI.getJSonString(body, "dsctName");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		// 初始化广告
		public void initBanner()
		{
			// Assigns mAdView, which updateBannerUI, onResume and onPause rely on.
			mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
			mAdView.setAdType(16);
			if (banner != null && banner.size() > 0)
			{
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			}
			else
			{
				// With no banner items, a one-item placeholder list holding an empty NewsItem is
				// shown.
				BannerData tempBanner = new BannerData();
				tempBanner.add(new NewsItem());
				mAdView.setImageResources(tempBanner, new MyImageCycleViewListener(this));
			}
		}
		
		public void updateBannerUI()
		{
			// 更新自动滚动图片展示区域
			if (banner != null && banner.size() > 0)
			{
				// Called from doMessage; needs mAdView to have been assigned by initBanner
				// already.
				mAdView.setVisibility(View.VISIBLE);
				mAdView.setImageResources(banner, new MyImageCycleViewListener(this));
			}
			else
			{
				BannerData tempBanner = new BannerData();
				tempBanner.add(new NewsItem());
				mAdView.setImageResources(tempBanner, new MyImageCycleViewListener(this));
			}
		}
		
		@Override
		public void initUI()
		{
			initBanner();
			
			// 名字
			((TextView) view.findViewById(R.id.tv_name)).setText(dsctName);
			// 购买次数
			((TextView) view.findViewById(R.id.tv_fuwuqi)).setText("购买次数：" + dsctTimes + "次");
			
			// 再次购买按钮
			ImageTextButton btnxiayizhui = (ImageTextButton) view.findViewById(R.id.Btnchakanjiaocheng);
			// Btnchakanjiaocheng gets the buy-again label, and processButtonFragment handles its
			// click by finishing the host activity.
			btnxiayizhui.setOnClickListener(this);
			btnxiayizhui.setText("再次购买");
			
			// 点播方案
			ImageTextButton dianbofangan = (ImageTextButton) view.findViewById(R.id.Btnlijishiyong);
			dianbofangan.setText("点播方案");
			// 点播方案
			view.findViewById(R.id.Btnlijishiyong).setOnClickListener(this);
			
			// 智能提示说明
			TextView tv_tips = (TextView) view.findViewById(R.id.tv_tip);
			String tips = Constants.getValByKey("ZBC5100003",
					"提示：点播卡可进行智能点播方案的购买，1次可点播1个智能方案。");
			tv_tips.setText(tips);
			
		}
		
		@Override
		public void onResume()
		{
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			if (mAdView != null)
			{
				mAdView.startImageCycle();
			}
		}
		
		@Override
		public void onPause()
		{
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
			if (mAdView != null)
			{
				mAdView.pushImageCycle();
			}
		}
		
		@Override
		public void finish()
		{
			getMyBfa().finish();
		}
		
		@Override
		public void processButtonFragment(View v)
		{
			super.processButtonFragment(v);
			Intent intent = new Intent();
			switch (v.getId())
			{
				case R.id.btnleft:
				{
					finish();
					break;
				}
				case R.id.Btnlijishiyong:
				{
					intent.setClass(getMyBfa(), DS_K3_Intelligence_Plan_Activity.class);
					// Started from the fragment, after which the host activity is finished, so
					// pressing back from the plan screen does not return to this page.
					startActivity(intent);
					getMyBfa().finish();
					break;
				}
				case R.id.Btnchakanjiaocheng:
				{
					// The buy-again button just closes this page, the same as the back button
					// does.
					finish();
					break;
				}
			}
		}
		
		@Override
		public void doMessage(Message msg)
		{
			super.doMessage(msg);
			switch (msg.what)
			{
				case 60010100: // 广告信息
				{
					String obj = (String) msg.obj;
					// Fills the BannerData created in onCreateView before redrawing.
					banner.init(obj);
					updateBannerUI();
					break;
				}
			}
		}
		
		@Override
		public int isKuai3()
		{
			return 1;
		}
		
		@Override
		protected void lazyLoad()
		{
		}
		
	}
}
