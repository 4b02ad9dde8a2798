/*
 * Hosts either the fund-detail list or the withdrawal-record list under a title bar and a two-tab
 * header. The activity passes resume and pause to Umeng analytics and gives the nested
 * SJFXZiJinMingXiFragment's class name to its base. That fragment reads the isZiJinMingXi argument
 * to pick the title and, 100 ms after initUI, the single page it puts in the ViewPager. Selecting
 * a page slides the underline, recolors the tabs and calls changeFragments, which starts that
 * page's network load.
 */
package com.selsalio.client.analysis.wodezhongxin;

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
import com.selsalio.client.adapter.FragAdapter;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

/**
 * 
 * @ClassName: SJFXZiJinMingXiActivity
 *             <p>
 *             资金明细和提现记录
 *             </p>
 */
public class SJFXZiJinMingXiActivity extends BaseActivity {
	@Override
	public void onResume() {
		super.onResume();
		// 友盟统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟统计时长
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is assigned before createAcvityFragment receives it; details holds the fragment
		// that call builds from the saved state.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		return SJFXZiJinMingXiFragment.class.getName();
	}

	public static class SJFXZiJinMingXiFragment extends MyTabFragment {
		int offset = 0;// 动画图片偏移量
		int bottomLineWidth;// 底部横条宽度
		private int tabIndex = 0;
		int position_one;// 页卡位置
		int position_two;// 页卡位置
		ViewPager mPager;//页卡内容
		ArrayList<BaseFragment> fragmentsList;
		ImageView ivBottomLine;
		TextView tvjiangjin;
		TextView tvtixian;
		private Resources resources;
		View view;
		/**
		 * Static, so initRight can reach it without an instance; each new view overwrites it, so
		 * it always points to the most recently created title bar.
		 */
		static TitleView tl;
		
		public boolean isZiJinMingXi() {
			// getArguments must not be null. A missing key reads as false, which gives the
			// withdrawal-record variant.
			return getArguments().getBoolean("isZiJinMingXi");
		}

	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_zijinmingxi, null);
			 tl = (TitleView) view.findViewById(R.id.casaititleView);
			if (isZiJinMingXi()) {
				tl.setTitleText("资金明细");
			} else {
				tl.setTitleText("提现记录");
			}
			tl.setImageResource(0, R.drawable.back_ic);
			tl.setOnClick(this);
			return view;
		}
		
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(tl.getTitleText());
		}
		/**
		 * Hides title slot 1 on the first page and shows it on any other page.
		 */
		public static void initRight(int position) {
			if (position == 0) {
				tl.setVisibility(1, View.INVISIBLE);	
			} else {
				tl.setVisibility(1, View.VISIBLE);		
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(tl.getTitleText());
		}

		@Override
		public void initUI() {
			resources = getResources();
			InitWidth();
			initTabView();
			// Message 92 builds the pager after 100 ms. Until it runs, mPager and fragmentsList
			// are null.
			sendMessageDelayed(92, 100L);
		}

		@Override
		public void processButtonFragment(View v) {
			int id = v.getId();
			super.processButtonFragment(id);
			if (id == R.id.btnleft) {
				getMyBfa().finish();
			}
		}
	
		/**
		 * 选项卡点击处理逻辑
		 *
		 */
		public void initTabView() {
			tvjiangjin = (TextView) view.findViewById(R.id.tv_tab_jiangjinjilu);
			tvtixian = (TextView) view.findViewById(R.id.tv_tab_tixianjilu);
			tvjiangjin.setOnClickListener(new MyOnClickListener(0));
			tvtixian.setOnClickListener(new MyOnClickListener(1));
		}

		private void InitViewPager() {
			changeFragments(tabIndex);
		}

	
		private void InitWidth() {
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;

			// Each tab takes half the screen width. With a 1080-pixel screen and a 100-pixel
			// underline, screenW is 540, offset 220 centres the line within a half, position_one
			// 540 is the slide distance and position_two is 1080.
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			double screenW = dm.widthPixels / 2.0;
			offset = (int) ((screenW - bottomLineWidth) / 2);
			position_one = (int) (screenW);
			position_two = position_one * 2;
		}

		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyOnClickListener(int i) {
				index = i;
			}

			@Override
			public void onClick(View v) {
				// A tap only moves the pager; the styling and the loading happen in
				// onPageSelected.
				mPager.setCurrentItem(index);
			}
		};

		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageSelected(int position) {
				Animation animation = null;
				switch (position) {
				case 0:
					// The underline slides by position_one only when the tab actually changes. The
					// selected tab's text gets c_text11 and the other tab's gets c_text01.
					if (tabIndex == 1) {
						animation = new TranslateAnimation(position_one, 0, 0, 0);
						tvtixian.setTextColor(resources.getColor(R.color.c_text01));
					}

					tvjiangjin.setTextColor(resources.getColor(R.color.c_text11));
					break;
				case 1:
					if (tabIndex == 0) {
						animation = new TranslateAnimation(0, position_one, 0, 0);
						tvjiangjin.setTextColor(resources.getColor(R.color.c_text01));
					}
					tvtixian.setTextColor(resources.getColor(R.color.c_text11));
					break;

				}
				// tabIndex is updated before loading, so changeFragments and the next selection
				// both work from the new tab.
				tabIndex = position;
				animation.setFillAfter(true);// True:设置为图片停在动画结束位置
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
				changeFragments(tabIndex);

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}

		}

		/**
		 * 页面加载方法，如果加载过了，就不加载，没有加载过，就让加载
		 * @param nIndex
		 */
		public void changeFragments(int nIndex) {
			// fragmentsList holds a single page, so only index 0 is valid. setChildFragment runs
			// every time. DoNet runs only for an attached page whose isNetsuc is still false, so a
			// page that loaded successfully is not fetched again.
			SJFXZiJinMingXiContentFragment fragment = (SJFXZiJinMingXiContentFragment) fragmentsList.get(nIndex);
			setChildFragment(fragment);
			if (fragment.isAdded()) {
				if (!fragment.isNetsuc()) {
					fragment.DoNet(nIndex);
				}
			}
		}


		@Override
		public void doMessage(Message msg) {
			// The delayed message can arrive after the fragment is detached; it is then ignored
			// before any view lookup.
			if (!isAdded())
				return;
			super.doMessage(msg);
			if (msg.what == 92) {
				mPager = (ViewPager) view.findViewById(R.id.vPager2);
				if (isZiJinMingXi()) {//判断是不是资金明细、是的话就直接赋值为资金明细fragment
					SJFXJiangJinJiLuFragment jiangjinjilu = new SJFXJiangJinJiLuFragment();
					jiangjinjilu.setArguments(getArguments());
					// Only one page is created, chosen by the same flag as the title, and it
					// receives this fragment's arguments.
					fragmentsList = new ArrayList<BaseFragment>();
					fragmentsList.add(jiangjinjilu);
				} else {
					SJFXTiXianJiLuFragment tixianjilu = new SJFXTiXianJiLuFragment();
					tixianjilu.setArguments(getArguments());//对提现明细赋值数据
					fragmentsList = new ArrayList<BaseFragment>();
					fragmentsList.add(tixianjilu);
				}
				mPager.setAdapter(new FragAdapter(getChildFragmentManager(),	fragmentsList));
				mPager.setOnPageChangeListener(new MyOnPageChangeListener());
				// Requests the first page's load, which changeFragments performs only if that page
				// is already attached.
				changeFragments(tabIndex);
			}
		}

	
	}
}
