/*
 * Builds a popup with five tabs over a content area and a grid. Each tab shows one group of
 * entries from K3ZhiBiaoNumberType as section headers and fixed-width rows of tappable labels. The
 * constructor copies the tab names, the per-tab name arrays and the column counts. Then init
 * inflates the layout, creates the tabs and the indicator line, and calls initData, which shows
 * the starting tab through changeFragment. A tab click also goes through changeFragment, which
 * slides the indicator, recolors the tabs, restores a remembered selection and rebuilds the rows
 * with getTongJIData. Label clicks and grid clicks both report the position, the current tab and
 * its name to OnK3ZhiBiaoItemClickListener.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.k3.data.K3ZhiBiaoNumberType;
import com.selsalio.client.ui.popmenu.FenZuPopMenu;
import com.selsalio.client.ui.popmenu.FenZuPopMenuItem;

import java.util.ArrayList;
import java.util.Vector;

public class K3_QS_ZhiBiaoPop extends FenZuPopMenu {

	/**
	 * Receives picks. onItemClick gets the position within the current tab, the tab index and the
	 * matching name. onItemTypeClick gets the newly shown tab index, with a null parent and view.
	 */
	public interface OnK3ZhiBiaoItemClickListener {
		public void onItemClick(AdapterView<?> parent, View view, int position, int listIndex, String text);
		public void onItemTypeClick(AdapterView<?> parent, View view, int position);
	}
	/** 顶部tab容器*/
    private LinearLayout title_contain;
    /** 指标选择容器*/
    private LinearLayout llcontext;
    /** tab下方指示线*/
    private ImageView indicateLine;
    /** 顶部tab*/
    private TextView[] tabView;
    /** listIndex*/
    private int listIndex = -1;
    /** tempListIndex*/
    private int tempListIndex = 0;
    /** tempClickIndex*/
    private int tempClickIndex = 0;
    /** typeString*/
	public String[] typeString = null;
	/** zhibiaoname*/
	 public String[][] zhibiaoname = null;
	 /** cols*/
	 public int[] cols = null;
	 /**
	  * Label views of the tab shown last, indexed by their position in that tab's list. Every
	  * getTongJIData call rebuilds it, so a click handler can clear the other labels of the same
	  * tab.
	  */
	 Vector<View> btnZhiBiao = null;
	 private OnK3ZhiBiaoItemClickListener itemClickListener;
	 /** tab_resid 顶部tab*/
	 private int tab_resid[] = {R.id.ds_tab_one,R.id.ds_tab_two,R.id.ds_tab_three,R.id.ds_tab_four,R.id.ds_tab_five};
	 /** header_resid表头*/
	 int header_resid[] = {  R.layout.k3n_qs_pop_zb_jb,R.layout.k3n_qs_pop_zb_vip };
	 /** item_resid表身*/
     int item_resid[] = { R.layout.k3n_qs_pop_zb_jb_item,R.layout.k3n_qs_pop_zb_vip_item,R.layout.k3n_qs_pop_zb_vip_item,R.layout.k3n_qs_pop_zb_vip_item,R.layout.k3n_qs_pop_zb_vip_item,R.layout.k3n_qs_pop_zb_vip_item,R.layout.k3n_qs_pop_zb_vip_item};

	/** 指标选择*/
	private K3ZhiBiaoNumberType allZhiBiao; 
	/**
	 * 构造方法
	 * @param _context
	 * @param _allZhiBiao
	 * @param listindex
	 * @param clickTemp
	 */
    public K3_QS_ZhiBiaoPop(BaseActivity _context, K3ZhiBiaoNumberType _allZhiBiao , int listindex, int clickTemp) {
		super(_context);
		this.activity = _context;
		this.typeString = _allZhiBiao.getNumberTypeName();
		this.zhibiaoname = _allZhiBiao.getZhiBiaoNameInQuShi();
		this.cols = _allZhiBiao.getColsInQuShi();
		this.allZhiBiao = _allZhiBiao;
		this.listIndex = listindex;
		this.clickTemp = clickTemp;
		// Must run after the fields above are set. init builds the tabs from typeString, and
		// initData reads cols[listIndex], so listindex has to be in 0–4 and typeString needs at
		// least five names.
		init(_context, R.layout.k3n_qs_pop_zb);

	}
    
    /**
     * 初始化tab
     * @param context
     */
    private void initTabText(BaseActivity context) {
 		// Clears any earlier tabs so a repeated call still leaves exactly five.
 		if (title_contain.getChildCount()>0) {
 			title_contain.removeAllViews();
 		}
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// All five tabs share one params object with weight 1, so each takes a fifth of the row.
		// initWidth and changeFragment rely on this when they place the indicator at
		// Constants.width / 5 per tab.
		params.weight = 1;
		tabView = new TextView[5];
		for (int i = 0; i < 5; i++) {
			tabView[i] = (TextView) View.inflate(context, R.layout.ds_tab_textview, null);
			tabView[i].setId(tab_resid[i]);
			tabView[i].setText(typeString[i]);
			tabView[i].setLayoutParams(params);
			tabView[i].setTextColor(UILApplication.getResColor(R.color.c_8790ed));
			tabView[i].setGravity(Gravity.CENTER);
			tabView[i].setOnClickListener(new MyOnClickListener(i));
			title_contain.addView(tabView[i]);
		}
	}
    
    /**
     * 重新设置指标选择的相关属性
     */
    private void initWidth() {
		indicateLine = (ImageView) getView().findViewById(R.id.iv_bottom_line);
		int ivwidth = indicateLine.getLayoutParams().width;
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicateLine.getLayoutParams();
		// Centers the line under the first tab. With Constants.width 1080 and a 40 px line:
		// 1080/5/2 - 40/2 = 108 - 20 = 88.
		layoutParams.leftMargin = (Constants.width / 5 / 2 - ivwidth / 2);
		indicateLine.setLayoutParams(layoutParams);
		
	}
    
    /**
     * Colors readView white when i equals listIndex, and c_8790ed otherwise.
     */
    private void updateTab(int i,int listIndex, TextView readView) {
		if (i == listIndex) {
			//选中
			readView.setTextColor(UILApplication.getResColor(R.color.white));
		} else {
			readView.setTextColor(UILApplication.getResColor(R.color.c_8790ed));
		}
	}
    
    /**
     * Switches to tab listIndex when it differs from the current one, or always when need is true,
     * as on the first display. Only one earlier selection is kept: the current grid selection is
     * saved together with the tab being left. It is restored only when returning to that same tab,
     * and any other tab opens with selection -1.
     */
    public void changeFragment(boolean need,int listIndex) {
    	if (need || this.listIndex != listIndex) {
    		if (getSelection() != -1) {
    			tempListIndex = this.listIndex;
    			tempClickIndex = getSelection();
    		}
    		
    		// Gets the new index and the old tab's view, so the tab being left goes back to the
    		// unselected color. Only when need forces the same tab does it turn white here.
    		updateTab(listIndex,this.listIndex, tabView[this.listIndex]);
			
			int ivwidth = indicateLine.getLayoutParams().width;
		     // Slides the indicator between tab centers in 250 ms. For example, with width 1080
		     // and a 40 px line, moving from tab 0 to tab 2 takes x from 88 to 2*216 + 108 - 20 =
		     // 520.
		     ObjectAnimator translateAnimator_1 = ObjectAnimator.ofFloat(indicateLine, 
				        "x", this.listIndex * (Constants.width / 5) + Constants.width / 5 / 2 - ivwidth/2,  listIndex * (Constants.width / 5) + Constants.width / 5 /2 - ivwidth/2);
		     translateAnimator_1.setDuration(250);
		    translateAnimator_1.start();
		    // Updated before the selection is restored and the rows are rebuilt, because the lines
		    // below read this.listIndex.
		    this.listIndex = listIndex;
		    if (this.listIndex == tempListIndex && tempClickIndex != -1) {
			    setSelection(tempClickIndex);
		    } else {
		    	setSelection(-1);
		    }
		    updateTab(listIndex,this.listIndex, tabView[this.listIndex]);
		    // Rebuilds the labels for the new tab before the listener hears of the switch.
		    getTongJIData(this.listIndex);
		    if (itemClickListener != null) {
				itemClickListener.onItemTypeClick(null, null, listIndex);
			}
		}
	}
    public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			// need is false, so tapping the tab already shown does nothing.
			changeFragment(false,index);

		}
	}
    /**
     * 初始化dialog界面
     */
	public void init(BaseActivity context, int res) {
		this.activity = context;
		// Arrow rotations around the image center: 0 to 180, and 180 to 0, which is played when
		// the popup closes. fillAfter keeps the end angle after the animation.
		mRotateOTo180Animation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		mRotateOTo180Animation.setDuration(250);  
		mRotateOTo180Animation.setFillAfter(true); 
		
		mRotate180To0Animation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		mRotate180To0Animation.setDuration(250);  
		mRotate180To0Animation.setFillAfter(true);
		itemList = new ArrayList<>(5);
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setView(inflater.inflate(res, null));
		title_contain = (LinearLayout) getView().findViewById(R.id.title_contain);
		// Order matters here. The tabs and indicateLine must exist before initData, because
		// initData calls changeFragment, which reads tabView and indicateLine. getTongJIData also
		// needs llcontext and gridView, which are looked up below, before initData.
		initTabText(context);
		initWidth();
		llmain = (LinearLayout) getView().findViewById(R.id.ll_pop_main);
		ivbg = (ImageView) getView().findViewById(R.id.ll_pop_bg);
		llcontext = (LinearLayout) getView().findViewById(R.id.llcontent);
		llcontext.removeAllViews();
		gridView = (GridView) getView().findViewById(R.id.gridView);
		gridView.setOnItemClickListener(this);
			// Uses a transparent selector so the grid draws no highlight of its own; the selected
			// cell is marked through adapter.setSeclection instead.
			gridView.setSelector(new ColorDrawable(0));
		
		// 初始化adapter
		initData(activity);
		
		// Full-screen and not focusable, so key input stays with the activity. A tap on the root
		// view, set below, dismisses it.
		popupWindow = new PopupWindow(getView(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// 设置触摸外面时消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(false);

		// On close, notifies the dismiss callback if one is set and turns the arrow back to 0
		// degrees.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				if (dismiss != null) {
					dismiss.onPopMenuDismiss();
				}
				
				if (arrowsImg != null)
				arrowsImg.startAnimation(mRotate180To0Animation);

			}
		});
		getView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	

	public void setOnK3ZhiBiaoItemClickListener(OnK3ZhiBiaoItemClickListener _itemClickListener) {
		this.itemClickListener = _itemClickListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Does nothing while no listener is set, and ignores positions past the end of the current
		// tab's name array.
		if (itemClickListener != null && position < zhibiaoname[listIndex].length) {
			adapter.setSeclection(position);
			adapter.notifyDataSetChanged();
			itemClickListener.onItemClick(parent, view, position, listIndex, zhibiaoname[listIndex][position]);
		}
	}

	
	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}
	

	/**
	 * 初始化Adapter数据
	 * @param activity
	 */
	private void initData(Activity activity) {
		NumColumns = cols[listIndex];
		gridView.setNumColumns(cols[listIndex]);
		adapter = new StickyGridAdapter(activity);
		gridView.setAdapter(adapter);
		changeFragment(true, listIndex);
		
		
	}

	/**
	 * Rebuilds llcontext for group tag by walking its items in order. A header is added whenever
	 * secSection changes to 1 or 2. Section-1 rows hold 4 labels and other sections hold 3. The
	 * last row of each section is padded with invisible cells so the columns line up, unless that
	 * section has exactly one item. secSection must be at least 1, because it indexes header_resid
	 * and item_resid.
	 */
	private void getTongJIData(int tag) {

		int size = allZhiBiao.get(tag).size();
        int secSection = -1;
        // 上一个指标所在分组
        int lastSection = -1;
		int perRowCount = 4;
		LinearLayout ll = null;
        int count = 0;
        int defcount = 0;
        llcontext.removeAllViews();
        View line = null;
        btnZhiBiao = new Vector<View>();
		for (int i=0; i<size; i++) {
			FenZuPopMenuItem item = allZhiBiao.get(tag).get(i);
			secSection = item.secSection;
			
            // Sections above 2 get no header, since header_resid holds only two layouts.
            if (secSection <= 2 && secSection != lastSection) {
                View header = View.inflate(activity, header_resid[secSection - 1], null);
                TextView tv_fz_name = (TextView) header.findViewById(R.id.pop_fz_name);
                tv_fz_name.setText(allZhiBiao.get(tag).get(i).fzName);
                llcontext.addView(header);
            }
			
			
			// Runs for the first item only: opens the first row, sized by that item's section.
			if (ll == null) {
				perRowCount = secSection == 1 ? 4 : 3;
		 		ll = new LinearLayout(activity);
		 		llcontext.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
	 		
	 		// On a section change, hides the previous item's divider, pads its row, and starts a
	 		// fresh row with reset counters. For example, a section-1 row holding 2 labels gets 2
	 		// invisible cells (j = 2, 3) to reach 4.
	 		if (lastSection != -1 && lastSection != secSection) {
	 			line.setVisibility(View.GONE);

	 			if (count !=1) {
			        for (int j=defcount; j<perRowCount; j++) {
			            View view = View.inflate(activity,
			                    item_resid[lastSection - 1], null);
			            view.setVisibility(View.INVISIBLE);
			            ll.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			        }
	 			}
	 			
	 			if (secSection == 1) {
                    perRowCount = 4;
                } else {
                    perRowCount = 3;
                }

	 			ll = new LinearLayout(activity);
		 		llcontext.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		 		count = 0;
		 		defcount = 0;
	 		}
	 		// count tracks the items in the current section; defcount is the position within the
	 		// current row.
	 		count++;
	 		
            View view = View.inflate(activity,
                    item_resid[secSection - 1], null);

            defcount++;
            // Handles a full row. For example, the fifth section-1 item gives defcount 5 > 4, so
            // the fourth item's divider is hidden and this item starts a new row at position 1.
            if (defcount > perRowCount) {
                line.setVisibility(View.GONE);
                ll = new LinearLayout(activity);
                llcontext.addView(ll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                defcount = 1;
            }
                TextView tv = (TextView) view.findViewById(R.id.tv);
                btnZhiBiao.add(tv);
                if (clickTemp == i) {
                	// btnZhiBiao gains one label per item, so index i is this item's own label.
                	// The item whose index equals clickTemp starts selected.
                	btnZhiBiao.get(i).setSelected(true);
                } else {
                	btnZhiBiao.get(i).setSelected(false);
                }
                
                tv.setTag(i);
                tv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    	// Acts only when Tools.isCanClick() returns true.
                    	if (Tools.isCanClick()) {
                        int index = (Integer) v.getTag();
                        for (int i = 0; i < btnZhiBiao.size(); i++) {
                            if (i == index) {
                                // Toggles the tapped label and clears all others. The listener
                                // below is still called when the tap turns the label off.
                                v.setSelected(!v.isSelected());
                            } else {
                                btnZhiBiao.get(i).setSelected(false);
                            }
                        }
                        
                        if (itemClickListener != null && index < zhibiaoname[listIndex].length) {
                			adapter.setSeclection(index);
                			adapter.notifyDataSetChanged();
                			itemClickListener.onItemClick(null, null, index, listIndex, zhibiaoname[listIndex][index]);
                		}
                    }
                    }
                });
                // Kept so the next item can hide this divider if this item ends a row or a
                // section.
                line = view.findViewById(R.id.line);
                tv.setText(item.getName());
                ll.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                
                // The last item closes the final row the same way a section change does, using its
                // own section for the padding layout.
                if (i == size - 1) {//最后一行
					line.setVisibility(View.GONE);
					if (count != 1) {
						for (int j=defcount; j<perRowCount; j++) {
				            View v = View.inflate(activity,
				                    item_resid[secSection - 1], null);
				            v.setVisibility(View.INVISIBLE);
				            ll.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
				        }
					}
					
				}
                lastSection = secSection;
		}
        // Grid columns follow the per-tab count taken in the constructor.
        gridView.setNumColumns(cols[tag]);
        adapter.notifyDataSetChanged();
	}


	public K3ZhiBiaoNumberType getAllZhiBiao() {
		return allZhiBiao;
	}


	public void setAllZhiBiao(K3ZhiBiaoNumberType allZhiBiao) {
		this.allZhiBiao = allZhiBiao;
	}


	public OnK3ZhiBiaoItemClickListener getItemClickListener() {
		return itemClickListener;
	}


	public void setItemClickListener(OnK3ZhiBiaoItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

}
