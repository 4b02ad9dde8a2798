/*
 * Builds a header bar by inflating a layout into this FrameLayout, then exposing setters for left,
 * right and two optional image buttons, a centre title or a two-tab RadioGroup, and a to-top tip
 * strip. Both constructors call init, which reads XML attributes first because one of them picks
 * the layout to inflate, then looks up child views and applies button count, title or tab mode,
 * pop-menu state and status-bar height. title_type chooses the mode: 0 uses the centre title, and
 * any other value shows the tab group, whose selection is held in tabindex and reported through
 * OnTabChangeListener. Alpha helpers fade the header, button backgrounds and unselected tab from
 * scroll values, and alphadata can save and restore those alphas per index.
 * Constants.isShowToTopTip, backed by the "data" preferences, is shared by init and
 * setToTopTipVisibility, so the tip is shown only while that flag is unset.
 */
package com.selsalio.client.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.AlphaData;
import com.selsalio.client.jiekou.OnDoubleClick;
import com.selsalio.client.jiekou.OnDoubleClickToTop;
import com.selsalio.client.jiekou.OnTabChangeListener;

import java.util.Vector;

/**
 * 屏幕顶部标题栏控件
 */
public class TitleView extends FrameLayout {
	/**
	 * Index constants for setVisibility, getButton, setImageResource and similar switches: 0 and 1
	 * select the two Button views, 2 and 3 the LinearLayout slots btn3 and btn4. Tab code reuses
	 * BTN_LEFT and BTN_RIGHT as tab positions 0 and 1.
	 */
	public static final int BTN_LEFT = 0;
	public static final int BTN_RIGHT = 1;
	public static final int BTN_THREE = 2;
	public static final int BTN_FOUR = 3;
	private FrameLayout flheader;
	private Button btnLeft;
	private Button btnRight;
	private ImageView rightBtnBg;
	private ImageView leftBtnBg;
	private TextView tvTitle;
	private LinearLayout llbtn3;
	private LinearLayout llbtn4;
	private LinearLayout btnToTop;
	private LinearLayout llcenter;
	private LinearLayout lltab;
	//tab文字切换的根布局
	private LinearLayout lltab_text;
	private ImageView ivTitle;
	/**
	 * Compound drawables of the right button, saved after inflation or by setImageResource and
	 * setRightImageResource; checkIcon puts them back when the right button's text is blank.
	 */
	private Drawable[] rightDrawable;
	private Drawable[] leftDrawable;
	private ImageView rightTip;
	private ImageView mHeaderArrowView;// 下拉箭头
	/**
	 * Saved alpha states keyed by a caller-chosen index; filled by initAlphaMap, putAlpha or
	 * getMapAlpha and read back by setMapAlpha.
	 */
	private SparseArray<AlphaData> alphadata = new SparseArray<AlphaData>();
	/**
	 * Default 2 unless the btnnum attribute is set; init and setBtnnum turn it into visibilities
	 * of the left, right, btn3 and btn4 views.
	 */
	private int btnnum = 2;// 按钮数量
	private boolean isPopMenu = false;// 标题中间是否是弹出菜单控件

	/**
	 * 0 selects title mode and any other value the tab layout; read in init and checked by most
	 * tab and alpha methods.
	 */
	private int title_type = 0;// top样式

	private int titleBgColor = 0;// 背景颜色

	private int resid = R.layout.activity_ui_header;// 默认的布局

	private View titleView;
	private LinearLayout llToTopTip;

	/**
	 * Holds three slots, one for each index 0–2, created in init and used by setUrl.
	 */
	private Vector<URLData> urlData = null;
	private int titieType = 0;
	
//	tab切换的布局
	private RadioGroup rgType = null;
	//当前选中的tab索引，左边按钮0，右边按钮1
	private int tabindex=0;
	public int lastTabIndex=0;
	private OnTabChangeListener tabChange;
	//在切换之前判断回调接口中的切换方法是否执行
	private boolean canTabChange=true;
	/**
	 * Handed to OnDoubleClick; null until setOnDoubleClickToTop is called, which also rebuilds the
	 * touch listener.
	 */
	private OnDoubleClickToTop toTop;
	
	//tab按钮字符串数组
	private String [] tabString;
	//tab文字控件集合
	private TextView [] tabTextView;
	
	/**
	 * Cleared in init for one device brand below Lollipop and for any device below API 19; while
	 * true, the header is made taller by the status-bar height.
	 */
	boolean isAlphaStatusBar = true;
	private String dikname="tt";

	/**
	 * Per-slot state for setUrl: the requested URL, the slot index, and isCanClick, which turns
	 * true only once a non-null bitmap has been applied.
	 */
	private static class URLData {
		public int index;
		public String url = "";
		public boolean isCanClick = false;
	}

