/*
 * Hosts a fragment for editing two lists of three-digit bets (areas A and B), checking them,
 * converting their form, copying and pasting them through the clipboard, and combining them into a
 * read-only result area. Each button carries an Integer tag that processButtonFragment switches
 * on. Most actions read an area through getABEditTextData, which gives null after showing a toast
 * if the input is bad, and pass the lists to FilterNumber. The returned bets are joined with a
 * trailing blank each and written back, and the count labels are refreshed. Text watchers keep the
 * A and B counts current as the user types, and touch listeners attach one shared number keyboard
 * to whichever area is touched. initUI reads from the inflated view, so it relies on onCreateView
 * having run first.
 */
package com.selsalio.client.analysis.sanD.tools;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.BufferType;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.keyboard.DS_Num_KeyBoardUtil;
import com.selsalio.client.ui.MyScrollEditText;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <b>DS_DaDiChongZuActivity</b><br/>
 * <p>
 * 三D大底重组
 * <p>
 */
@SuppressLint("HandlerLeak")
public class DS_DaDiChongZuActivity extends BaseActivity {

	/**
	 * Click codes stored as view tags in initListener and matched in processButtonFragment; each
	 * value must stay distinct from every other tag code, or two buttons would run the same case.
	 */
	public static final int A_CHANGE = 3;// a区大底转换:直选复式 <-->
											// 组六复式
	public static final int B_CHANGE = 4;// b区大底转换:直选复式 <-->
											// 组六复式
	public static final int A_EMPTY = 1;// a清除内容
	public static final int B_EMPTY = 2;// b清除内容
	public static final int A_COPY = 5;// a复制
	public static final int B_COPY = 6;// b复制
	public static final int A_PASTE = 7;// a粘贴
	public static final int B_PASTE = 8;
	public static final int DSBTAMINUSB = 11;// A减B
	public static final int DSBTAPLUSB = 12;// A+B
	public static final int DSBTAMUTEXB = 13;// A*B
	public static final int DSBTAMIXB = 14;// A交B
	public static final int RESULTCOPY = 15;// 结果区复制
	public static final int RESULTEMPTY = 16;// 结果区清空
	public static final int DSCBISSORT = 18;// 是否排序
	public static final int DSCBNOTREPEAT = 19;// 是否不重
	public static final int HANDLER_AQUDADI = 9;
	public static final int HANDLER_BQUDADI = 10;
	public static final int HANDLER_RESULTAB = 17;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	/**
	 * Owns both input areas and the result area; every button action changes them only through
	 * processButtonFragment.
	 */
	public static class DaDiChongZuFragment extends BaseFragment {
		private View view;
		private Button aBtEmpty, bBtEmpty;// 清空
		private Button aBtChange, bBtChange;// 大底直选复式、组选六复式转换
		private Button aBtCopy, bBtCopy, dsBtCopy;// 复制
		private Button aBtPaste, bBtPaste;// 粘贴
		private Button dsCbIsSort;// 排序
		private Button dsCbNotRepeat;// 不重
		private Button dsBtEmpty, dsBtAminusB, dsBtAplusB, dsBtAmutexB,
				dsBtAmixB;
		/** 结果计注 */
		private TextView dsTvTotal;
		private ToggleButton dsToggleButton;// 开关
		/**
		 * Both fields are found by the same child id inside different containers, so each lookup
		 * must go through inAList or inBList rather than the root view.
		 */
		private MyScrollEditText etAQuDadi, etBQuDadi;// A区直选复式，B区组选复式
		private TextView aTvHowMuch, bTvHowMuch;// 几注
		private RelativeLayout rootview;
		private MyScrollEditText dsEtJieguo;// 结果
		private ScrollView dsScrollview;

		private TitleView title;

		private View inAList, inBList;

		/** 用来监听edittext里面是否有变化 */
		private MyTextWatcher myATextWatcher, myBTextWatcher;

		/**
		 * Fetched lazily by copy or paste on first use and then reused by both.
		 */
		private ClipboardManager cm;

