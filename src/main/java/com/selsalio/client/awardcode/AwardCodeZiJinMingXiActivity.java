/*
 * Hosts one inner fragment, created by the base activity from getInnerClassName, and passes
 * activity results on to it. The fragment shows one of two record lists, chosen by the
 * "isHongBaoMingXi" argument. onCreateView sets up the title bar, and initUI measures the tab
 * underline and wires the tab clicks before posting message 92. doMessage handles that message by
 * building a ViewPager with a single child page, which receives this fragment's own arguments.
 * Selecting a page slides the underline, recolours the tab texts and calls changeFragments, which
 * loads the page's data only once it is added and has not yet loaded successfully.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

public class AwardCodeZiJinMingXiActivity extends BaseActivity {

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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// details holds the created fragment, and onActivityResult forwards results to it only
		// when it is not null.
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	
	@Override
	public String getInnerClassName() {
		return AwardCodeZiJinMingXiFragment.class.getName();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (details != null){
			details.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	public static class AwardCodeZiJinMingXiFragment extends MyTabFragment{
		int offset = 0;//动画图片
		int position_one;//偏移量
		int position_two;
		ImageView ivBottomLine;
		int bottomLineWidth;
		TextView tvjiangjin;
		TextView tvtixian;
		View view;
		ArrayList<BaseFragment> fragmentsList;
		ViewPager mPager;
		/**
		 * Holds the page shown before the current selection; onPageSelected compares it with the
		 * new position to choose the slide direction, then overwrites it.
		 */
		private int tabIndex = 0;
		private Resources resources;
		
		/**
		 * Requires arguments to have been set on this fragment before any view is built.
		 */
		public boolean isHongBaoMingXi(){
			return getArguments().getBoolean("isHongBaoMingXi");
		}
		
		/**
		 * Static so that initRight can reach it; it holds the title of the most recently created
		 * or resumed view of this fragment.
		 */
		static TitleView tl;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_zijinmingxi, null);
			tl =(TitleView) view.findViewById(R.id.casaititleView);
			if(isHongBaoMingXi()){
				tl.setTitleText("红包明细");
				tl.setImageResource(1, R.drawable.icon_user_share);
				// 4 is the value of View.INVISIBLE, so the share image set just above starts
				// hidden; initRight can show it again.
				tl.setVisibility(1,4);
			}else{
				tl.setTitleText("提现记录");
			}
			tl.setImageResource(0, R.drawable.back_ic);
			// processButtonFragment below handles the btnleft id (finish the host) and the
			// btnright id (share).
			tl.setOnClick(this);
			return view;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// tl is static and may have been reassigned by another instance's view, so it is reset
			// here to this view's title; initRight then acts on the title that is visible.
			tl = (TitleView) view.findViewById(R.id.casaititleView);
			// The title text doubles as the analytics page name, so onPause ends the page under
			// the same name.
			MobclickAgent.onPageStart(tl.getTitleText());
		}
		
		/**
		 * Tab 0 hides the right-hand image and any other tab shows it; it needs a view to have
		 * been created first, because tl is only assigned there.
		 */
		public static void initRight(int tabIndex){
			if(tabIndex == 0){
				tl.setVisibility(1,4);
			}else{
				tl.setVisibility(1,View.VISIBLE);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(((TitleView) view.findViewById(R.id.casaititleView)).getTitleText());
		}
		
		@Override
		public void initUI() {
			resources = getResources();
	        InitWidth();  //初始化动画条
	        initTabView();  //初始化tab
	        // share must exist before onActivityResult can forward results to it; the ViewPager
	        // itself is built later, when message 92 arrives 100 ms after this call.
	        share = new UMengShare(getMyBfa(), this);
	        // 92: 延时初始化ViewPager
	        sendMessageDelayed(92, 100);
		}
		
		@Override
		public void processButtonFragment(View v) {
			int id = v.getId();
			super.processButtonFragment(id);
			switch (id) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.btnright:
				showFenXiangPopMenu(v);
				
				break;

			default:
				break;
			}
		}
		
		
		public void showFenXiangPopMenu(View v){
			share.setShareType(StyleUtil.IMAGELOCAL);
			share.postShare(-5);
		}
		
		private UMengShare share;
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			if (share != null){
				share.onActivityResult(requestCode, resultCode, data);
			}
		}

		public void initTabView() {
			tvjiangjin = (TextView) view.findViewById(R.id.tv_tab_jiangjinjilu);
			tvtixian = (TextView) view.findViewById(R.id.tv_tab_tixianjilu);
			tvjiangjin.setOnClickListener(new MyOnClickListener(0));
			tvtixian.setOnClickListener(new MyOnClickListener(1));
		}
 
		/**
		 * Loads the page for tabIndex, which is 0 on first build.
		 */
		private void InitViewPager() {
			changeFragments(tabIndex);
		}

		private void InitWidth() {
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Each tab gets half the screen, and the line is centred within its half; for a 1080
			// px wide screen and a 200 px line, width is 540.0, offset is (540 - 200) / 2 = 170,
			// position_one is 540 and position_two is 1080.
			double width = (double) dm.widthPixels / 2;
			offset = (int) ((width - bottomLineWidth) / 2);
			position_one = (int) width; 
			position_two = position_one * 2;
		}

		/**
		 * Each tab text is bound to a fixed page index; clicks do nothing until message 92 has
		 * created mPager.
		 */
		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyOnClickListener(int i) {
				index = i;
			}

			@Override
			public void onClick(View v) {
				if (mPager != null) {
					mPager.setCurrentItem(index);
				}
			}
		};

		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			/**
			 * Moving from tab 0 to tab 1 slides the line from 0 to position_one, which is 540 px
			 * on a 1080 px screen, and back again in reverse; setFillAfter keeps the line at its
			 * end position. The newly selected text takes c_text11 and the previous one takes
			 * c_text01.
			 */
			@Override
			public void onPageSelected(int position) {
				Animation animation = null;
				switch (position) {
				case 0:
					if (tabIndex == 1) {
						animation = new TranslateAnimation(position_one, 0, 0,0);
						tvtixian.setTextColor(resources.getColor(R.color.c_text01));
					}
					tvjiangjin.setTextColor(resources.getColor(R.color.c_text11));
					break;
				case 1:
					if (tabIndex == 0) {
						animation = new TranslateAnimation(0, position_one, 0,0);
						tvjiangjin.setTextColor(resources.getColor(R.color.c_text01));
					}
					tvtixian.setTextColor(resources.getColor(R.color.c_text11));
					break;
				default:
					break;
				}
				// Updated before changeFragments so that the stored index matches the page being
				// loaded.
				tabIndex = position;
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				changeFragments(tabIndex);
			}
		};

		/**
		 * Every entry in fragmentsList must be a ZiJinMingXiContentFragment for this cast to
		 * succeed. A page that is already added and has loaded successfully is not fetched again
		 * on revisit.
		 */
		public void changeFragments(int tabIndex) {
			ZiJinMingXiContentFragment gmf = (ZiJinMingXiContentFragment) fragmentsList.get(tabIndex);
			setChildFragment(gmf);
			if ((gmf.isAdded()) && (!gmf.isNetsuc())){
				gmf.DoNet(tabIndex);
			}
		}

		 @Override
		public void doMessage(Message msg) {
				// The message is delayed, so it can arrive after the fragment has detached; in
				// that case it is dropped before any view work is done.
				if (!isAdded()){
					return;
				} 
				super.doMessage(msg);
		        switch (msg.what) {
		            case 92:
		            	mPager = (ViewPager) view.findViewById(R.id.vPager2);
						// Each branch builds a one-page list, and its child shares this fragment's
						// arguments, so it sees the same flags.
						if(isHongBaoMingXi()){
							JiangJinJiLuFragment jfjilu = new JiangJinJiLuFragment();
							jfjilu.setArguments(getArguments());
							fragmentsList = new ArrayList<BaseFragment>();
							fragmentsList.add(jfjilu);
						}else{
							TiXianJiLuFragment fragment =  new TiXianJiLuFragment();
							fragment.setArguments(getArguments());
							fragmentsList = new ArrayList<BaseFragment>();
							fragmentsList.add(fragment); 
						}
						mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
						mPager.setOnPageChangeListener(new MyOnPageChangeListener());
						    // The listener is set beforehand, but the first page is loaded here
						    // directly rather than through onPageSelected.
						    InitViewPager();
		                break;
		        }
		    }



	}
}
