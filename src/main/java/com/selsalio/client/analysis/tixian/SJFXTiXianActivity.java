/*
 * Hosts one fragment that turns a semicolon-separated list of type codes from Constants into a row
 * of tabs over a ViewPager of child fragments. A static helper groups the characters of an
 * EditText into blocks of four. initUI filters the codes and fills tab_id and bdStr, and
 * initTabView, InitWidth and the pager setup all read those arrays, so that order must hold.
 * Selecting a page, by swipe or by tab click, moves the underline, recolors the tabs and calls
 * changeFragments. A delayed message 92 repeats that call for the first tab.
 */
package com.selsalio.client.analysis.tixian;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

public class SJFXTiXianActivity extends BaseActivity{
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = this.createAcvityFragment(savedInstanceState, baseact);
	}
	
	/**
	 * Reformats the field after each length change that leaves more than three characters: it
	 * strips all spaces, reinserts one at indexes 4, 9, 14 and 19, and moves the cursor past any
	 * added spaces. Example: typing 5 after "1234" gives buffer "12345", which becomes "1234 5"
	 * with one new space, so the cursor moves from 5 to 6.
	 */
	public static void bankCardNumAddSpace(final EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            // 改变的长度
            int beforeTextLength = 0;
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            // Space count of the text before the edit, compared afterwards to learn how many
            // spaces reformatting added.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                beforeTextLength = s.length();
                // Cleared here so that onTextChanged appends only the new text.
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        konggeNumberB++;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Text with unchanged length, or three characters or fewer, is left alone. When
                // isChanged is already true, this call comes from the setText in afterTextChanged.
                // Clearing the flag and returning makes that nested afterTextChanged do nothing,
                // which stops endless recursion.
                if (onTextLength == beforeTextLength || onTextLength <= 3
                        || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ') {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    // Each insertion shifts later characters right, so testing the fixed indexes
                    // 4, 9, 14 and 19 in the growing buffer puts a space after every four
                    // characters, up to four spaces.
                    while (index < buffer.length()) {
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor only moves forward; with fewer spaces than before, as after a
                    // deletion, it stays put and is then clamped.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamping keeps setSelection within the new text length.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });
    }
	
	public static class SJFXTiXianFragment extends BaseFragment{
		View view;
		private String[] bdStr;
		
		/**
		 * Tab index that an animation offset of zero corresponds to. InitWidth sets it to the
		 * middle index of the tab row: 0.5 for two tabs, 2.0 for five.
		 */
		private float TAB_INIT_INDEX =0.5f;
		private int tabIndex=0;//滑动固定的几个tab
		ViewPager mPager;//页卡内容
		ImageView ivBottomLine;
		private int[] old_tab_id = { R.id.tv_tab_1, R.id.tv_tab_2,R.id.tv_tab_3
				,R.id.tv_tab_4,R.id.tv_tab_5 };
		private int[] tab_id;
		TextView[] tvtab;
		private String[] old_bdStr={"银行卡提现","支付宝提现","转为彩豆","微信提现","转充话费"};
		private Resources resources;
		ArrayList<BaseFragment> fragmentsList;
		/**
		 * Codes accepted by initUI; contains is a substring test, so any split entry from "1" to
		 * "5" passes.
		 */
		private String zhichileixing="1;2;3;4;5";
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_activity_sjfx_tixian, null);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			titleView.setTitleText(R.string.tixianStr);
			return view;
		}
		
		/**
		 * Removes code str from a semicolon list together with one adjacent separator: "1;2;3"
		 * with "2" becomes "1;3".
		 */
		private String deleteStr(String s,String str){
    		s=s.replace(str+";", "");
    		s=s.replace(";"+str, "");
    		s=s.replace(str, "");
    		return s;
    	}

		@Override
		public void initUI() {
			resources = this.getResources();
			
			// With the default "1;5;4;2;3", the three deleteStr calls leave "1;3". That gives two
			// tabs: label old_bdStr[0] with DSTiXianToBankFragment, and old_bdStr[2] with
			// TiXianToCaiDouFragment.
			String Tixian= Constants.getValByKey("ZBC5020012", "1;5;4;2;3");
			Tixian=deleteStr(Tixian, "2");
	    	Tixian=deleteStr(Tixian, "4");
	    	Tixian=deleteStr(Tixian, "5");
	    	
			String[] lx=Tixian.split(";");
			List<String> list = new ArrayList<String>();
				for (int i = 0; i < lx.length; i++) {
						// 取出后台支持的提现类型
						
					if(lx[i].length()>0 && zhichileixing.contains(lx[i])){
						list.add(lx[i]);
					}
						
					
				}
				//判断需要展示的视图
				tab_id=new int[list.size()];
				bdStr=new String[list.size()];
				// Entry i takes the i-th of old_tab_id's five ids, and code n picks label
				// old_bdStr[n-1], so at most five entries fit.
				for(int i=0;i<list.size();i++){
					view.findViewById(old_tab_id[i]).setVisibility(View.VISIBLE);
					tab_id[i]=old_tab_id[i];
					bdStr[i]=old_bdStr[Integer.parseInt(list.get(i))-1];
				}
					initTabView();
					InitWidth();
					// With one tab or none, the tab row R.id.tv_tab is hidden.
					if(list.size()<=1){
						view.findViewById(R.id.tv_tab).setVisibility(View.GONE);
					}
					TiXianToCaiDouFragment tixianToCaiDouFrag = new TiXianToCaiDouFragment();
					tixianToCaiDouFrag.setArguments(this.getArguments());
					DSTiXianToZhiFuBaoFragment ztixianToZhiFuBaoFrag =new DSTiXianToZhiFuBaoFragment();
					ztixianToZhiFuBaoFrag.setArguments(this.getArguments());
					DSTiXianToBankFragment tixianToBankFrag =new DSTiXianToBankFragment();
					tixianToBankFrag.setArguments(this.getArguments());
					TiXianToWeiXinFragment tixianToWeiXinFragment=new TiXianToWeiXinFragment();
					tixianToWeiXinFragment.setArguments(this.getArguments());
					TiXianToHuaFeiFragment tixianToHuaFeiFragment=new TiXianToHuaFeiFragment();
					tixianToHuaFeiFragment.setArguments(this.getArguments());//转充话费
					fragmentsList = new ArrayList<BaseFragment>();
					// Pages follow the order of list, so page i matches tab i.
					for(int i=0;i<list.size();i++){
						switch(list.get(i)){
						case "1":
							//银行卡提现
							fragmentsList.add(tixianToBankFrag);
							break;
						case "2":
							//支付宝提现
							fragmentsList.add(ztixianToZhiFuBaoFrag);
							break;
						case "3":
							//转为彩豆
							fragmentsList.add(tixianToCaiDouFrag);
							break;
						case "4":
							//微信提现
							fragmentsList.add(tixianToWeiXinFragment);
							break;
						case "5":
							//转充话费
							fragmentsList.add(tixianToHuaFeiFragment);
							break;
						}
					}
					mPager = (ViewPager) view.findViewById(R.id.vPager2);
					mPager.setAdapter(new SJFX_FragmentPagerAdapter(getChildFragmentManager(), fragmentsList));
					mPager.setOnPageChangeListener(new MyOnPageChangeListener());
					InitViewPager();
								
			// Repeats changeFragments for the current tab 100 ms later, in doMessage. By then the
			// child may be added, so initJinEData can run.
			this.sendMessageDelayed(92, 100);
		}

		@Override
		public void processButtonFragment(int buttonId) {
			super.processButtonFragment(buttonId);
			switch (buttonId) {
				// The back button on the title bar finishes the host activity.
				case R.id.btnleft:
					this.getMyBfa().finish();
					this.closeBoard();
					break;
			}
		}
		
		/**
		 * 初始化tab
		 */
		public void initTabView() {
			tvtab = new TextView[tab_id.length];
			for (int i = 0; i < tab_id.length; i++) {
				tvtab[i] = ((TextView) view.findViewById(tab_id[i]));
				tvtab[i].setOnClickListener(new MyOnClickListener(i));
				tvtab[i].setText(bdStr[i]);
			}
		}
		
		private void InitViewPager() {
			this.changeFragments(tabIndex);
		}

		int position_one;
		int position_two;
		int bottomLineWidth;
		/**
		 * 初始化动画
		 */
		private void InitWidth() {
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line3);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;
			DisplayMetrics dm = new DisplayMetrics();
			this.getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
			int screenW = dm.widthPixels;
			// For N tabs, position_one is the screen width divided by N and TAB_INIT_INDEX is
			// (N-1)/2. Tab i gets the offset position_one*(i - TAB_INIT_INDEX). Example: 3 tabs on
			// 1080 px give position_one 360 and TAB_INIT_INDEX 1.0, so this start animation runs
			// from 0 to -360, the offset of tab 0. With fewer than two tabs, position_one stays 0
			// and the line does not move.
			if (tab_id.length == 5) {
				position_one = (int) (screenW / 5.0);
				TAB_INIT_INDEX=2.0f;
			} else if(tab_id.length == 4){
				position_one = (int) (screenW / 4.0);
				TAB_INIT_INDEX=1.5f;
			}else if(tab_id.length == 3){
				position_one = (int) (screenW / 3.0);
				TAB_INIT_INDEX=1.0f;
			}else if(tab_id.length == 2){
				position_one = (int) (screenW / 2.0);
				TAB_INIT_INDEX=0.5f;
			}
			TranslateAnimation animation = new TranslateAnimation(
					position_one * (1 - TAB_INIT_INDEX), 
					position_one * (0 - TAB_INIT_INDEX), 0, 0);
			for (int i = 0; i < tab_id.length; i++) {
				if (i == tabIndex) {
					tvtab[tabIndex].setTextColor(resources
							.getColor(R.color.c_e73030));
				} else {
					tvtab[i].setTextColor(resources.getColor(R.color.c_333333));
				}
			}
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}

		/**
		 * 内容页切换
		 */
		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			@Override
			public void onPageSelected(int current) {
				closeBoard();
				// Animates from the old tab's offset to the new one's with the same formula, so
				// tabIndex must be read before it is overwritten below. Example with 3 tabs of 360
				// px, going from tab 0 to tab 2: -360 to 360.
				Animation animation = new TranslateAnimation(
						position_one * (tabIndex - TAB_INIT_INDEX), 
						position_one * (current - TAB_INIT_INDEX), 0, 0);
				tabIndex = current;
				for (int i = 0; i < tab_id.length; i++) {
					if (i == tabIndex) {
						tvtab[tabIndex].setTextColor(resources
								.getColor(R.color.c_e73030));
					} else {
						tvtab[i].setTextColor(resources
								.getColor(R.color.c_333333));
					}
				}
				if (animation != null) {
					animation.setFillAfter(true);// True:图片停在动画结束位置
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				changeFragments(tabIndex);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		}
		
		/**
		 * 按钮单击事件
		 */
		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;
			public MyOnClickListener(int i) {
				index = i;
			}

			@Override
			public void onClick(View v) {
				closeBoard();
				// Only moves the pager; recoloring, the underline and the fragment switch happen
				// in onPageSelected.
				mPager.setCurrentItem(index);
			}
		}

		/**
		 * An index outside fragmentsList is ignored, e.g. when no type is shown.
		 */
		public void changeFragments(int index) {
			if(index>=fragmentsList.size()){
				return;
			}
			BaseFragment fragment = fragmentsList.get(index);
			// setChildFragment runs for every valid index, but initJinEData only runs once the
			// child is attached.
			this.setChildFragment(fragment);
			if(fragment.isAdded()){
				fragment.initJinEData();
			}
		}
		
		@Override
		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped, including the
			// delayed 92 sent from initUI.
			if (isAdded() == false) {
				return;
			}
			super.doMessage(msg);
			if (msg.what == 92) {
				changeFragments(tabIndex);
			}
		}
	}

	@Override
	public String getInnerClassName() {
		return SJFXTiXianFragment.class.getName();
	}
}
