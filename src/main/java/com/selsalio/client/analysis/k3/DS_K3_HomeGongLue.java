/*
 * Builds the strategy block of the K3 home page: a two-tab title bar with a sliding indicator
 * line, and below it a list of tips or common questions. init must run its steps in order: bind
 * the views, create the tab labels, place the indicator, then parse the message taken from
 * repString and render the selected tab. The parsed JSON is held in gongLueData under the keys in
 * gongluekey, and gonglueIndex chooses which list, item layout and tab colours are shown. Clicking
 * an item opens its URL through the owning DS_K3_HomeFragment, and the more button asks the parent
 * fragment to switch tabs.
 */
package com.selsalio.client.analysis.k3;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.data.VectorNews;
import com.selsalio.client.net.JSonAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DS_K3_HomeGongLue implements View.OnClickListener {

	private View view;

	DS_K3_HomeFragment fragment;
	/**
	 * gonglueTab, gongluekey, item_resid and tab_resid are parallel arrays indexed by gonglueIndex
	 * (0 tips, 1 questions).
	 */
	String gonglueTab[] = { "攻略技巧", "常见问题" };
	String gongluekey[] = { "gljqList", "cjwtList" };
	Map<String, VectorNews> gongLueData;

	private DensityUtil densityUtil;

	private LinearLayout title_contain;
	private TextView[] tabView;
	private ImageView indicateLine;

	int item_resid[] = { R.layout.ds_k3_sy_gonglue_jiqiao,
			R.layout.ds_k3_sy_gonglue_wenti };

	private int tab_resid[] = { R.id.ds_tab_one, R.id.ds_tab_two };

	/**
	 * Selected tab, 0 or 1. init sets it, changeGongLueFragment updates it after starting the
	 * animation, and the more button saves it.
	 */
	private int gonglueIndex = 0;

	public DS_K3_HomeGongLue(DS_K3_HomeFragment fragment) {
		this.fragment = fragment;
		this.densityUtil = new DensityUtil(fragment.getActivity());
	}

	public void init(View view, Context context, int gonglueIndex,
			String repString) {
		this.gonglueIndex = gonglueIndex;
		// Order matters: changeGongLueFragment, reached from initGongLue, uses indicateLine and
		// tabView, so the text and width setup must run first; the width is measured once the tab
		// labels are in the title bar.
		initView(view);
		initGongLueTabText(context);
		initGongLueTabWidth();
		initGongLue(JSonAPI.getMessage(repString, "600107"));
	}

	public void initView(View view) {
		this.view = view;
		title_contain = (LinearLayout) view.findViewById(R.id.title_contain);
		view.findViewById(R.id.llmoregonglue).setOnClickListener(this);
	}

	public void initGongLue(String gongLueString) {
		gongLueData = new HashMap<String, VectorNews>();
		// gongLueData is reset even for a null or empty message, and in that case the whole block
		// is hidden.
		if (gongLueString == null || gongLueString.equals("")) {
			view.findViewById(R.id.llgonglue).setVisibility(View.GONE);
			return;
		}
		view.findViewById(R.id.llgonglue).setVisibility(View.VISIBLE);
		initGongLueDataNotBody(gongLueString);
		changeGongLueFragment(true, gonglueIndex);
	}

	public void initGongLueDataNotBody(String gongLueString) {
		try {
			// org.json's getJSONArray throws when a key is missing. If gljqList is missing, the
			// catch is reached before cjwtList is read, leaving gongLueData without either list.
			JSONObject _vJO = new JSONObject(gongLueString);

			// 攻略技巧
			JSONArray infoJA = _vJO.getJSONArray("gljqList");
			if (infoJA != null) {
				VectorNews news = new VectorNews();
				for (int i = 0; i < infoJA.length(); i++) {
					JSONObject obj = infoJA.getJSONObject(i);
					NewsItem item = new NewsItem();
					// Only tip items carry logoFile; question items below leave it unset.
					item.logoFile = JSonAPI.getString(obj, "logoFile");
					item.url = JSonAPI.getString(obj, "url");
					item.title = JSonAPI.getString(obj, "title");
					item.summary = JSonAPI.getString(obj, "summary");
					news.add(item);
				}
				gongLueData.put("gljqList", news);
			}

			// 常见问题
			infoJA = _vJO.getJSONArray("cjwtList");
			if (infoJA != null) {
				VectorNews news = new VectorNews();
				for (int i = 0; i < infoJA.length(); i++) {
					JSONObject obj = infoJA.getJSONObject(i);
					NewsItem item = new NewsItem();
					item.url = JSonAPI.getString(obj, "url");
					item.title = JSonAPI.getString(obj, "title");
					item.summary = JSonAPI.getString(obj, "summary");
					news.add(item);
				}
				gongLueData.put("cjwtList", news);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void initGongLueUI() {
		LinearLayout llMain = (LinearLayout) view
				.findViewById(R.id.llcontent);
		llMain.setOrientation(LinearLayout.VERTICAL);
		// The list is rebuilt from scratch on every tab change; a missing or empty list leaves it
		// empty.
		llMain.removeAllViews();
		VectorNews news = gongLueData.get(gongluekey[gonglueIndex]);
		for (int index = 0; news != null && index < news.size(); index++) {
			View item_view = LayoutInflater.from(fragment.getActivity())
					.inflate(item_resid[gonglueIndex], null);
			// The last item hides its divider; for example, with 3 items only index 2 loses
			// item_line.
			if (index == news.size() - 1) {
				item_view.findViewById(R.id.item_line).setVisibility(View.GONE);
			}
			LinearLayout llContent = (LinearLayout) item_view
					.findViewById(R.id.llitem_gonglue);
			NewsItem item = news.get(index);
			switch (gonglueIndex) {
			case 0:
				llContent.setTag(item.url);
				ImageView strategy_item_iv = (ImageView) item_view.findViewById(R.id.strategy_item_iv);
				// The first tip shows the image placeholder and the others show the video
				// placeholder until their logo loads.
				if(index == 0) {
					UILApplication.displayImage(item.logoFile, strategy_item_iv, UILApplication.initOptions_Fang(R.drawable.img_default_img));
				} else {
					UILApplication.displayImage(item.logoFile, strategy_item_iv, UILApplication.initOptions_Fang(R.drawable.img_default_video));
				}
				((TextView) item_view
						.findViewById(R.id.strategy_item_title_tv))
						.setText(item.title.trim());
				((TextView) item_view
						.findViewById(R.id.strategy_item_context_tv))
						.setText(item.summary.trim());
				// Tips get no bottom padding and questions get a padding_20 bottom padding. Both
				// are set per item, but to the same value for a whole list.
				llMain.setPadding(0, 0, 0, 0);
				break;
			case 1:
				llContent.setTag(item.url);
				((TextView) item_view
						.findViewById(R.id.strategy_problem_item_title_tv))
						.setText(item.title.trim());
				((TextView) item_view
						.findViewById(R.id.strategy_problem_item_context_tv))
						.setText(item.summary.trim());
				llMain.setPadding(0, 0, 0, UILApplication.getDimensionPixelSize(R.dimen.padding_20));
				break;
			}
			llContent.setOnClickListener(this);
			LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			llMain.addView(item_view, lParams);
		}
	}

	public void initGongLueTabText(Context context) {
		if (title_contain.getChildCount() > 0) {
			title_contain.removeAllViews();
		}
		LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		// Each tab gets weight 1, so the two tabs split the title bar in half.
		lParams.weight = 1;
		int tabCount = gonglueTab.length;
		tabView = new TextView[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabView[i] = (TextView) View.inflate(context,
					R.layout.ds_tab_textviewsy, null);
			tabView[i].setId(tab_resid[i]);
			tabView[i].setText(gonglueTab[i]);
			tabView[i].setLayoutParams(lParams);
			tabView[i].setTextColor(UILApplication
					.getResColor(R.color.c_132485));
			tabView[i].setGravity(Gravity.CENTER);
			tabView[i].setOnClickListener(new MyOnClickListener(i));
			// 17 dp of padding on the inner sides pushes the labels apart. initGongLueTabWidth and
			// changeGongLueFragment subtract the same 17 dp when centering the indicator.
			if (i == 0)
				tabView[i].setPadding(0, 0, densityUtil.dip2px(17), 0);
			else
				tabView[i].setPadding(densityUtil.dip2px(17), 0, 0, 0);
			title_contain.addView(tabView[i]);
			// When from equals gonglueIndex the tab gets the selected colour c_132485; otherwise
			// it gets c_6471d6.
			updateTab(i, gonglueIndex, tabView[i]);
		}
	}

	public void initGongLueTabWidth() {
		indicateLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
		// measure(0, 0) passes UNSPECIFIED specs, which gives the natural size before layout.
		indicateLine.measure(0, 0);
		// 游标居中于第一个标签（每个标签占标题栏宽度的一半）
		int indicateWidth = indicateLine.getMeasuredWidth();
		LinearLayout.LayoutParams args = (LinearLayout.LayoutParams) indicateLine
				.getLayoutParams();
		title_contain.measure(0, 0);
		int width = title_contain.getMeasuredWidth() / 2;
		int padingSize = densityUtil.dip2px(17);
		// Example: a 600 px title bar gives 300; 17 dp at density 2 is 34 px; a 40 px line then
		// gives (300 - 34) / 2 - 20 = 113.
		args.leftMargin = (width - padingSize) / 2 - indicateWidth / 2;
		indicateLine.setLayoutParams(args);
	}

	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			changeGongLueFragment(false, index);
		}
	}

	private void updateTab(int from, int to, TextView tv) {
		if (from == to) {
			tv.setTextColor(UILApplication.getResColor(R.color.c_132485));
		} else {
			tv.setTextColor(UILApplication.getResColor(R.color.c_6471d6));
		}
	}

	public void changeGongLueFragment(boolean isInit, int index) {
		// Re-selecting the current tab does nothing, except during init, which must draw the list
		// even though the index is unchanged.
		if (!isInit && gonglueIndex == index) {
			return;
		}
		// Recolours the old tab: unselected when moving away, selected when init keeps the same
		// index.
		updateTab(index, gonglueIndex, tabView[gonglueIndex]);
		// 游标
		int indicateWidth = indicateLine.getMeasuredWidth();
		int allWidth = title_contain.getMeasuredWidth() / 2;
		int padingSize = densityUtil.dip2px(17);

		int frontEdge = (allWidth - padingSize) / 2 + gonglueIndex * allWidth
				- indicateWidth / 2 + (gonglueIndex == 0 ? 0 : padingSize);
		int backEdge = (allWidth - padingSize) / 2 + index * allWidth
				- indicateWidth / 2 + (index == 1 ? padingSize : 0);
		ValueAnimator animator = ObjectAnimator.ofFloat(indicateLine, "x",
				frontEdge, backEdge);
		animator.setDuration(250);
		animator.start();
		// The index changes only after the start edge has been computed from the old value. The
		// new tab is then coloured as selected and the list is rebuilt.
		gonglueIndex = index;
		updateTab(index, gonglueIndex, tabView[gonglueIndex]);
		initGongLueUI();
	}

	public void processButtonFragment(View v) {
		int _vId = v.getId();
		switch (_vId) {
		case R.id.llitem_gonglue: {
			// The tag holds the item URL set in initGongLueUI.
			fragment.gotoWebViewNone(fragment.getActivity(),
					(String) v.getTag(), 1);
		}
			break;
		case R.id.llmoregonglue: {
			// The selected tab is stored under gonglueIndex and sent as the message text.
			// DS_K3_AllTabFragment handles 60010910 by opening its strategy page.
			fragment.saveSharedPreferencesInt("gonglueIndex", gonglueIndex);
			Message message = fragment.getHandler().obtainMessage(
					60010910, "" + gonglueIndex);
			fragment.getMyParentFragment().sendMessage(message);
		}
			break;
		}
	}

	public void onSaveInstanceState(Bundle savedInstanceState) {
		// A null bundle is skipped.
		if (savedInstanceState != null) {
			savedInstanceState.putInt("gonglueIndex", gonglueIndex);
		}
	}

	@Override
	public void onClick(View v) {
		long doubleTime = System.currentTimeMillis();
		// Shares the static Constants.downtimeFra 500 ms window with DS_K3_AllTabFragment's
		// MyOnClickListener, so a click within 500 ms of any accepted one is dropped.
		if (doubleTime - Constants.downtimeFra > 500) {
			Constants.downtimeFra = doubleTime;
			processButtonFragment(v);
		}
	}
}
