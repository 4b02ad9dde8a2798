/*
 * Shows one placeholder row when the subclass reports no data, picking a loading, failure or
 * no-data message from errorType. Subclasses supply the data count, real rows through getListView
 * and the failure-row height. Placeholder rows are inflated fresh each time and have their tag
 * cleared.
 */
package com.selsalio.client.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.net.NetworkUtil;

public abstract class MyBaseAdapter extends BaseAdapter {
	private Resources resources;
	private int errorType = 0;
	public String errorString = "";
	private String noData = "";
	public int loadFailHeight = -1;
	public LayoutInflater mInflater;

	public MyBaseAdapter(Context context) {
		if(context!=null){
			mInflater = LayoutInflater.from(context);
			setResources(context.getResources());
		}
	}

	@Override
	public int getCount() {
		// An empty set still reports one row so the placeholder can be drawn: 0 items gives 1, 5
		// items gives 5.
		return getDataCount() == 0 ? 1 : getDataCount();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if(getDataCount()== 0){
			// Only types other than 0 and 1 reach initErrorView; type 1 uses the no-data row,
			// whose text initNoDataView blanks for that type.
			if(getErrorType() != 0 && getErrorType() != 1){
				view=initErrorView(convertView);
			}else{
				view=initNoDataView(convertView);
			}
		}else{
			view=getListView(position, convertView, parent);
		}
		return view;
	}

	public abstract View getListView(int position, View convertView,
			ViewGroup parent);

	/**
	 * 载入中或者抛错时的提示视图
	 * 
	 * @param convertView
	 * @return
	 */
	public View initErrorView(View convertView) {
		View view = convertView;
		// Loading row: shows errorString when NetworkUtil reports type -1, otherwise a fixed
		// fetching message.
		if (getErrorType() == 1) {
			view = mInflater.inflate(R.layout.loadingwushuju, null);
			TextView tv1 = (TextView)view.findViewById(R.id.tv1);
			if(NetworkUtil.getNetworkType(view.getContext())==-1){
				tv1.setText(errorString);
			}else{
				tv1.setText("获取数据中");
			}
			 tv1.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
			// -1 or 0 means not yet measured. The height comes from the subclass once and is cached;
			// setting the field back to -1 forces a new measurement.
			if (loadFailHeight <= 0) {
				loadFailHeight = getLoadFailHeight();
			}
			tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight));
			tv1.setTextColor(getResources().getColor(R.color.normal_text_color));
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
			// Placeholder rows carry no tag, so a tag-based holder cache such as BaseViewHolder
			// starts empty on them.
			view.setTag(null);
		} else if (getErrorType() == 2
				|| getErrorType() == 3
				|| getErrorType() == 4) {
			view = mInflater.inflate(R.layout.loadingwushuju, null);
			TextView tv1 = (TextView)view.findViewById(R.id.tv1);
			tv1.setText(errorString);
			tv1.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
			if (loadFailHeight <= 0) {
				loadFailHeight = getLoadFailHeight();
			}
			tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight));
			tv1.setTextColor(getResources().getColor(R.color.normal_text_color));
			tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
			view.setTag(null);
		}
		return view;
	}
	
	public View initNoDataView(View convertView){
		View view = convertView;
		// The passed convertView is ignored and a new row is inflated on every call.
		view = mInflater.inflate(R.layout.loadingwushuju, null);
		TextView tv1 = (TextView)view.findViewById(R.id.tv1);
		if (getErrorType() == 1) {
			tv1.setText("");
		} else {
			tv1.setText(getNoData());
		}
		tv1.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
		// Unlike the error row, the text fills the parent instead of using loadFailHeight.
		tv1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		tv1.setTextColor(getResources().getColor(R.color.normal_text_color));
		tv1.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size01));
		view.setTag(null);
		return view;
	}
	
	/**
	 * 返回数据总数
	 * 
	 * @return
	 */
	public abstract int getDataCount();

	/**
	 * 没有数据时提示文字
	 * 
	 * @return
	 */
	public String getNoData() {
		return noData;
	}

	/**
	 * 没有数据时提示文字
	 * 
	 * @param noData
	 */
	public void setNoData(String noData) {
		this.noData = noData;
	}

	/**
	 * Height in pixels for the loading or failure text; read only while loadFailHeight is not
	 * positive.
	 */
	public abstract int getLoadFailHeight();

	public Resources getResources() {
		return resources;
	}

	public void setResources(Resources resources) {
		this.resources = resources;
	}

	/**
	 * <b>错误类型记录</b><br>
	 * 0：无错误<br>
	 * 1：载入数据<br>
	 * 2、3、4：获取失败<br>
	 */
	public int getErrorType() {
		return errorType;
	}

	/**
	 * <b>错误类型记录</b><br>
	 * 0：无错误<br>
	 * 1：载入数据<br>
	 * 2、3、4：获取失败<br>
	 * 
	 * @param errorType
	 */
	public void setErrorType(int errorType) {
		this.errorType = errorType;
	}

}
