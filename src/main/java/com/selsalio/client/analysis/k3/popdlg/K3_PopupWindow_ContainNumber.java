/*
 * Popup that, for a quota name, code and value, queries the K3 database for the matching numbers
 * and lists them grouped into three categories, each row showing the category label, a count and
 * the numbers. initView inflates the layout and finds the row container that setData fills, so
 * setData only works after initView has run with a non-zero layout. On dismiss the view that
 * opened the popup is deselected, and a tap on the root or on the close button dismisses it.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.FilterNumber;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import com.selsalio.client.analysis.db.DBManager;

public class K3_PopupWindow_ContainNumber extends MyPopupWindow {
	public K3_PopupWindow_ContainNumber(BaseActivity activity,View clickView,int resid) {
		super(activity, resid);
		this.clickView=clickView;
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if(K3_PopupWindow_ContainNumber.this.clickView!=null){
					K3_PopupWindow_ContainNumber.this.clickView.setSelected(false);
				}
			}
		});
		this.getRootView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	private View clickView;
	public void setclickView(View clickView) {
		this.clickView = clickView;
	}
	/**
	 * The two-argument form uses the default layout and switches the height from wrapping to
	 * filling the screen.
	 */
	public K3_PopupWindow_ContainNumber(BaseActivity activity,View clickView) {
		this(activity,clickView, R.layout.ds_k3_popmenu_bhh);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void initView() {
		if(getResid()!=0){
			setRootView(inflater.inflate(getResid(), null));
			lllist = (LinearLayout) this.getRootView().findViewById(R.id.lllist);
			this.getRootView().findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dismiss();
				}
			});
		}
	}
	@Override
	public int getHeight() {
		// Measuring with 0, 0 (MeasureSpec.UNSPECIFIED) gives the content's natural height even
		// before it has been laid out.
		getContentView().measure(0, 0);
		getContentView().getMeasuredHeight();
		return getContentView().getMeasuredHeight();
	}
	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}
	private String quotaCode;
	private String quotaVaule;
	private String quotaName;
	public class ViewHolder{
		public TextView[] tv_text;
	}
	/**
	 * Index 0 is an empty label; rows use indices 1 to 3, and FilterNumber.getNumberNumbers must
	 * return an index inside this array.
	 */
	public String[] orderString = new String[] { "", "三同号", "二同号", "三不同" };
	public void setData(String quotaName, String quotaCode, String quotaVaule) {
		this.quotaCode = quotaCode;
		this.quotaVaule = quotaVaule;
		this.quotaName = quotaName;
		DBService dbService=new DBService(context);
		String number = K3SQLString.getContextBaoHan(this.quotaCode, this.quotaVaule);
		lllist.removeAllViews();
		((TextView) getRootView().findViewById(R.id.tv_quotaName)).setText(quotaName + " " + quotaVaule);
		// Each result string is a comma-separated list of numbers; they are split, and a number
		// already present in its category is not added again.
		ArrayList<String> list = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,number, null);
		// An empty result leaves the container cleared, with only the title updated.
		if (list.size() > 0) {
			Map<String, ArrayList<String>> map = new HashMap<String, ArrayList<String>>();
			for (int i = 0; i < list.size(); i++) {
				ArrayList<String> items = IOUtils.splitsQuChongArrayList(list.get(i), ",", true);
				for (int j = 0; j < items.size(); j++) {
					String haoNum = items.get(j);
					int res = FilterNumber.getNumberNumbers(haoNum);
					ArrayList<String> listItem = map.get(orderString[res]);
					if (listItem == null) {
						listItem = new ArrayList<String>();
					}
					if (!listItem.contains(haoNum)) {
						listItem.add(haoNum);
						map.put(orderString[res], listItem);
					}
				}
			}
			// For quota code "19" with value "123456", the six same-digit numbers 111 to 666 are
			// added to the first category, and later any category without numbers is hidden.
			if(quotaCode.equals("19")&&quotaVaule.equals("123456")){
				ArrayList<String> listItem = map.get(orderString[1]);
				if (listItem == null) {
					listItem = new ArrayList<String>();
				}
				listItem.add("111");
				listItem.add("222");
				listItem.add("333");
				listItem.add("444");
				listItem.add("555");
				listItem.add("666");
				map.put(orderString[1], listItem);
			}
			
			// The map cannot be null; it is empty only when every result string split into no
			// items, and then no rows are added.
			if (map == null || map.size() == 0) {
				return;
			}
			lllist.removeAllViews();
			int[] tv_resid = new int[] { R.id.tv1, R.id.tv2, R.id.tv3 };
			// One row per category in orderString order, skipping the empty label at index 0; an
			// empty category shows count 0 and no numbers.
			for (int i = 1; i < orderString.length; i++) {
				View convertView = inflater.inflate(R.layout.ds_k3_popmenu_bhh_item, lllist, false);
				ViewHolder itemHolder = new ViewHolder();
				itemHolder.tv_text = new TextView[3];
				for (int j = 0; j < itemHolder.tv_text.length; j++) {
					itemHolder.tv_text[j] = (TextView) convertView.findViewById(tv_resid[j]);
				}
				convertView.setTag(itemHolder);
				itemHolder.tv_text[0].setText(orderString[i]);
				ArrayList<String> listItem = map.get(orderString[i]);
				if (listItem == null || listItem.size() == 0) {
					itemHolder.tv_text[1].setText("0");
					itemHolder.tv_text[2].setText("");
					if(quotaCode.equals("19")&&quotaVaule.equals("123456")){
						convertView.setVisibility(View.GONE);
					}
				} else {
					itemHolder.tv_text[1].setText(listItem.size() + "");
					itemHolder.tv_text[2].setText(FilterNumber.numberArrayToString(listItem, ","));
				}
				lllist.addView(convertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
}
