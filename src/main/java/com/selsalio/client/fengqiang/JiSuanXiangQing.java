/*
 * Shows the calculation details for one issue; the activity only hosts JiSuanXiangQingFragment,
 * named by getInnerClassName and built through createAcvityFragment. The fragment reads "iusseid"
 * and "renci" from its arguments, sets up the title, header and explanation texts in onCreateView,
 * and in initUI asks DoNetWork for the details tagged 1004040300. The reply arrives as a Message
 * in doMessage, which fills valueA and encashNum into text views, parses the rows into biao with
 * JSonAPI.JSonJiSuan and only then attaches SuanFaAdapter, which reads biao straight from the
 * fragment. Until that reply the list has no adapter.
 */
package com.selsalio.client.fengqiang;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.fengqiang.data.JiSuanLiBiao;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class JiSuanXiangQing extends BaseActivity {
	@Override
	public String getInnerClassName() {
		return JiSuanXiangQingFragment.class.getName();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	@Override
	public void onResume() {
		super.onResume();
		// MobclickAgent session timing, paired with the call in onPause.
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	public static class JiSuanXiangQingFragment extends BaseFragment{
		View view;
		ListView list;
		JiSuanLiBiao biao;
		SuanFaAdapter adapter;
		TextView qianwushi;
		TextView jisuanshuoming;
		TextView xingyuhao;
		TextView shuzhia;
		TextView renshu;
		/**
		 * Missing arguments or a missing key give an empty string, which is still sent as the
		 * request id.
		 */
		public String getIusseid() {
			if(getArguments()!=null){
				return getArguments().getString("iusseid", "");
			}
			return "";
		}
		public String getRenci() {
			if(getArguments()!=null){
				return getArguments().getString("renci", "");
			}
			return "";
		}
		@Override
		public void onResume() {
			super.onResume();
			// Page timing is keyed by the title text set in onCreateView, so onPause ends the same
			// page name.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}
		
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_jisuanxiangqing, null);
			titleView = (TitleView) view.findViewById(R.id.jisuantitle);
			titleView.setTitleText("计算详情");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			list = (ListView) view.findViewById(R.id.suanfalist);
			View header = inflater.inflate(R.layout.jisuanxiangqingheader, null);
			shuzhia = (TextView) view.findViewById(R.id.shuzhia);
			renshu =  (TextView) view.findViewById(R.id.suoxurenci);
			renshu.setText(getRenci());
			jisuanshuoming = (TextView) view.findViewById(R.id.jisuanshuoming);
			qianwushi = (TextView) view.findViewById(R.id.jisuanqianwushi);
			// Both texts come from Constants.toastinfoList by key; only BC040027 carries a
			// built-in default.
			qianwushi.setText(Constants.toastinfoList.getValByKey("BC040028"));
			String	value = Constants.toastinfoList.getValByKey("BC040027", "最后一个活动编码分配完毕时间点前本站全部礼品的最后50个参与时间之和（包含本礼品最后一人次的参与时间）");
	        // The loaded text may hold a literal backslash followed by n; replace swaps every such
	        // pair for a real line break, so the body runs at most once and indexOf then returns
	        // -1 to end the loop.
	        for(int i = value.indexOf("\\n");i >= 0;i = value.indexOf("\\n")){
	        	value = value.replace("\\n", "\n");
	        }
			jisuanshuoming.setText(
					value);
			xingyuhao = (TextView) view.findViewById(R.id.xingyunbianmahao);
			// The header is added before any adapter is set, the order older ListView versions
			// require.
			list.addHeaderView(header);
			// Created now, but attached to the list only after data arrives in doMessage.
			adapter = new SuanFaAdapter(this);
			return view;
		}
		@Override
		public void initUI() {
			DoNetWork.doJiSuanXiangQing(this, 1004040300,false,getIusseid());
		}
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			// Only the reply to the request sent in initUI is handled here.
			if (msg.what == 1004040300) {
				String jsonStr = (String) msg.obj;
				JSONObject jo;
				// A JSONException is only logged; the rows below are still parsed from the same
				// string.
				try {
					jo = new JSONObject(jsonStr);
					JSONObject body = (JSONObject) (jo.getJSONObject("message")).get("body");
					String str_ushort_xingyubianma = body.getString("encashNum");
					String doublezonghu = body.getString("valueA");//综合值
					shuzhia.setText(doublezonghu);
					xingyuhao.setText(str_ushort_xingyubianma);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// SuanFaAdapter reads biao on every getCount and getView, so it must be assigned
				// before the adapter is set and notified.
				biao = JSonAPI.JSonJiSuan((String) msg.obj);
				list.setAdapter(adapter);
				setListViewHeightBasedOnChildren(list);
				adapter.notifyDataSetChanged();
			}
		}
	
		@Override
		public void processButtonFragment(View view) {
			int id = view.getId();
			super.processButtonFragment(view);
			// The title's left button closes the hosting activity.
			if (id == R.id.btnleft) {
				getMyBfa().finish();
			}
		}
	
		public class SuanFaAdapter extends BaseAdapter {
			public JiSuanXiangQingFragment act;
			private LayoutInflater mInflater;
			
			public SuanFaAdapter(JiSuanXiangQingFragment act) {
				this.act = act;
				mInflater = LayoutInflater.from(this.act.getActivity());
			}
			
			@Override
			public int getCount() {

				// With no parsed data the list shows zero rows.
				return act.biao == null ? 0 : act.biao.size();
			}
			
			@Override
			public Object getItem(int index) {

				return act.biao == null ? null : act.biao.getItem(index);
			}
			
			@Override
			public long getItemId(int position) {

				return position;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A null holder is passed; initListView always finds or creates its own.
				return initListView(null, position, convertView, parent);
			}
			
			private void initView(ViewHolder holder, int i, View view) {
				holder.name = (TextView) view.findViewById(R.id.jisuanmingzi);
				holder.shijian = (TextView) view.findViewById(R.id.jisuanshijian);
				holder.shijianzhi = (TextView) view.findViewById(R.id.jisuanzhi);
				holder.xuhao = (TextView) view.findViewById(R.id.jisuanxuhao);
				// Row numbers are 1-based, so position 0 shows "1"; the value is wrapped in
				// parentheses, so num 42 shows "(42)".
				holder.xuhao.setText(String.valueOf(i + 1));
				holder.shijian.setText(act.biao.getItem(i).createTime);
				holder.shijianzhi.setText("("+ act.biao.getItem(i).num +")");
				holder.name.setText(act.biao.getItem(i).userName);
			}
			
			private View initListView(ViewHolder holder, int i, View convertView, ViewGroup parent) {
				ViewHolder holder2 = null;
				if (convertView == null) {
					holder2 = new ViewHolder();
					convertView = mInflater.inflate(R.layout.jisuanxiangqingitem, null);
					convertView.setTag(holder2);
				} else {
					holder2 = (ViewHolder) convertView.getTag();
					// A recycled view without a holder tag is dropped and a fresh row inflated.
					if (holder2 == null) {
						holder2 = new ViewHolder();
						convertView = mInflater.inflate(R.layout.jisuanxiangqingitem, null);
						convertView.setTag(holder2);
					}
				}
				initView(holder2, i, convertView);
				return convertView;
			}
			
			final class ViewHolder {
				public TextView xuhao;
				public TextView name;
				public TextView shijian;
				public TextView shijianzhi;
			}

		}
	}
}
