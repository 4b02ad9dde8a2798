/*
 * Drives a K3 hot-spot panel of three trend cards and two buttons: initView binds the views,
 * setXtDataString takes a JSON response, setData fills each card's type name, quota and value, and
 * startAni runs the card and header animations. initView must run before data arrives; if the
 * cards are still unbound, setData only records a list size of zero. setData tags each card with
 * the parsed item's codes. A debounced click on a tagged card opens its chart through the owning
 * fragment, or the login screen when the user is not signed in. The two buttons go through the
 * fragment's permission check.
 */
package com.selsalio.client.analysis.k3;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.anim.DS_K3_QuShi_Animation;
import com.selsalio.client.analysis.view.AutofitTextView;
import com.selsalio.client.jiekou.OnLoadNetDataListener;
import com.selsalio.client.net.JSonAPI;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页热点
 */
public class DS_K3_HomeReDian implements View.OnClickListener {
	private View view;
	/**
	 * Indexed 0 huibu, 1 leng, 2 re, in btn_resid order; a response item with shape n fills index
	 * n - 1.
	 */
	private LinearLayout[] ds_k3_qs_btn;
	private ImageView[] shapeImageView;
	private OnLoadNetDataListener dataLoadListener;// 异步加载完毕后通知主即面更新的接口
	TextView tvinfo;
	TextView tv_zbl_num = null;
	/**
	 * quotan_resid, quota_resid and quotav_resid run parallel to btn_resid, so index i of each
	 * belongs to the same card.
	 */
	private int[] quotan_resid = { R.id.ds_k3_qushifenxi_huibu_type, R.id.ds_k3_qushifenxi_lengtai_type,
			R.id.ds_k3_qushifenxi_retai_type, };
	private int[] quota_resid = { R.id.ds_k3_qushifenxi_huibutai_quota, R.id.ds_k3_qushifenxi_lengtai_quota,
			R.id.ds_k3_qushifenxi_retai_quota, };
	private int[] quotav_resid = { R.id.ds_k3_qushifenxi_huibutai_quotavalue, R.id.ds_k3_qushifenxi_lengtai_quotavalue,
			R.id.ds_k3_qushifenxi_retai_quotavalue, };

	private int[] shape_resid = { R.id.ds_k3_qs_text_huibutai_shape, R.id.ds_k3_qs_text_lengtai_shape,
			R.id.ds_k3_qs_text_retai_shape, };
	private int[] btn_resid = { R.id.ds_k3_qs_text_huibutai, R.id.ds_k3_qs_text_lengtai, R.id.ds_k3_qs_text_retai, };
	/**
	 * Raw JSON from the last setXtDataString call; while it is empty, setData does nothing unless
	 * forced.
	 */
	private String freeReDianDataString = "";// 存储免费趋势数据
	/**
	 * Item count of the last parsed list, or 0 when setData ran before the views were bound.
	 */
	private int listsize = 0;

	// 趋势信息动画部分
	private static final int Text_RE = 1;
	private static final int Text_HUIBU = 2;
	private static final int Text_LENG = 3;
	private DensityUtil densityUtil;
	// 上部的几个动画的view
	private ImageView ds_k3_qs_light1;
	private ImageView ds_k3_qs_light2;
	private ImageView ds_k3_qs_earth;
	private ImageView ds_k3_qs_rotate;
	// 图a
	private ImageView ds_k3_qs_text1_ball;
	private LinearLayout ds_k3_qs_line1andtext1;
	private ViewGroup ds_k3_qs_text1_all;
	private ImageView ds_k3_qs_text1_line;
	// 图b
	private ImageView ds_k3_qs_text2_ball;
	private LinearLayout ds_k3_qs_line2andtext2;
	private ViewGroup ds_k3_qs_text2_all;
	private ImageView ds_k3_qs_text2_line;
	// 图c
	private ImageView ds_k3_qs_text3_ball;
	private ViewGroup ds_k3_qs_line3andtext3;
	private ViewGroup ds_k3_qs_text3_all;
	private ImageView ds_k3_qs_text3_line;

