/*
 * Shows a list of goods types and returns the one the user taps. The initially marked row comes
 * from the "index" argument, defaulting to 0. initUI fills the ListView through GoodsTypeAdapter,
 * which shows a marker image only on the row equal to index. A tap moves the marker, redraws, and
 * 500 ms later finishes with the chosen position as the result.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.fengqiang.data.GoodTypeList;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

public class FQ_GoodsTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is set first because the base activity's fragment creation uses it.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return FQ_GoodsTypeFragment.class.getName();
	}

	public static class FQ_GoodsTypeFragment extends BaseFragment implements
			AdapterView.OnItemClickListener {

		private View view;
		private ListView list;
		private GoodTypeList goodTypeList;
		private int index=0;

		/**
		 * A missing bundle or a missing key both give 0, so the first row is marked by default.
		 */
		public int getInitIndex() {
			if (getArguments() == null)
				index = 0;
			else {
				index = getArguments().getInt("index", 0);
			}
			return index;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.fq_layout_goodstype, null);
			// The inflater is kept for GoodsTypeAdapter.getView, so this must run before the list
			// draws any row.
			this.inflater = inflater;
			titleView = (TitleView)view.findViewById(R.id.title);
			getInitIndex();
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(0, View.VISIBLE);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setTitleText(R.string.fq_str_goodstype);
			titleView.setOnClick(this);
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		@Override
		public void initUI() {
			goodTypeList = new GoodTypeList();
			list = (ListView)view.findViewById(R.id.lllist);
			list.setOnItemClickListener(this);
			adapter = new GoodsTypeAdapter();
			list.setAdapter(adapter);
		}
		
		@Override
		public void processButtonFragment(View v) {
			int viewId = v.getId();
			super.processButtonFragment(v);
			switch (viewId) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			}
		}

		final class ViewHolder {
			public TextView[] tv;
			public RoundImageView ivicon;
		}

		public class GoodsTypeAdapter extends BaseAdapter {

			@Override
			public Object getItem(int position) {
				// Guards against a null list by returning null and a count of 0, but getView still
				// reads goodTypeList directly.
				return goodTypeList == null ? null : goodTypeList.get(position);
			}

			@Override
			public int getCount() {
				return goodTypeList == null ? 0 : goodTypeList.size();
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				GoodsTypeHolder holder;
				if (convertView == null) {
					convertView = inflater.inflate(R.layout.fq_goodstype_list_item,
							null);
					holder = new GoodsTypeHolder();
					holder.tv = (TextView) convertView.findViewById(R.id.tv1);
					holder.iv = (ImageView) convertView.findViewById(R.id.iv1);
					convertView.setTag(holder);
				} else {
					holder = (GoodsTypeHolder) convertView.getTag();
				}
				holder.tv.setText(goodTypeList.get(position).name);
				// The marker is set or hidden for every row because rows are recycled; setting it
				// only for the matching row would leave a stale marker on reused views.
				if(position==index){
					holder.iv.setVisibility(View.VISIBLE);
				}else{
					holder.iv.setVisibility(View.INVISIBLE);
				}
				return convertView;
			}

		}

		public final class GoodsTypeHolder{
			TextView tv;
			ImageView iv;
		}

		GoodsTypeAdapter adapter;
		private LayoutInflater inflater;
		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position,
				long id) {
			Intent data = new Intent();
			data.putExtra("index", position);
			// Updates the marked row before the delay so the user sees the new choice.
			index=position;
			adapter.notifyDataSetChanged();
			// Waits 500 ms so the redrawn marker is visible before the result is set and the
			// screen closes. The caller receives "index" equal to the tapped position, such as 2
			// for the third row.
			itemView.postDelayed(new Runnable() {
				@Override
				public void run() {
					getMyBfa().setResult(RESULT_OK, data);
					getMyBfa().finish();
				}
			}, 500);
		}
	}

}
