/*
 * Lets the user tick filter conditions in one grid per category, then asks DSK3_GongJu_Data to
 * build a number set from them. The activity only pairs analytics calls with its lifecycle and
 * creates its content through createAcvityFragment, naming the nested fragment in
 * getInnerClassName. In the fragment, initUI loads the category list through getHaoMaShaiXuanJson,
 * and MyListAdapter renders each category as a GridView backed by MyGridViewAdapter. Grid clicks
 * flip the isSelete flag on the shared model objects and keep selectCount and danMaCount in step;
 * for type 7 they also store the chosen value in hashMap. The generate button sends the list and
 * hashMap to getZuChuHaoMaResult and opens the result screen when it returns numbers.
 */
package com.selsalio.client.analysis.k3.gongju;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.data.DSK3_GongJu_Data;
import com.selsalio.client.analysis.data.DS_K3_HaoMaShaiXuan_Category;
import com.selsalio.client.analysis.data.DS_K3_HaoMaShaiXuan_Data;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ZHJGActivity;
import com.selsalio.client.analysis.view.DS_SpinerView;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class DS_K3_HaoMaShuaiXuan_Activity extends BaseActivity{
	@Override
	public void onResume() {
		super.onResume();
		// The analytics resume and pause calls are made as a pair, one in each of the two
		// lifecycle callbacks.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 baseact=this;
		 // createAcvityFragment receives this activity, so baseact is assigned on the line before
		 // the call.
		 details=createAcvityFragment(savedInstanceState,baseact);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public String getInnerClassName() {
		return DS_K3_HaoMaShuaiXuanTiaoJianFragment.class.getName();
	}

	public static class DS_K3_HaoMaShuaiXuanTiaoJianFragment extends AnalysisBaseFragment {
		private ListView ds_k3_listview;
		private ArrayList<DS_K3_HaoMaShaiXuan_Data> dataArrayList;
		private MyListAdapter myListAdapter;
		private TextView ds_k3_zuchu_haoma;
		private TextView ds_k3_clear;
		private TextView ds_k3_haoma_howmuch;
		private LinearLayout ll_ks_qs_kj;
		private View view;
		/**
		 * Keyed by category and written only for type-7 items: the value is the category itself
		 * when the item has no members, or the member picked in the popup. The map is cleared by
		 * initUI and by the clear button, and is passed along with dataArrayList when numbers are
		 * generated.
		 */
		private HashMap<String, String> hashMap = new HashMap<>();
		/**
		 * Starts at 6, the clear button resets it to 6, and initUI writes the same 6 into the
		 * counter label; each selection then adds or removes one.
		 */
		private int selectCount = 6;
		/**
		 * Counts the selected cells in the row titled 胆码; gridviewItemClick refuses a fourth one.
		 */
		private int danMaCount=0;
		private String cityCode;

		public class MyListAdapter extends BaseAdapter {
			/**
			 * Reassigned on every getView call, so it holds the grid adapter built most recently;
			 * type-7 clicks call notifyDataSetChanged on it.
			 */
			private MyGridViewAdapter myGridViewAdapter;
			/**
			 * Recreated each time a type-7 item with members is opened, and dismissed by
			 * MyPopWindowItemClickListener once a member is picked.
			 */
			private DS_SpinerView mSpinerPopWindow;

			@Override
			public int getCount() {
				return dataArrayList.size();
			}

			@Override
			public Object getItem(int position) {
				return dataArrayList.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int listPosition, View convertView, ViewGroup parent) {
				MyListViewHolder mlvh = null;
				if (convertView == null) {
					convertView = View.inflate(getMyBfa(), R.layout.ds_k3_haomashaixuan_listview_item, null);
					mlvh = new MyListViewHolder();
					mlvh.title = (TextView) convertView.findViewById(R.id.title);
					mlvh.gridview = (GridView) convertView.findViewById(R.id.gridview);
					convertView.setTag(mlvh);
				} else {
					mlvh = (MyListViewHolder) convertView.getTag();
				}
				mlvh.title.setText(dataArrayList.get(listPosition).title);
				// BaseAdapter keeps a single view-type count, so a recycled row may come from any
				// type; that is why the columns and the adapter are set again on every bind. Types
				// 4 to 6 use that many columns; type 7 uses 4 columns and passes 4 to the grid
				// adapter, so the grid hides its divider every fourth cell.
				switch (getItemViewType(listPosition)) {
					case 4:
						mlvh.gridview.setNumColumns(4);
						 myGridViewAdapter = new MyGridViewAdapter(4, dataArrayList.get(listPosition).data);
						break;
					case 5:
						mlvh.gridview.setNumColumns(5);
						 myGridViewAdapter = new MyGridViewAdapter(5, dataArrayList.get(listPosition).data);
						break;
					case 6:
						mlvh.gridview.setNumColumns(6);
						myGridViewAdapter = new MyGridViewAdapter(6, dataArrayList.get(listPosition).data);
						break;
					case 7:
						mlvh.gridview.setNumColumns(4);
						 myGridViewAdapter = new MyGridViewAdapter(4, dataArrayList.get(listPosition).data);
						break;
				}
				mlvh.gridview.setAdapter(myGridViewAdapter);
				mlvh.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						gridviewItemClick(listPosition, view, position);
					}
				});
				return convertView;
			}

			/**
			 * position is the category row and childpositon is the cell within its grid. Each
			 * branch updates the model flag and the TextView's selected state together, and the
			 * counter label is refreshed at the end.
			 */
			private void gridviewItemClick(int position,
										   final View v, int childpositon) {
				TextView tv = (TextView) v.findViewById(R.id.ds_k3_tongji_gridview_item);
				String title = dataArrayList.get(position).title;
				int type = dataArrayList.get(position).type;
				DS_K3_HaoMaShaiXuan_Category ds_K3_HaoMaShaiXuan_Category = dataArrayList.get(position).data.get(childpositon);
				String category = ds_K3_HaoMaShaiXuan_Category.category;
				boolean isSelete = ds_K3_HaoMaShaiXuan_Category.isSelete;
				ArrayList<String> members = ds_K3_HaoMaShaiXuan_Category.members;
				// Deselecting restores the category text and drops its hashMap entry. Selecting an
				// item with members opens a popup and leaves the counting to the popup listener.
				// Selecting an item without members marks it and stores category→category.
				if(type==7){
					if(isSelete){//如果已经选中  则将选择号码取消
						selectCount--;
						tv.setSelected(false);
						ds_K3_HaoMaShaiXuan_Category.isSelete=false;
						tv.setText(category);
						if(hashMap.containsKey(category)){
							hashMap.remove(category);
						}
					}else{
						// No count changes here, so the label set at the end still shows the old
						// number until a member is picked.
						if(members.size()>0){//如果几期不遗漏属性是多个，要提供一个下拉选择框，选择后，将该值赋给此项
							//设置PopupWindow
							MyPopWindowItemClickListener mPopWindowItemClickListener = new MyPopWindowItemClickListener(tv,ds_K3_HaoMaShaiXuan_Category);
							View view = LayoutInflater.from(getMyBfa()).inflate(R.layout.ds_spinerview_layout_bgblue, null);
							mSpinerPopWindow = new DS_SpinerView(getMyBfa(), view, R.layout.ds_spinerview_item_bgblue, members, mPopWindowItemClickListener);
							mSpinerPopWindow.setWidth(tv.getWidth());
							mSpinerPopWindow.showAsDropDown(tv);
						}else{
							selectCount++;
							tv.setSelected(true);
							ds_K3_HaoMaShaiXuan_Category.isSelete=true;
							hashMap.put(category, category);
						}
					}
					// Makes the grid rebind, so getView applies isSelete and the picked text
					// again.
					myGridViewAdapter.notifyDataSetChanged();
				}else{
					// Example: with danMaCount at 3, tapping an unselected 胆码 cell only shows the
					// toast; tapping a selected one deselects it and lowers both counters, so
					// danMaCount becomes 2.
					if(title.equals("胆码")){//点击的选项是胆码   胆码最多选择3个
						if(!isSelete&&danMaCount<3){//如果当前不是选中状态并且胆码小于3
							ds_K3_HaoMaShaiXuan_Category.isSelete=true;
							tv.setSelected(true);
							selectCount++;
							danMaCount++;
						}else if(!isSelete&&danMaCount==3){//如果当前也不是选中状态但是胆码已经达到三个
							showToast("胆码最多可选择3个");
						}else{
							tv.setSelected(false);
							ds_K3_HaoMaShaiXuan_Category.isSelete=false;
							selectCount--;
							danMaCount--;
						}
					}else{//不是胆码  直接点击筛选
						if(isSelete){//如果当前是选中状态   则取消选中状态
							selectCount--;
							tv.setSelected(false);
							ds_K3_HaoMaShaiXuan_Category.isSelete=false;
						}else{//如果当前不是是选中状态   则处理为选中状态
							selectCount++;
							ds_K3_HaoMaShaiXuan_Category.isSelete=true;
							tv.setSelected(true);
						}
					}
				}
				ds_k3_haoma_howmuch.setText(selectCount+"");
			}

			@Override
			public int getItemViewType(int position) {
				// Returns the model's type field, which getView uses to choose the column count.
				// With an empty or null list, the base adapter's default applies instead.
				if (dataArrayList != null && dataArrayList.size() > 0) {
					return dataArrayList.get(position).type;
				} else {
					return super.getItemViewType(position);
				}
			}

			public class MyListViewHolder {
				private TextView title;
				private GridView gridview;
			}

			public class MyPopWindowItemClickListener implements AdapterView.OnItemClickListener{
				private TextView tv;
				private DS_K3_HaoMaShaiXuan_Category ds_K3_HaoMaShaiXuan_Category;
				public MyPopWindowItemClickListener(TextView tv, DS_K3_HaoMaShaiXuan_Category ds_K3_HaoMaShaiXuan_Category){
					this.tv=tv;
					this.ds_K3_HaoMaShaiXuan_Category=ds_K3_HaoMaShaiXuan_Category;
				}
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					mSpinerPopWindow.dismiss();
					ArrayList<String> members = ds_K3_HaoMaShaiXuan_Category.members;
					String category = ds_K3_HaoMaShaiXuan_Category.category;
					String s = members.get(position);
					tv.setText(s);
					hashMap.put(category, s);
					ds_K3_HaoMaShaiXuan_Category.isSelete=true;
					tv.setSelected(true);
					selectCount++;
					ds_k3_haoma_howmuch.setText(""+selectCount);
				}
			}
		}

		/**
		 * data is the same list object held in the row's model, so isSelete changes made in
		 * gridviewItemClick are visible here. type only drives the divider rule.
		 */
		public class MyGridViewAdapter extends BaseAdapter {
			private ArrayList<DS_K3_HaoMaShaiXuan_Category> data;// 数据源
			private int type;

			public MyGridViewAdapter(int type,
									 ArrayList<DS_K3_HaoMaShaiXuan_Category> data) {
				this.data = data;
				this.type = type;
			}

			@Override
			public int getCount() {
				return data.size();
			}

			@Override
			public Object getItem(int position) {
				return data.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				MyGridViewViewHolder hv_gvh = null;
				if (convertView == null) {
					hv_gvh = new MyGridViewViewHolder();
					convertView = View.inflate(getMyBfa(),
							R.layout.ds_k3_haomashaixuan_gridview_item, null);
					hv_gvh.ds_k3_tongji_gridview_item = (TextView) convertView
							.findViewById(R.id.ds_k3_tongji_gridview_item);
					hv_gvh.fengexian = convertView
							.findViewById(R.id.ds_k3_tongji_gridview_fengexian);
					convertView.setTag(hv_gvh);
				} else {
					hv_gvh = (MyGridViewViewHolder) convertView.getTag();
				}
				// The selected background comes from the model's isSelete flag.
				//判断当前的选择项是否是选中状态  选中状态则显示背景色
				hv_gvh.ds_k3_tongji_gridview_item.setSelected(data.get(position).isSelete);
				// The picked member is shown only when the item is selected and the stored value
				// is one of its members. A member-less type-7 item stores its own category, so it
				// falls through to showing the category text.
				String picked = hashMap.get(data.get(position).category);
				if(data.get(position).isSelete && picked!=null && data.get(position).members!=null && data.get(position).members.contains(picked)){
					hv_gvh.ds_k3_tongji_gridview_item.setText(picked);
				}else{
					hv_gvh.ds_k3_tongji_gridview_item.setText(data.get(position).category);
				}

				// 每行最后一列不显示分割线
				isShowLine(position, hv_gvh.fengexian);
				return convertView;
			}

			/**
			 * 每行最后一列不显示分割线
			 *
			 * @param position
			 * @param hv_gvh
			 */
			private void isShowLine(int position, View hv_gvh) {
				// The divider is reset to visible first because views are recycled. Example for
				// type 5: position 4 gives (4+1)%5==0, so the divider is hidden on the last
				// column. Types other than 4, 5 and 6 keep every divider.
				hv_gvh.setVisibility(View.VISIBLE);
				switch (type) {
					case 4:
						if ((position + 1) % 4 == 0) {
							hv_gvh.setVisibility(View.INVISIBLE);
						}
						break;
					case 5:
						if ((position + 1) % 5 == 0) {
							hv_gvh.setVisibility(View.INVISIBLE);
						}
						break;
					case 6:
						if ((position + 1) % 6 == 0) {
							hv_gvh.setVisibility(View.INVISIBLE);
						}
						break;
				}

			}

			public class MyGridViewViewHolder {
				private TextView ds_k3_tongji_gridview_item;
				private View fengexian;
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = View.inflate(getMyBfa(), R.layout.ds_k3_haomashaixuan_fragment, null);
			
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setTitleText("缩水组号");
			titleView.setOnClick(this);
			cityCode = getSharedPreferencesString("dsk3pc", "");
			return view;
		}

		@Override
		public void processButtonFragment(int id) {
			super.processButtonFragment(id);
			switch (id) {
				case R.id.btnleft:
					getMyBfa().finish();
				break;
				case R.id.ds_k3_clear://清除当前界面所有数据
					// The counters go back to 6 and 0, the map is emptied, and the data is
					// reloaded, which replaces dataArrayList and brings back unselected flags.
					selectCount = 6;
					danMaCount = 0;
					ds_k3_haoma_howmuch.setText(selectCount+"");
					if (!hashMap.isEmpty()) {
						hashMap.clear();
					}
					initJsonData();//从新加载一份数据
					break;
				case R.id.ds_k3_zuchu_haoma://组出号码
					// The current selection flags in dataArrayList and the map are the input. An
					// empty result shows a toast; otherwise the numbers go to DS_K3_ZHJGActivity
					// under NomenConstants.ARGS_NUMBER, together with fixed extras.
					DSK3_GongJu_Data.getZuChuHaoMaResult(getMyBfa(),dataArrayList, hashMap,new DSK3_GongJu_Data.DSK3GongJuResult<ArrayList<String>>(){

						@Override
						public void onPre() {
							progressDialog = LoadingProgressDialog.show(getMyBfa(), getMyBfa().getText(R.string.qingshaodengStr),
									getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
						}

						@Override
						public void onSuccess(ArrayList<String> numbers) {
							progressDialog.dismiss();
							if(numbers.size()<=0){
								showToast("无法组出号码,请更换条件试试!");
							}else{
								Intent it2 = new Intent(getActivity(), DS_K3_ZHJGActivity.class);
								it2.putExtra("titleStr", 0);
								it2.putExtra("isExpired", 0);
								it2.putExtra("eventfrom", 7);
								MobclickAgent.onEvent(UILApplication.getContext(), "DAK3_SY_SSZH_VIP");
								it2.putStringArrayListExtra(NomenConstants.ARGS_NUMBER, numbers);
								startActivity(it2);
							}
						}

						@Override
						public void onError(String e) {
							progressDialog.dismiss();
							showToast(e);
						}
					});
					break;
			}
		}
		@Override
		public void initUI() {
			// The map is cleared before the data loads, so no choice carries over into a freshly
			// built screen.
			if (!hashMap.isEmpty()) {
				hashMap.clear();
			}
			ds_k3_listview=(ListView) view.findViewById(R.id.ds_k3_listview);
			ds_k3_zuchu_haoma=(TextView) view.findViewById(R.id.ds_k3_zuchu_haoma);
			ds_k3_clear=(TextView) view.findViewById(R.id.ds_k3_clear);
			ds_k3_haoma_howmuch=(TextView) view.findViewById(R.id.ds_k3_haoma_howmuch);
			ll_ks_qs_kj=(LinearLayout) view.findViewById(R.id.ll_ks_qs_kj);
			ll_ks_qs_kj.setOnClickListener(this);
			ds_k3_zuchu_haoma.setOnClickListener(this);
			ds_k3_clear.setOnClickListener(this);
			ds_k3_haoma_howmuch.setText(6+"");
			// An empty list and the adapter are set before the asynchronous load, so getCount has
			// a non-null list to read while the load runs.
			dataArrayList=new ArrayList<>();
			myListAdapter = new MyListAdapter();
			ds_k3_listview.setAdapter(myListAdapter);
			initJsonData();
			
			initKJView(view);
			initListenIssue();
		}

		/**
		 * 初始化数据
		 */
		private void initJsonData() {
			DSK3_GongJu_Data.getHaoMaShaiXuanJson(getMyBfa(),"ds/k3/haomashaixuan.txt",new DSK3_GongJu_Data.DSK3GongJuResult< ArrayList<DS_K3_HaoMaShaiXuan_Data>>(){
				@Override
				public void onPre() {
					progressDialog = LoadingProgressDialog.show(getMyBfa(), getMyBfa().getText(R.string.qingshaodengStr),
							getMyBfa().getText(R.string.shujuxiazaizhongStr), true);
				}

				@Override
				public void onSuccess(ArrayList<DS_K3_HaoMaShaiXuan_Data> list) {
					progressDialog.dismiss();
					// The adapter reads the dataArrayList field on every call, so replacing the
					// reference and notifying is enough to redraw. On error only the dialog is
					// closed and the previous list stays.
					dataArrayList=list;
					myListAdapter.notifyDataSetChanged();
				}

				@Override
				public void onError(String e) {
					progressDialog.dismiss();
				}
			});
		}

		@Override
		public void onDestroy() {
			// Detaching is wrapped in try, so a failure while detaching still lets view be
			// released and super.onDestroy run.
			try {
				ds_k3_listview.setOnScrollListener(null);
				ll_ks_qs_kj.setOnClickListener(null);
				ds_k3_zuchu_haoma.setOnClickListener(null);
				ds_k3_clear.setOnClickListener(null);
				
				myListAdapter = null;
				ds_k3_listview.setAdapter(null);
			}catch (Exception e){
				e.printStackTrace();
			}
			view = null;
			super.onDestroy();
		}
		@Override
		public void onResume() {//页面开始
			super.onResume();
			// This page-start call pairs with the page-end call in onPause and uses the same page
			// name.
			MobclickAgent.onPageStart("K3缩水组号");
		}
		@Override
		public void onPause() {//页面结束
			super.onPause();
			MobclickAgent.onPageEnd("K3缩水组号");
		}

		@Override
		public int isKuai3() {
			return 1;
		}
		@Override
		protected void lazyLoad() {

		}
	}

}
