/*
 * Hosts the analysis tab: three tab labels over a ViewPager of three lottery fragments, with a
 * bottom-line image that slides under the selected label. initUI sets resources first and runs
 * InitTextView before InitWidth, because InitWidth colours those labels. InitViewPager runs last.
 * A label tap only moves the pager. MyOnPageChangeListener then recolours the labels and slides
 * the line from the page held in currIndex to the new one. It stores the new index and asks the
 * newly shown fragment to load, unless that fragment's isFirst flag is already set.
 */
package com.selsalio.client.fenxi;

import android.content.res.Resources;
import android.os.Bundle;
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
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

public class FenXiFragment extends MyTabFragment {
	private static final String TAG = "MainActivity";
	private int bottomLineWidth;

	private TextView tvtabshuangseqiu, tvtabfucaisandi, tvtabqilecai;

	private ViewPager mPager;
	public ArrayList<BaseActivity.BaseFragment> fragmentsList;

	private ImageView ivBottomLine;

	/**
	 * Last page handled by onPageSelected, which reads it to choose where the line's animation
	 * starts. It is seeded from the "findex" argument, while the pager itself opens at
	 * fragmentsIndex.
	 */
	public int currIndex = 0;
	private int offset = 0;
	private int position_one;

	/**
	 * Page shown first. InitWidth also uses it to pick the starting label colours and the line's
	 * first resting point.
	 */
	private int fragmentsIndex = 0;

	public void getInitIndex() {
		if (getArguments() != null) {
			currIndex = getArguments().getInt("findex", 0);
		}
	}

	public void setIndex(int type) {
		currIndex = type;
	}

	public int getTabIndex() {
		return currIndex;
	}

	private Resources resources;
	View view;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getInitIndex();
		view = inflater.inflate(R.layout.activity_homepage_fenxi, null);
		titleView = (TitleView) view.findViewById(R.id.titleView);
		titleView.setTitleText("分析");
		titleView.setVisibility(0, View.INVISIBLE);
		titleView.setVisibility(1, View.INVISIBLE);

		return view;
	}

	public void onPause() {
		super.onPause();
		// Page start and end are both keyed by the title text, so onResume and onPause report the
		// same page name.
		MobclickAgent.onPageEnd(titleView.getTitleText());
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(titleView.getTitleText());
	}

	public void initUI() {
		resources = getResources();
		InitTextView();
		InitWidth();
		InitViewPager();
	}

	private void InitTextView() {
		tvtabshuangseqiu = (TextView) view.findViewById(R.id.tv_tab_shuangseqiu);
		tvtabfucaisandi = (TextView) view.findViewById(R.id.tv_tab_fucaisandi);
		tvtabqilecai = (TextView) view.findViewById(R.id.tv_tab_qilecai);

		// Each label moves the pager to its index 0, 1 or 2. The colouring and the line then
		// follow from the page-change listener.
		tvtabshuangseqiu.setOnClickListener(new MyOnClickListener(0));
		tvtabfucaisandi.setOnClickListener(new MyOnClickListener(1));
		tvtabqilecai.setOnClickListener(new MyOnClickListener(2));

	}

	private void InitViewPager() {
		mPager = (ViewPager) view.findViewById(R.id.vPager);
		fragmentsList = new ArrayList<BaseActivity.BaseFragment>();

		fragmentsList.add(new ShuangSeQiuFragment());
		fragmentsList.add(new FuCaiSanDiFragment());
		fragmentsList.add(new QiLeCaiFragment());

		// No reference to the adapter is kept; the support fragment manager, the pager and the
		// list are handed to it.
		new FragmentViewPagerAdapter(getMyBfa().getSupportFragmentManager(), mPager, fragmentsList);

		// The listener is attached after this call, so this initial selection does not go through
		// MyOnPageChangeListener.
		mPager.setCurrentItem(fragmentsIndex);
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void InitWidth() {
		ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		bottomLineWidth = ivBottomLine.getLayoutParams().width;

		DisplayMetrics dm = new DisplayMetrics();
		getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Each label takes a third of the screen width. Example: at 1080 px wide, position_one is
		// 360, and with a 120 px line, offset is (360 − 120) / 2 = 120.
		double d_width = dm.widthPixels / 3.0;
		offset = (int) ((d_width - bottomLineWidth) / 2.0);

		position_one = (int) (d_width);// 1/3屏幕宽
		// Page i rests at a translation of (i − 1) × position_one, which is −360, 0 and +360 on a
		// 1080 px screen. This first animation runs from +position_one to the resting point of
		// fragmentsIndex.
		TranslateAnimation animation = new TranslateAnimation(position_one * 1.0f,
				(float) (fragmentsIndex - 1) * position_one, 0, 0);

		// The selected label gets c_text11 and the other two get c_text01. onPageSelected keeps
		// the same pairing.
		if (fragmentsIndex == 0) {
			tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text11));
			tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text01));
			tvtabqilecai.setTextColor(resources.getColor(R.color.c_text01));
		} else if (fragmentsIndex == 1) {
			tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text01));
			tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text11));
			tvtabqilecai.setTextColor(resources.getColor(R.color.c_text01));
		} else {
			tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text01));
			tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text01));
			tvtabqilecai.setTextColor(resources.getColor(R.color.c_text11));
		}

		animation.setFillAfter(true);// True:图片停在动画结束位置
		// 300 ms, the same duration page changes use.
		animation.setDuration(300);
		ivBottomLine.startAnimation(animation);
	}

	public void changeFragment(int index) {
		// mPager exists only after initUI, so a call made before that is ignored.
		if (mPager != null) {
			mPager.setCurrentItem(index);
		}
	}

	/**
	 * 标题栏按钮点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			changeFragment(index);
		}
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
			// Stays null when position equals currIndex, so no slide runs and only the selected
			// colour is set again.
			Animation animation = null;

			switch (position) {
			case 0:
				if (currIndex == 1) {
					animation = new TranslateAnimation(0, -position_one, 0, 0);
					tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text01));
				} else if (currIndex == 2) {
					// Going from page 2 to page 0 moves the line two thirds of the width, for
					// example from 360 to −360.
					animation = new TranslateAnimation(position_one, -position_one, 0, 0);
					tvtabqilecai.setTextColor(resources.getColor(R.color.c_text01));
				}
				tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text11));
				break;
			case 1:
				if (currIndex == 0) {
					animation = new TranslateAnimation(-position_one, 0, 0, 0);
					tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text01));
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					tvtabqilecai.setTextColor(resources.getColor(R.color.c_text01));
				}
				tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text11));
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(-position_one, position_one, 0, 0);
					tvtabshuangseqiu.setTextColor(resources.getColor(R.color.c_text01));
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(0, position_one, 0, 0);
					tvtabfucaisandi.setTextColor(resources.getColor(R.color.c_text01));
				}
				tvtabqilecai.setTextColor(resources.getColor(R.color.c_text11));

				break;
			}
			// Stored before the load check below, which indexes fragmentsList with the new page.
			currIndex = position;
			if (animation != null) {
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);
			}

			// The cast requires every pager fragment to be a FenXiContentFragment. A tab loads on
			// selection only until its first reply has set its isFirst slot.
			FenXiContentFragment fen = (FenXiContentFragment) fragmentsList.get(currIndex);
			if (!fen.isFirst[fen.contentIndex]) {
				fen.doNet();
			}
		}

		public void onPageScrollStateChanged(int state) {
		}

	}
}