		@Override
		public void onDestroy() {
			super.onDestroy();
			// 移除监听器
			etAQuDadi.removeTextChangedListener(myATextWatcher);
			etBQuDadi.removeTextChangedListener(myBTextWatcher);

			myAOnTouchListener = null;
			myBOnTouchListener = null;

			// The keyboard helper comes from getInstance(), so it is cancelled here at teardown.
			DS_Num_KeyBoardUtil.getInstance().canlce();
		}

		@Override
		public void onResume() {
			super.onResume();
			// 友盟
			MobclickAgent.onPageStart("大底重组");
		}

		@Override
		public void onPause() {
			super.onPause();
			// 友盟
			MobclickAgent.onPageEnd("大底重组");
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// With a null parent, the layout_* attributes on the layout's root element are not
			// applied.
			view = inflater.inflate(R.layout.ds_dadichongzu_fragment, null);

			return view;
		}

		@Override
		public void initUI() {
			titleView = (TitleView) view.findViewById(R.id.title);
			titleView.setTitleText("大底重组");
			titleView.setOnClick(DaDiChongZuFragment.this);
			initView();
			initListener();
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			// The title's left button closes the screen; every other click is routed by the
			// Integer tag set in initListener.
			if (v.getId() == R.id.btnleft) {
				finish();
				return;
			}
			switch ((Integer) v.getTag()) {
			case A_EMPTY:
				// Setting empty text fires the A watcher, which resets the A label to 0 bets.
				etAQuDadi.setText("");
				showToast("内容已清空");
				break;
			case B_EMPTY:
				etBQuDadi.setText("");
				showToast("内容已清空");
				break;
			case A_COPY:
				// Copying only goes ahead for valid input. An invalid area gets a toast from
				// getABEditTextData and the clipboard is left unchanged. The raw area text is
				// copied, not the parsed list.
				if (TextUtils.isEmpty(etAQuDadi.getText())) {
					return;
				}
				ArrayList<String> listACopy = getABEditTextData(etAQuDadi);
				if (listACopy == null) {
					return;
				}
				// 统计个数
				showHowMuchText("A", aTvHowMuch, listACopy.size());
				copy(etAQuDadi.getText().toString());

				break;

			case B_COPY:

				if (TextUtils.isEmpty(etBQuDadi.getText())) {
					return;
				}
				ArrayList<String> listBCopy = getABEditTextData(etBQuDadi);

				if (listBCopy == null) {
					return;
				}
				// 统计个数
				showHowMuchText("B", bTvHowMuch, listBCopy.size());

				copy(etBQuDadi.getText().toString());

				break;

			case A_PASTE:
				// paste() returns an empty string for an empty clipboard, so nothing is changed in
				// that case.
				String pasteA = paste();
				if (TextUtils.isEmpty(pasteA)) {
					return;
				}
				// Clipboard text is appended after a blank, so the last existing bet and the first
				// pasted bet stay separate tokens.
				etAQuDadi.setText(TextUtils.isEmpty(etAQuDadi.getText()) ? pasteA
						: etAQuDadi.getText().toString() + " " + pasteA);
				// The merged text is checked again after the paste; if it is invalid, the pasted
				// text stays but the cursor is not moved and the label keeps the watcher's count.
				ArrayList<String> listAPase = getABEditTextData(etAQuDadi);
				if (listAPase == null) {
					return;
				}
				// 统计个数
				showHowMuchText("A", aTvHowMuch, listAPase.size());
				etAQuDadi.setSelection(etAQuDadi.getText().length());
				break;

			case B_PASTE:
				String pasteB = paste();
				if (TextUtils.isEmpty(pasteB)) {
					return;
				}
				etBQuDadi.setText(TextUtils.isEmpty(etBQuDadi.getText()) ? pasteB
						: etBQuDadi.getText().toString() + " " + pasteB);
				ArrayList<String> listBPase = getABEditTextData(etBQuDadi);
				if (listBPase == null) {
					return;
				}
				// 统计个数
				showHowMuchText("B", bTvHowMuch, listBPase.size());
				etBQuDadi.setSelection(etBQuDadi.getText().length());
				break;
			// A区直选复式、组选六复式转换
			case A_CHANGE:
				// numChange rewrites the area text and flips the button label; null means the area
				// failed validation and nothing was changed.
				ArrayList<String> listAChange = numChange(etAQuDadi, aBtChange);
				if (listAChange == null) {
					return;
				}
				showHowMuchText("A", aTvHowMuch, listAChange.size());
				etAQuDadi.setSelection(etAQuDadi.getText().length());
				break;

			// B区直选复式、组选六复式转换
			case B_CHANGE:
				ArrayList<String> listBChange = numChange(etBQuDadi, bBtChange);
				if (listBChange == null) {
					return;
				}
				showHowMuchText("B", bTvHowMuch, listBChange.size());
				etBQuDadi.setSelection(etBQuDadi.getText().length());
				break;

			case RESULTEMPTY:
				// Clearing and then recounting shows "共0注 总计0元".
				dsEtJieguo.setText("");
				showResultTotal();
				showToast("内容已清空");
				break;

			case RESULTCOPY:// 结果区复制
				String dsEtJieguoString = dsEtJieguo.getText().toString();
				copy(dsEtJieguoString);
				break;

			case DSBTAMINUSB:// A-B
				// Both areas must be valid, or the result area is left as it was. The third
				// argument is always true and the last one follows the toggle. Bets are joined
				// with a trailing blank each, so ["123","456"] becomes "123 456 ", which
				// showResultTotal trims before counting.
				ArrayList<String> listAMinus = getABEditTextData(etAQuDadi);
				ArrayList<String> listBMinus = getABEditTextData(etBQuDadi);
				if (listAMinus == null || listBMinus == null) {
					return;
				}
				List<String> minusList = FilterNumber.getDaDiChongZuMinusAB(
						listAMinus, listBMinus, true,
						dsToggleButton.isChecked());
				StringBuilder sbMinus = new StringBuilder();
				for (String str : minusList) {
					sbMinus.append(str + " ");
				}
				dsEtJieguo.setText(sbMinus);
				dsEtJieguo.setSelection(dsEtJieguo.getText().length());
				showResultTotal();
				// Keeps the freshly written result in view after long output.
				dsScrollview.fullScroll(ScrollView.FOCUS_DOWN);// 将ScrollView滚动到底
				break;
			case DSBTAPLUSB:// A+B
				// Same flow as A-B, using the A+B combination.
				ArrayList<String> listAPlus = getABEditTextData(etAQuDadi);
				ArrayList<String> listBPlus = getABEditTextData(etBQuDadi);
				if (listAPlus == null || listBPlus == null) {
					return;
				}
				List<String> PlusList = FilterNumber.getDaDiChongZuPlusAB(
						listAPlus, listBPlus, true,
						dsToggleButton.isChecked());
				StringBuilder sbPlus = new StringBuilder();
				for (String str : PlusList) {
					sbPlus.append(str + " ");
				}
				dsEtJieguo.setText(sbPlus);
				dsEtJieguo.setSelection(dsEtJieguo.getText().length());
				showResultTotal();
				dsScrollview.fullScroll(ScrollView.FOCUS_DOWN);// 将ScrollView滚动到底
				break;
			case DSBTAMUTEXB:// A*B
				// Same flow as A-B, using the A*B combination.
				ArrayList<String> listAMutex = getABEditTextData(etAQuDadi);
				ArrayList<String> listBMutex = getABEditTextData(etBQuDadi);
				if (listAMutex == null || listBMutex == null) {
					return;
				}
				List<String> list = FilterNumber.getDaDiChongZuMutexAB(
						listAMutex, listBMutex, true,
						dsToggleButton.isChecked());
				StringBuilder sbMutex = new StringBuilder();
				for (String str : list) {
					sbMutex.append(str + " ");
				}
				// Appending "" turns the builder into a String before it is set; the text shown is
				// the same.
				dsEtJieguo.setText(sbMutex + "");
				dsEtJieguo.setSelection(dsEtJieguo.getText().length());
				showResultTotal();
				dsScrollview.fullScroll(ScrollView.FOCUS_DOWN);// 将ScrollView滚动到底
				break;
			case DSBTAMIXB:// A交B
				// Same flow as A-B, using the A交B combination.
				ArrayList<String> listAMix = getABEditTextData(etAQuDadi);
				ArrayList<String> listBMix = getABEditTextData(etBQuDadi);
				if (listAMix == null || listBMix == null) {
					return;
				}
				List<String> listCMix = FilterNumber.getDaDiChongZuMIXAB(
						listAMix, listBMix, true, dsToggleButton.isChecked());
				StringBuilder sbMix = new StringBuilder();
				for (String str : listCMix) {
					sbMix.append(str + " ");
				}
				dsEtJieguo.setText(sbMix);
				dsEtJieguo.setSelection(dsEtJieguo.getText().length());
				showResultTotal();
				dsScrollview.fullScroll(ScrollView.FOCUS_DOWN);// 将ScrollView滚动到底
				break;
			case DSCBISSORT:// 是否排序
				// Sorting rewrites both areas together, so if either area is invalid, neither is
				// sorted. The labels are then set from the sorted list sizes.
				ArrayList<String> listASort = getABEditTextData(etAQuDadi);
				ArrayList<String> listBSort = getABEditTextData(etBQuDadi);
				if (listASort == null || listBSort == null) {
					return;
				}

				List<String> listASortFinish = FilterNumber
						.listStringSort(listASort);

				List<String> listBSortFinish = FilterNumber
						.listStringSort(listBSort);

				StringBuilder sbAList = new StringBuilder();

				for (String str : listASortFinish) {
					sbAList.append(str + " ");
				}
				StringBuilder sbBList = new StringBuilder();

				for (String str : listBSortFinish) {
					sbBList.append(str + " ");
				}

				etAQuDadi.setText(sbAList);
				etBQuDadi.setText(sbBList);
				etAQuDadi.setSelection(etAQuDadi.getText().length());
				etBQuDadi.setSelection(etBQuDadi.getText().length());
				showHowMuchText("A", aTvHowMuch, listASortFinish.size());
				showHowMuchText("B", bTvHowMuch, listBSortFinish.size());
				break;
			case DSCBNOTREPEAT:// 是否不重
				// Duplicates are removed within each area separately; a bet found in both A and B
				// stays in both.
				ArrayList<String> listANoRepeat = getABEditTextData(etAQuDadi);
				ArrayList<String> listBNoRepeat = getABEditTextData(etBQuDadi);
				if (listANoRepeat == null || listBNoRepeat == null) {
					return;
				}

				List<String> listANoRepeat_1 = FilterNumber
						.removeDuplicateString(listANoRepeat);

				List<String> listBNoRepeat_1 = FilterNumber
						.removeDuplicateString(listBNoRepeat);

				StringBuilder sbListANoRepeat_1 = new StringBuilder();

				for (String str : listANoRepeat_1) {
					sbListANoRepeat_1.append(str + " ");
				}
				StringBuilder sbListBNoRepeat_1 = new StringBuilder();

				for (String str : listBNoRepeat_1) {
					sbListBNoRepeat_1.append(str + " ");
				}

				etAQuDadi.setText(sbListANoRepeat_1);
				etBQuDadi.setText(sbListBNoRepeat_1);
				etAQuDadi.setSelection(etAQuDadi.getText().length());
				etBQuDadi.setSelection(etBQuDadi.getText().length());
				showHowMuchText("A", aTvHowMuch, listANoRepeat_1.size());
				showHowMuchText("B", bTvHowMuch, listBNoRepeat_1.size());
				break;
			default:
				break;
			}
		}


