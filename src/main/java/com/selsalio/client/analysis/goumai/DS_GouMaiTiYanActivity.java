/*
 * Shows a free trial offer, its claim state and a banner strip, and claims the trial by placing a
 * zero-priced order. The activity hosts GouMaiTiYanFragment. In onCreateView the fragment parses
 * its "data" argument into GouMaiData1 and requests banners with code 60010100. initUI builds the
 * banner, fills the labels and calls SDtiyanfuwu, which picks one of three layouts from
 * Constants.user.dsMianFeiTiYanList and the status of the (0, 0) entry. doMessage loads banner
 * replies into BannerData and redraws them, opens DS_GouMaiChengGongActivity on code 1011070300
 * and shows a dialog on 1011070301.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class DS_GouMaiTiYanActivity extends BaseActivity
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
		return GouMaiTiYanFragment.class.getName();
	}
	
	public static class GouMaiTiYanFragment extends AnalysisBaseFragment
	{
		CheckBox ib_sd;
		private ImageCycleView mAdView;
		private View view;
		String data = "";//购买信息
		private BannerData banner; //广告
		/**
		 * Parsed purchase data, created in onCreateView; SDtiyanfuwu and the claim request both
		 * read it, so both rely on onCreateView having run.
		 */
		private GouMaiData1 goumaiData;
		
		@SuppressLint("NewApi")
		public String getData()
		{
			// Only non-empty text is treated as cached; an absent or empty argument is read again
			// on each call.
			if (!data.equals(""))
			{
				return data;
			}
			if (getArguments() == null)
			{
				data = "";
			}
			else
			{
				data = getArguments().getString("data", "");
			}
			return data;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			
			view = inflater.inflate(R.layout.ds_ty_goumaitiyan, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("体验服务");
			
			goumaiData = new GouMaiData1();
			goumaiData.init(getData());
			
			// Created before the request, so that doMessage has an object to fill; its newFlg goes
			// out with the request under the same key.
			banner = new BannerData(getMyBfa(), "DATA_TY_QR");
			// Code 60010100 is the doMessage case that calls banner.init and updateBannerUI.
			DoNetWork.getDS_BannerData(this, 60010100, banner.newFlg, "DATA_TY_QR",
					false);
			
			return view;
		}
		
		// 初始化广告
		public void initBanner()
		{
			// Assigns mAdView, which updateBannerUI, onResume and onPause depend on; until this
			// runs, the latter two skip the ad view.
			mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
			mAdView.setAdType(13);
			// With no banner items, a placeholder list holding one empty NewsItem is shown
			// instead, and visibility is left as the layout sets it.
			if (banner != null && banner.size() > 0)
			{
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
		
		/**
		 * Does the same as initBanner without the lookup and the ad type, so mAdView must already
		 * have been assigned by initBanner.
		 */
		public void updateBannerUI()
		{
			// 更新自动滚动图片展示区域
			if (banner != null && banner.size() > 0)
			{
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
			
			TextView tv_sdtiyanjiage = (TextView) this.view.findViewById(R.id.tv_sdtiyanjiage);
			TextView tv_sdname = (TextView) this.view.findViewById(R.id.tv_sdname);
			tv_sdname.setText("免费体验");
			tv_sdtiyanjiage.setText(Constants.getValByKey("ZBC5000008", "15"));
			ib_sd = (CheckBox) this.view.findViewById(R.id.ib_sd);
			ib_sd.setSelected(true);
			SDtiyanfuwu();
		}
		
		/**
		 * 体验服务
		 */
		public void SDtiyanfuwu()
		{
			String dsMianFeiTiYan = Constants.user.dsMianFeiTiYanList;
			// With no trial list (null, "" or "[]"), the bottom bar and the claim button are
			// hidden, the claimed panel is shown, and the method returns before goumaiData is
			// read.
			if (dsMianFeiTiYan == null || dsMianFeiTiYan.equals("[]") || dsMianFeiTiYan.equals(""))
			{
				this.view.findViewById(R.id.rltiyandibudaohang).setVisibility(View.GONE);
				this.view.findViewById(R.id.llyilingqu).setVisibility(View.VISIBLE);
				this.view.findViewById(R.id.Btntijiao).setVisibility(View.GONE);
				
				//图片
				ImageView ivtupian = (ImageView) this.view.findViewById(R.id.ivtupian);
				ivtupian.setImageResource(R.drawable.k3_buy_yxj);
				return;
			}
			// 1表示已经领取 0表示没有领取
			String status = goumaiData.getStatus(0, 0);
			if (status.equals("1"))
			{
				//已领取
				this.view.findViewById(R.id.llyilingqu).setVisibility(View.VISIBLE);
				this.view.findViewById(R.id.Btntijiao).setVisibility(View.GONE);
				
				// 已领取换图片
				ImageView ivtupian = (ImageView) this.view.findViewById(R.id.ivtupian);
				ivtupian.setImageResource(R.drawable.k3_buy_ylq);
			}
			else
			{
				//未领取
				this.view.findViewById(R.id.llyilingqu).setVisibility(View.GONE);
				this.view.findViewById(R.id.Btntijiao).setVisibility(View.VISIBLE);
				// In this file the Btntijiao listener is attached only in this unclaimed branch,
				// which is where the Btntijiao case of processButtonFragment comes from.
				this.view.findViewById(R.id.Btntijiao).setOnClickListener(this); //领取设置监听
			}
			
			// Both the claimed and the unclaimed state reach this point and show the bottom bar
			// with the start and end times of the (0, 0) entry.
			this.view.findViewById(R.id.rltiyandibudaohang).setVisibility(View.VISIBLE);
			TextView tv_fuwuqi = (TextView) this.view.findViewById(R.id.tv_fuwuqi);
			tv_fuwuqi.setText(goumaiData.getStartTime(0, 0) + " 至 " + goumaiData.getEndTime(0, 0)); //设置时间
		}
		
		@Override
		public void onResume()
		{
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
			// mAdView stays null until initUI has run initBanner, so the cycle calls are skipped
			// before then.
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
				case R.id.Btntijiao:
				{
					// Places the order with zero amounts for the menu id of the (0, 0) entry;
					// doMessage handles codes 1011070300 and 1011070301.
					DoNetWork.doGouMaiZhiFu(this, 1011070300, true, Constants.user.userid,
							"FC_3D", goumaiData.getMenuId(0, 0), "0.00", "0", "0.00", "0.00", "0", "0",
							"0", "");
					break;
				}
				case R.id.btnleft:
				{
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
				case 60010100:
				{
					String obj = (String) msg.obj;
					// Fills the BannerData created in onCreateView, then redraws; this needs
					// mAdView to have been assigned by initBanner.
					banner.init(obj);
					updateBannerUI();
					break;
				}
				case 1011070300: //购买跳转
				{
					Intent intent = new Intent(getMyBfa(), DS_GouMaiChengGongActivity.class);
					// Passes the raw reply text on under the key msg.
					intent.putExtra("msg", (String) msg.obj);
					getMyBfa().startActivity(intent);
					break;
				}
				case 1011070301: //购买提示框
				{
					createTiShiDialog((String) msg.obj, "知道了");
					break;
				}
			}
		}
		
		/**
		 * 减法运算
		 * @param v1 被减数
		 * @param v2 减数
		 * @return 两个参数的差
		 */
		public static String sub(String v1, String v2)
		{
			BigDecimal b1 = new BigDecimal(v1);
			BigDecimal b2 = new BigDecimal(v2);
			
			// For example, "8.125" minus "0" rounds half up to 8.13 and is returned as "8.13".
			b1 = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
			
			DecimalFormat df = new DecimalFormat("#0.00");
			
			return df.format(b1);
		}
		
		@Override
		public int isKuai3()
		{
			return 2;
		}
		
		@Override
		protected void lazyLoad()
		{
		}
		
	}
}
