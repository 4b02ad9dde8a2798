/*
 * Shows a full-screen drop-down of recent draw results from the local K3 database, one row per
 * draw with the issue suffix, the three digits, their sum, their span and a form label. The
 * constructor inflates the given layout, wires the list with a header row and its adapter, and
 * wraps the view in a PopupWindow whose dismissal rotates the arrow image back and notifies the
 * dismiss listener. Each showAsDropDown call reloads the rows through setDataLoc, which replaces
 * listData, the field the inner adapter reads for its count and items.
 */
package com.selsalio.client.analysis.k3.popdlg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.data.ItemData;
import com.selsalio.client.analysis.k3.data.ItemListData;
import com.selsalio.client.analysis.k3.tubiao.DS_K3_TuBiaoWebViewActivity;
import com.selsalio.client.ui.popmenu.BlurPopMenu;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.ArrayList;
import java.util.Collections;
import com.selsalio.client.analysis.db.DBManager;

public class K3_KJ_PopupWindow extends BlurPopMenu {
	/**
	 * Rows shown by the list; replaced wholesale by setDataLoc or setData and read directly by
	 * PopListAdapter, so a new list only appears after notifyDataSetChanged.
	 */
	ItemListData listData;
	ListView listView;
	/**
	 * Layout chosen by the caller; comparing it with ds_k3_popmenu_kj5_sy picks between the two
	 * colour schemes for the header and the rows.
	 */
	private int resid;
	BaseActivity.BaseFragment fragment;
	/**
	 * Stores the province code that setDataLoc passes to the query builder each time the popup is
	 * shown.
	 */
	public K3_KJ_PopupWindow(BaseActivity activity,int resid,	boolean isCustomAnim,BaseActivity.BaseFragment fragment,String provinceCode) {
		this(activity, resid, isCustomAnim);
		this.fragment=fragment;
		this.provinceCode=provinceCode;
	}
	private String provinceCode;
	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}
	@SuppressLint("NewApi")
	public K3_KJ_PopupWindow(BaseActivity activity,int resid,boolean isCustomAnim) {
		this.resid=resid;
		this.activity = activity;
		this.isCustomAnim = isCustomAnim;
		// Both 250 ms rotations use fill-after so the arrow image stays turned once the animation
		// ends; the 180-to-0 one is played when the popup closes.
		mRotateOTo180Animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotateOTo180Animation.setDuration(250);
		mRotateOTo180Animation.setFillAfter(true);
		mRotate180To0Animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mRotate180To0Animation.setDuration(250);
		mRotate180To0Animation.setFillAfter(true);
		itemList = new ArrayList<>(5);
		inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		setView(inflater.inflate(resid, null));
		llmain = (LinearLayout) getView().findViewById(R.id.ll_pop_main);
		ivbg=(ImageView) getView().findViewById(R.id.ll_pop_bg);
		adapter = new PopListAdapter(this.activity);
		// Tapping tv_more opens the chart activity on its first cell and closes the popup.
		getView().findViewById(R.id.tv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				long system=System.currentTimeMillis();
				// A tap within 500 ms of the last recorded one is ignored; the timestamp is the
				// static Constants.downtimeFra, so any other code that updates it also blocks this
				// tap.
				if(system-Constants.downtimeFra>500){
					Constants.downtimeFra=system;
					Intent intent = new Intent(activity, DS_K3_TuBiaoWebViewActivity.class);
					intent.putExtra("whichCell", 0);
					activity.startActivity(intent);
					dismiss();
				}
			}
		});
		listView = (ListView) getView().findViewById(R.id.gridView);
		listView.setAdapter(adapter);
		// Header row inflated once and placed above the items; in the kj5_sy layout its five
		// titles take the same colour as the rows.
		View view = inflater.inflate(R.layout.ds_k3_popmenu_kj_head, null);
		if(resid==R.layout.ds_k3_popmenu_kj5_sy){
			((TextView) view.findViewById(R.id.tv1)).setTextColor(UILApplication.getResColor(R.color.c_6471d6));
			((TextView) view.findViewById(R.id.tv2)).setTextColor(UILApplication.getResColor(R.color.c_6471d6));
			((TextView) view.findViewById(R.id.tv3)).setTextColor(UILApplication.getResColor(R.color.c_6471d6));
			((TextView) view.findViewById(R.id.tv4)).setTextColor(UILApplication.getResColor(R.color.c_6471d6));
			((TextView) view.findViewById(R.id.tv5)).setTextColor(UILApplication.getResColor(R.color.c_6471d6));
		}
		// The header shifts positions by one in item-click callbacks, so the first data row
		// arrives as position 1.
		listView.addHeaderView(view);
		listView.setOnItemClickListener(this);
		// A transparent selector hides the default pressed highlight on rows.
		listView.setSelector(new ColorDrawable(0));

		// Full-screen size so the area around the content receives taps, which the root click
		// listener at the end turns into a dismiss.
		popupWindow = new PopupWindow(getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Only the non-custom mode gives the window a transparent background; in custom mode BACK
		// is handled by the view's key listener instead.
		if (!isCustomAnim) {
			popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		}
		popupWindow.setOutsideTouchable(true);
		// The window itself stays unfocusable; the content view is made focusable in custom mode
		// and in showAsDropDown so it can receive key events.
		popupWindow.setFocusable(false);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if (dismiss != null) {
					dismiss.onPopMenuDismiss();
				}
				if (arrowsImg != null) {
					arrowsImg.startAnimation(mRotate180To0Animation);
				}
			}
		});

		if (isCustomAnim) {
			getView().setFocusable(true);
			// Only BACK is consumed; other keys pass through.
			getView().setOnKeyListener(new View.OnKeyListener() {
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							dismiss();
						}
					}
					return keyCode == KeyEvent.KEYCODE_BACK;
				}
			});
		}
		getView().setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	/**
	 * Loads draws for provinceCode from the local K3 database and rewrites each row's award column
	 * from a plain digit string to comma-separated digits, e.g. "135" becomes "1,3,5". Each row
	 * must have at least two columns and an award of at least three characters, or the get and
	 * charAt calls throw.
	 */
	public void setDataLoc() {
		DBService dbService=new DBService(activity);
		ArrayList<ArrayList<String>> list= dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,K3SQLString.getKJ5QiString(provinceCode), 2, null);
		listData=new ItemListData();
		for(int i=0;i<list.size();i++){
			ArrayList<String> itemList=list.get(i);
			ItemData itemData=new ItemData();
			itemData.setValue(itemList);
			String s=itemList.get(1);
			ArrayList<Integer> qj=new ArrayList<Integer>();
			// Subtracting 48, the character code of '0', turns a digit character into its integer
			// value.
			qj.add(s.charAt(0)-48);
			qj.add(s.charAt(1)-48);
			qj.add(s.charAt(2)-48);
			itemData.setValue(1,""+qj.get(0)+","+qj.get(1)+","+qj.get(2));
			listData.add(itemData);
		}
		
		// listData is never null here; the check only detects an empty result, which shows the
		// no-data panel. Both branches refresh the adapter.
		if(listData!=null&&listData.size()>0){
			getView().findViewById(R.id.ll_charts_nodata).setVisibility(View.GONE);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}else{
			getView().findViewById(R.id.ll_charts_nodata).setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	/**
	 * Fills the rows from qiCi through ItemListData.init with the fields issue and awardNum
	 * instead of the database; the adapter reads value 0 as the issue and value 1 as the award. A
	 * later showAsDropDown replaces these rows with database ones.
	 */
	public void setData(String qiCi){
		listData=new ItemListData();
		listData.init(qiCi, true, "list", "timeId", new String[]{"issue", "awardNum"});
		if(listData!=null&&listData.size()>0){
			getView().findViewById(R.id.ll_charts_nodata).setVisibility(View.GONE);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}else{
			getView().findViewById(R.id.ll_charts_nodata).setVisibility(View.VISIBLE);
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		getView().setFocusable(true);
		getView().setFocusableInTouchMode(true);
		// Rows are reloaded from the database on every show, after the window is already up.
		setDataLoc();
	}
	@Override
	public void initView(Context context, int resid) {
		
	}
	/**
	 * Binds each ItemData to a five-column row: issue suffix, digits, sum, span and form label.
	 */
	public class PopListAdapter extends PopMenu.AppsAdapter {
		/**
		 * Column ids in display order; the holder's TextView array is indexed the same way.
		 */
		private int[] tv_resid = new int[] { R.id.tv_k3_kj5_1, R.id.tv_k3_kj5_2, R.id.tv_k3_kj5_3, R.id.tv_k3_kj5_4, R.id.tv_k3_kj5_5 };
		Context context;
		public PopListAdapter(Context context) {
			super(context);
			this.context=context;
		}
		@Override
		public int getCount() {
			return listData == null ? 0 : listData.size();
		}

		@Override
		public Object getItem(int location) {
			return listData == null ? 0 : listData.get(location);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder itemHolder = null;
			// Holder reuse: the five views are looked up once per inflated row and cached in its
			// tag.
			if (convertView == null) {
				itemHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.ds_k3_popmenu_kj_item, parent, false);
				itemHolder.tv_text = new TextView[5];
				for (int i = 0; i < itemHolder.tv_text.length; i++) {
					itemHolder.tv_text[i] = (TextView) convertView.findViewById(tv_resid[i]);
				}
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ViewHolder) convertView.getTag();
			}
			ItemData data = (ItemData) getItem(position);
			if (data != null) {
				String qiHao = data.getValue(0);
				String jiang = data.getValue(1);
				if(jiang != null && !jiang.equals("")){
					// Worked example with award "3,1,3": haoMa is "3 1 3" for display, then "313";
					// list2 sorted is [1,3,3], span 3-1 = 2, sum 7, and the distinct digits {1,3}
					// give a list size of 2, the two-equal label.
					String haoMa = jiang.replaceAll(",", " ");
					// Shows only the last two characters of the issue, so the issue must be at
					// least two characters long.
					itemHolder.tv_text[0].setText(qiHao.substring(qiHao.length()-2, qiHao.length()));
					itemHolder.tv_text[1].setText(haoMa);
					haoMa=haoMa.replaceAll(" ", "");
					ArrayList<String> list = new ArrayList<String>();
					ArrayList<Integer> list2 = new ArrayList<Integer>();
					for (int i = 0; i < haoMa.length(); i++) {
						list2.add(haoMa.charAt(i)-48);
					}
					Collections.sort(list2);
					// After sorting, index 2 holds the largest digit and index 0 the smallest, so
					// this is the span; it needs at least three digits.
					int twoHao = Math.abs(list2.get(2)- list2.get(0));
					int sumHao = 0;
					for (int i = 0; i < list2.size(); i++) {
						sumHao += list2.get(i);
						// list keeps each distinct digit once as a string; its size of 1, 2 or 3
						// selects the label for all three equal, two equal, or all different.
						if (!list.contains(list2.get(i)+"")) {
							list.add(list2.get(i) + "");
						}
					}
					itemHolder.tv_text[2].setText(sumHao+ "");
					if(resid==R.layout.ds_k3_popmenu_kj5_sy){
						itemHolder.tv_text[0].setTextColor(UILApplication.getResColor(R.color.c_6471d6));
						itemHolder.tv_text[1].setTextColor(UILApplication.getResColor(R.color.c_6471d6));
						itemHolder.tv_text[2].setTextColor(UILApplication.getResColor(R.color.c_6471d6));
						itemHolder.tv_text[3].setTextColor(UILApplication.getResColor(R.color.c_6471d6));
						itemHolder.tv_text[4].setTextColor(UILApplication.getResColor(R.color.c_6471d6));
						// Colour scheme for the kj5_sy layout; the else branch applies the other
						// scheme with the same labels and rules.
						switch (list.size()) {
						case 1:
							itemHolder.tv_text[4].setText("三同号");
							itemHolder.tv_text[1].setTextColor(0xFF8400FF);
							break;
						case 2:
							itemHolder.tv_text[4].setText("二同号");
							itemHolder.tv_text[1].setTextColor(0xFFCC152D);
							break;
						case 3:
							// With three distinct sorted digits, steps of exactly one on both
							// sides mean a run such as 2,3,4; anything else, such as 1,3,5, gets
							// the all-different label.
							if ((list2.get(2) - list2.get(1)) == 1&& (list2.get(1) - list2.get(0)) == 1) {
								itemHolder.tv_text[4].setText("三连号");
								itemHolder.tv_text[1].setTextColor(0xFF049700);
							} else {
								itemHolder.tv_text[4].setText("三不同");
								itemHolder.tv_text[1].setTextColor(0xFF040404);
							}
							break;
						}
					}else{
						itemHolder.tv_text[0].setTextColor(UILApplication.getResColor(R.color.c_8e9ce5));
						itemHolder.tv_text[1].setTextColor(UILApplication.getResColor(R.color.c_8e9ce5));
						itemHolder.tv_text[2].setTextColor(UILApplication.getResColor(R.color.c_8e9ce5));
						itemHolder.tv_text[3].setTextColor(UILApplication.getResColor(R.color.c_8e9ce5));
						itemHolder.tv_text[4].setTextColor(UILApplication.getResColor(R.color.c_8e9ce5));
						switch (list.size()) {
						case 1:
							itemHolder.tv_text[4].setText("三同号");
							itemHolder.tv_text[1].setTextColor(0xFF783DF0);
							break;
						case 2:
							itemHolder.tv_text[4].setText("二同号");
							itemHolder.tv_text[1].setTextColor(0xFFCB3D4B);
							break;
						case 3:
							if ((list2.get(2) - list2.get(1)) == 1&& (list2.get(1) - list2.get(0)) == 1) {
								itemHolder.tv_text[4].setText("三连号");
								itemHolder.tv_text[1].setTextColor(0xFF66B03D);
							} else {
								itemHolder.tv_text[4].setText("三不同");
								itemHolder.tv_text[1].setTextColor(0xFF0084FF);
							}
							break;
						}
					}
					itemHolder.tv_text[3].setText(twoHao+ "");
				}
			}
			return convertView;
		}

		public class ViewHolder {
			public TextView[] tv_text;
		}
	}
}
