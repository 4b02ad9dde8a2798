/*
 * Shows a prize or scan record list inside a hosted fragment; the activity only creates that
 * fragment and forwards activity results to it. The fragment sets its title from the isJiShiJiang
 * argument in onCreateView, then initUI measures the tab underline, wires the tab labels, creates
 * the share helper and schedules message 92. Handling message 92 builds the single list page,
 * attaches it to the ViewPager and loads it. The static title view lets initRight show or hide the
 * share button from outside any instance.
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

public class AwardCodeJiLuListActivity extends BaseActivity {
	private static final String TAG = "MainActivity";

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
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	public String getInnerClassName() {
		return AwardCodeJiLuListFragment.class.getName();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
		// Results go on to the hosted fragment, which passes them to the share helper and its
		// first list page.
		if(details != null)	details.onActivityResult(requestCode, resultCode, data);
	}

	public static class AwardCodeJiLuListFragment  extends MyTabFragment {	    		
		/**
		 * This is static so that initRight can reach it without an instance. It holds the title
		 * view of the most recently created or resumed view, and is cleared when that view is
		 * destroyed.
		 */
		static TitleView tl;
		View view;
		/**
		 * Requires arguments on the fragment; true selects the scan-record title and list type 0,
		 * false the prize-record title and list type 1.
		 */
		public boolean isJiShiJiang(){
			return getArguments().getBoolean("isJiShiJiang");
		}
		/**
		 * Stays null until message 92 is handled, so changeFragments and doDialogYesFragment must
		 * not run before then.
		 */
		ArrayList<BaseFragment> fragmentsList;	
		ImageView ivBottomLine;  
		TextView tvduijiang;
		TextView tvzhongjiang;
		/**
		 * Half the screen width, the distance the underline slides between the two tabs;
		 * position_two is the full width.
		 */
		int position_one;		 
		int position_two;
		/**
		 * Centres the underline under a half-width tab: on a 1080 px screen with a 100 px line,
		 * (540 - 100) / 2 = 220.
		 */
		int offset = 0;
		int bottomLineWidth;
		/**
		 * Index of the selected page, starting at 0; onPageSelected compares it with the new
		 * position to pick the slide direction.
		 */
		private int tabIndex = 0;
		ViewPager mPager;  
		private Resources resources;
		private UMengShare share;
		@Override
		public void onActivityResult(int requestCode, int resultCode, Intent intent) {
			super.onActivityResult(requestCode, resultCode, intent);
			if(share !=null)share.onActivityResult(requestCode, resultCode, intent);
			// Only the first page receives results; the checks cover the time before message 92
			// creates the list.
			if(fragmentsList != null && fragmentsList.size()>=1)fragmentsList.get(0).onActivityResult(requestCode, resultCode, intent);
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_jilulist, null);
			tl = (TitleView) view.findViewById(R.id.casaititleView);
			if(isJiShiJiang()){
				tl.setTitleText("扫码记录");
			} else {
				tl.setTitleText("中奖记录");			
			}
			tl.setImageResource(0, R.drawable.back_ic);
			tl.setImageResource(1, R.drawable.icon_user_share);
			// The share button stays hidden until initRight is called with a non-zero count.
			tl.setVisibility(1, View.INVISIBLE);
			tl.setOnClick(this);	   
			return view;
		}
		@Override
	   	public void onResume() {
			super.onResume();	
			// Re-reads the title because another instance's onCreateView may have replaced the
			// shared static field.
			tl = (TitleView) view.findViewById(R.id.casaititleView);
	   		// Page tracking is keyed by the title text, and onPause ends it under the title read
	   		// through tl.
	   		MobclickAgent.onPageStart(tl.getTitleText());
	   	
		}
	   	
		public static void initRight(int countfromaward){
			// With no live title view the call does nothing; a count of 0 hides the share button
			// and any other value shows it.
			if(tl == null)return;
			if(countfromaward==0)tl.setVisibility(1, View.INVISIBLE);
			else tl.setVisibility(1, View.VISIBLE);			
		}
	   	
		@Override
		public void onPause() {
			super.onPause();			
			MobclickAgent.onPageEnd(tl.getTitleText());			
		}	
		@Override
		public void onDestroyView() {
			super.onDestroyView();
			// Clears the shared field only when it still points at this view's title, so another
			// live instance keeps its reference.
			if (view != null && tl == view.findViewById(R.id.casaititleView)) tl = null;
		}
		@Override
		public void initUI() {
			resources = getResources();
			InitWidth();
			initTabView();
			share = new UMengShare(getMyBfa(),this);
			// Runs after onCreateView because every step looks up widgets in view; the list itself
			// is built later, in message 92.
			sendMessageDelayed(92, 100);         
		}	

		
		@Override
		public void processButtonFragment(View v) {
			int btnid=v.getId();
			// The parent receives the button id rather than the view.
			super.processButtonFragment(btnid);
			if (btnid == R.id.btnleft) {
				getMyBfa().finish();
			} else if (btnid == R.id.btnright) {
				showFenXiangPopMenu(v);
			}			
		}		
		public void showFenXiangPopMenu(View parent) {			
			share.setShareType(StyleUtil.IMAGELOCAL);
			share.postShare(-5);
		}

		
		public void initTabView() {
			
			tvduijiang = (TextView) view.findViewById(R.id.tv_tab_duijiangjilu);
			tvzhongjiang = (TextView) view.findViewById(R.id.tv_tab_zhongjiangjilu);			
			// The labels select pages 0 and 1 through MyOnClickListener.
			tvduijiang.setOnClickListener(new MyOnClickListener(0));
			tvzhongjiang.setOnClickListener(new MyOnClickListener(1));
		}

		private void InitViewPager() {		
			changeFragments(tabIndex);
		}

		private void InitWidth() {
			ivBottomLine = (ImageView)view.findViewById(R.id.iv_bottom_line2);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;

			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			position_one = (int) (dm.widthPixels / 2.0);			 
			position_two = position_one * 2;
			offset = (int) ((dm.widthPixels / 2.0 - bottomLineWidth) / 2.0);
		}

		public void changeFragments(int position) {

			// Every entry must be a ListContentFragment and position must be a valid index; only
			// index 0 exists after message 92.
			ListContentFragment targetFragment = (ListContentFragment) fragmentsList.get(position);
			setChildFragment(targetFragment);			
	    	// Data is requested only when the page is attached and has not loaded successfully, so
	    	// switching back to it does not reload it.
	    	if(targetFragment.isAdded() && !targetFragment.isNetsuc())targetFragment.DoNet(position);	   		    	

		}
		public void doDialogYesFragment(int requestCode) {
			// Dialog confirmations go only to the first page.
			fragmentsList.get(0).doDialogYesFragment(requestCode);
		}
		@Override
		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped.
			if (!isAdded()){ return;}
			super.doMessage(msg);

			Bundle data;
			switch (msg.what) {
			case 20130:
				// arg1 of 1 fills the total score and the number of prizes; any other value fills
				// only the points field, with units appended to the bundle strings.
				if (msg.arg1 == 1) {
					data = msg.getData();
					((TextView)view.findViewById(R.id.tvzongdefen)).setText(data.getString("totalScore")+"分");
					((TextView)view.findViewById(R.id.tvhuojiangnum)).setText(data.getString("realPrizeTimes")+"次");
				} else {
					data = msg.getData();
					((TextView)view.findViewById(R.id.tvjifen)).setText(data.getString("totalScore")+"分");
				}
				break;
			// Both branches hide the tab strip and build one ListItemFragment. They write listType
			// into this fragment's own argument bundle and give that same bundle to the child.
			case 92:
				mPager = (ViewPager)view.findViewById(R.id.vPager2);		
			if(isJiShiJiang()){
				view.findViewById(R.id.tv_tab).setVisibility(View.GONE);				
				ListItemFragment gjs = new ListItemFragment();
				gjs.listType = 0;
				Bundle bundle = getArguments();
				bundle.putInt("listType", 0);
				gjs.setArguments(bundle);
				fragmentsList = new ArrayList<BaseFragment>();
				fragmentsList.add(gjs);
			
			} else {
				view.findViewById(R.id.tv_tab).setVisibility(View.GONE);				
				ListItemFragment pcl = new ListItemFragment();
				Bundle bundle = getArguments();
				bundle.putInt("listType", 1);
				pcl.setArguments(bundle);
				fragmentsList = new ArrayList<BaseFragment>();
				fragmentsList.add(pcl);
			}
				
				mPager.setAdapter(new FragAdapter(
						getChildFragmentManager(), fragmentsList));
				mPager.setOnPageChangeListener(new MyOnPageChangeListener());
				// Shows the page at tabIndex, which is still 0 the first time.
				changeFragments(tabIndex);
				break;
			}
		}
		
		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;
			public MyOnClickListener(int i) {
				index = i;
			}
			public void onClick(View v) {
				// Clicks made before the pager exists are ignored.
				if (mPager != null) mPager.setCurrentItem(index);
			}
		};


		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			public void onPageSelected(int position) {
				Animation animation = null;
				switch (position) {
				case 0:					
					if (tabIndex == 1) {
						// Moving from tab 1 to 0 slides the underline from position_one back to 0,
						// and the other label returns to the normal colour.
						animation = new TranslateAnimation(position_one, 0, 0,
								0);
						tvzhongjiang.setTextColor(resources
								.getColor(R.color.c_text01));
					}
					tvduijiang.setTextColor(resources
							.getColor(R.color.c_text11));
					break;
				case 1:
					if (tabIndex == 0) {
						animation = new TranslateAnimation(0, position_one, 0,
								0);
						tvduijiang.setTextColor(resources
								.getColor(R.color.c_text01));
					}
					tvzhongjiang.setTextColor(resources
							.getColor(R.color.c_text11));
					break;
				}
				// Updated before changeFragments so the newly selected page is the one shown and
				// loaded.
				tabIndex = position;
				// setFillAfter keeps the underline at its new position after the 300 ms slide
				// ends.
				animation.setFillAfter(true);
				animation.setDuration(300);
				ivBottomLine.startAnimation(animation);

				changeFragments(tabIndex);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		}
	}
}