	/**
	 * One flag per card, so each layout listener starts its animation only once; global layout
	 * callbacks fire on every layout pass, the listener is never removed, and the flags never
	 * reset.
	 */
	private boolean isMeasuredOne = false;
	private boolean isMeasuredTwo = false;
	private boolean isMeasuredThree = false;
	private AutofitTextView[] ds_k3_qsfx_typeName;
	private AutofitTextView[] ds_k3_qsfx_quota;
	private AutofitTextView[] ds_k3_qsfx_quotavalue;

	public int getListSize() {
		return this.listsize;
	}

	public void setListSize(int num) {
		listsize = num;
	}

	public void initView(View view) {
		densityUtil = new DensityUtil(UILApplication.getContext());
		ds_k3_qs_light1 = (ImageView) view.findViewById(R.id.ds_k3_qs_light1);
		ds_k3_qs_light2 = (ImageView) view.findViewById(R.id.ds_k3_qs_light2);
		ds_k3_qs_earth = (ImageView) view.findViewById(R.id.ds_k3_qs_earth);
		ds_k3_qs_rotate = (ImageView) view.findViewById(R.id.ds_k3_qs_rotate);

		ds_k3_qs_text1_ball = (ImageView) view.findViewById(R.id.ds_k3_qs_text_lengtai_ball);
		ds_k3_qs_text1_line = (ImageView) view.findViewById(R.id.ds_k3_qs_text_lengtai_line);
		ds_k3_qs_line1andtext1 = (LinearLayout) view.findViewById(R.id.ds_k3_qs_line1andtext_lengtai);
		ds_k3_qs_text1_all = (ViewGroup) view.findViewById(R.id.ds_k3_qs_text_lengtai_all);

		ds_k3_qs_text2_ball = (ImageView) view.findViewById(R.id.ds_k3_qs_text_retai_ball);
		ds_k3_qs_text2_line = (ImageView) view.findViewById(R.id.ds_k3_qs_text_retai_line);
		ds_k3_qs_line2andtext2 = (LinearLayout) view.findViewById(R.id.ds_k3_qs_line2andtext_retai);
		ds_k3_qs_text2_all = (ViewGroup) view.findViewById(R.id.ds_k3_qs_text_retai_all);

		ds_k3_qs_text3_ball = (ImageView) view.findViewById(R.id.ds_k3_qs_text_huibutai_ball);
		ds_k3_qs_text3_line = (ImageView) view.findViewById(R.id.ds_k3_qs_text_huibutai_line);
		ds_k3_qs_line3andtext3 = (ViewGroup) view.findViewById(R.id.ds_k3_qs_line3andtext_huibutai);
		ds_k3_qs_text3_all = (ViewGroup) view.findViewById(R.id.ds_k3_qs_text_huibutai_all);

		// Both arrays are sized from btn_resid, so shape_resid must list the same cards in the
		// same order.
		ds_k3_qs_btn = new LinearLayout[btn_resid.length];
		shapeImageView = new ImageView[btn_resid.length];
		for (int i = 0; i < btn_resid.length; i++) {
			ds_k3_qs_btn[i] = (LinearLayout) view.findViewById(btn_resid[i]);
			ds_k3_qs_btn[i].setOnClickListener(this);
			shapeImageView[i] = (ImageView) view.findViewById(shape_resid[i]);
		}
		tv_zbl_num = (TextView) view.findViewById(R.id.tv_zbl_num);

		view.findViewById(R.id.btn_kanqushi).setOnClickListener(this);
		view.findViewById(R.id.btn_hml).setOnClickListener(this);

		ds_k3_qsfx_typeName = new AutofitTextView[quotan_resid.length];
		ds_k3_qsfx_quota = new AutofitTextView[quota_resid.length];
		ds_k3_qsfx_quotavalue = new AutofitTextView[quotav_resid.length];
		// The loop is bounded by quota_resid, so all three id arrays must keep the same length.
		for (int i = 0; i < quota_resid.length; i++) {
			ds_k3_qsfx_typeName[i] = (AutofitTextView) view.findViewById(quotan_resid[i]);
			ds_k3_qsfx_quota[i] = (AutofitTextView) view.findViewById(quota_resid[i]);
			ds_k3_qsfx_quotavalue[i] = (AutofitTextView) view.findViewById(quotav_resid[i]);
		}

		tvinfo = (TextView) view.findViewById(R.id.tv_info);
		// The second argument is the text shown when the key has no configured value.
		tvinfo.setText(Constants.getValByKey("ZBC5000001", "10万期数据 16个指标 4种形态多维度、更精准"));

	}