		/**
		 * a区，b区，直选复式组选六复式转换
		 * 
		 * @param etAQuDadi
		 *            要转换的edittext
		 * @param bt
		 *            转换按钮
		 * @return 转换后的号码，输入有误时为null
		 */
		private ArrayList<String> numChange(MyScrollEditText etAQuDadi,
				Button bt) {

			ArrayList<String> listA = getABEditTextData(etAQuDadi);
			if (listA == null) {
				return null;
			}

			ArrayList<String> listAChange = null;

			StringBuilder builderA = null;

			// Each area takes its direction from its own button label, which names the direction
			// of the next press, so converting one area does not affect the other.
			int type = "组→直".equals(bt.getText().toString()) ? 1 : 0;
			if (type == 0) {
				listAChange = FilterNumber.getNumberZhuanHuan(listA, type);
				bt.setText("组→直");
			} else if (type == 1) {
				listAChange = FilterNumber.getNumberZhuanHuan(listA, type);
				bt.setText("直→组");
			}

			builderA = new StringBuilder();

			for (String str : listAChange) {
				builderA.append(str + " ");
			}

			// Replacing the text fires the area's watcher, and the caller then overwrites that
			// count with the size of the converted list.
			etAQuDadi.setText(builderA.toString());

			return listAChange;

		}

