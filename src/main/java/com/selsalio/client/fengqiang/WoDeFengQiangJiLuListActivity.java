/*
 * Shows a tabbed list of activity records inside a host activity, which builds its fragment
 * through createAcvityFragment and passes activity results on to it. The nested fragment sets up
 * the title bar in onCreateView; initUI reads that view, so it needs onCreateView to have run
 * first, and it posts message 92 after 100 ms. Handling that message in doMessage builds the child
 * list fragments, either one child with the tab strip hidden or four children, and binds them to
 * the ViewPager. The shared tabIndex is read by page switches, result forwarding and dialog
 * callbacks. Message 20130 fills the score text fields.
 */
package com.selsalio.client.fengqiang;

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
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

public class WoDeFengQiangJiLuListActivity extends BaseActivity {
	private static final String TAG = "MainActivity";

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	public String getInnerClassName() {
		return WoDeFengQiangJiLuListFragment.class.getName();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// details can be null, so results are forwarded only when it is set.
		if (details != null) {
			details.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static class WoDeFengQiangJiLuListFragment extends MyTabFragment {
		private UMengShare share;
		private TextView[] tvtab;// 滑动标题tab
		private Resources resources;
		/**
		 * Static so initRight can reach it; it refers to the title of the fragment whose
		 * onCreateView or onResume ran last, and is cleared when that view is destroyed.
		 */
		static TitleView tl;
		/**
		 * Stays null until message 92 is handled; the guarded callers check this before indexing.
		 */
		ArrayList<BaseFragment> fragmentsList;
		ImageView ivBottomLine;
		int bottomLineWidth;
		/**
		 * Width in pixels of one tab, a quarter of the screen width, set in InitWidth.
		 */
		private int position_one;
		View v;
		ViewPager mPager;// 页卡内容
		int offset = 0;
		/**
		 * The underline's translation is measured from 1.5 tab widths, so tab i sits at (i - 1.5)
		 * * position_one.
		 */
		private final float TAB_INIT_INDEX = 1.5f;// tab初始下划线位置

		private int tabIndex = 0;

		private int[] tab_id = { R.id.tv_tab_quanbujilu, R.id.tv_tab_jinxingzhongjilu, R.id.tv_tab_yiqiangdaojilu, R.id.tv_tab_weilingqu };

		public boolean isYiQiangDao() {
			// Bundle.getBoolean returns false when the key is missing, which selects the four-tab
			// mode.
			return getArguments().getBoolean("isYiQiangDao");
		}

		/**
		 * Single-child mode always starts on page 0. Otherwise the "tabindex" argument is used,
		 * which is 0 when the key is absent.
		 */
		public int getInitTabIndex() {
			if (getArguments() != null) {
				if (isYiQiangDao()) {
					return 0;
				} else {
					return getArguments().getInt("tabindex");
				}
			}
			return 0;
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Results that arrive before the children exist are dropped. Otherwise they go only to
			// the child on the current tab.
			if (fragmentsList != null && fragmentsList.size() >= 1) {
				fragmentsList.get(getTabIndex()).onActivityResult(requestCode, resultCode, data);
			}
		}

		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			v = inflater.inflate(R.layout.activity_wodefengqiang_jilulist, null);

			tl = (TitleView) v.findViewById(R.id.casaititleView);
			if (isYiQiangDao()) {
				tl.setTitleText("已抢到礼品");
			} else {
				tl.setTitleText("活动记录");
				// Only the four-tab mode takes its starting tab from the arguments.
				setTabIndex(getInitTabIndex());
			}

			tl.setImageResource(0, R.drawable.back_ic);

			// The right-hand slot starts hidden until initRight reports a nonzero count.
			tl.setVisibility(1, View.INVISIBLE);
			tl.setOnClick(this);
			return v;
		}

		public void onResume() {
			super.onResume();
			// Re-points the static tl at this fragment's title, so initRight acts on the fragment
			// now in front.
			tl = (TitleView) v.findViewById(R.id.casaititleView);
			MobclickAgent.onPageStart(tl.getTitleText());
		}

		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Clears tl only if it still belongs to this view, so another fragment's live title is
			// not dropped.
			if (v != null && tl == v.findViewById(R.id.casaititleView)) tl = null;
		}

		/**
		 * Does nothing when no title is attached. For example, count 3 shows the right slot and
		 * count 0 hides it.
		 */
		public static void initRight(int count) {
			if (tl == null) return;
			if (count == 0) {
				tl.setVisibility(1, View.INVISIBLE);
			} else {
				tl.setVisibility(1, View.VISIBLE);
			}
		}

		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(tl.getTitleText());
		}

