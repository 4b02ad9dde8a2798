/*
 * Shows a screen for checking groups of K3 numbers and their overall trend, with a pop-up number
 * keyboard. The activity hands itself to createAcvityFragment and reports its nested fragment's
 * class name through getInnerClassName. The fragment reuses the screen of DS_K3_ZHJGFragment. It
 * adds a DS_K3_ChaXunQuShiInputView for typing numbers and shifts the main layout above the soft
 * keyboard. It recounts the entered numbers into three summary fields, and a pull-to-refresh
 * reloads the latest draw before it either asks for permission or ends the refresh.
 */
package com.selsalio.client.analysis.k3.qushi;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.base.QuShiBaseActivity;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.Vector;

public class DS_K3_ChaXunQuShiActivity extends QuShiBaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is assigned before createAcvityFragment runs, and details keeps the returned
		// fragment until onDestroy clears it.
		baseact=this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause in onPause, so the analytics session opens and closes
		// with the activity's foreground time.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		// For a nested class getName gives the binary name, with '$' between the outer and inner
		// names, e.g. "...DS_K3_ChaXunQuShiActivity$DS_K3_ChaXunQuShiFragment".
		String fname = DS_K3_ChaXunQuShiFragment.class.getName();
		return fname;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		details=null;
	}
	/**
	 * Implements the input view's listener so that callbacks such as setZhuShu(String) reach this
	 * fragment.
	 */
	public static class DS_K3_ChaXunQuShiFragment extends DS_K3_ZHJGActivity.DS_K3_ZHJGFragment
			implements DS_K3_ChaXunQuShiInputView.DS_K3_ChaXunQuShiInputViewListener{
		DS_K3_ChaXunQuShiInputView inputView;
		@Override
		public void onDestroy() {
			super.onDestroy();
			llmain=null;
			// The input view is torn down through its own onDestroy before the reference is
			// dropped.
			if(inputView!=null){
				inputView.onDestroy();
				inputView=null;
			}
		}
		/**
		 * Last measured gap between the root view's bottom and the visible frame's bottom, in
		 * pixels; it starts at 0, meaning no keyboard.
		 */
		private int lastHeightDifference=0;
		public DS_K3_ChaXunQuShiFragment() {
		}

		public static DS_K3_ChaXunQuShiFragment newInstance(Bundle args) {
			DS_K3_ChaXunQuShiFragment fragment = new DS_K3_ChaXunQuShiFragment();
			fragment.setArguments(args);
			return fragment;
		}
		@Override
		public void setUserVisibleHint(boolean isVisibleToUser) {
			super.setUserVisibleHint(isVisibleToUser);
		}

		@Override
		protected void lazyLoad() {
		}
		LinearLayout llmain;

		// 保存数据
		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Keeps the selected numbers and the scroll offset across recreation. sv1 is only
			// assigned in initUI, so this relies on initUI having run.
			outState.putStringArrayList("number", number);
			outState.putInt("sy", sv1.getScrollY());
		}

		@Override
		public View onCreateView(LayoutInflater inflaterIN, ViewGroup container, Bundle savedInstanceState) {
			inflater = inflaterIN;
			// A cached view is detached from its old parent before it is returned, because a view
			// with a parent cannot be added to another container. On this path the saved state is
			// not read again.
			if (view != null) {
				ViewGroup parent = (ViewGroup) view.getParent();
				if (parent != null) {
					parent.removeView(view);
				}
				return view;
			}
			// Inflating with a null root means the layout parameters of the XML root are not
			// applied here.
			view = inflaterIN.inflate(R.layout.ds_k3_qushi_chaxun, null);
			if (savedInstanceState != null) {
				number = savedInstanceState.getStringArrayList("number");
				sy = savedInstanceState.getInt("sy");
			}
			return view;
		}

		// 设置所选的号码显示到布局
		@Override
		public void setNumberInText() {
			// A null number list clears the fourth summary field instead of formatting it.
			if (getLotteryNumber() == null) {
				tvZhuShu[3].setText("");
			} else {
				String numberStr = FilterNumber.numberArrayToString(getLotteryNumber(), true);
				// isInput is false only while the text is set in code, and it is set back to true
				// right after setText.
				if(inputView!=null){
					inputView.lotteryNumberFilter.isInput=false;
				}
				tvZhuShu[3].setText(numberStr);
				if(inputView!=null){
					inputView.lotteryNumberFilter.isInput=true;
				}
			}
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent intent = new Intent();
			switch (v.getId()) {

			case R.id.btn_ks_qs_kj:
				// Tapping this button hides the number keyboard only when it is currently shown.
				if(inputView!=null&&inputView.isShowBoard()){
					inputView.closeBoard();
				}
				break;
			}
		}

		int sy = 0;

		@Override
		public void initUI() {
			// The input view, title, llmain and sv1 are all set up before super.initUI() runs as
			// the last step.
			inputView=new DS_K3_ChaXunQuShiInputView(this, getisExpired());
			inputView.setPopResid(R.layout.ds_k3_hmyz_pop);
			inputView.initUI(view);
			inputView.setListener(this);
			initTitleView();
			final View decorView = getMyBfa().getWindow().getDecorView();
			llmain = (LinearLayout) view.findViewById(R.id.ll);
			view.findViewById(R.id.llinfo1).setVisibility(View.GONE);
			sv1 = (ScrollView) view.findViewById(R.id.sv1);
			// The margin tracks the keyboard. For example, with a root height of 1920 and a
			// visible bottom of 1200, llmain gets a 720 bottom margin. When the keyboard closes
			// the bottom returns to 1920 and the margin returns to 0.
			decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {  
			  
			    @Override
			    public void onGlobalLayout() {  
			        Rect r = new Rect();  
			        decorView.getWindowVisibleDisplayFrame(r);  
			        int screenHeight = decorView.getRootView().getHeight();  
			  
			        // r.bottom is the position above soft keypad or device button.  
			        // if keypad is shown, the r.bottom is smaller than that before.  
			        int heightDifference = screenHeight - r.bottom;  
			        // Each margin change triggers another layout pass and so another
			        // onGlobalLayout call. The equality check stops that pass from reapplying the
			        // same margin.
			        if (lastHeightDifference != heightDifference){  
			            lastHeightDifference = heightDifference;  
			            LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) llmain.getLayoutParams();
			            rl.setMargins(0, 0, 0, heightDifference);
			            llmain.setLayoutParams(rl);
						llmain.requestLayout();
			        } 
			    }  
			}); 
			((TextView) view.findViewById(R.id.tv_info))
					.setText(Constants.getValByKey("ZBC5000004", "查询趋势：可查询多组号码的整体趋势"));
			super.initUI();
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			
			default:
				break;
			}

		}

		@Override
		public void onResume() {
			super.onResume();
			// The page label matches the one in onPageEnd so analytics can pair the two calls.
			MobclickAgent.onPageStart("号码验证");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("号码验证");
		}

		@Override
		public void initTitleView() {
			// Slot 0 carries the back icon and slot 1 ends up hidden. setOnClick(this) routes
			// title clicks to this fragment.
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, View.VISIBLE);
			titleView.setImageResource(0, R.drawable.k3_back_ic);
			titleView.setImageResource(1, R.drawable.k3_qs_zbl_wh);
			titleView.setVisibility(1, View.GONE);
			titleView.setOnClick(this);
			titleView.setTitleText("号码验证");
			titleView.setHeaderBackgroundColor(UILApplication.getResColor(R.color.c_1a2473));
		}

		// 重新设置号码布局
		@Override
		public void setLotteryNumber(ArrayList<String> number) {
			// Order matters: the numbers are stored first, then the issue label, counts, chart and
			// expired-state UI are rebuilt from them.
			this.setNumber(number);
			((TextView) view.findViewById(R.id.showWhichDay)).setText(issueNum + "期");
			setZhuShu();
			this.setChartViewData();
			this.initUIByExpired(getisExpired());
		}

		@Override
		public void initUIByExpired(int isExpired) {
			super.initUIByExpired(isExpired);
			if (isExpired == 0) {

			} else {
				boolean login = Constants.user.isDenglu;
			}
			if(inputView!=null){
				inputView.setExpired(isExpired);
			}
		}

		@Override
		public void onRefresh(final RefreshLayout refreshlayout) {
			
			
			// The latest draw is requested first. A chart refresh and a permission check follow
			// only when numbers are selected.
			updateK3KJNumber(cityCode, false, "");
			if (getLotteryNumber() != null && getLotteryNumber().size() > 0) {
				if (chartView != null) {
					chartView.notifyDataSetChanged();
				}
				initUIByExpired(getisExpired());
				if (Constants.user.isDenglu) {
					// 登陆了
					if (getisExpired() == 0) {
						// On the permission path the delayed doComplete is not posted here. Every
						// other branch ends the refresh after 300 ms.
						Bundle bundle = new Bundle();
						bundle.putBoolean("processPullToRefreshView", true);
						doPermission(this, 1013010950, Constants.user.userid, "FC_K3", 32, bundle, true,
								false);
					} else {
						refreshLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								getRefreshType().doComplete(0);
							}
						}, 300);
					}
				} else {

					// 没有登陆过
					refreshLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							getRefreshType().doComplete(0);
						}
					}, 300);
				}
			} else {
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						getRefreshType().doComplete(0);
					}
				}, 300);
			}
		}

		@Override
		public void transferDataInFragment(int type, Bundle bundle) {

		}

		@Override
		public void exitActiviy() {
			// The keyboard is closed before the activity finishes.
			if(inputView!=null){
				inputView.closeBoard();
			}
			finish();
		}
		// 设置组3、组6、胆拖注数布局显示
		@Override
		public void setZhuShu(String mString) {
			// Field 0 shows the size of the converted list and field 1 shows twice that size. For
			// example, 2 converted entries show "2" and "4". Field 2 formats elements 1 and 2 of
			// getZuXuanZhuShu into the ds_k3_str_zhjg string.
			if (FilterNumber.numberIsK3Rule(mString)) {
				// 1.选号界面的号码必须是数字并且必须是三位数
				ArrayList<String> numberArray = IOUtils.splitsQuChongArrayList(mString, " ", true);

				ArrayList<String> newNumberArray = FilterNumber.getNumberZhuanHuan(numberArray, 0);
				tvZhuShu[0].setText(newNumberArray.size() + "");
				tvZhuShu[1].setText(newNumberArray.size() * 2 + "");
				String zhjgstr = UILApplication.getResString(R.string.ds_k3_str_zhjg);

				int[] zuXuanZhuShu = FilterNumber.getZuXuanZhuShu(newNumberArray);
				zhjgstr = String.format(zhjgstr, zuXuanZhuShu[1], zuXuanZhuShu[2]);
				tvZhuShu[2].setText(zhjgstr);
			} else {
				if (mString != null && !mString.equals("")) {
					// 2.选号界面的号码不是数字并且不是三位数
					Vector<String> vector = IOUtils.splits(mString, " ", true);
					ArrayList<String> alist = new ArrayList<String>();
					for (String number : vector) {
						// Any token of exactly three characters is kept. For example, "123 45
						// 6789" keeps only "123".
						if (number.length() == 3) {
							alist.add(number);
						}
					}
					if (alist.size() > 0) {
						// 4.选号界面有三位数，过滤剩下的三位数
						ArrayList<String> newNumberArray = FilterNumber.getNumberZhuanHuan(alist, 0);
						tvZhuShu[0].setText(newNumberArray.size() + "");
						tvZhuShu[1].setText(newNumberArray.size() * 2 + "");
						String zhjgstr = UILApplication.getResString(R.string.ds_k3_str_zhjg);
						int[] zuXuanZhuShu = FilterNumber.getZuXuanZhuShu(newNumberArray);
						zhjgstr = String.format(zhjgstr, zuXuanZhuShu[1], zuXuanZhuShu[2]);
						tvZhuShu[2].setText(zhjgstr);
					} else {
						// 3.选号界面的号码不是数字并且不是三位数或者没有三位数
						tvZhuShu[0].setText("0");
						tvZhuShu[1].setText("0");
						String zhjgstr = UILApplication.getResString(R.string.ds_k3_str_zhjg);
						zhjgstr = String.format(zhjgstr, "0", "0");
						tvZhuShu[2].setText(zhjgstr);
					}
				} else {
					// 5.选号界面的号码为空
					tvZhuShu[0].setText("0");
					tvZhuShu[1].setText("0");
					String zhjgstr = UILApplication.getResString(R.string.ds_k3_str_zhjg);
					zhjgstr = String.format(zhjgstr, "0", "0");
					tvZhuShu[2].setText(zhjgstr);
				}
			}
		}

		@Override
		public int isKuai3() {
			// Overridden to return the constant 1 for this screen.
			return 1;
		}
	}
}