		/**
		 * 获得a,b区的edittext中处理过后的数据
		 * 
		 * @param etAQuDadi
		 * @return 输入有误时为null
		 * 
		 */
		private ArrayList<String> getABEditTextData(MyScrollEditText etAQuDadi) {
			// Strict parse used before every action. The text, after Tools.replaceBlank with an
			// empty replacement, must pass Tools.isNumeric. It is then split on single blanks
			// after replaceBlank with a blank. Empty tokens are skipped, and any other token that
			// is not exactly three characters rejects the whole input. For example, "123 456"
			// gives [123, 456] and "123 45" gives null. Duplicates are kept in order.
			ArrayList<String> keyList = new ArrayList<String>();
			String etABText = etAQuDadi.getText().toString();
			if (TextUtils.isEmpty(etABText)) {
				showToast("请输入统计内容");
				return null;
			}
			boolean isNumeric = Tools.isNumeric(Tools.replaceBlank(etABText,
					""));
			if (!isNumeric) {
				showToast("输入号码有误，每注号码由三个数字组成，每注之间使用空格分隔");
				return null;
			}

			String replaceBlank = Tools.replaceBlank(etABText, " ");

			String[] split = replaceBlank.split(" ");

			for (String s : split) {
				if (s.length() == 3 && !TextUtils.isEmpty(s)) {
					keyList.add(s);
				}
				if (s.length() != 3 && !TextUtils.isEmpty(s)) {
					showToast("输入号码有误，每注号码由三个数字组成，每注之间使用空格分隔");
					return null;
				}
			}
			
			return keyList;
		}