	/**
	 * Sizes are read from dimension resources and applied in raw pixels; the value line is
	 * formatted by the quota name.
	 */
	public void setTextQuota(String quotaTypeName, String quotaname, String quotaValue, AutofitTextView ds_k3_qsfx_typeName, AutofitTextView ds_k3_qsfx_quota, AutofitTextView ds_k3_qsfx_quotavalue) {
		ds_k3_qsfx_typeName.setText(quotaTypeName);
		ds_k3_qsfx_quota.setVisibility(View.VISIBLE);
		ds_k3_qsfx_quota.setText(quotaname);
		ds_k3_qsfx_quota.setMaxLines(1);
		ds_k3_qsfx_typeName.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_15));
		ds_k3_qsfx_quota.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_13));
		// Group quotas show the first character of each comma-separated part, e.g. "ab,cd,ef"
		// shows "ace"; an empty part makes substring throw.
		if (quotaname.equals("五组") || quotaname.equals("四组") || quotaname.equals("三组") || quotaname.equals("二组")) {
			StringBuilder exc = new StringBuilder();
			String[] splitvalueStr = quotaValue.split(",");
			for (int i = 0; i < splitvalueStr.length; i++) {
				exc.append(splitvalueStr[i].substring(0, 1));
			}
			ds_k3_qsfx_quotavalue.setText(exc.toString());
			ds_k3_qsfx_quotavalue.setMaxLines(1);

		} else if (quotaname.contains("拖")) {
			ds_k3_qsfx_quotavalue.setText(quotaValue);
			ds_k3_qsfx_quotavalue.setMaxLines(1);
		} else if (quotaname.equals("二奇一偶,二小一大") || quotaname.equals("二偶一奇,二大一小") || quotaname.equals("二奇一偶,二大一小")
				|| quotaname.equals("二偶一奇,二小一大")) {

			// Keeps the first four characters, drops the fifth and puts the rest on a new line,
			// e.g. "ABCD,EFGH" gives "ABCD" and "EFGH"; the value needs at least five characters.
			ds_k3_qsfx_quotavalue.setText(quotaValue.substring(0, 4) + "\n" + quotaValue.substring(5, quotaValue.length()));

			ds_k3_qsfx_quotavalue.setMaxLines(1);
		} else {
			ds_k3_qsfx_quotavalue.setText(quotaValue);
			ds_k3_qsfx_quotavalue.setMaxLines(1);

		}
		ds_k3_qsfx_quotavalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, UILApplication.getDimensionPixelSize(R.dimen.ts_36));
	}

	/**
	 * Each card is measured and animated on its own; the header rotation starts at once. All views
	 * must already be bound by initView.
	 */
	public void startAni() {
		initTextAnimation(Text_LENG, ds_k3_qs_text1_line);
		initTextAnimation(Text_RE, ds_k3_qs_text2_line);
		initTextAnimation(Text_HUIBU, ds_k3_qs_text3_line);
		DS_K3_QuShi_Animation.initRoateAnimation(ds_k3_qs_light1, ds_k3_qs_light2, ds_k3_qs_earth, ds_k3_qs_rotate);
	}

	AnalysisBaseFragment fragment;

	/**
	 * The fragment handles permission checks, chart navigation and login for every click.
	 */
	public DS_K3_HomeReDian(AnalysisBaseFragment _fragment) {
		fragment = _fragment;
	}

	/**
	 * 点击是事件
	 * 
	 * @param v
	 */
	public void processButtonFragment(View v) {

		// The three cards open their charts; 看趋势 and 指标栏 ask for the K3 permission of the
		// trend analysis (32) or the indicator bar (31), which opens it in AnalysisBaseFragment.
		switch (v.getId()) {
		case R.id.btn_kanqushi:
			fragment.doPermission(fragment, 1013010900, Constants.user.userid, "FC_K3", 32, new Bundle());
			break;
		case R.id.btn_hml:
			fragment.doPermission(fragment, 1013010900, Constants.user.userid, "FC_K3", 31, new Bundle());
			break;
		// Cards navigate only after setData has tagged them.
		case R.id.ds_k3_qs_text_huibutai:
			gotoHengPing(v);
			MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSM_QSFX_XT1");
			break;
		case R.id.ds_k3_qs_text_lengtai:
			MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSM_QSFX_XT2");
			gotoHengPing(v);
			break;
		case R.id.ds_k3_qs_text_retai:
			MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_QSM_QSFX_XT3");
			gotoHengPing(v);
			break;
		}
	}

	private void gotoHengPing(View v) {
		// The tag is "typeCode_quotaCode_quotaValue_shape" as written by setData; a null tag means
		// this card has no item yet, so the click is ignored.
		String tjzb = (String) v.getTag();
		if (tjzb == null)
			return;
		// Signed-in users go straight to the chart keyed by the whole tag; others are sent to
		// login with 1.
		if (Constants.user.isDenglu) {
			Bundle args = new Bundle();
			args.putString("tjzb", tjzb);
			fragment.gotoHengPingCharts(tjzb, null);
		} else {
			fragment.gotoDengLu(1);
		}
	}

	public void setData(boolean isfresh) {
		// Runs when forced or when cached data exists.
		if (isfresh || !freeReDianDataString.equals("")) {
			// If initView has not run, there is nothing to fill, so the list size is reset and
			// parsing is skipped.
			if (ds_k3_qs_btn == null) {
				setListSize(0);
				return;
			}
			try {
				JSONObject jsonObject = new JSONObject(freeReDianDataString);
				// Expects {"message":{"body":{"list":...}}}; list is read as a string and parsed
				// again, so it may be a JSON array or a string holding one.
				jsonObject = (JSONObject) jsonObject.getJSONObject("message").get("body");
				JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
				setListSize(jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject subJsonObject = jsonArray.getJSONObject(i);
					// shape must be 1 to 3; any other value throws when indexing below, the catch
					// ends the loop, and the remaining items are not shown.
					int shape = JSonAPI.getInt(subJsonObject, "shape", 0);
					// typeCode defaults to "900"; it picks the display name through K3Constants
					// and starts the tag.
					String tjzb = JSonAPI.getJSonString(subJsonObject, "typeCode", "900");
					String trendTypeName = K3Constants.getTypeName(tjzb);
					String quota = JSonAPI.getJSonString(subJsonObject, "quota");
					String quotaCode = JSonAPI.getJSonString(subJsonObject, "quotaCode");
					String quotaValue = JSonAPI.getJSonString(subJsonObject, "quotaValue");
					// E.g. typeCode 900, quotaCode Q, quotaValue 5, shape 1 gives tag "900_Q_5_1"
					// on card 0.
					ds_k3_qs_btn[shape - 1].setTag(tjzb + "_" + quotaCode + "_" + quotaValue + "_" + shape);
					switch (shape) {
					case 1:
						setTextQuota(trendTypeName, quota, quotaValue, ds_k3_qsfx_typeName[0], ds_k3_qsfx_quota[0], ds_k3_qsfx_quotavalue[0]);
						break;
					case 2:
						setTextQuota(trendTypeName, quota, quotaValue, ds_k3_qsfx_typeName[1], ds_k3_qsfx_quota[1], ds_k3_qsfx_quotavalue[1]);
						break;
					case 3:
						setTextQuota(trendTypeName, quota, quotaValue, ds_k3_qsfx_typeName[2], ds_k3_qsfx_quota[2], ds_k3_qsfx_quotavalue[2]);
						break;
					}

				}
			} catch (Exception e) {
				// Any parse failure is only logged; cards keep their earlier text, and the list
				// size keeps whatever was set before the failure.
				e.printStackTrace();
			}
		}
	}

	// 将动画宽高、位置属性获取
	private void initTextAnimation(final int index, final ImageView line) {
		// Both sizes are 0 before the view's first layout.
		int lineHeight = line.getHeight();
		int lineWidth = line.getWidth();
		// Proceeds when either dimension is nonzero; only when both are zero is the work deferred
		// to the next layout.
		if (lineHeight != 0 || lineWidth != 0) {
			switch (index) {
			case Text_LENG:
				DS_K3_QuShi_Animation.initTextOneAnimation(lineHeight, lineWidth, ds_k3_qs_text1_ball, ds_k3_qs_text1_all, ds_k3_qs_line1andtext1, ds_k3_qs_text1_line, ds_k3_qs_btn[1], shapeImageView[1]);
				break;
			case Text_RE:
				DS_K3_QuShi_Animation.initTextTwoAnimation(lineHeight, lineWidth, ds_k3_qs_text2_ball, ds_k3_qs_text2_all, ds_k3_qs_line2andtext2, ds_k3_qs_text2_line, ds_k3_qs_btn[2], shapeImageView[2]);
				break;
			case Text_HUIBU:
				DS_K3_QuShi_Animation.initTextThreeAnimation(lineHeight, lineWidth, ds_k3_qs_text3_ball, ds_k3_qs_text3_all, ds_k3_qs_line3andtext3, ds_k3_qs_text3_line, ds_k3_qs_btn[0], shapeImageView[0]);
				break;
			}
		} else {
			// 布局完成后调用，获取高宽数值
			line.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Sizes are read again inside the callback, after layout has given the line
					// its dimensions.
					switch (index) {
					case Text_LENG:
						if (!isMeasuredOne) {
							DS_K3_QuShi_Animation.initTextOneAnimation(line.getHeight(), line.getWidth(), ds_k3_qs_text1_ball, ds_k3_qs_text1_all, ds_k3_qs_line1andtext1, ds_k3_qs_text1_line, ds_k3_qs_btn[1], shapeImageView[1]);
							isMeasuredOne = true;
						}
						break;
					case Text_RE:
						if (!isMeasuredTwo) {
							DS_K3_QuShi_Animation.initTextTwoAnimation(line.getHeight(), line.getWidth(), ds_k3_qs_text2_ball, ds_k3_qs_text2_all, ds_k3_qs_line2andtext2, ds_k3_qs_text2_line, ds_k3_qs_btn[2], shapeImageView[2]);
							isMeasuredTwo = true;
						}
						break;
					case Text_HUIBU:
						if (!isMeasuredThree) {
							DS_K3_QuShi_Animation.initTextThreeAnimation(line.getHeight(), line.getWidth(), ds_k3_qs_text3_ball, ds_k3_qs_text3_all, ds_k3_qs_line3andtext3, ds_k3_qs_text3_line, ds_k3_qs_btn[0], shapeImageView[0]);
							isMeasuredThree = true;
						}
						break;
					}
				}
			});

		}
	}

	public OnLoadNetDataListener getOnLoadNetDataListener() {
		return dataLoadListener;
	}

	public void setOnLoadNetDataListener(OnLoadNetDataListener dataLoadListener) {
		this.dataLoadListener = dataLoadListener;
	}

	public String getXtDataString() {
		return this.freeReDianDataString;
	}

	public void setXtDataString(String _freeReDianDataString) {
		// Only a changed string refreshes the cards and restarts the animations; the same content
		// again does nothing.
		if (!freeReDianDataString.equals(_freeReDianDataString)) {
			freeReDianDataString = _freeReDianDataString;
			setData(true);
			startAni();
		}
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		long tm = System.currentTimeMillis();
		// Clicks within 500 ms of the last accepted one are dropped; the timestamp is a static
		// field on Constants, so any other code using it shares the same window.
		if (tm - Constants.downtimeFra > 500) {
			Constants.downtimeFra = tm;
			processButtonFragment(v);
		}
	}

}
