/*
 * Builds a number-filtering screen: a grid of digit balls per position, six pattern checkboxes and
 * a grid of indicator buttons together define conditions that buildNumber turns into a SQL query
 * against the local 3D database, then narrows further with native indicator filters. The resulting
 * number list is shown in etJieGuo with totals, can be toggled between the two zuhaoType forms,
 * copied, saved or published over the network, or opened in a trend screen. The view, caipiao (the
 * ball selections), zuhaoData (pattern flags and indicators), resultNum/zhResultNum and zuhaoType
 * are shared state that every handler reads and writes. onCreateView must run before initUI,
 * because initUI and every later handler look up widgets in the cached view. Network replies and
 * permission checks come back through doMessage keyed by message what codes.
 */
package com.selsalio.client.analysis.sanD.zuhao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.DataAnalysisDialog.ZhiBiaoDlgBuilder;
import com.selsalio.client.analysis.base.DataAnalysisDialog.ZhiBiaoListener;
import com.selsalio.client.analysis.data.AnalysisBaseLottey;
import com.selsalio.client.analysis.data.AnalysisSanD;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.data.SanDZhiBiao;
import com.selsalio.client.analysis.data.SanDZuHaoData;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.view.AnalysisQiuButton;
import com.selsalio.client.analysis.view.AnalysisQiuButton.AnalysisQiuStateListener;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.MyGridView;
import com.selsalio.client.ui.MyScrollEditText;

import java.util.ArrayList;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

/**
 * The fragment is its own listener for ball state changes, indicator dialog callbacks, checkbox
 * changes and layout changes, so all these events land in the methods below and mutate the same
 * fields.
 */
