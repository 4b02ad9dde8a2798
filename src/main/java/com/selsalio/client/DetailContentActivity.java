/*
 * Shows one detail item, with title, date and content taken from fragment arguments, inside
 * DetailContentFragment. The activity creates that fragment through createAcvityFragment by naming
 * it in getInnerClassName and keeps it in details. Umeng receives activity sessions on resume and
 * pause and page "详情页" start and end from the fragment. When the item was opened from a push
 * (argument type "push"), finish first relaunches MainActivity or the current top screen so the
 * user lands back in the app.
 */
package com.selsalio.client;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.ui.TitleView;

public class DetailContentActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is assigned before createAcvityFragment runs; finish later reads the arguments
		// of the fragment stored in details.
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

	@Override
	public String getInnerClassName() {
		return DetailContentFragment.class.getName();
	}

	public static class DetailContentFragment extends BaseFragment {

		private String title;
		private String date;
		private String content;

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("详情页");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("详情页");
		}

		/**
		 * Defaults to true when there are no arguments or no "showtitle" key.
		 */
		public boolean isShowTitle() {
			if (getArguments() == null)
				return true;
			else
				return getArguments().getBoolean("showtitle", true);
		}

		public static DetailContentFragment newInstance(Bundle args) {
			DetailContentFragment contentFragment = new DetailContentFragment();
			contentFragment.setArguments(args);

			return contentFragment;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.caixun_xiangqing, null);

			titleView = (TitleView) view.findViewById(R.id.titleView);
			// Unlike isShowTitle, this reads the arguments without a null check, so the fragment
			// must be created with a Bundle, as newInstance does.
			title = getArguments().getString("title");
			date = getArguments().getString("date");
			content = getArguments().getString("content");
			initUI(view);
			return view;
		}

		public void initUI(View baseFragment) {
			TextView tv = (TextView) baseFragment.findViewById(R.id.titleTv);
			tv.setText(title);
			tv = (TextView) baseFragment.findViewById(R.id.tv1);
			tv.setText(date);
			tv = (TextView) baseFragment.findViewById(R.id.tv2);
			tv.setText(content);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setTitleText("详情");
			titleView.setOnClick(this);
			// The right title button, at index 1, is made invisible rather than removed, which
			// keeps its space in the bar.
			titleView.setVisibility(1, View.INVISIBLE);
			// With showtitle false, the in-page title block is hidden and the item's own title
			// replaces "详情" in the title bar.
			if (!isShowTitle()) {
				baseFragment.findViewById(R.id.lltitle).setVisibility(
						View.GONE);
				titleView.setTitleText(title);
			}
		}

		@Override
		public void processButtonFragment(int layout) {
			super.processButtonFragment(layout);
			switch (layout) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			}
		}

		@Override
		public void initUI() {
		}

	}

	@Override
	public void finish() {
		// Only push-opened details relaunch anything; a normal detail just closes.
		if (details.getArguments() != null
				&& "push".equals(details.getArguments().getString("type"))) {
			// When the app is in the background, MainActivity starts in a new task with push=true.
			if (!UILApplication.isForeground(this)) {
				Intent intent = new Intent();
				intent.setClass(this, MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("push", true);
				startActivity(intent);
			} else {
				// In the foreground, the class of ScreenManager's current activity is restarted
				// with SINGLE_TOP, so an instance already on top is reused and receives push=true.
				Intent intent = new Intent();
				intent.setClass(this, ScreenManager.getScreenManager()
						.currentActivity().getClass());
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("push", true);
				startActivity(intent);
			}
		}
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back calls finish directly so the push relaunch applies, and the key still reaches
			// super.
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

}