		// 复制到剪贴板
		private void copy(String copyList) {
			if (cm == null) {
				// The clipboard service is taken from the host activity returned by getMyBfa().
				cm = (ClipboardManager) getMyBfa().getSystemService(
						Context.CLIPBOARD_SERVICE);
			}
			cm.setText(copyList);
			showToast("已复制到剪贴板");

		}

		// 粘贴
		private String paste() {

			if (cm == null) {
				cm = (ClipboardManager) getMyBfa().getSystemService(
						Context.CLIPBOARD_SERVICE);
			}
			CharSequence text = cm.getText();
			// getText() can be null when the clipboard holds no text; TextUtils.isEmpty covers
			// that, and "" lets callers use one emptiness check.
			if (!TextUtils.isEmpty(text)) {
				return text.toString();
			} else {
				return "";
			}

		}

		/**
		 * MyWatcher 用来监听edittext 的text内容的变化
		 */
		public class MyTextWatcher implements TextWatcher {
			/**
			 * Compared with the A and B resource strings to pick the area, so it must equal
			 * exactly the string passed in initListener.
			 */
			private String listName;

			public MyTextWatcher(String listName) {
				this.listName = listName;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Fires on typed edits and also on programmatic setText, so clear, paste, convert,
				// sort and dedupe all recount through this path as well.
				String etAText = s.toString();
				Resources resources = UILApplication.getGResources();
				if (resources.getString(R.string.ds_a_qu_da_di).equals(
						listName)) {
					showTvHowMuch("A", etAText, aTvHowMuch, etAQuDadi);
				}

				if (resources.getString(R.string.ds_b_qu_da_di).equals(
						listName)) {
					showTvHowMuch("B", etAText, bTvHowMuch, etBQuDadi);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		}

		/**
		 * 显示统计内容的num
		 * 
		 * @param who
		 *            a,b区
		 * @param etAText
		 *            edittext内容
		 * @param tvNum
		 *            显示的textview
		 */
		private void showTvHowMuch(String who, String etAText, TextView tvNum,
				MyScrollEditText etAQuDadi) {
			// Lenient live count, unlike getABEditTextData. Newlines become blanks, the text is
			// split on blanks, and only tokens of exactly three characters are counted, without
			// checking digits or showing a toast. For example, "123 45 678\n9" becomes "123 45 678
			// 9" and counts 2.
			if (TextUtils.isEmpty(etAText)) {
				showHowMuchText(who, tvNum, 0);
				return;
			}

			String replaceAText = etAText.replace("\n", " ");

			List<String> originalList = Arrays.asList(replaceAText.split(" "));

			int length = originalList.size();

			ArrayList<String> list = new ArrayList<String>();

			// Either branch keeps only three-character tokens; String.split already drops trailing
			// empty strings, so a trailing blank does not change the count.
			if (replaceAText.endsWith(" ")) {

				for (int i = 0; i < originalList.size(); i++) {

					if (originalList.get(i).length() == 3) {
						if (TextUtils.isEmpty(originalList.get(i))) {

						}
					}
					if (originalList.get(i).length() == 3) {
						list.add(originalList.get(i));
					}

				}

			} else {
				for (int i = 0; i < originalList.size(); i++) {
					// 大底重组只要三位
					if (originalList.get(i).length() == 3) {
						list.add(originalList.get(i));
					} else {
					}

				}
			}
			showHowMuchText(who, tvNum, list.size());
		}

		/**
		 * 统计a,b区num
		 * 
		 * @param who
		 * @param tv
		 * @param num
		 */
		private void showHowMuchText(String who, TextView tv, int num) {

			// For "A区大底  (共3注)", span 0–4 covers "A区大底" and span 5–end covers " (共3注)", leaving
			// the first blank unstyled. The fixed indices assume who is a single character.
			SpannableString builder = new SpannableString(who + "区大底  (共" + num
					+ "注)");

			int total = builder.length();

			builder.setSpan(
					new TextAppearanceSpan(getMyBfa(),
							R.style.font_Size14_Color333333), 0, 4,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			builder.setSpan(
					new TextAppearanceSpan(getMyBfa(),
							R.style.font_Size12_Color666666), 5, total,
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			tv.setText(builder, BufferType.SPANNABLE);
		}

		/**
		 * 统计结果区几注，几元钱
		 */
		private void showResultTotal() {

			// The result text is trimmed and split on single blanks, and each token counts as one
			// bet at 2 yuan. For example, "123 456 " becomes "123 456", so 2 bets and "共2注 总计4元".
			// Empty text gives 0 and 0.
			String text = dsEtJieguo.getText().toString().trim();
			int c = 0;
			if (!TextUtils.isEmpty(text)) {
				String[] split = text.split(" ");
				c = split.length;
			}
			SpannableString builder = new SpannableString("共" + c + "注 总计"
					+ c * 2 + "元");

			builder.setSpan(
					new TextAppearanceSpan(getMyBfa(),
							R.style.font_Size14_Color999999), 0,
					builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			dsTvTotal.setText(builder, BufferType.SPANNABLE);
		}

		/**
		 * Kept as fields so onDestroy can drop its references to them.
		 */
		private MyOnTouchListener myAOnTouchListener;
		private MyOnTouchListener myBOnTouchListener;

		public class MyOnTouchListener implements View.OnTouchListener {
			private String listName;// 用来区分A,B区的数字键盘
			private DS_Num_KeyBoardUtil myKeyBoardUtil;

			public MyOnTouchListener(DS_Num_KeyBoardUtil myKeyBoardUtil, String listName) {
				this.listName = listName;
				this.myKeyBoardUtil = myKeyBoardUtil;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Resources resources = UILApplication.getGResources();
				// The keyboard is attached only on finger release. If the helper reports isNull,
				// the shared instance is initialised again around the scroll view before
				// attaching.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (myKeyBoardUtil.isNull()) {
						DS_Num_KeyBoardUtil.getInstance().initKeyBoard(
								dsScrollview);
					}
					if (resources.getString(R.string.ds_a_qu_da_di).equals(
							listName)) {
						myKeyBoardUtil.attachTo(etAQuDadi);
					}
					if (resources.getString(R.string.ds_b_qu_da_di).equals(
							listName)) {
						myKeyBoardUtil.attachTo(etBQuDadi);
					}

				}
				// Returning false leaves the event unconsumed, so the edit text still handles the
				// touch (focus, cursor) after the keyboard is attached.
				return false;
			}

		}

		/**
		 * 初始化view
		 */
		private void initView() {

			// Both areas come from the same child layout, so these containers are what tell their
			// identically-id'd children apart.
			inAList = view.findViewById(R.id.ll_A_list);
			inBList = view.findViewById(R.id.ll_B_list);

			etAQuDadi = (MyScrollEditText) inAList.findViewById(R.id.et_num);

			etBQuDadi = (MyScrollEditText) inBList.findViewById(R.id.et_num);

			dsEtJieguo = (MyScrollEditText) view
					.findViewById(R.id.ds_et_jieguo);

			dsScrollview = (ScrollView) view.findViewById(R.id.ds_scrollview);
			aTvHowMuch = (TextView) inAList.findViewById(R.id.tv_how_much);
			aBtEmpty = (Button) inAList.findViewById(R.id.bt_empty);
			aBtChange = (Button) inAList.findViewById(R.id.bt_change);
			aBtCopy = (Button) inAList.findViewById(R.id.bt_copy);
			aBtPaste = (Button) inAList.findViewById(R.id.bt_paste);
			bTvHowMuch = (TextView) inBList.findViewById(R.id.tv_how_much);
			bBtEmpty = (Button) inBList.findViewById(R.id.bt_empty);
			bBtChange = (Button) inBList.findViewById(R.id.bt_change);
			bBtCopy = (Button) inBList.findViewById(R.id.bt_copy);
			bBtPaste = (Button) inBList.findViewById(R.id.bt_paste);

			dsBtCopy = (Button) view.findViewById(R.id.ds_bt_copy);

			dsBtEmpty = (Button) view.findViewById(R.id.ds_bt_empty);
			dsBtAminusB = (Button) view.findViewById(R.id.ds_bt_a_minus_b);
			dsBtAplusB = (Button) view.findViewById(R.id.ds_bt_a_plus_b);
			dsBtAmutexB = (Button) view.findViewById(R.id.ds_bt_a_mutex_b);
			dsBtAmixB = (Button) view.findViewById(R.id.ds_bt_a_mix_b);

			dsCbIsSort = (Button) view.findViewById(R.id.ds_cb_is_sort);
			dsCbNotRepeat = (Button) view.findViewById(R.id.ds_cb_not_repeat);

			dsToggleButton = (ToggleButton) view
					.findViewById(R.id.ds_togglebutton);

			dsTvTotal = (TextView) view.findViewById(R.id.ds_tv_total);

			rootview = (RelativeLayout) view.findViewById(R.id.rootview);

			// Shows "(共0注)" before anything is typed.
			showHowMuchText("A", aTvHowMuch, 0);
			showHowMuchText("B", bTvHowMuch, 0);

			// 软键盘相关
			Resources resources = UILApplication.getGResources();
			DS_Num_KeyBoardUtil instance = DS_Num_KeyBoardUtil.getInstance();

			// One keyboard instance is set up here and handed to both touch listeners.
			instance.initKeyBoard(dsScrollview);

			myAOnTouchListener = new MyOnTouchListener(instance,
					resources.getString(R.string.ds_a_qu_da_di));
			etAQuDadi.setOnTouchListener(myAOnTouchListener);

			myBOnTouchListener = new MyOnTouchListener(instance,
					resources.getString(R.string.ds_b_qu_da_di));
			etBQuDadi.setOnTouchListener(myBOnTouchListener);

			// The result area cannot be edited or focused; only the combine actions and
			// RESULTEMPTY change its text.
			dsEtJieguo.setFocusable(false);
			dsEtJieguo.setFocusableInTouchMode(false);
			dsEtJieguo.setEnabled(false);

			initEditTextHint(etAQuDadi);
			initEditTextHint(etBQuDadi);

		}

		/**
		 * 初始化edittext hint
		 * 
		 * @param et
		 */
		private void initEditTextHint(MyScrollEditText et) {
			CharSequence hintText = et.getHint();
			SpannableString spannableString = new SpannableString(hintText);
			// Sets 14dp for the hint only, since the span covers the whole hint string, and leaves
			// the typed text size unchanged.
			AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
			et.setHintTextColor(getResources().getColor(R.color.c_9e9e9e));
			spannableString.setSpan(ass, 0, spannableString.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			et.setHint(new SpannedString(spannableString));
		}


		/**
		 * initListener 初始化点击事件
		 */
		private void initListener() {
			// Clicks on every button go to this fragment, and each button's tag selects its case
			// in processButtonFragment.
			aBtEmpty.setOnClickListener(this);
			bBtEmpty.setOnClickListener(this);
			aBtEmpty.setTag(A_EMPTY);
			bBtEmpty.setTag(B_EMPTY);
			aBtChange.setOnClickListener(this);
			bBtChange.setOnClickListener(this);
			aBtChange.setTag(A_CHANGE);
			bBtChange.setTag(B_CHANGE);
			aBtCopy.setOnClickListener(this);
			bBtCopy.setOnClickListener(this);
			aBtCopy.setTag(A_COPY);
			bBtCopy.setTag(B_COPY);
			aBtPaste.setOnClickListener(this);
			bBtPaste.setOnClickListener(this);
			aBtPaste.setTag(A_PASTE);
			bBtPaste.setTag(B_PASTE);
			dsBtCopy.setOnClickListener(this);
			dsBtCopy.setTag(RESULTCOPY);
			dsBtEmpty.setOnClickListener(this);
			dsBtEmpty.setTag(RESULTEMPTY);

			// A-B
			dsBtAminusB.setOnClickListener(this);
			dsBtAminusB.setTag(DSBTAMINUSB);
			// A+B
			dsBtAplusB.setOnClickListener(this);
			dsBtAplusB.setTag(DSBTAPLUSB);
			// A*B
			dsBtAmutexB.setOnClickListener(this);
			dsBtAmutexB.setTag(DSBTAMUTEXB);
			// A交B
			dsBtAmixB.setOnClickListener(this);
			dsBtAmixB.setTag(DSBTAMIXB);

			// 监听器
			Resources resources = UILApplication.getGResources();

			// Uses the same resource strings as the touch listeners, so each watcher updates the
			// matching area's label.
			myATextWatcher = new MyTextWatcher(
					resources.getString(R.string.ds_a_qu_da_di));
			etAQuDadi.addTextChangedListener(myATextWatcher);

			myBTextWatcher = new MyTextWatcher(
					resources.getString(R.string.ds_b_qu_da_di));
			etBQuDadi.addTextChangedListener(myBTextWatcher);

			dsCbIsSort.setOnClickListener(this);
			dsCbIsSort.setTag(DSCBISSORT);
			dsCbNotRepeat.setOnClickListener(this);
			dsCbNotRepeat.setTag(DSCBNOTREPEAT);
		}
	}

	@Override
	public void onResume() {
		// Activity-level analytics session, separate from the fragment's onPageStart and onPageEnd
		// calls.
		super.onResume();
		// 友盟
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 友盟
		MobclickAgent.onPause(this);

	}

	@Override
	public String getInnerClassName() {
		// This is the nested fragment class's name, so renaming or moving DaDiChongZuFragment
		// changes the returned value.
		return DaDiChongZuFragment.class.getName();
	}
}
