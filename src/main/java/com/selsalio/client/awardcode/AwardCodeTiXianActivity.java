/*
 * Shows a screen with a two-tab header above a ViewPager, plus a static helper that groups bank
 * card digits in fours while the user types. The fragment wires the tab clicks, measures the
 * screen to place an underline, and gives the pager one child fragment that receives its own
 * arguments. A message 100 ms later reselects the current tab. Page selections move the underline,
 * recolor the tab labels and set the child fragment, and message 20130 fills score text from a
 * Bundle.
 */
package com.selsalio.client.awardcode;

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
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

public class AwardCodeTiXianActivity extends BaseActivity {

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
		baseact = AwardCodeTiXianActivity.this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		return AwardCodeTiXianFragment.class.getName();
	}
	
	/**
	 * Attaches a watcher that rewrites the field with a space after every fourth digit and moves
	 * the cursor past any spaces it adds.
	 */
	public static void bankCardNumAddSpace(final EditText bankCardNumEt) {
		bankCardNumEt.addTextChangedListener(new TextWatcher() {
			
			// State shared by the three callbacks of one edit. beforeTextChanged records the
			// length and space count, onTextChanged copies the new text and sets isChanged, and
			// afterTextChanged reformats.
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;
			
			int location = 0;// 记录光标的位置 
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// Reformatting is wanted only when the length changed and is over 3. The
				// !isChanged test matters for the nested callback caused by setText below:
				// isChanged is still true there, so it flips to false and the nested
				// afterTextChanged does nothing, which stops a loop.
				if (onTextLength != beforeTextLength && (onTextLength > 3) && !isChanged){
					isChanged =true;
				}
				else{
					isChanged =false;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0){
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' '){
						konggeNumberB++;
					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = bankCardNumEt.getSelectionEnd();
					
					// Strips every space, then inserts one at positions 4, 9, 14 and 19. Because
					// index steps past each inserted space, every group holds four digits, so
					// "12345678" becomes "1234 5678".
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ')
							buffer.deleteCharAt(index);
						else
							index++;
					}
					
					index = 0;
					int konggeNumber = 0;
					while (index < buffer.length()) {
						
						if (index == 4 || index == 9 || index == 14 || index == 19) {
							buffer.insert(index, ' ');
							konggeNumber++;
						}
						
						index++;
					}
					
					// The cursor moves right by the number of spaces added. Typing a fifth digit
					// after "1234" puts the cursor at 5, one new space appears, and it lands at 6
					// after "1234 5".
					if (konggeNumber > konggeNumberB) {
						location += (konggeNumber - konggeNumberB);
					}
					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// The cursor is kept within 0 to the new text length before it is applied.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}
					
					bankCardNumEt.setText(str);
					Editable etable = bankCardNumEt.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
				}
			}
		});
	}

	public static class AwardCodeTiXianFragment extends BaseFragment {
		ImageView ivBottomLine;

		int offset = 0;// 动画图片偏移量
		int bottomLineWidth;// 底部图片宽度
		ArrayList<BaseActivity.BaseFragment> fragmentsList;
		View view;// 主布局
		ViewPager mPager;
		private Resources resources;
		TextView tvzhifubao;
		TextView tvbank;
		private int tabIndex = 0;
		/**
		 * position_one is half the screen width, the distance the underline travels between the
		 * two tabs.
		 */
		int position_one;
		int position_two;

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_tixian, null);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			titleView.setTitleText(R.string.tixianStr);
			return view;
		}

		public void initUI() {
			resources = this.getResources();

			view.findViewById(R.id.tv_tab).setVisibility(View.GONE);
			initTabView();
			InitWidth();
			mPager = (ViewPager) view.findViewById(R.id.vPager2);

			TiXianToBankFragment tiXianAlipayFragment = new TiXianToBankFragment();
			// The child receives this fragment's own arguments unchanged.
			tiXianAlipayFragment.setArguments(getArguments());
			fragmentsList = new ArrayList<BaseFragment>();
			fragmentsList.add(tiXianAlipayFragment);
			mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
			mPager.setOnPageChangeListener(new MyOnPageChangeListener());
			InitViewPager();
			// Message 92 reaches doMessage 100 ms later and calls changeFragments again for the
			// current tab.
			sendMessageDelayed(92, 100);

		}

		public void processButtonFragment(int id) {
			super.processButtonFragment(id);
			switch (id) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;

			default:
				break;
			}
		}

		public void initTabView() {
			tvzhifubao = (TextView) view.findViewById(R.id.tv_tab_zhifubao);
			tvbank = (TextView) view.findViewById(R.id.tv_tab_bank);
			tvzhifubao.setOnClickListener(new MyOnClickListener(0));
			tvbank.setOnClickListener(new MyOnClickListener(1));
		}

		/**
		 * 初始化ViewPager
		 */
		private void InitViewPager() {
			changeFragments(tabIndex);
		}

		/**
		 * 初始化动画
		 */
		private void InitWidth() {
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line3);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);

			// On a 1080-pixel screen position_one is 540, and the first animation runs from 270 to
			// 540 × (tabIndex − 0.5), which is −270 for tab 0. offset centers a line of
			// bottomLineWidth in half the width: a width of 200 gives (540 − 200) / 2 = 170.
			position_one = dm.widthPixels / 2;
			offset = (int) ((dm.widthPixels / 2.0 - bottomLineWidth) / 2);
			TranslateAnimation animation = new TranslateAnimation(
					position_one * 0.5f,
					position_one * (tabIndex - 0.5f), 0, 0);

			if (tabIndex == 1) {
				tvbank.setTextColor(resources.getColor(R.color.c_text11));
				tvzhifubao.setTextColor(resources.getColor(R.color.c_text01));
			} else {
				tvzhifubao.setTextColor(resources.getColor(R.color.c_text11));
				tvbank.setTextColor(resources.getColor(R.color.c_text01));
			}
			// FillAfter keeps the line at the end position once the animation finishes.
			animation.setFillAfter(true);
			animation.setDuration(100);
			ivBottomLine.startAnimation(animation);
		}

		public class MyOnClickListener implements View.OnClickListener {
			private int index = 0;

			public MyOnClickListener(int i) {
				index = i;
			}

			public void onClick(View v) {
				mPager.setCurrentItem(index);
			}
		};

		public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			/**
			 * Animates only when the tab actually changes, reading tabIndex before it is updated.
			 * Going from 0 to 1 moves from −0.5 to +0.5 of position_one, and going from 1 to 0
			 * moves from 0 to −0.5.
			 */
			public void onPageSelected(int position) {
				Animation animation = null;
				switch (position) {
				case 0:
					if (tabIndex == 1) {
						animation = new TranslateAnimation(0, position_one
								* -0.5f, 0, 0);
						tvbank.setTextColor(resources.getColor(R.color.c_text01));
					}
					tvzhifubao.setTextColor(resources.getColor(R.color.c_text11));

					break;
				case 1:
					if (tabIndex == 0) {
						animation = new TranslateAnimation(position_one * -0.5f,
								position_one * 0.5f, 0, 0);
						tvzhifubao.setTextColor(resources.getColor(R.color.c_text01));
					}
					tvbank.setTextColor(resources.getColor(R.color.c_text11));

					break;

				}
				tabIndex = position;

				if (animation != null) {
					animation.setFillAfter(true);
					animation.setDuration(300);
					ivBottomLine.startAnimation(animation);
				}
				changeFragments(tabIndex);
			}
		}

		/**
		 * index is a position in fragmentsList, which here holds one fragment.
		 */
		public void changeFragments(int index) {
			BaseFragment baseFragment = fragmentsList.get(index);
			setChildFragment(baseFragment);

			baseFragment.isAdded();
		}

		public void doMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped, for example a
			// delayed 92 after leaving the screen.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case 20130:
				int type = msg.arg1;
				Bundle b = msg.getData();
				// An arg1 of 1 fills the total score and prize count fields; any other value fills
				// only tvjifen. The values are read as strings from the message's Bundle.
				if (type == 1) {
					TextView tvzongdefen = (TextView) view
							.findViewById(R.id.tvzongdefen);
					tvzongdefen.setText(b.getString("totalScore") + "分");

					TextView tvhuojiangnum = (TextView) view
							.findViewById(R.id.tvhuojiangnum);
					tvhuojiangnum.setText(b
							.getString("realPrizeTimes") + "次");
				} else {
					TextView tvjifen = (TextView) view
							.findViewById(R.id.tvjifen);
					tvjifen.setText(b.getString("totalScore") + "分");
				}
				break;

			case 92:
				changeFragments(tabIndex);
				break;
			}
		}
	}

}