	// 按钮按下时半透明的触摸效果
	private class MyTouch implements OnTouchListener {
		/**
		 * Dims the pressed view to alpha 153 (255 − 102) on ACTION_DOWN and restores 255 on
		 * ACTION_UP or ACTION_CANCEL. For a Button, both the text colour's alpha and each non-null
		 * compound drawable change; for a LinearLayout, child 0 must be an ImageButton, since it
		 * is cast without a check.
		 */
		@SuppressWarnings("deprecation")
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (v instanceof ImageButton) {
					((ImageButton) v).getDrawable().setAlpha(255 - 102);
				} else if (v instanceof Button) {
					Button tmp = (Button) v;
					Drawable[] tt = tmp.getCompoundDrawables();
					int color = tmp.getCurrentTextColor();
					// argb keeps the current red, green and blue and replaces only the alpha
					// channel.
					tmp.setTextColor(Color.argb(255 - 102, Color.red(color),
							Color.green(color), Color.blue(color)));
					for (int i = 0; i < tt.length; i++) {
						if (tt[i] != null) {
							tt[i].setAlpha(255 - 102);
						}
					}
				} else if (v instanceof LinearLayout) {
					((ImageButton) (((LinearLayout) v).getChildAt(0)))
							.getDrawable().setAlpha(255 - 102);
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (v instanceof ImageButton) {
					((ImageButton) v).getDrawable().setAlpha(255);
				} else if (v instanceof Button) {
					Button temp = (Button) v;
					Drawable[] tt = temp.getCompoundDrawables();
					int color = temp.getCurrentTextColor();
					temp.setTextColor(Color.argb(255, Color.red(color),
							Color.green(color), Color.blue(color)));
					for (int i = 0; i < tt.length; i++) {
						if (tt[i] != null) {
							tt[i].setAlpha(255);
						}
					}
				} else if (v instanceof LinearLayout) {
					((ImageButton) (((LinearLayout) v).getChildAt(0)))
							.getDrawable().setAlpha(255);
				}
				break;

			}
			// Returning false leaves the event unconsumed, so the view's own press handling and
			// click listener still run.
			return false;
		}
	}

	/**
	 * Hides the tip through setToTopTipVisibility, so the hide slide runs.
	 */
	public void onPause() {
		if (isShowToTip()) {
			setToTopTipVisibility(View.GONE);
		}
	}

	public LinearLayout getLltab_text() {
		return lltab_text;
	}

	/**
	 * Empties the URL slots and alpha snapshots and drops the tab text array, so the tab text
	 * setters cannot be used afterwards until setTabString builds a new array.
	 */
	public void onDestroy() {
		if (urlData != null)
			urlData.clear();
		if (alphadata != null)
			alphadata.clear();
		tabTextView=null;
	}

	/**
	 * 设置tab切换按钮的字符串
	 * */
	public void setTabString(String[] tabString) {
		this.tabString=tabString;
		// The length of tabString sets the array size; only slots 0 and 1 are filled from the
		// layout, so the array needs at least two entries, and any extra slots stay null.
		tabTextView = new TextView[tabString.length];
		setTabTextView(BTN_LEFT, (TextView) titleView.findViewById(R.id.tv_lefttab_text));
		setTabTextView(BTN_RIGHT, (TextView) titleView.findViewById(R.id.tv_righttab_text));
		
	}
	
	//设置tab切换的回调接口
	public void setOnTabChangeListener(OnTabChangeListener tabChange){
		setTabChange(tabChange);
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	public void init(final Context context, AttributeSet attrs) {

		// Default header colour, replaced only when title_bg_color is present.
		titleBgColor = getResources().getColor(R.color.c_e73030);
		// attrs is null when built with the one-argument constructor, so only field defaults
		// apply.
		if (attrs != null) {
			// 获得属性值
			TypedArray a = context.obtainStyledAttributes(attrs,
					R.styleable.TitleView);
			int index = a.getIndexCount();
			for (int i = 0; i < index; i++) {
				int attr = a.getIndex(i);
				switch (attr) {
				case R.styleable.TitleView_title_bg_color:
					titleBgColor = a.getColor(attr, context.getResources()
							.getColor(R.color.c_e73030));
					break;
				case R.styleable.TitleView_btnnum:
					btnnum = a.getInt(attr, 2);
					break;
				case R.styleable.TitleView_ispopmenu:
					isPopMenu = a.getBoolean(attr, true);
					break;
				// Must be read before inflation, since it changes the resource passed to inflate
				// below.
				case R.styleable.TitleView_title_layout:
					int resId = a.getResourceId(attr,
							R.layout.activity_ui_header);
					setResid(resId);
					break;
				case R.styleable.TitleView_title_type:
					title_type = a.getInt(attr, 0);
					break;
				}

			}
			a.recycle();
		}

		LayoutInflater m = LayoutInflater.from(context);

		// Loads the once-only tip flag into the shared Constants field before any call to
		// setToTopTipVisibility can read it.
		SharedPreferences sharedPreferences = context.getSharedPreferences(
				"data", Context.MODE_PRIVATE);
		if (sharedPreferences != null)
			Constants.isShowToTopTip = sharedPreferences.getBoolean("totoptip",
					false);
		urlData = new Vector<URLData>();
		// With attachToRoot true, the layout is added as a child of this FrameLayout and the
		// returned view is this TitleView itself, so the lookups below search the inflated tree.
		titleView = m.inflate(getResid(), this, true);
		if (titleView != null) {
			flheader = (FrameLayout) titleView.findViewById(R.id.flheader);
			// llToTopTip is still unassigned on this first pass, so only flheader receives the
			// colour here.
			setHeaderBackgroundColor(titleBgColor);
			leftBtnBg = (ImageView) titleView.findViewById(R.id.iv_btnleft_bg);
			rightBtnBg = (ImageView) titleView
					.findViewById(R.id.iv_btnright_bg);
			btnLeft = (Button) titleView.findViewById(R.id.btnleft);
			llbtn3 = (LinearLayout) titleView.findViewById(R.id.btn3);
			llbtn4 = (LinearLayout) titleView.findViewById(R.id.btn4);
			btnRight = (Button) titleView.findViewById(R.id.btnright);
			rightTip = (ImageView) titleView.findViewById(R.id.iv_right_tip);

			// Hidden Buttons use INVISIBLE so they keep their layout space, while btn3 uses GONE.
			// Only a count of 4 makes llbtn4 visible; for other counts llbtn4 keeps the visibility
			// given in the layout.
			if (getBtnnum() == 0) {
				btnLeft.setVisibility(View.INVISIBLE);
				llbtn3.setVisibility(View.GONE);
				btnRight.setVisibility(View.INVISIBLE);
			} else if (getBtnnum() == 1) {
				btnLeft.setVisibility(View.VISIBLE);
				llbtn3.setVisibility(View.GONE);
				btnRight.setVisibility(View.INVISIBLE);
			} else if (getBtnnum() == 2) {
				btnLeft.setVisibility(View.VISIBLE);
				llbtn3.setVisibility(View.GONE);
				btnRight.setVisibility(View.VISIBLE);
			} else if (getBtnnum() == 3) {
				btnLeft.setVisibility(View.VISIBLE);
				llbtn3.setVisibility(View.VISIBLE);
				btnRight.setVisibility(View.VISIBLE);
			} else if (getBtnnum() == 4) {
				btnLeft.setVisibility(View.VISIBLE);
				llbtn3.setVisibility(View.VISIBLE);
				llbtn4.setVisibility(View.VISIBLE);
				btnRight.setVisibility(View.VISIBLE);
			}

			// Three slots match indices 0–2, the only ones setUrl can look up.
			urlData.add(new URLData());
			urlData.add(new URLData());
			urlData.add(new URLData());

			// Captured before any text is set, so that checkIcon below can restore the layout's
			// own icons.
			rightDrawable = btnRight.getCompoundDrawables();
			leftDrawable = btnLeft.getCompoundDrawables();
			btnLeft.setOnTouchListener(new MyTouch());
			btnRight.setOnTouchListener(new MyTouch());
			llbtn3.setOnTouchListener(new MyTouch());
			if (llbtn4 != null)
				llbtn4.setOnTouchListener(new MyTouch());
			// Title mode. getOnDoubleClickToTop() is still null here, so the listener is rebuilt
			// when setOnDoubleClickToTop is called.
			if (title_type == 0) {
				mHeaderArrowView = (ImageView) titleView
						.findViewById(R.id.pulldown_header_arrow);
				llcenter = (LinearLayout) titleView.findViewById(R.id.llcenter);
				tvTitle = (TextView) titleView.findViewById(R.id.tvtitle);
				ivTitle = (ImageView) titleView.findViewById(R.id.ivtitle);
				llcenter.setOnTouchListener(new OnDoubleClick(
						getOnDoubleClickToTop()));
			} else {
				lltab = (LinearLayout) titleView.findViewById(R.id.ll_tab);
				lltab_text = (LinearLayout) titleView.findViewById(R.id.ll_tab_text);
				llcenter = (LinearLayout) titleView.findViewById(R.id.llcenter);
				tvTitle = (TextView) titleView.findViewById(R.id.tvtitle);
				ivTitle = (ImageView) titleView.findViewById(R.id.ivtitle);

				llcenter.setOnTouchListener(new OnDoubleClick(
						getOnDoubleClickToTop()));
				mHeaderArrowView = (ImageView) titleView
						.findViewById(R.id.pulldown_header_arrow);
				// Tab mode hides the centre title, sizes tabTextView to two and hooks the
				// RadioGroup listener; double-click is attached to flheader rather than llcenter.
				llcenter.setVisibility(View.GONE);
				tabTextView = new TextView[2];
				setTabTextView(BTN_LEFT, (TextView) titleView.findViewById(R.id.tv_lefttab_text));
				setTabTextView(BTN_RIGHT, (TextView) titleView.findViewById(R.id.tv_righttab_text));

				rgType = (RadioGroup) titleView.findViewById(R.id.rgtype);
				//默认状态设置
				getTabTextView(getTabindex()).setSelected(true);
				// tabindex is 0 at this point, so the left text is selected and the right one is
				// cleared explicitly.
				getTabTextView(BTN_RIGHT).setSelected(false);
				initTabView();
				flheader.setOnTouchListener(new OnDoubleClick(
						getOnDoubleClickToTop()));
			}

			// setPopMenu returns at once in tab mode, so isPopMenu only takes effect in title
			// mode.
			setPopMenu(isPopMenu);

			checkIcon();

			llToTopTip = (LinearLayout) titleView.findViewById(R.id.lltoTop);

			if (Build.BRAND.equals("OPPO")
					&& Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				isAlphaStatusBar = false;
			}
			if (Build.VERSION.SDK_INT < 19) {
				isAlphaStatusBar = false;
			}
			// Example: if header_height resolves to 144 px and the status bar is 72 px, flheader
			// is set to 216 px high.
			if (isAlphaStatusBar) {
				int resHeight = context.getResources().getDimensionPixelSize(
						R.dimen.header_height);
				int height = resHeight + IOUtils.getStatusBarHeight(context);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height);
				flheader.setLayoutParams(params);
			} else {
				// Otherwise only this container's own background is cleared; flheader keeps its
				// colour and its layout height.
				setBackgroundColor(0x00000000);
			}

		}
	}
	
	
	//添加tab切换事件
	public void initTabView(){
		// rgType is only looked up in tab mode, so this must not be called in title mode, where
		// rgType is null.
		getRgType().setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// clearCheck reports -1; that value is ignored, so tabindex and the selected text
				// stay unchanged.
				if (checkedId != -1) {
					RadioButton tmpButton = (RadioButton) group.findViewById(checkedId);
					if (tmpButton != null && tmpButton.isChecked()) {
						getTabTextView(getTabindex()).setSelected(false);
						// Each RadioButton's tag must be a String that parses to an int usable as
						// an index into tabTextView; it becomes the new tabindex.
						setTabindex(Integer.parseInt((String) group.findViewById(checkedId).getTag()));
						if (getTabChange() != null) {
							// When canTabChange is false, the callback is skipped for this one
							// change and the flag resets to true, but the selected text still
							// moves. Example: checkTab(1, false) from tab 0 sets tabindex to 1
							// without calling onTabChanged. With no listener set, a false flag is
							// left as is.
							if (isCanTabChange())
								getTabChange().onTabChanged(
										getTabindex());
							else
								setCanTabChange(true);
						}
						getTabTextView(getTabindex()).setSelected(true);
					}
				}
			}
		});
	}

	/**
	 * Shows the centre title and, in tab mode, hides both tab layouts; setTextToTab does the
	 * reverse.
	 */
	public void setTabToText(){
		llcenter.setVisibility(View.VISIBLE);
		if (title_type != 0) {
			lltab_text.setVisibility(View.GONE);
			lltab.setVisibility(View.GONE);
		}
	}
	//设置切换按钮显示   
	public void setTextToTab(){
		llcenter.setVisibility(View.GONE);
		if (title_type != 0) {
			lltab_text.setVisibility(View.VISIBLE);
			lltab.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Replaces flheader's layout params with new full-width ones, so any margins or gravity it had
	 * are dropped.
	 */
	public void setTitleHeight(int height) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, height);
		flheader.setLayoutParams(params);
	}

	/**
	 * Replaces the map with len entries, indices 0 to len−1, all holding the same three alphas; a
	 * len of 0 leaves it empty.
	 */
	public void initAlphaMap(int len, float alpha, float btnAlpha,
			float tabAlpha) {
		alphadata = new SparseArray<AlphaData>();
		for (int i = 0; i < len; i++) {
			AlphaData data = new AlphaData();
			data.bgAlpha = alpha;
			data.btnBgAlpha = btnAlpha;
			data.tab1BgAlpha = tabAlpha;
			alphadata.put(i, data);
		}
	}

	public void putAlpha(int index, AlphaData alpha) {
		if (alphadata == null) {
			alphadata = new SparseArray<AlphaData>();
		}
		alphadata.put(index, alpha);
	}

	/**
	 * Saves the current header and button alphas into slot index; the tab alpha, meaning that of
	 * the tab not equal to curItem, is taken only when title_type is exactly 1.
	 */
	public void getMapAlpha(int index, int curItem) {
		AlphaData data = new AlphaData();
		data.bgAlpha = getBgAlpha();
		data.btnBgAlpha = getBtnBgAlpha();
		if (title_type == 1) {
			data.tab1BgAlpha = getTabAlpha(curItem);
		}
		alphadata.remove(index);
		alphadata.put(index, data);
	}

	/**
	 * position must already have an entry, because the result of get is used without a null check.
	 */
	public void setMapAlpha(int position) {
		AlphaData data = alphadata.get(position);
		setBgAlpha(data.bgAlpha);
		if (title_type == 1) {
			setTabAlpha(data.tab1BgAlpha);
		}

		setBtnBgAlpha(data.btnBgAlpha);
	}
	
	
	//清空按钮的选中状态
	public void clearCheck(){
		if(getRgType()!=null)
			getRgType().clearCheck();
	}
	
	//设置选中对应索引的tab，会触发tab.OnCheckListener
	public void checkTab(int index){
		// Checking a child by position fires the RadioGroup listener if that child was not already
		// checked; the listener updates tabindex and calls onTabChanged.
		if(getRgType()!=null)
			getRgType().check(getRgType().getChildAt(index).getId());
	}
	
	public void checkTab(int index,boolean canChange){
		// Compared with the stored tabindex, so asking for the current tab neither changes
		// canTabChange nor fires the listener.
		if(index!=tabindex){
			setCanTabChange(canChange);
			if(getRgType()!=null)
				getRgType().check(getRgType().getChildAt(index).getId());
		}
	}
	
	public void setTabLeftBg(int resid){
		if(getRgType()!=null){
			// Children 0 and 1 must be MyRadioButton instances, since they are cast without a
			// check.
			MyRadioButton myRadioButton=(MyRadioButton) getRgType().getChildAt(0);
			myRadioButton.setBackgroundResource(resid);
		}
			
	}
	
	public void setTabRightBg(int resid){
		if(getRgType()!=null){
			MyRadioButton myRadioButton=(MyRadioButton) getRgType().getChildAt(1);
			myRadioButton.setBackgroundResource(resid);
		}
			
	}
	
	public void setTabLeftText(String text){
		getTabTextView(BTN_LEFT).setText(text);
	}
	
	public void setTabLeftText(int resid){
		getTabTextView(BTN_LEFT).setText(resid);
	}
	public void setTabTextColor(ColorStateList resid){
		getTabTextView(BTN_LEFT).setTextColor(resid);
		getTabTextView(BTN_RIGHT).setTextColor(resid);
	}
	public void setTabLeftTextColor(ColorStateList resid){
		getTabTextView(BTN_LEFT).setTextColor(resid);
	}
	
	public void setTabLeftTextColor(int resid){
		getTabTextView(BTN_LEFT).setTextColor(resid);
	}
	
	public void setTabRightTextColor(ColorStateList resid){
		getTabTextView(BTN_RIGHT).setTextColor(resid);
	}
	
	public void setTabRightTextColor(int resid){
		getTabTextView(BTN_RIGHT).setTextColor(resid);
	}
	
	/**
	 * Applies the colour to the tab opposite tabindex: with tabindex BTN_LEFT the right text
	 * changes, otherwise the left one.
	 */
	public void setCheckedTabTextColor(ColorStateList resid){
		if(getTabindex()==BTN_LEFT)
			setTabRightTextColor(resid);
		else
			setTabLeftTextColor(resid);
	}
	
	public void setCheckedTabTextColor(int resid){
		if(getTabindex()==BTN_LEFT)
			setTabRightTextColor(resid);
		else
			setTabLeftTextColor(resid);
	}
	
	public String getTabRightText(){
		return getTabTextView(BTN_RIGHT).getText().toString();
	}

	public void setTabRightText(String text){
		getTabTextView(BTN_RIGHT).setText(text);
	}
	
	public void setTabRightText(int resid){
		getTabTextView(BTN_RIGHT).setText(resid);
	}
	public void setRightTip(boolean istip) {
		if (rightTip != null)
			rightTip.setVisibility(istip ? View.VISIBLE : View.GONE);
	}

	public boolean isShowRightTip() {
		if (rightTip == null) {
			return false;
		} else {
			return rightTip.getVisibility() == View.VISIBLE ? true : false;
		}
	}

	/**
	 * 显示到顶部悬浮层
	 * 
	 * @param visibility
	 *            显示或消失
	 */
	public void setToTopTipVisibility(int visibility) {
		// Only acts when the requested visibility differs from the current one. This method
		// starts the slide and sets llToTopTip's visibility.
		if (llToTopTip != null && llToTopTip.getVisibility() != visibility) {
			// Once the persisted flag is true, later VISIBLE requests return before the visibility
			// changes, so the tip stays hidden.
			if (visibility == View.VISIBLE) {
				// 判断只显示一次，然后保存在本地
				if (Constants.isShowToTopTip)
					return;
				SharedPreferences sharedPreferences = getContext()
						.getSharedPreferences("data", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// The flag is set and committed synchronously before the slide starts, so the next
				// init also reads true.
				Constants.isShowToTopTip = true;
				editor.putBoolean("totoptip", Constants.isShowToTopTip);
				editor.commit();
				// Slides in from one own height above its place over 500 ms; the hide branch below
				// slides the other way.
				TranslateAnimation ta = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f,
						Animation.RELATIVE_TO_SELF, 0.0f);
				ta.setDuration(500);
				llToTopTip.startAnimation(ta);
			} else {
				TranslateAnimation ta = new TranslateAnimation(
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, 0.0f,
						Animation.RELATIVE_TO_SELF, -1.0f);
				ta.setDuration(500);
				llToTopTip.startAnimation(ta);
			}
			llToTopTip.setVisibility(visibility);
		}
	}

	public boolean isShowToTip() {
		if (llToTopTip != null) {
			return llToTopTip.getVisibility() == View.VISIBLE ? true : false;
		} else {
			return false;
		}
	}

	// 设置标题
	public void setTitleText(int titleid) {
		if (tvTitle != null)
			tvTitle.setText(titleid);
	}

	public void setTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	public void setTitleText(SpannableString title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	/**
	 * Returns "" when the layout has no tvtitle.
	 */
	public String getTitleText() {
		if (tvTitle == null)
			return "";
		return tvTitle.getText().toString();
	}

	/**
	 * The header and the tip receive the same background so they match; the tip is skipped while
	 * it is not yet assigned.
	 */
	public void setHeaderBackgroundResource(int resId) {
		flheader.setBackgroundResource(resId);
		if (llToTopTip != null)
			llToTopTip.setBackgroundResource(resId);
	}

	public void setHeaderBackgroundColor(int titleBgColor) {
		flheader.setBackgroundColor(titleBgColor);
		if (llToTopTip != null)
			llToTopTip.setBackgroundColor(titleBgColor);
	}

	/**
	 * 给未选中的tab设置alpha值
	 * 
	 * @param alpha
	 */
	@SuppressLint("NewApi")
	public void setTabAlpha(float alpha) {
		// The selected tab is forced to full opacity and only the other tab receives alpha; the
		// two-argument form does the same for a given index.
		if(getTabindex()==BTN_LEFT){
			getRgType().getChildAt(BTN_LEFT).setAlpha(1);
			getRgType().getChildAt(BTN_RIGHT).setAlpha(alpha);
		}else{
			getRgType().getChildAt(BTN_RIGHT).setAlpha(1);
			getRgType().getChildAt(BTN_LEFT).setAlpha(alpha);
		}
	}
	public void setTabAlpha(int tabindex,float alpha) {
		if(tabindex==BTN_LEFT){
			getRgType().getChildAt(BTN_LEFT).setAlpha(1);
			getRgType().getChildAt(BTN_RIGHT).setAlpha(alpha);
		}else{
			getRgType().getChildAt(BTN_RIGHT).setAlpha(1);
			getRgType().getChildAt(BTN_LEFT).setAlpha(alpha);
		}
	}

	/**
	 * Returns the unselected tab's alpha, the same one that setTabAlpha writes.
	 */
	@SuppressLint("NewApi")
	public float getTabAlpha() {
		if(getTabindex()==BTN_LEFT){
			return getRgType().getChildAt(BTN_RIGHT).getAlpha();
		}
		return getRgType().getChildAt(BTN_LEFT).getAlpha();
	}

	/**
	 * 获取未选中tab的alpha值
	 * 
	 * @param tabindex 选中的tab索引
	 */
	@SuppressLint("NewApi")
	public float getTabAlpha(int tabindex) {
		if(tabindex==BTN_LEFT){
			return getRgType().getChildAt(BTN_RIGHT).getAlpha();
		}
		return getRgType().getChildAt(BTN_LEFT).getAlpha();
	}

	/**
	 * 给总头设置alpha值
	 * 
	 * @param alpha
	 */
	public void setBgAlpha(float alpha) {
		flheader.setAlpha(alpha);
	}

	public void setBtnBgAlpha(float alpha) {
		leftBtnBg.setAlpha(alpha);
		rightBtnBg.setAlpha(alpha);
	}

	@SuppressLint("NewApi")
	public float getBgAlpha() {
		return flheader.getAlpha();
	}

	/**
	 * Reads only the left background; setBtnBgAlpha always writes the same value to both.
	 */
	public float getBtnBgAlpha() {
		return leftBtnBg.getAlpha();
	}

	// 设置标题图片
	public void setTitleBackground(int resid) {
		if (tvTitle != null)
			tvTitle.setVisibility(View.GONE);

		// ivTitle must exist in the layout; unlike tvTitle, it is not null-checked.
		ivTitle.setVisibility(View.VISIBLE);
		ivTitle.setImageResource(resid);
	}

	/**
	 * Passing iscache as true skips checkIcon, leaving the current icons whatever the new text is.
	 */
	public void setRightText(String title, boolean iscache) {
		btnRight.setText(title);
		if (!iscache)
			checkIcon();
	}

	public void setRightText(String title) {
		btnRight.setText(title);
		checkIcon();
	}

	public void setRightText(int title, boolean iscache) {
		btnRight.setText(title);
		if (!iscache)
			checkIcon();
	}

	public void setRightText(int title) {
		btnRight.setText(title);
		checkIcon();
	}

	/**
	 * Text that is blank after trimming restores the saved right drawables, and any other text
	 * removes them, so the right button shows either its icon or its text.
	 */
	private void checkIcon() {
		if (btnRight.getText().toString().trim().equals(""))
			btnRight.setCompoundDrawables(rightDrawable[0], rightDrawable[1],
					rightDrawable[2], rightDrawable[3]);
		else
			btnRight.setCompoundDrawables(null, null, null, null);
	}

	/**
	 * One listener serves every button and llcenter, so it must tell them apart by the view it
	 * receives.
	 */
	public void setOnClick(OnClickListener click_listener) {
		if (btnLeft != null)
			btnLeft.setOnClickListener(click_listener);
		if (btnRight != null)
			btnRight.setOnClickListener(click_listener);
		if (llcenter != null)
			llcenter.setOnClickListener(click_listener);
		if (llbtn3 != null)
			llbtn3.setOnClickListener(click_listener);
		if (llbtn4 != null)
			llbtn4.setOnClickListener(click_listener);
	}

	public int getBtnnum() {
		return btnnum;
	}

	/**
	 * Applies visibilities for counts 0–3 only; other values are stored but leave the views as
	 * they are, and llbtn4 is not touched here.
	 */
	public void setBtnnum(int btnnum) {
		this.btnnum = btnnum;

		if (getBtnnum() == 0) {
			btnLeft.setVisibility(View.INVISIBLE);
			llbtn3.setVisibility(View.GONE);
			btnRight.setVisibility(View.INVISIBLE);
		} else if (getBtnnum() == 1) {
			btnLeft.setVisibility(View.VISIBLE);
			llbtn3.setVisibility(View.GONE);
			btnRight.setVisibility(View.INVISIBLE);
		} else if (getBtnnum() == 2) {
			btnLeft.setVisibility(View.VISIBLE);
			llbtn3.setVisibility(View.GONE);
			btnRight.setVisibility(View.VISIBLE);
		} else if (getBtnnum() == 3) {
			btnLeft.setVisibility(View.VISIBLE);
			llbtn3.setVisibility(View.VISIBLE);
			btnRight.setVisibility(View.VISIBLE);
		}
	}

	public int getResid() {
		return resid;
	}

	public void setResid(int resid) {
		this.resid = resid;
	}

	public boolean isPopMenu() {
		return isPopMenu;
	}

	/**
	 * Ignored in tab mode. Turning pop-menu off strips llcenter's background, clickability and
	 * focus, hides the arrow and removes title padding; turning it on only makes llcenter
	 * clickable again.
	 */
	public void setPopMenu(boolean isPopMenu) {
		if (title_type != 0)
			return;
		this.isPopMenu = isPopMenu;
		if (isPopMenu()) {
			llcenter.setClickable(true);
		} else {
			llcenter.setBackgroundDrawable(null);
			llcenter.setClickable(false);
			llcenter.setFocusable(false);
			mHeaderArrowView.setVisibility(View.GONE);
			tvTitle.setPadding(0, 0, 0, 0);
		}

	}

	public void setRightBtnPadding(int left, int top, int right, int bottom) {
		btnRight.setPadding(left, top, right, bottom);
	}

	/**
	 * Left and right get the bitmap as their background, while slots 2 and 3 set it as the image
	 * of child 0, which must be an ImageButton. setUrl calls this after an image loads.
	 */
	public void setBackgroundResource(int index, Bitmap id) {
		switch (index) {
		case BTN_LEFT:
			btnLeft.setBackgroundDrawable(new BitmapDrawable(id));
			break;
		case BTN_RIGHT:
			btnRight.setBackgroundDrawable(new BitmapDrawable(id));
			break;
		case BTN_THREE:
			if (llbtn3 != null) {
				((ImageButton) (llbtn3.getChildAt(0))).setImageBitmap(id);
			}
			break;
		case BTN_FOUR:
			if (llbtn4 != null) {
				((ImageButton) (llbtn4.getChildAt(0))).setImageBitmap(id);
			}
			break;
		default:
			break;
		}
	}

	public void setBtnText(int index, int text) {
		switch (index) {
		case BTN_LEFT:
			btnLeft.setText(text);
			break;
		case BTN_RIGHT:
			btnRight.setText(text);
			break;
		default:
			break;
		}
	}

	public void setBtnTextAlignment(int index, int text) {
		switch (index) {
		case BTN_LEFT:
			btnLeft.setGravity(text);
			break;
		case BTN_RIGHT:
			btnRight.setGravity(text);
			break;
		default:
			break;
		}
	}

	public void setBtnText(int index, String text) {
		switch (index) {
		case BTN_LEFT:
			btnLeft.setText(text);
			break;
		case BTN_RIGHT:
			btnRight.setText(text);
			break;
		default:
			break;
		}
	}

	/**
	 * Null clears the icon. setCompoundDrawables draws nothing without bounds, so the bounds are
	 * set to the drawable's minimum size first.
	 */
	public void setImageResource(int index, Bitmap id) {
		switch (index) {
		case BTN_LEFT:
			if (id == null) {
				btnLeft.setCompoundDrawables(null, null, null, null);
			} else {
				Drawable drawable = new BitmapDrawable(id);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btnLeft.setCompoundDrawables(drawable, null, null, null);
			}
			break;
		case BTN_RIGHT:
			if (id == null) {
				btnRight.setCompoundDrawables(null, null, null, null);
			} else {
				Drawable drawable = new BitmapDrawable(id);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				btnRight.setCompoundDrawables(null, null, drawable, null);
			}
			// rightDrawable is not updated here, so a later checkIcon with blank text puts the
			// saved icons back in place of this bitmap.
			btnRight.setText("");
			break;

		case BTN_THREE:
			if (llbtn3 != null) {
				((ImageButton) (llbtn3.getChildAt(0))).setImageBitmap(id);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the left button's current start drawable and puts the new one at its end; other
	 * indices do nothing.
	 */
	public void setDrawableRight(int index, int id) {
		switch (index) {
		case BTN_LEFT:
			leftDrawable = btnLeft.getCompoundDrawables();
			Drawable drawable = getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btnLeft.setCompoundDrawables(leftDrawable[0], null, drawable, null);
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the drawable at the start of the right button, unlike setImageResource with BTN_RIGHT,
	 * which uses the end, and saves it for checkIcon.
	 */
	public void setRightImageResource(int index, int id) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btnRight.setCompoundDrawables(drawable, null, null, null);
		rightDrawable = btnRight.getCompoundDrawables();
	}

	/**
	 * Left and right also refresh the saved drawables that checkIcon uses; slots 2 and 3 are made
	 * visible before their image is set.
	 */
	public void setImageResource(int index, int id) {
		switch (index) {
		case BTN_LEFT:
			Drawable drawable = getResources().getDrawable(id);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			btnLeft.setCompoundDrawables(drawable, null, null, null);
			leftDrawable = btnLeft.getCompoundDrawables();
			break;
		case BTN_RIGHT:
			Drawable drawable1 = getResources().getDrawable(id);
			drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
					drawable1.getMinimumHeight());
			btnRight.setCompoundDrawables(null, null, drawable1, null);
			rightDrawable = btnRight.getCompoundDrawables();
			break;

		case BTN_THREE:
			if (llbtn3 != null) {
				llbtn3.setVisibility(View.VISIBLE);
				((ImageButton) (llbtn3.getChildAt(0))).setImageResource(id);
			}
			break;
		case BTN_FOUR:
			if (llbtn4 != null) {
				llbtn4.setVisibility(View.VISIBLE);
				((ImageButton) (llbtn4.getChildAt(0))).setImageResource(id);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns null for indices 2 and 3 because those slots are LinearLayouts; getButton returns
	 * them as View.
	 */
	public Button getBtn(int index) {
		switch (index) {
		case BTN_LEFT:
			return btnLeft;
		case BTN_RIGHT:
			return btnRight;
		default:
			return null;
		}
	}

	public void setVisibility(int index, int isVisi) {
		switch (index) {
		case BTN_LEFT:
			btnLeft.setVisibility(isVisi);
			break;
		case BTN_RIGHT:
			btnRight.setVisibility(isVisi);
			break;
		case BTN_THREE:
			if (llbtn3 != null) {
				llbtn3.setVisibility(isVisi);
			}
			break;
		case BTN_FOUR:
			if (llbtn4 != null) {
				llbtn4.setVisibility(isVisi);
			}
			break;
		}
	}

	public View getButton(int index) {
		switch (index) {
		case BTN_LEFT:
			return btnLeft;
		case BTN_RIGHT:
			return btnRight;
		case BTN_THREE:
			return llbtn3;
		case BTN_FOUR:
			return llbtn4;
		}
		return null;
	}

	/**
	 * index must be 0–2, the slots created in init. The view stays INVISIBLE until ImageLoader
	 * delivers a non-null bitmap; a failed load leaves it hidden with isCanClick false. The right
	 * button's padding is zeroed whatever the index is.
	 */
	public void setUrl(final int index, String url) {
		setVisibility(index, View.INVISIBLE);
		final URLData data = urlData.get(index);
		btnRight.setPadding(0, 0, 0, 0);
		data.url = url;
		data.index = index;
		data.isCanClick = false;
		ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {

						if (loadedImage != null) {
							setVisibility(index, View.VISIBLE);
							setBackgroundResource(index, loadedImage);
							data.isCanClick = true;
						}

					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

				});
	}

	public String getDikname() {
		return dikname;
	}

	public void setDikname(String dikname) {
		this.dikname = dikname;
	}

	/**
	 * Rebuilds the double-click listener, because the one made in init captured a null callback;
	 * title mode attaches it to llcenter and tab mode to flheader.
	 */
	public void setOnDoubleClickToTop(OnDoubleClickToTop toTop) {
		this.toTop = toTop;
		if (title_type == 0) {
			llcenter.setOnTouchListener(new OnDoubleClick(
					getOnDoubleClickToTop()));
		} else {
			flheader.setOnTouchListener(new OnDoubleClick(
					getOnDoubleClickToTop()));
		}
	}

	public OnDoubleClickToTop getOnDoubleClickToTop() {
		return toTop;
	}

	public int getTitieType() {
		return titieType;
	}

	public void setTitieType(int titieType) {
		this.titieType = titieType;
	}

	public int getTitle_type() {
		return title_type;
	}

	public void setTitle_type(int title_type) {
		this.title_type = title_type;
	}

	/**
	 * Maps scrllY to alphas: the header gets |scrllY| / screenHeight capped at 1, and the tab gets
	 * the same ratio but not below tabAhpla. The button helper subtracts the ratio from the
	 * current button alpha. Example: scrllY 300 and screenHeight 600 give a header alpha of 0.5;
	 * with tabAhpla 0.6 the tab gets 0.6.
	 */
	public void changeAlphaNew(int oldScrllY, int scrllY, int screenHeight,
			float tabAhpla) {
		setBgAlpha(scrllY, screenHeight);
		if (title_type != 0) {

			setTabAlpha(scrllY, screenHeight, tabAhpla);
		}

		setBtnBgAlpha(scrllY, screenHeight);
	}

	/**
	 * Uses oldScrllY as the step. A negative step raises the header and tab alphas by |step| /
	 * screenHeight and lowers the button alpha by the same amount. A positive step lowers the
	 * header by step / 255, lowers the tab by step / 255 but not below tabAhpla, and raises the
	 * buttons by step / screenHeight. A step of zero does nothing. Example: step −60, screenHeight
	 * 600: header 0.5 → 0.6, buttons 0.8 → 0.7.
	 */
	public void changeAlpha(int oldScrllY, int scrllY, int screenHeight,
			float tabAhpla) {
		if (oldScrllY < 0) {
			int num = setBgAlphaZengJia(oldScrllY, screenHeight);
			if (title_type != 0) {
				setTabAlphaZengJia(num, screenHeight);
			}
			setBtnBgAlphaJianShao(num, screenHeight);
		} else if (oldScrllY > 0) {
			// Once scrllY reaches screenHeight, positive steps leave every alpha unchanged.
			if (scrllY >= screenHeight) {
				return;
			}
			int num = Math.abs(oldScrllY);
			setBgAlphaJianShao(num, screenHeight);
			if (title_type != 0) {
				setTabAlphaJianShao(num, screenHeight, tabAhpla);
			}
			setBtnBgAlphaZengJia(num, screenHeight);
		}
	}

	/**
	 * The button helpers act only while at least one of the two backgrounds is visible, and they
	 * clamp the result to 0–1.
	 */
	private void setBtnBgAlphaZengJia(int num, int screenHeight) {

		if (leftBtnBg.getVisibility() == View.VISIBLE
				|| rightBtnBg.getVisibility() == View.VISIBLE) {
			float tempAlpha = getBtnBgAlpha() + (float) num
					/ (float) screenHeight;
			setBtnBgAlpha(tempAlpha > 1f ? 1f : tempAlpha);
		}
	}

	private void setBtnBgAlphaJianShao(int num, int screenHeight) {

		if (leftBtnBg.getVisibility() == View.VISIBLE
				|| rightBtnBg.getVisibility() == View.VISIBLE) {
			float tempAlpha = getBtnBgAlpha() - (float) num
					/ (float) screenHeight;
			setBtnBgAlpha(tempAlpha < 0f ? 0f : tempAlpha);
		}
	}

	/**
	 * Subtracts from the current button alpha rather than setting it, so repeated calls keep
	 * lowering it; example: 0.8 − 300/600 = 0.3.
	 */
	private void setBtnBgAlpha(int num, int screenHeight) {

		if (leftBtnBg.getVisibility() == View.VISIBLE
				|| rightBtnBg.getVisibility() == View.VISIBLE) {
			float tempAlpha = getBtnBgAlpha() - (float) num
					/ (float) screenHeight;
			setBtnBgAlpha(tempAlpha < 0f ? 0f : tempAlpha);
		}
	}

	private void setTabAlphaJianShao(int num, int screenHeight,
			float tabAhpla) {
		// The step is num / 255; example: alpha 0.9 and num 51 give 0.7, kept at or above
		// tabAhpla.
		float tempAlpha = getTabAlpha() - (float) num / (float) 255;
		setTabAlpha((tempAlpha < tabAhpla ? tabAhpla : tempAlpha));
	}

	private void setTabAlphaZengJia(int num, int screenHeight) {
		float tempAlpha = getTabAlpha() + (float) num / (float) screenHeight;
		setTabAlpha(tempAlpha > 1f ? 1f : tempAlpha);
	}

	private void setTabAlpha(int num, int screenHeight, float tabAhpla) {
		float tempAlpha = (float) num / (float) screenHeight;
		if (tempAlpha > 1f)
			tempAlpha = 1f;
		setTabAlpha(tempAlpha < tabAhpla ? tabAhpla : tempAlpha);
	}

	private void setBgAlphaJianShao(int num, int screenHeight) {
		// Same divisor of 255; example: 0.5 − 51/255 = 0.3, with a floor of 0.
		float tempAlpha = getBgAlpha() - (float) num / (float) 255;
		setBgAlpha(tempAlpha <= 0 ? 0 : tempAlpha);
	}

	/**
	 * Returns |num| so that changeAlpha can reuse the positive step for the tab and buttons.
	 */
	private int setBgAlphaZengJia(int num, int screenHeight) {
		num = Math.abs(num);
		float tempAlpha = getBgAlpha() + (float) num / (float) screenHeight;
		setBgAlpha(tempAlpha > 1f ? 1f : tempAlpha);
		return num;
	}

	/**
	 * Example: num −900 and screenHeight 600 give 1.5, which is capped to 1.
	 */
	private int setBgAlpha(int num, int screenHeight) {
		num = Math.abs(num);
		float tempAlpha = (float) num / (float) screenHeight;
		if (tempAlpha > 1f)
			tempAlpha = 1f;
		setBgAlpha(tempAlpha < 0f ? 0f : tempAlpha);
		return num;
	}

	public void clearAlpha() {
		if (alphadata != null) {
			alphadata.clear();
		}
	}

	public boolean isCanTabChange() {
		return canTabChange;
	}

	public void setCanTabChange(boolean canTabChange) {
		this.canTabChange = canTabChange;
	}
	public RadioGroup getRgType() {
		return rgType;
	}

	public void setRgType(RadioGroup rgType) {
		this.rgType = rgType;
	}

	public int getTabindex() {
		return tabindex;
	}

	public void setTabindex(int tabindex) {
		this.tabindex = tabindex;
	}

	public OnTabChangeListener getTabChange() {
		return tabChange;
	}

	public void setTabChange(OnTabChangeListener tabChange) {
		this.tabChange = tabChange;
	}

	public TextView[] getTabTextView() {
		return tabTextView;
	}
	
	/**
	 * The index must fit the array: 0 or 1 after init in tab mode, or the length given to
	 * setTabString. In title mode the array stays null until setTabString is called.
	 */
	public TextView getTabTextView(int tabindex) {
		return tabTextView[tabindex];
	}

	public void setTabTextView(TextView[] tabTextView) {
		this.tabTextView = tabTextView;
	}
	/**
	 * Needs the array that init creates in tab mode or that setTabString creates.
	 */
	public void setTabTextView(int index,TextView tv) {
		tabTextView[index]= tv;
	}
	/**
	 * Used for XML inflation; init reads the TitleView styleable attributes from attrs.
	 */
	public TitleView(final Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	/**
	 * For headers created in code; init gets null attrs, so every default applies.
	 */
	public TitleView(Context context) {
		super(context);

		init(context, null);

	}

}
