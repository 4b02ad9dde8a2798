/*
 * Hosts two child record lists, one for published records and one for saved records, in a
 * MyViewPager that is given false through setCanzuyouhuadong. A radio group picks the page. The
 * view is inflated in onCreateView, but the pager and children are built later: initUI posts
 * message 92 with a 100 ms delay, and doMessage does the setup when it arrives. The selected page
 * index lives in selectType, which is saved with instance state and restored before setup. Page
 * changes also send analytics events, one header button finishes the host activity, and another
 * opens a help dialog.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.FragmentViewPagerAdapter;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.MyViewPager;

import java.util.ArrayList;

/**
 * 数据分析--大底记录 ---》已发布 已保存
 * 
 */
public class DaDiJiLuFragment extends BaseActivity.BaseFragment implements FragmentViewPagerAdapter.OnExtraPageChangeListener {
	public MyViewPager mPager;
	private ArrayList<BaseActivity.BaseFragment> fragmentsList;
	
	public RadioGroup rgType = null;
	/**
	 * Index into fragmentsList of the shown page: 0 for the published list and 1 for the saved
	 * list. It also decides which child receives forwarded activity results.
	 */
	public int selectType = 0;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("selectType", selectType);
	}

	View view;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that arrive before message 92 has built the children are dropped.
		if (fragmentsList != null && fragmentsList.size() >= 1) {
			fragmentsList.get(selectType).onActivityResult(requestCode, resultCode, data);
		}
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ds_activity_sjfx_dadijilu, null);
		if (savedInstanceState != null) {
			selectType = savedInstanceState.getInt("selectType");
		}
		int height = UILApplication.getDimensionPixelSize(R.dimen.header_height);
		LinearLayout llheader = (LinearLayout) view.findViewById(R.id.llheader);
		// With a translucent status bar on API 19 and up, the header grows by the status-bar
		// height so its content sits below the bar. For example, a 48 px header and a 24 px bar
		// give 72 px.
		if (Constants.isAlphaStatusBar && Build.VERSION.SDK_INT >= 19) {
			int status_height = IOUtils.getStatusBarHeight(UILApplication.getContext());
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, status_height + height);
			llheader.setLayoutParams(paramss);
		} else {
			LinearLayout.LayoutParams paramss = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			llheader.setLayoutParams(paramss);
		}
		return view;
	}

	@Override
	public void initUI() {
		sendMessageDelayed(92, 100);
	}

	public void initChildFragment(int index) {
		// Moves the pager first, then hands the child at the same index to changeFragments.
		mPager.setCurrentItem(index);
		changeFragments(index);
	}

	public void changeFragments(int index) {
		YiFaBuContentFragment fragment = (YiFaBuContentFragment) fragmentsList.get(index);
		setChildFragment(fragment);
		// The cast needs both children to be YiFaBuContentFragment subclasses. DoNet is skipped
		// for a child that is not yet added to its manager.
		if (fragment.isAdded()) {
			fragment.DoNet(index);
		}
	}

	public void doNetWork(DaDiJiLuFragment fragment) {
	}
	private void hideFragments(FragmentTransaction fragmentTransaction) {
		if (fragmentsList.get(0) != null) {
			fragmentTransaction.hide(fragmentsList.get(0));
		}
		 if (fragmentsList.get(1) != null) {
			fragmentTransaction.hide(fragmentsList.get(1));
		}
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("大底记录");
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("大底记录");
	}

	@Override
	public void onExtraPageSelected(int position) {
	}

	@Override
	public void onExtraPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onExtraPageScrollStateChanged(int state) {
	}
	@Override
	public void processButtonFragment(View v) {
		int id = v.getId();
		super.processButtonFragment(v);
		switch (id) {
		case R.id.ivfanhuijian:
			getMyBfa().finish();
			break;
		case R.id.ivbangzhushuoming:
			DaDiJiLuDialog();
			break;
		}
	}

	protected void DaDiJiLuDialog() {
		String BC350028 = Constants.getValByKey("BC350028");
		// Stored help text marks line breaks with the two characters backslash and n. They are
		// turned into real newlines before display.
		int index = BC350028.indexOf("\\n");
		while (index >= 0) {
			BC350028 = BC350028.replace("\\n", "\n");
			index = BC350028.indexOf("\\n");
		}
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(BC350028);
		builder.setTitle("提示");
		// Both buttons only close the dialog.
		builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();				
			}
		});
		builder.dadijilushuomingdialog().show();
	}

	@Override
	public void doMessage(Message msg_what) {
		// Messages that reach a detached fragment are ignored, because setup needs the inflated
		// view and the child fragment manager.
		if (!isAdded()) {
			return;
		}
		super.doMessage(msg_what);
		
		switch (msg_what.what) {
		case 92:
			fragmentsList = new ArrayList<BaseActivity.BaseFragment>();
			YiFaBuJiLuFragment yifabujiluFragment = new YiFaBuJiLuFragment();
			YiBaoCunJiLuFragment yibaocunjiluFragment = new YiBaoCunJiLuFragment();
			fragmentsList.add(yifabujiluFragment);
			fragmentsList.add(yibaocunjiluFragment);
			mPager = (MyViewPager) view.findViewById(R.id.vkjPager);
			mPager.setCanzuyouhuadong(false);			
			// The adapter binds the pager to the two children through the child fragment manager
			// and reports page changes back to this fragment's listener methods.
			new FragmentViewPagerAdapter(getChildFragmentManager(), mPager, fragmentsList).setOnExtraPageChangeListener(this);
			view.findViewById(R.id.ivfanhuijian).setOnClickListener(this);
			view.findViewById(R.id.ivbangzhushuoming).setOnClickListener(this);
			rgType = (RadioGroup) view.findViewById(R.id.rgtype);
			rgType.setOnCheckedChangeListener(checkChange);
			// Opens the restored page. With no saved state, selectType is 0, which is the
			// published list.
			initChildFragment(selectType);
			break;
		}
	}

	private RadioGroup.OnCheckedChangeListener checkChange = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			View rd = group.findViewById(checkedId);
			// Each radio button's tag must be the page index as a string, "0" or "1"; parseInt
			// throws on any other tag.
			int type = Integer.parseInt((String) rd.getTag());
			// Reselecting the current page does nothing. Otherwise the page is switched first,
			// then the assignment inside the switch updates selectType and picks the analytics
			// event.
			if (selectType != type) {
				initChildFragment(type);
				switch (selectType = type) {
				case 0:
					MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_country");
					break;
				case 1:
					MobclickAgent.onEvent(getMyBfa(), "kaijiang_click_diFang");
					break;
				}
			}
		}
	};
}