		@Override
		public void initUI() {
			resources = getResources();
			mPager = (ViewPager) v.findViewById(R.id.vPager2);
			initTabView();
			InitWidth();
			share = new UMengShare(getMyBfa(), this);

			// Builds the pager after a short delay, through message 92 in doMessage.
			sendMessageDelayed(92, 100);
		}

		@Override
		public void processButtonFragment(View mButton) {
			super.processButtonFragment(mButton.getId());
			int id = mButton.getId();
			// The left title button closes the host activity.
			if (id == R.id.btnleft)
			{
				getMyBfa().finish();
			}
		}

		public void showFenXiangPopMenu(View mButton) {

			share.setShareType(StyleUtil.IMAGELOCAL);
			share.postShare(-5);
		}

		/**
		 * 初始化标题
		 */

		public void initTabView() {
			tvtab = new TextView[tab_id.length];
			for (int iindex = 0; iindex < tab_id.length; iindex++) {
				tvtab[iindex] = (TextView) v.findViewById(tab_id[iindex]);
				// Each listener only moves the pager, so highlighting, the underline and loading
				// all happen in onPageSelected.
				tvtab[iindex].setOnClickListener(new MyOnClickListener(iindex));
			}

		}

		private void InitViewPager() {
			changeFragments(getTabIndex());
		}

		/* 头标点击监听 */
		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyOnClickListener(int i) {
				index = i;
			}