public class DS_ZuHaoSetSingleFragment extends MyTabFragment implements
		OnLayoutChangeListener, ZhiBiaoListener, AnalysisQiuStateListener,
		OnCheckedChangeListener {

	// -------------------------------------键盘布局----------------------------------------------------
	private LinearLayout llbg;// 布局的最外层View
	/**
	 * Last measured gap between the window bottom and the visible frame bottom; compared in the
	 * global layout listener so the bottom margin is only changed when the gap actually moves.
	 */
	private int lastHeightDifference = 0;// 保存上一次view的高度
	/**
	 * Set to a third of Constants.height in onCreateView and only read by onLayoutChange as the
	 * threshold for a keyboard-sized shrink.
	 */
	private int keyHeight = 0;// 软键盘的高度
	/**
	 * Root view, inflated once and kept across onCreateView calls so rebuilt balls and selections
	 * survive the fragment's view being recreated.
	 */
	private View view;

	/**
	 * Persists the selections, pattern/indicator data, both result lists, the current display mode
	 * and the latest draw number; onCreateView restores them under the same keys.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("zhdata", zuhaoData);
		outState.putSerializable("cpdata", caipiao);
		outState.putStringArrayList("resultNum", resultNum);
		outState.putStringArrayList("zhResultNum", zhResultNum);
		outState.putInt("zuhaoType", zuhaoType);
		outState.putString("zfNumber", zfNumber);
	}

	/**
	 * Reuses the cached view when present; otherwise inflates it, creates a fresh AnalysisSanD for
	 * the wanfa index and then overwrites it with any saved state.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.mInflater = inflater;
		// A view that already exists still has the previous container as parent, and Android
		// refuses to add a view that has a parent, so it is detached first.
		if (view != null) {
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		} else {
			view = inflater.inflate(R.layout.ds_zhset_single, null);

			// The wanfa index picks the ball layout in caipiao and also seeds zuhaoType, so a new
			// screen starts showing numbers in its own mode (0 or 1).
			caipiao = new AnalysisSanD();
			caipiao.setWanFaindex(getWanFaIndex());
			setZuhaoType(getWanFaIndex());

			keyHeight = Constants.height / 3;
			llbg = (LinearLayout) view.findViewById(R.id.llbg);

			// Restored values replace the fresh caipiao and zuhaoType set just above; if the
			// bundle lacks a key the getter returns null or 0, which initUI and setJieGuoText
			// treat as "nothing yet".
			if (savedInstanceState != null) {
				zuhaoData = (SanDZuHaoData) savedInstanceState
						.getSerializable("zhdata");
				caipiao = (AnalysisBaseLottey) savedInstanceState
						.getSerializable("cpdata");
				resultNum = savedInstanceState.getStringArrayList("resultNum");
				zhResultNum = savedInstanceState
						.getStringArrayList("zhResultNum");
				zuhaoType = savedInstanceState.getInt("zuhaoType");
				zfNumber = savedInstanceState.getString("zfNumber");

			}
		}
		return view;
	}

	/**
	 * Reads the lottery code from the arguments, falling back to Constants.DS_LOT_3D; getArguments
	 * must be non-null, as set by newInstance.
	 */
	@SuppressLint("NewApi")
	public String getLotteryNo() {
		Bundle bundle = getArguments();

		return bundle.getString("lotteryNo", Constants.DS_LOT_3D);// 彩种
	}

	/**
	 * Wanfa index 0 or 1 drives almost every branch in this class: data files, SQL table and WHERE
	 * form, conversion direction and the hidden checkbox.
	 */
	public int getWanFaIndex() {
		Bundle bundle = getArguments();

		return bundle.getInt("wanfaIndex", 0);// 玩法
	}

	/**
	 * Stores the caller's bundle as arguments so getLotteryNo and getWanFaIndex can read it later,
	 * including after the system recreates the fragment.
	 */
	public static DS_ZuHaoSetSingleFragment newInstance(Bundle bundleParent) {
		DS_ZuHaoSetSingleFragment fragment = new DS_ZuHaoSetSingleFragment();
		fragment.setArguments(bundleParent);

		return fragment;
	}

	DBService dbService;

	/**
	 * Wires the data, indicator grid, balls, buttons, checkboxes and result area; it dereferences
	 * view, so it depends on onCreateView having inflated it.
	 */
	@Override
	public void initUI() {

		dbService = new DBService(getMyBfa());
		// zuhaoData may already be restored from saved state; only a missing one is created, but
		// init still runs on it with the file pair matching the wanfa index.
		if (zuhaoData == null) {
			zuhaoData = new SanDZuHaoData();
		}
		// Index 0 loads the zhi indicator files and any other index loads the zu files, so the
		// indicator grid differs between the two modes.
		if (getWanFaIndex() == 0) {
			zuhaoData.init(getMyBfa(), "zhibiao_zhi.txt",
					FilterNumber.getZhiBiaoList(getMyBfa(),
							"zhibiao_zuhao_zhi.txt"), getWanFaIndex());
		} else {
			zuhaoData.init(getMyBfa(), "zhibiao_zu.txt", FilterNumber
					.getZhiBiaoList(getMyBfa(), "zhibiao_zuhao_zu.txt"),
					getWanFaIndex());
		}

		gridviewZhiBiao = (MyGridView) view.findViewById(R.id.gridView2);
		zhibaoAdapter = new ZhiBiaoGridAdapter(getMyBfa());
		gridviewZhiBiao.setAdapter(zhibaoAdapter);

		// Balls are built before the button listeners and checkboxes, and setJieGuoText(null) runs
		// only after the result TextViews are found, because it writes to all of them.
		initLotteyView();
		initLotteryBtnListener(view);
		initJieGuoBtnListener(view);

		initTypeListener(view);

		etJieGuo = (MyScrollEditText) view.findViewById(R.id.et_jieguo);
		tvzhushu = (TextView) view.findViewById(R.id.tv_zhushu);
		tvjine = (TextView) view.findViewById(R.id.tv_jine);
		tv3zhushu = (TextView) view.findViewById(R.id.tv_3zhushu);
		tv6zhushu = (TextView) view.findViewById(R.id.tv_6zhushu);

		sv = (ScrollView) view.findViewById(R.id.scrollview1);
		etJieGuo.setSvParent(sv);
		etJieGuo.cancelLongPress();
		setJieGuoText(null);
		etJieGuo.clearFocus();

		// With a translucent status bar the window does not resize for the soft keyboard, so the
		// listener below pushes llbg up by the keyboard height instead.
		final View decorView = getMyBfa().getWindow().getDecorView();
		if (Constants.isAlphaStatusBar) {
			// 软键盘弹出时抬高底部布局
			view.getViewTreeObserver().addOnGlobalLayoutListener(
					new OnGlobalLayoutListener() {

						@Override
						public void onGlobalLayout() {

							Rect r = new Rect();
							decorView.getWindowVisibleDisplayFrame(r);
							int screenHeight = decorView.getRootView()
									.getHeight();
							// The gap is the screen height minus the visible frame bottom, e.g.
							// 1920 − 1100 = 820 px while a keyboard is shown and 0 once it hides.
							int heightDifference = screenHeight - r.bottom;
							// requestLayout triggers another global layout pass; without this
							// guard each pass would set the same margin and request layout again.
							if (lastHeightDifference != heightDifference) {
								lastHeightDifference = heightDifference;

								// The cast assumes llbg sits inside a LinearLayout; its bottom
								// margin equal to the gap lifts the bottom area above the
								// keyboard.
								LinearLayout.LayoutParams lp = (android.widget.LinearLayout.LayoutParams) llbg
										.getLayoutParams();
								lp.setMargins(0, 0, 0, heightDifference);
								view.requestLayout();
							}
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();
	}

	MyScrollEditText etJieGuo;
	CheckBox[] cbType;
	TextView tvzhushu;
	TextView tvjine;
	TextView tv3zhushu;
	TextView tv6zhushu;
	private Vector<Vector<AnalysisQiuButton>> qiuVector;

	// ---------------------------------------------------------------------------------------------------------------------
	// 彩票对象
	public AnalysisBaseLottey caipiao;
	private ScrollView sv;

	private int qiuWidth = 32;// 球的宽度
	private int qiuHeight = 32;// 球的高度

	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;
	private int paddingRight = 3;

	/**
	 * Sizes balls so ballCount of them plus the gaps fill the screen width; view is not used, only
	 * inittype, which picks the right gap.
	 */
	public void initQiuWidth(View view, int ballCount, int inittype) {
		int padding3 = UILApplication.getDimensionPixelSize(R.dimen.padding_3);
		if (inittype == 0) {
			paddingRight = UILApplication
					.getDimensionPixelSize(R.dimen.padding_6);
		} else {
			paddingRight = UILApplication
					.getDimensionPixelSize(R.dimen.padding_15);
		}
		// Width minus two padding_8 margins, two padding_3 margins and the gaps between balls,
		// divided evenly; e.g. 1080 − 48 − 18 − 9×18 = 852, so 85 px each with integer division.
		qiuWidth = (Constants.width - UILApplication
				.getDimensionPixelSize(R.dimen.padding_8) * 2 - padding3
				* 2 - paddingRight * (ballCount - 1))
				/ ballCount;
		qiuHeight = qiuWidth;
	}

	/**
	 * Background per ball type: index 0 for round balls, index 1 for text-style balls; the ball
	 * type from the data is used directly as the index.
	 */
	private int[] qiuTypebg = { R.drawable.ds_zuhao_xuanhao_qiu,
			R.drawable.ds_zuhao_xuanhao_qiu_text };

	/**
	 * Builds one vertical block per region (qu), each made of rows of up to ten balls, and records
	 * the balls per region in qiuVector so the select/invert/clear helpers can walk them.
	 */
	public void initLotteyView() {
		LinearLayout llbg_view = (LinearLayout) view.findViewById(R.id.llqiu);
		qiuVector = new Vector<Vector<AnalysisQiuButton>>();
		View Caipiaoview = view;

		// A region count of 0 leaves qiuVector empty, so the helpers that loop over it simply do
		// nothing.
		int qucount = caipiao.getQuCount();
		TextView tv_qiutitle = (TextView) Caipiaoview
				.findViewById(R.id.tv_qiutitle);
		tv_qiutitle.setText(caipiao.getWanFaIndex());
		if (qucount != 0) {
			for (int i = 0; i < qucount; i++) { // 循环各个球区域
				Vector<AnalysisQiuButton> qiuLineVector = new Vector<AnalysisQiuButton>();
				LinearLayout ll = new LinearLayout(getMyBfa());
				ll.setOrientation(LinearLayout.VERTICAL);
				ll.setLayoutParams(new LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				// Every region except the last gets bottom padding to separate it from the next
				// one.
				if (qucount > 1 && i < qucount - 1) {
					ll.setPadding(0, 0, 0,
							UILApplication
									.getDimensionPixelSize(R.dimen.padding_10));
				}
				// Rows hold at most ten balls; initQiuWidth is re-run per region, giving the same
				// width each time since ballCount and inittype stay fixed.
				int ballcount = 10;
				initQiuWidth(Caipiaoview, ballcount, 0);
				int ds = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(i, 0)); // 总的个数
				int qiutype = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(i, 3)); // 球的类型
				// Ceiling division for the row count: ds = 10 gives 1 row, ds = 28 gives (28+9)/10
				// = 3 rows with 8 balls in the last.
				int hcount = (ds + ballcount - 1) / ballcount;
				for (int h = 0; h < hcount; h++) {
					LinearLayout linearLayout1 = new LinearLayout(getMyBfa());
					linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
					linearLayout1.setLayoutParams(new LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
					linearLayout1.setGravity(Gravity.CENTER);
					if (hcount > 1 && h < hcount - 1) {
						linearLayout1.setPadding(0, 0, 0, UILApplication
								.getDimensionPixelSize(R.dimen.padding_10));
					}
					for (int w = 0; w < 10; w++) {
						int qiuindex = h * 10 + w;
						// qiuindex runs over the full row of ten, so positions past ds are skipped
						// and the last row stays short.
						if ((qiuindex + 1) <= ds) {
							AnalysisQiuButton btn = (AnalysisQiuButton) mInflater
									.inflate(R.layout.ds_qiu, null);
							btn.setQiuType(qiutype);
							// Type 0 balls are square at qiuWidth with smaller text; other types
							// keep the width but use a fixed padding_30 height and larger text.
							if (btn.getQiuType() == 0) {
								btn.setLayoutParams(new LayoutParams(qiuWidth,
										qiuHeight));
								btn.setPadding(0, 0, 0, 0);
								btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										UILApplication
												.getDimensionPixelSize(R.dimen.ts_12));
							} else {
								btn.setLayoutParams(new LayoutParams(qiuWidth,
										UILApplication
												.getDimensionPixelSize(R.dimen.height_30)));
								btn.setPadding(0, 0, 0, 0);
								btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
										UILApplication
												.getDimensionPixelSize(R.dimen.ts_15));
							}

							btn.setColor_normal(UILApplication
									.getResColor(R.color.c_ffffff));
							btn.setColor_select(UILApplication
									.getResColor(R.color.c_333333));
							btn.setQuIndex(i);
							btn.setQiuIndex(qiuindex);
							btn.setGravity(Gravity.CENTER);
							// The displayed number is CaiPiaoHao at the ball index plus the
							// region's column-4 offset, the same lookup onStateChange uses, so the
							// ball text and the stored value always match.
							btn.setText(caipiao.CaiPiaoHao[btn.getQiuIndex()
									+ Integer.valueOf(caipiao
											.getCurWanFaCaiPiaoQu(i, 4))]);
							btn.setBackgroundResource(qiuTypebg[btn
									.getQiuType()]);
							// Restores the checked state from caipiao, so balls rebuilt after a
							// configuration change show the selections that survived in saved
							// state.
							if (caipiao.get(btn.getQuIndex()).contains(btn.getText().toString())) {
								// 选中
								btn.setChecked(true);
							} else {
								// 取消选中状态
								btn.setChecked(false);
							}

							btn.setStateListener(this);

							LinearLayout ll2 = new LinearLayout(getMyBfa());
							int padRight = paddingRight;
							// The tenth ball of a full row loses its right padding so the row does
							// not end with a gap; (qiuindex + 1) is always at least 1, so the
							// second test always passes.
							if ((qiuindex + 1) % 10 == 0 && (qiuindex + 1) != 0) {
								padRight = 0;
							}
							ll2.setPadding(paddingLeft, paddingTop, padRight,
									paddingBottom);
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT, 1f);
							ll2.setLayoutParams(lp2);

							ll2.addView(btn);

							linearLayout1.addView(ll2);

							qiuLineVector.add(btn);
						}
					}
					ll.addView(linearLayout1);
				}
				llbg_view.addView(ll);
				qiuVector.add(qiuLineVector);
			}
		}
	}

	/**
	 * Checkbox ids in type-index order 0..5; onCheckedChanged, guanlian and getTypeSelect all rely
	 * on this same order.
	 */
	private int[] cbType_resid = { R.id.cb_baozi, R.id.cb_zu3, R.id.cb_zu6,
			R.id.cb_shunzi, R.id.cb_banshun, R.id.cb_zhaliu };

	/**
	 * Sets each checkbox from zuhaoData before attaching the listener, so the initial setChecked
	 * does not write back into zuhaoData.
	 */
	private void initTypeListener(View view) {
		cbType = new CheckBox[cbType_resid.length];
		for (int i = 0; i < cbType_resid.length; i++) {
			cbType[i] = (CheckBox) view.findViewById(cbType_resid[i]);
			cbType[i].setChecked(zuhaoData.getTypeSelect(i));
			cbType[i].setOnCheckedChangeListener(this);
		}
		// For wanfa 1 the first type and its separator are hidden; the listener is already
		// attached here, so if that box was checked, unchecking it also clears type 0 in
		// zuhaoData.
		if (getWanFaIndex() == 1) {// 组选
			cbType[0].setVisibility(View.GONE);
			view.findViewById(R.id.view_baozi).setVisibility(View.GONE);
			cbType[0].setChecked(false);
		}
	}

	/**
	 * Sets type indices 3, 4 and 5 together; each change fires onCheckedChanged for that box,
	 * which updates zuhaoData.
	 */
	private void guanlian(boolean checked) {
		for (int i = 3; i < cbType_resid.length; i++) {
			cbType[i].setChecked(checked);
		}
	}

	/**
	 * Re-syncs every checkbox after zuhaoData is replaced; listeners stay attached, so each actual
	 * state change also runs its onCheckedChanged case.
	 */
	private void resetType() {
		for (int i = 0; i < cbType_resid.length; i++) {
			cbType[i].setChecked(zuhaoData.getTypeSelect(i));
		}
		if (getWanFaIndex() == 1) {// 组选
			cbType[0].setVisibility(View.GONE);
			cbType[0].setChecked(false);
		}
	}

	private void initJieGuoBtnListener(View view) {
		view.findViewById(R.id.btn_jieguoclear).setOnClickListener(this);// 号码清空
		view.findViewById(R.id.btn_baocun).setOnClickListener(this);
		view.findViewById(R.id.btn_fabu).setOnClickListener(this);

		view.findViewById(R.id.btn_fuzhi).setOnClickListener(this);
		Button btnZhuanhuan = (Button) view.findViewById(R.id.btn_zhuanhuan);
		btnZhuanhuan.setOnClickListener(this);
		if (zuhaoType == 0) {
			btnZhuanhuan.setText(R.string.ds_str_zhizzu);
		} else {
			btnZhuanhuan.setText(R.string.ds_str_zuzzhi);
		}
		view.findViewById(R.id.btn_clearall).setOnClickListener(this);
		view.findViewById(R.id.btn_build).setOnClickListener(this);
		view.findViewById(R.id.btn_kanqushi).setOnClickListener(this);
	}

	private void initLotteryBtnListener(View view) {
		view.findViewById(R.id.btn_zh_qiu_clear).setOnClickListener(this);
		view.findViewById(R.id.btn_zh_qiu_fanxuan).setOnClickListener(this);
		view.findViewById(R.id.btn_zh_qiu_quanxuan).setOnClickListener(this);
	}

	/**
	 * Unchecks every ball in every region; this is what the 全选 button and resetCondition call.
	 */
	private void lotterySelectAll() {
		// 球全部under状态
		for (int i = 0; i < qiuVector.size(); i++) {
			// 当前的位置
			for (int j = 0; j < qiuVector.get(i).size(); j++) {
				qiuVector.get(i).get(j).setChecked(false);
			}
		}
	}

	/**
	 * Flips each ball's checked state independently, region by region.
	 */
	private void lotterySelectFan() {
		for (int i = 0; i < qiuVector.size(); i++) {
			// 当前的位置
			for (int j = 0; j < qiuVector.get(i).size(); j++) {
				qiuVector.get(i).get(j).setChecked(
						!qiuVector.get(i).get(j).isChecked());
			}
		}
	}

	/**
	 * Checks every ball in every region; this is what the btn_zh_qiu_clear button calls.
	 */
	private void lotteryClear() {
		for (int i = 0; i < qiuVector.size(); i++) {
			// 当前的位置
			for (int j = 0; j < qiuVector.get(i).size(); j++) {
				qiuVector.get(i).get(j).setChecked(true);
			}
		}
	}

	/**
	 * The result depends only on etJieGuo currently holding any text, so callers use it as "a
	 * result has been generated or typed".
	 */
	private boolean isRules(String jieguo) {
		if (etJieGuo.getText().toString().length() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Toggles the displayed list between resultNum and its converted form, caching the conversion
	 * in zhResultNum so repeated toggles don't recompute it; buildNumber and the clear button
	 * reset that cache.
	 */
	private void zhuanhuan(View view) {

		if (null == resultNum || resultNum.size() == 0) {
			showToast("请先生成号码");
			return;
		} else {
			Button btn = (Button) view;
			// For wanfa 0, zuhaoType 0 shows the originals and 1 shows the list converted with
			// mode 0; the button text is "恢复" whenever the converted list is shown.
			if (getWanFaIndex() == 0) {// 直选转组选
				if (getZuhaoType() == 0) {
					setZuhaoType(1);
					btn.setText("恢复");
					if (null == zhResultNum || zhResultNum.size() == 0) {
						zhResultNum = FilterNumber
								.getNumberZhuanHuan(resultNum, 0);
					}
					setJieGuoText(zhResultNum);
				} else {
					setZuhaoType(0);
					btn.setText(R.string.ds_str_zhizzu);
					setJieGuoText(resultNum);
				}
			} else { // 组选转直选
				// For wanfa 1 the roles flip: zuhaoType 1 shows the originals and 0 shows the list
				// converted with mode 1, so in both modes zuhaoType differing from the wanfa index
				// means the converted list is on screen.
				if (getZuhaoType() == 0) {
					setZuhaoType(1);
					btn.setText(R.string.ds_str_zuzzhi);
					setJieGuoText(resultNum);
				} else {
					setZuhaoType(0);
					if (null == zhResultNum || zhResultNum.size() == 0) {
						zhResultNum = FilterNumber
								.getNumberZhuanHuan(resultNum, 1);
					}
					btn.setText("恢复");
					setJieGuoText(zhResultNum);
				}
			}
		}
	}

	/**
	 * Unchecks all balls, rebuilds zuhaoData from the mode's files with initTyppe, refreshes the
	 * indicator grid and checkboxes, and empties the result display.
	 */
	private void resetCondition() {
		lotterySelectAll();

		zuhaoData = new SanDZuHaoData();
		if (getWanFaIndex() == 0) {
			zuhaoData.init(getMyBfa(), "zhibiao_zhi.txt",
					FilterNumber.getZhiBiaoList(getMyBfa(),
							"zhibiao_zuhao_zhi.txt"), getWanFaIndex());
		} else {
			zuhaoData.init(getMyBfa(), "zhibiao_zu.txt", FilterNumber
					.getZhiBiaoList(getMyBfa(), "zhibiao_zuhao_zu.txt"),
					getWanFaIndex());
		}
		zuhaoData.initTyppe();
		if (zhibaoAdapter != null) {
			zhibaoAdapter.notifyDataSetChanged();
		}
		etJieGuo.setText("");
		etJieGuo.clearFocus();
		resetType();
		setJieGuoText(null);

	}

	/**
	 * Builds the SQL from the ball selections, type flags and indicators, runs it, applies the
	 * native indicator filter and shows the result; returns false with a toast if no balls are
	 * chosen or nothing matches.
	 */
	private boolean buildNumber() {
		if (false == caipiao.isSelect()) {
			if (getWanFaIndex() == 0) {
				showToast("号码每位最少选择一个");
			} else {
				showToast("请选择号码！");
			}
			return false;
		}
		String whereStr = "";
		String tableName = "";

		String sql = "select hm  from ";
		// Wanfa 0 queries numcondition and, per region with selections, excludes rows whose column
		// (named in column 8 of the region data) is one of the selected numbers.
		if (getWanFaIndex() == 0) {
			tableName = "numcondition";
			whereStr = "" + "";
			for (int i = 0; i < caipiao.getSectList().size(); i++) {
				if (((Vector) caipiao.getSectList().get(i)).size() > 0) {
					// E.g. selections "1" and "2" in a region produce "<col> not in ( '1','2'"
					// after the trailing comma is cut, then ") and ".
					whereStr += caipiao.getCurWanFaCaiPiaoQu(i, 8) + " not in ( ";
					for (int j = 0; j < ((Vector) caipiao.getSectList().get(i)).size(); j++) {
						whereStr += ("'" + ((Vector) caipiao.getSectList().get(i)).get(j) + "',");
					}
					// Cuts the comma left after the last quoted value; the length test only guards
					// against an empty string.
					if (whereStr.length() >= 1) {
						whereStr = whereStr.substring(0, whereStr.length() - 1);
					}
					whereStr += ") and ";
				}
			}
		} else {
			// Other wanfa values query Zhuxnum and exclude any hm containing a selected digit, one
			// "not like" clause per digit across all regions.
			tableName = "Zhuxnum";
			whereStr = "";
			for (int i = 0; i < caipiao.getSectList().size(); i++) {
				for (int j = 0; j < ((Vector) caipiao.getSectList().get(i)).size(); j++) {
					whereStr += "hm not like '%"
							+ ((Vector) caipiao.getSectList().get(i)).get(j) + "%'  and ";
				}
			}
		}

		// Each trailing "and " is trimmed and each group wrapped in parentheses, so the pieces can
		// be joined with " and " in any combination.
		sql += tableName + " where ";
		if (whereStr.endsWith("and ")) {
			whereStr = whereStr.substring(0, whereStr.length() - 4);
		}
		if (!whereStr.equals("")) {
			sql += ("(" + whereStr + ") and ");
		}
		// Adds the type-checkbox filter from zuhaoData as its own bracketed group when it is
		// non-empty.
		whereStr = zuhaoData.getSQLTypeFilterString_del();
		if (!whereStr.equals("")) {
			sql += ("(" + whereStr + ") and ");
		}
		// Each indicator filter becomes one bracketed group; zfNumber is the latest draw number
		// that createZhiBiaoDialog stores for indicator 8.
		Vector<String> filterLis = FilterNumber
				.getSQLZhiBiaoFilterString(zuhaoData.getZhiBiaoVector(),zfNumber);
		for (int i = 0; i < filterLis.size(); i++) {
			sql += ("(" + filterLis.get(i) + ") and ");
		}
		// Removes the final "and "; if no group was added at all the query ends in "where ", which
		// is then dropped so an unfiltered select remains.
		if (sql.endsWith("and ")) {
			sql = sql.substring(0, sql.length() - 4);
		}
		if (sql.endsWith("where ")) {
			sql = sql.replace("where ", "");
		}
		// The query's hm values come back as the candidate list, and the native indicator filter
		// then narrows it further on the device.
		resultNum = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, sql, null);

		// 根据走势过滤号码

		resultNum = FilterNumber.getZhiBiaoNativeFilter(
				zuhaoData.getZhiBiaoVector(), resultNum, "");
		// Any cached conversion belongs to the old list, so it is discarded and zhuanhuan
		// recomputes it from the new resultNum.
		zhResultNum = null;
		if (resultNum.size() == 0) {
			setJieGuoText(null);
			showToast("无法生成号码，请重新选择组号条件！");
			return false;
		} else {
			// A fresh result is always shown in the mode's own form, so zuhaoType and the button
			// text are reset to match the wanfa index.
			setZuhaoType(getWanFaIndex());
			setJieGuoText(resultNum);
			Button btnZhuanhuan = (Button) view
					.findViewById(R.id.btn_zhuanhuan);
			if (getZuhaoType() == 0) {
				btnZhuanhuan.setText(R.string.ds_str_zhizzu);
			} else {
				btnZhuanhuan.setText(R.string.ds_str_zuzzhi);
			}
		}

		return true;
	}

	/**
	 * Dispatches every button click registered in this class by view id.
	 */
	@Override
	public void processButtonFragment(View v) {
		super.processButtonFragment(v);
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btnleft:
			finish();
			break;
		// Drops both result lists and returns zuhaoType and the conversion button text to the
		// mode's own form, matching what buildNumber sets.
		case R.id.btn_jieguoclear:
			if (etJieGuo.getText().toString().length() > 0) {
				showToast("内容已清空");
			}
			resultNum = null;
			zhResultNum = null;
			etJieGuo.setText("");
			etJieGuo.clearFocus();
			setZuhaoType(getWanFaIndex());
			Button btnZhuanhuan = (Button) view
					.findViewById(R.id.btn_zhuanhuan);
			if (getWanFaIndex() == 0) {
				btnZhuanhuan.setText(R.string.ds_str_zhizzu);
			} else {
				btnZhuanhuan.setText(R.string.ds_str_zuzzhi);
			}
			break;
		// Saving needs a logged-in user; otherwise it opens the login screen and stops.
		case R.id.btn_baocun:
			if (!Constants.user.isDenglu) {
				// 跳转至登陆界面
				gotoDengLu(1);
				return;
			}
			// The text is split into numbers on spaces, turned into a comma list, and its count
			// checked by isMeasureUp before the save request is sent.
			if (isRules(etJieGuo.getText().toString().trim())) {
				String content = etJieGuo.getText().toString().trim()
						.replace(" ", ",");
				actionType = 0;
				int zuhaoType = getZuhaoType();
				if (false == isMeasureUp(content, zuhaoType)) {
					return;
				}
				// The request carries the comma list, actionType 0, the current zuhaoType and the
				// number count; the reply arrives in doMessage under what 1011040100.
				LYHDoNetWork.doFaBuBaoCunInfo(this, 1011040100, true,
						Constants.user.userid, Constants.DS_LOT_3D, content,
						actionType + "", zuhaoType + "", content.split(",").length
								+ "", "");
			} else {
				if (getZuhaoType() == 0) {
					showToast("直选大底必须为20-200注，请重新组号！");
				} else {
					showToast("组选大底必须为8-40注，请重新组号！");
				}
				return;
			}
			break;
		case R.id.btn_fabu:
			if (!Constants.user.isDenglu) {
				// 跳转至登陆界面
				gotoDengLu(1);
				return;
			}
			// Publishing uses the same login, text and count checks as saving but sets actionType
			// 1 and goes through getMealPermission instead of sending directly.
			if (isRules(etJieGuo.getText().toString().trim())) {
				String content = etJieGuo.getText().toString().trim()
						.replace(" ", ",");
				actionType = 1;
				int zuhaoType = getZuhaoType();
				if (false == isMeasureUp(content, zuhaoType)) {
					return;
				}
				getMealPermission("11", content, actionType + "", zuhaoType
						+ "", "");

			} else {
				if (getZuhaoType() == 0) {
					showToast("直选大底必须为20-200注，请重新组号！");
				} else {
					showToast("组选大底必须为8-40注，请重新组号！");
				}
				return;
			}
			break;
		// Copies the result text through FilterNumber.fuzhi and shows a tip, only when the box is
		// non-empty.
		case R.id.btn_fuzhi:

			if (isRules(etJieGuo.getText().toString().trim())) {
				FilterNumber.fuzhi(etJieGuo.getText().toString().trim());
				showToast(R.string.ds_str_fuzhi_tip);
			}

			break;
		// Conversion needs visible text, and zhuanhuan itself also refuses when resultNum is
		// empty.
		case R.id.btn_zhuanhuan:
			if (isRules(etJieGuo.getText().toString().trim())) {
				zhuanhuan(v);
			}

			break;
		case R.id.btn_clearall: // 清空条件
			resetCondition();
			break;
		case R.id.btn_zh_qiu_clear:
			lotteryClear();
			break;
		case R.id.btn_zh_qiu_fanxuan: // 反选球
			lotterySelectFan();
			break;
		case R.id.btn_zh_qiu_quanxuan: // 全选球
			lotterySelectAll();
			break;
		// On a successful build the scroll view jumps to the result, then one analytics event is
		// logged per selected indicator whose id has an event name below.
		case R.id.btn_build: // 生成号码
			if (buildNumber()) {
				sv.fullScroll(ScrollView.FOCUS_DOWN);
				// 获取当前选择
				int size = zuhaoData.getZhiBiaoVector().size();
				// 查询当前选择的走势事件
				for (int i = 0; i < size; i++) {
					SanDZhiBiao zhiBiao = zuhaoData.getZhiBiaoVector().get(i);
					if (zhiBiao.isSelect()) {
						// Indicator ids without a case here (such as 3, 7 and 8) log nothing.
						switch (zhiBiao.getZhiBiaoId()) {
						case 0: // 组选胆码走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendDanMa");
							break;
						case 1: // 两码走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrend2Ma");
							break;
						case 2: // 和值走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendHeZhi");
							break;
						case 4: // 跨度走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendKuaDu");
							break;
						case 5: // 奇偶走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendJiOu");
							break;
						case 6: // 大小走势
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrendDaXiao");
							break;
						case 9: // 012路
							MobclickAgent.onEvent(getMyBfa(),
									"SJFX_Click_ZuHaoTrend012");
							break;

						default:
							break;
						}
					}
				}
			}
			break;
		// The trend screen is opened only after doMessage receives a permission reply with
		// isEnabled "1"; with no text, a toast is shown instead.
		case R.id.btn_kanqushi: // 查看趋势
			if (isRules(etJieGuo.getText().toString().trim())) {
				// 检测是否有查看权限
				getChaKaQuShiPermission("12");
			} else {
				this.showToast("请生成号码后查看趋势");
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Records whether the last request was a save (0) or a publish (1); it is sent as a string in
	 * the request.
	 */
	private int actionType = 0;// 0，保存 1是发布
	private final int BaoCun = 0;
	private final int FaBu = 1;

	/**
	 * Sends whichever list is on screen, using the same rule as zhuanhuan: zuhaoType different
	 * from the wanfa index means zhResultNum is shown.
	 */
	private void gotoZuHaoQuShi() {
		MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_ZuHaoTrendChaKan");

		Intent intent = new Intent(getMyBfa(), DS_ZuHaoQuShiActivity.class);
		if (getZuhaoType() != getWanFaIndex()) {
			intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER,
					zhResultNum);
		} else {
			intent.putStringArrayListExtra(NomenConstants.ARGS_NUMBER,
					resultNum);
		}
		intent.putExtra(Constants.isTab, false);
		intent.putExtra(NomenConstants.ARGS_WANFA, getZuhaoType());
		startActivity(intent);
	}

	/**
	 * Parses server replies by message what; for 1011040100 and 1011040110 it shows message from
	 * message.body in a dialog, and a JSON parse failure is only printed.
	 */
	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		JSONObject jsonObject;
		switch (msg.what) {
		case 1011040100:
			try {
				String result = (String) msg.obj;
				jsonObject = new JSONObject(result)
						.getJSONObject("message")
						.getJSONObject("body");
				String message = jsonObject.getString("message");
				this.createTiShiDialog(message, "知道了");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1011040110:
			try {
				String result = (String) msg.obj;
				jsonObject = new JSONObject(result)
						.getJSONObject("message")
						.getJSONObject("body");
				String message = jsonObject.getString("message");
				this.createTiShiDialog(message, "知道了");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1011040101:
			// For this code msg.obj is already the text to show, so it is used without JSON
			// parsing.
			this.createTiShiDialog((String) msg.obj, "知道了");
			break;
		// Reads isExpired, isEnabled and isExpiredId from the reply body; isExpiredId is stored
		// globally with "" as default when absent.
		case 1011070700:
			try {
				String result = (String) msg.obj;
				jsonObject = new JSONObject(result)
						.getJSONObject("message")
						.getJSONObject("body");
				String isExpired = jsonObject.getString("isExpired");
				String isEnabled = jsonObject.getString("isEnabled");
				Constants.isExpiredId = JSonAPI.getJSonString(jsonObject,
						"isExpiredId", "");
				// Only replies with arg1 12 are acted on: isEnabled "1" opens the trend screen,
				// anything else goes to the purchase path with isExpired.
				if (msg.arg1 == 12) {
					if ("1".equals(isEnabled)) {
						gotoZuHaoQuShi();
					} else {
						goToWhrerGouMai3D(isExpired, 8);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void doDialogCanelFragment(int diaId) {
	}

	ZhiBiaoGridAdapter zhibaoAdapter;
	private MyGridView gridviewZhiBiao;

	// 走势数据
	private SanDZuHaoData zuhaoData;

	private ArrayList<String> resultNum;
	private ArrayList<String> zhResultNum;

	/**
	 * Null and empty lists are shown the same way, with all totals at 0.
	 */
	private void setJieGuoText(ArrayList<String> resultNum) {

		if (null == resultNum) {
			etJieGuo.setText("");
			tvzhushu.setText("共0注");
			tvjine.setText("0元");
			tv3zhushu.setText("组三0注");
			tv6zhushu.setText("组六0注");
		} else {
			if (resultNum.size() == 0) {
				etJieGuo.setText("");
				tvzhushu.setText("共0注");
				tvjine.setText("0元");
				tv3zhushu.setText("组三0注");
				tv6zhushu.setText("组六0注");
			} else {
				// For a list of 50 numbers this shows "共50注" and "100元" (two per number), plus the
				// counts at positions 1 and 2 of the array from getZuXuanZhuShu.
				int antArray[] = FilterNumber.getZuXuanZhuShu(resultNum);
				etJieGuo.setText(FilterNumber.numberArrayToString(resultNum));
				tvzhushu.setText("共" + resultNum.size() + "注");
				tvjine.setText(resultNum.size() * 2 + "元");
				tv3zhushu.setText("组三" + antArray[1] + "注");
				tv6zhushu.setText("组六" + antArray[2] + "注");
			}
		}
	}

	/**
	 * Feeds the indicator grid directly from zuhaoData, so notifyDataSetChanged must be called
	 * whenever an indicator is replaced or zuhaoData is rebuilt.
	 */
	public class ZhiBiaoGridAdapter extends BaseAdapter {

		Context context;

		public ZhiBiaoGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return zuhaoData.size();
		}

		@Override
		public Object getItem(int position) {
			return zuhaoData.getZhiBiao(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 创建视图
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled item keeps its holder and its click listener; only the tag, id, text and
			// selected state are refreshed below for the new position.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(
						R.layout.ds_zhset_gridview_item, parent, false);
				// 初始化按钮数据
				viewHolder.btn = (Button) convertView
						.findViewById(R.id.btn_item);
				viewHolder.btn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Constants.downtimeFra is shared, so a second tap within 500 ms of any
						// earlier one is ignored and only one dialog opens.
						final long downtime = System.currentTimeMillis();
						if (downtime - Constants.downtimeFra <= 500) {
							// 小于500毫秒
						} else {
							Constants.downtimeFra = downtime;
							// The button's id was set to its grid position, which is how the
							// shared listener knows which indicator was tapped.
							int position = v.getId();
							createZhiBiaoDialog(position);
						}
					}
				});
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Id and tag are reset on every bind, since a recycled view may now show a different
			// position.
			viewHolder.btn.setTag(position);
			viewHolder.btn.setId(position);
			viewHolder.btn.setText(zuhaoData.getZhiBiao(position).getName());
			if (zuhaoData.getZhiBiao(position).isSelect()) {
				viewHolder.btn.setSelected(true);
			} else {
				viewHolder.btn.setSelected(false);
			}
			return convertView;
		}

		/**
		 * 缓存条目中的按钮
		 */

		public class ViewHolder {
			public Button btn;
		}
	}

	@Override
	public boolean onShowErrorText(String text) {
		showToast(text);
		return false;
	}

	/**
	 * Picks the dialog form for the tapped indicator: the 胆码 variant, the indicator-8 variant with
	 * the latest draw, or the plain one.
	 */
	public void createZhiBiaoDialog(int position) {
		// The dialog edits a copy, so cancelling leaves zuhaoData untouched; onZhiBiaoDlgOkDismiss
		// writes a new copy back only on confirm.
		SanDZhiBiao zhiBiao = zuhaoData.getZhiBiao(position).copy();
		ArrayList result;
		if (zhiBiao.isDanMaZu()) {// 点的是组号走势胆码中奖走势
			createDanMaZuDialog(getMyBfa(), zhiBiao.getName(), "确定", "", "",
					zhiBiao, this);
		} else {
			// Indicator 8 first refreshes draw data, then reads the newest LotInfo row;
			// result.get(0) needs at least one row to exist.
			if (zhiBiao.getZhiBiaoId() == 8) {
				update3DKJNumber();
				result = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_3D, "select issue,lotnumer from LotInfo order by issue desc limit 0,1", 2, null);
				// The latest draw number is kept in zfNumber for buildNumber's indicator SQL, and
				// the issue and number are appended to the dialog title.
				zfNumber = (String) ((ArrayList) result.get(0)).get(1);
				String kjIssueNumber = String.format(":（当前最新期数为%1$s期开奖号%2$s）", ((ArrayList) result.get(0)).get(0), ((ArrayList) result.get(0)).get(1));
				createZFDialog(getMyBfa(), zhiBiao.getName() + kjIssueNumber, "确定", "清空", "", zhiBiao, this);
			} else {
				createZhiBiaoDialog(getMyBfa(), zhiBiao.getName(), "确定", "清空", "", zhiBiao, this);
			}
		}
	}

	/**
	 * Shows an indicator dialog with a positive button and no negative button; the dialog is
	 * stored on the activity's dlg field, and any failure to show is only printed.
	 */
	public void createZhiBiaoDialog(Activity fa, String title, String posText,
			String negText, String midlet, SanDZhiBiao zhiBiao,
			ZhiBiaoListener listener) {

		getMyBfa().dlg = new ZhiBiaoDlgBuilder(fa)
				.setZhiBiao(zhiBiao)
				.setZhiBiaoListener(listener).setTitle(title).setMessage(null)
				.setPositiveButton(posText, null).setMidletButton("", null)
				.create(R.layout.ds_dialog_zhibiao);
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the plain indicator dialog plus a "清空" negative button, whose press leads to
	 * onZhiBiaoDlgCanncel.
	 */
	public void createDanMaZuDialog(Activity fa, String title, String posText,
			String negText, String midlet, SanDZhiBiao zhiBiao,
			ZhiBiaoListener listener) {

		getMyBfa().dlg = new ZhiBiaoDlgBuilder(fa)
				.setZhiBiao(zhiBiao)
				.setZhiBiaoListener(listener).setTitle(title).setMessage(null)
				.setPositiveButton(posText, null).setMidletButton("", null)
				.setNegativeButton("清空", null)
				.create(R.layout.ds_dialog_zhibiao);
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the same dialog shape as the plain form; the caller puts the draw info in the title.
	 */
	public void createZFDialog(Activity fa, String title, String posText,
			String negText, String midlet, SanDZhiBiao zhiBiao,
			ZhiBiaoListener listener) {

		getMyBfa().dlg = new ZhiBiaoDlgBuilder(fa)
				.setZhiBiao(zhiBiao)
				.setZhiBiaoListener(listener).setTitle(title).setMessage(null)
				.setPositiveButton(posText, null).setMidletButton("", null)
				.create(R.layout.ds_dialog_zhibiao);
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Validates the edited indicator; a non-empty string from isSatisfyCondition(false) is shown
	 * as the error and false is returned, otherwise the copy replaces the stored indicator found
	 * by id.
	 */
	@Override
	public boolean onZhiBiaoDlgOkDismiss(
			Vector<Vector<AnalysisQiuButton>> qiuVectorList,
			SanDZhiBiao data) {
		if (null != data) {
			String str = data.isSatisfyCondition(false);
			if (!str.equals("")) {
				showToast(str);
				return false;
			}
			// A negative index means zuhaoData has no indicator with this id, and nothing is
			// replaced.
			int index = zuhaoData.getIndexById(data.getZhiBiaoId());
			if (index >= 0) {
				zuhaoData.setZhiBiao(index, data.copy());
				zhibaoAdapter.notifyDataSetChanged();
			}

		}
		return true;
	}

	/**
	 * For the 胆码 indicator, the negative button unchecks every ball in both ball lists of the
	 * dialog; other indicators are left unchanged.
	 */
	@Override
	public boolean onZhiBiaoDlgCanncel(
			Vector<Vector<AnalysisQiuButton>> qiuVectorList,
			Vector<Vector<AnalysisQiuButton>> qiuVectorList1, SanDZhiBiao data) {
		if (data.isDanMaZu()) {
			for (int i = 0; i < qiuVectorList.size(); i++) {
				// 当前的位置
				for (int j = 0; j < qiuVectorList.get(i).size(); j++) {
					qiuVectorList.get(i).get(j).setChecked(false);
				}
			}
			for (int i = 0; i < qiuVectorList1.size(); i++) {
				// 当前的位置
				for (int j = 0; j < qiuVectorList1.get(i).size(); j++) {
					qiuVectorList1.get(i).get(j).setChecked(false);
				}
			}
		}

		return false;
	}

	/**
	 * No action is taken for the middle button; it always returns true.
	 */
	@Override
	public boolean onZhiBiaoDlgMidlet(
			Vector<Vector<AnalysisQiuButton>> qiuVectorList, SanDZhiBiao data) {
		return true;
	}

	/**
	 * Keeps caipiao's per-region lists in step with ball taps: adds or removes the tapped number,
	 * refusing duplicates across regions when not allowed and refusing more than the region
	 * maximum.
	 */
	@Override
	public void onStateChange(AnalysisQiuButton qiuBtn, boolean chk,
			int quIndex, int qiuIndex) {

		if (caipiao != null && quIndex >= 0) {
			// Column 4 of the region data is the offset into CaiPiaoHao and column 2 the maximum
			// selectable count; hao is worked out exactly as in initLotteyView.
			int currseat = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(quIndex, 4));
			int maxNum = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(quIndex, 2));
			String hao = caipiao.CaiPiaoHao[qiuIndex + Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(quIndex, 4))];
			Vector<String> curVector = caipiao.get(quIndex);
			if (chk) {
				// When region 0's column 6 is "false", a number already chosen in another region
				// is rejected with a toast and the ball is unchecked.
				if (caipiao.getCurWanFaCaiPiaoQu(0, 6).equals("false")) {
					for (int i = 0; i < caipiao.size(); i++) {
						if (quIndex != i) {
							Vector<String> tempVector = caipiao.get(i);
							if (!caipiao.panduanchonghao(tempVector, hao)) {
								showToast("存在相同的号码！");
								qiuBtn.setChecked(false);
								return;
							}
						}
					}
				}
				// The number is added first and checked against the limit afterwards; e.g. with
				// maxNum 3 a fourth tap adds, sees size 4, removes it and unchecks the ball.
				if (!curVector.contains(hao)) {
					curVector.add(hao);
				}
				if (curVector.size() > maxNum) {
					if (curVector.contains(hao)) {
						// 删除这个球
						curVector.remove(hao);
						qiuBtn.setChecked(false);
					}
				} else {
					Vector<String> newVector = null;
					// Within the limit the list may be replaced by a sorted copy, and set() stores
					// whichever list results back into caipiao.
					if (caipiao.isSort()) {
						newVector = caipiao.Sort(curVector,
								caipiao.getWanFaindex());
					} else {
						newVector = curVector;
					}
					caipiao.set(quIndex, newVector);
				}
			} else {
				// 取消选中状态
				if (curVector.contains(hao)) {
					// Unchecking removes the number if present; a number that is absent is
					// ignored.
					curVector.remove(hao);
				}
			}
		}
	}

	/**
	 * Mirrors each checkbox into zuhaoData by type index and keeps box 2 consistent with boxes
	 * 3–5.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.cb_baozi:

			zuhaoData.setLeixingBool(0, isChecked);
			break;
		// Checking or unchecking box 2 sets boxes 3–5 the same way, and each of those changes runs
		// its own case below.
		case R.id.cb_zu6:
			zuhaoData.setLeixingBool(2, isChecked);
			guanlian(isChecked);
			break;
		case R.id.cb_zu3:

			zuhaoData.setLeixingBool(1, isChecked);
			break;
		// After storing type 3, box 2 is checked if any of 3–5 is on, or unchecked if none is.
		case R.id.cb_shunzi:
			zuhaoData.setLeixingBool(3, isChecked);
			if (zuhaoData.getTypeSelect(3) || zuhaoData.getTypeSelect(4)
					|| zuhaoData.getTypeSelect(5)) {
				if (isChecked) {
					// The listener is removed while box 2 is checked here, so guanlian does not
					// run and switch on the other two boxes.
					cbType[2].setOnCheckedChangeListener(null);
					zuhaoData.setLeixingBool(2, true);
					cbType[2].setChecked(true);
					cbType[2].setOnCheckedChangeListener(this);
				}
			} else {
				// With none of 3–5 left on, box 2 is cleared with its listener still attached, so
				// guanlian(false) runs, which changes nothing because 3–5 are already off.
				zuhaoData.setLeixingBool(2, false);
				cbType[2].setChecked(false);
			}
			break;
		// Same rule as the type 3 case, applied after storing type 4.
		case R.id.cb_banshun:
			zuhaoData.setLeixingBool(4, isChecked);
			if (zuhaoData.getTypeSelect(3) || zuhaoData.getTypeSelect(4)
					|| zuhaoData.getTypeSelect(5)) {
				if (isChecked) {
					cbType[2].setOnCheckedChangeListener(null);
					zuhaoData.setLeixingBool(2, true);
					cbType[2].setChecked(true);
					cbType[2].setOnCheckedChangeListener(this);
				}
			} else {
				zuhaoData.setLeixingBool(2, false);
				cbType[2].setChecked(false);
			}
			break;
		// Same rule as the type 3 case, applied after storing type 5.
		case R.id.cb_zhaliu:
			zuhaoData.setLeixingBool(5, isChecked);
			if (zuhaoData.getTypeSelect(3) || zuhaoData.getTypeSelect(4)
					|| zuhaoData.getTypeSelect(5)) {
				if (isChecked) {
					cbType[2].setOnCheckedChangeListener(null);
					zuhaoData.setLeixingBool(2, true);
					cbType[2].setChecked(true);
					cbType[2].setOnCheckedChangeListener(this);
				}
			} else {
				zuhaoData.setLeixingBool(2, false);
				cbType[2].setChecked(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Compares the bottom edge before and after a layout change against keyHeight, splitting
	 * shrinks larger than a third of the screen from smaller ones.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
			// 点击了输入框
		} else if (oldBottom != 0 && bottom != 0
				&& (oldBottom - bottom) <= keyHeight) {
			// 关闭系统软键盘，切出本界面
		}
	}

	public int getZuhaoType() {
		return zuhaoType;
	}

	public void setZuhaoType(int zuhaoType) {
		this.zuhaoType = zuhaoType;
	}

	/**
	 * Which form the on-screen list is in: it equals the wanfa index for the original list and
	 * differs from it after a conversion.
	 */
	private int zuhaoType = 0;// 0直选，1组选

	/**
	 * Latest draw number stored when indicator 8's dialog opens; empty until then, and passed to
	 * the indicator SQL builder.
	 */
	private String zfNumber = "";

	/**
	 * Counts numbers by splitting on commas: zuhaoType 0 needs 20–200 (e.g. 150 passes), any other
	 * value needs 8–40 (e.g. 45 fails); a failure shows the range as a toast.
	 */
	private boolean isMeasureUp(String con, int zuhaoType) {
		String[] conArray = con.split(",");
		if (zuhaoType == 0) {// 直选
			if (conArray.length < 20 || conArray.length > 200) {
				showToast("直选大底必须为20-200注，请重新组号！");
				return false;
			}
		} else {// 组选
			if (conArray.length < 8 || conArray.length > 40) {
				showToast("组选大底必须为8-40注，请重新组号！");
				return false;
			}

		}
		return true;
	}

}