			public void onClick(View v) {
				mPager.setCurrentItem(index);
			}
		};

		public void onRefresh(int tabpager_id) {
			((WoDeFengQiangListContentFragment) fragmentsList.get(tabpager_id)).DoNet();
		}

		/**
		 * 页卡切换监听
		 */

		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			public void onPageSelected(int position) {
				// The start position uses the old tabIndex, so this must run before setTabIndex.
				// For example, at 1080 px wide position_one is 270, and moving from tab 0 to tab 2
				// slides the underline from -405 to 135.
				Animation animation = new TranslateAnimation((getTabIndex() - TAB_INIT_INDEX) * position_one, (position - TAB_INIT_INDEX) * position_one, 0, 0);
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				setTabIndex(position);
				ivBottomLine.startAnimation(animation);

				// Only the selected tab gets colour c_text11; all the others revert to c_text01.
				for (int iindex = 0; iindex < tab_id.length; iindex++) {
					if (iindex == getTabIndex()) {
						tvtab[getTabIndex()].setTextColor(resources.getColor(R.color.c_text11));
					} else {
						tvtab[iindex].setTextColor(resources.getColor(R.color.c_text01));
					}
				}
				ivBottomLine.startAnimation(animation);

				// Attaches the newly selected child and starts its load if needed.
				changeFragments(getTabIndex());
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}

		}

		/**
		 * 滚动线初始化
		 */
		private void InitWidth() {
			ivBottomLine = (ImageView) v.findViewById(R.id.iv_bottom_line2);

			bottomLineWidth = ivBottomLine.getLayoutParams().width;
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			// A screen 1080 px wide gives 270 px per tab.
			double screenW = dm.widthPixels / 4.0;
			offset = (int) ((screenW - bottomLineWidth) / 2.0);
			position_one = (int) screenW;

			// Slides in from -0.5 tab widths to the current tab. At 270 px per tab and tab 0, that
			// is from -135 to -405.
			Animation animation = new TranslateAnimation(-0.5f * position_one, (getTabIndex() - TAB_INIT_INDEX) * position_one, 0, 0);
			for (int iindex = 0; iindex < tab_id.length; iindex++) {
				if (iindex == getTabIndex()) {
					tvtab[getTabIndex()].setTextColor(resources.getColor(R.color.c_text11));
				} else {
					tvtab[iindex].setTextColor(resources.getColor(R.color.c_text01));
				}
			}
			animation.setFillAfter(true);
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}

		/**
		 * 切换Content内容
		 * 
		 * @param index
		 */
		public void changeFragments(int index) {
			WoDeFengQiangListContentFragment f = (WoDeFengQiangListContentFragment) fragmentsList.get(index);
			this.setChildFragment(f);
			// The load runs only for an attached child whose earlier load has not succeeded, so
			// going back to a loaded tab does not refetch.
			if (f.isAdded() && (!f.isNetsuc())) {
				f.DoNet();
			}
		}

		public void doDialogYesFragment(int idialog) {
			if (fragmentsList.size() >= 1) {
				fragmentsList.get(getTabIndex()).doDialogYesFragment(idialog);
			}
		}

		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are ignored, because its views
			// and child fragment manager can no longer be used.
			if (!isAdded()) {
				return;
			}

			super.doMessage(msg);
			switch (msg.what) {
			case 92:
				mPager = (ViewPager) v.findViewById(R.id.vPager2);
				if (isYiQiangDao()) {
					v.findViewById(R.id.tv_tab).setVisibility(View.GONE);
					WoDeFengQiangListItem0Fragment f = new WoDeFengQiangListItem0Fragment();
					f.fFragment = WoDeFengQiangJiLuListFragment.this;
					Bundle bdata = new Bundle();
					// Single-child mode shows only list type 3, the same type as the third tab in
					// four-tab mode.
					bdata.putInt("listType", 3);
					f.setArguments(bdata);
					fragmentsList = new ArrayList<BaseFragment>();
					fragmentsList.add(f);
					mPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), mPager, fragmentsList));
					mPager.setOnPageChangeListener(new MyOnPageChangeListener());
					mPager.setCurrentItem(getTabIndex());
					// Attaches and loads the single child directly instead of waiting for a page
					// change.
					changeFragments(tabIndex);

				} else {
					v.findViewById(R.id.tv_tab).setVisibility(View.VISIBLE);
					WoDeFengQiangListItem0Fragment f = new WoDeFengQiangListItem0Fragment();
					f.fFragment = WoDeFengQiangJiLuListFragment.this;
					Bundle bdata = new Bundle();
					bdata.putInt("listType", 0);
					f.setArguments(bdata);

					WoDeFengQiangListItem0Fragment f1 = new WoDeFengQiangListItem0Fragment();
					f1.fFragment = WoDeFengQiangJiLuListFragment.this;
					Bundle bdata1 = new Bundle();
					bdata1.putInt("listType", 1);
					f1.setArguments(bdata1);

					WoDeFengQiangListItem0Fragment f2 = new WoDeFengQiangListItem0Fragment();
					f2.fFragment = WoDeFengQiangJiLuListFragment.this;
					Bundle bdata2 = new Bundle();
					bdata2.putInt("listType", 3);
					f2.setArguments(bdata2);

					WoDeFengQiangListItem0Fragment f3 = new WoDeFengQiangListItem0Fragment();
					f3.fFragment = WoDeFengQiangJiLuListFragment.this;
					Bundle bdata3 = new Bundle();
					bdata3.putInt("listType", 4);
					f3.setArguments(bdata3);
					fragmentsList = new ArrayList<BaseFragment>();
					// The list order matches tab_id, so page i pairs with tvtab[i].
					fragmentsList.add(f);
					fragmentsList.add(f1);
					fragmentsList.add(f2);
					fragmentsList.add(f3);
					mPager.setAdapter(new FragmentViewPagerAdapter(getChildFragmentManager(), mPager, fragmentsList));
					mPager.setOnPageChangeListener(new MyOnPageChangeListener());
					mPager.setCurrentItem(getTabIndex());
				}

				break;

			case 20130:
				Bundle mBundle = msg.getData();
				// When arg1 is 1, the total score and prize count are filled; otherwise only the
				// points field is set.
				if (msg.arg1 == 1) {
					((TextView) v.findViewById(R.id.tvzongdefen)).setText(mBundle.getString("totalScore") + "分");
					((TextView) v.findViewById(R.id.tvhuojiangnum)).setText(mBundle.getString("realPrizeTimes") + "次");
				} else {
					((TextView) v.findViewById(R.id.tvjifen)).setText(mBundle.getString("totalScore") + "分");
				}
				break;
			default:
				break;
			}

		}

		public int getTabIndex() {
			return tabIndex;
		}

		/**
		 * There is no range check. The value indexes fragmentsList, so it must be below the list
		 * size: 1 in single-child mode, 4 otherwise.
		 */
		public void setTabIndex(int tabIndex) {
			this.tabIndex = tabIndex;
		}
	}
}
