/*
 * Shows a screen of fifteen tappable chart cells, each of which opens DS_K3_TuBiaoWebViewActivity
 * with a "whichCell" index from 14 down to 0. myCreateView inflates the layout and then calls
 * initView, which looks up every cell by id and registers the fragment itself as its click
 * listener. processButtonFragment maps a clicked cell id to its index and starts the activity.
 */
package com.selsalio.client.analysis.k3.tubiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.analysis.base.DSLazyTabFragment;

public class DS_K3_TuBiaoFragment extends DSLazyTabFragment {

	private View view;
	/**
	 * 初始化属性
	 */
	private TextView ds_k3_tubiao_fifteen_cell, ds_k3_tubiao_fourteen_cell, ds_k3_tubiao_thirteen_cell, ds_k3_tubiao_twelve_cell,
			ds_k3_tubiao_eleven_cell, ds_k3_tubiao_ten_cell, ds_k3_tubiao_nine_cell, ds_k3_tubiao_eight_cell, ds_k3_tubiao_seven_cell,
			ds_k3_tubiao_six_cell, ds_k3_tubiao_five_cell, ds_k3_tubiao_four_cell, ds_k3_tubiao_three_cell, ds_k3_tubiao_two_cell,
			ds_k3_tubiao_one_cell;
	/**
	 * UI数组初始化
	 */
	private TextView[] textViews = { ds_k3_tubiao_fifteen_cell, ds_k3_tubiao_fourteen_cell, ds_k3_tubiao_thirteen_cell,
			ds_k3_tubiao_twelve_cell, ds_k3_tubiao_eleven_cell, ds_k3_tubiao_ten_cell, ds_k3_tubiao_nine_cell, ds_k3_tubiao_eight_cell,
			ds_k3_tubiao_seven_cell, ds_k3_tubiao_six_cell, ds_k3_tubiao_five_cell, ds_k3_tubiao_four_cell, ds_k3_tubiao_three_cell,
			ds_k3_tubiao_two_cell, ds_k3_tubiao_one_cell };
	/**
	 * Ids in the same order as textViews, so textViewsID[i] fills slot i; both arrays must keep
	 * equal length and order.
	 */
	private int[] textViewsID = { R.id.ds_k3_tubiao_fifteen_cell, R.id.ds_k3_tubiao_fourteen_cell, R.id.ds_k3_tubiao_thirteen_cell,
			R.id.ds_k3_tubiao_twelve_cell, R.id.ds_k3_tubiao_eleven_cell, R.id.ds_k3_tubiao_ten_cell, R.id.ds_k3_tubiao_nine_cell,
			R.id.ds_k3_tubiao_eight_cell, R.id.ds_k3_tubiao_seven_cell, R.id.ds_k3_tubiao_six_cell, R.id.ds_k3_tubiao_five_cell,
			R.id.ds_k3_tubiao_four_cell, R.id.ds_k3_tubiao_three_cell, R.id.ds_k3_tubiao_two_cell, R.id.ds_k3_tubiao_one_cell };

	public DS_K3_TuBiaoFragment() {
	}

	/**
	 * Builds the fragment and attaches the given bundle as its arguments.
	 */
	public static DS_K3_TuBiaoFragment newInstance(Bundle args) {
		DS_K3_TuBiaoFragment fragment = new DS_K3_TuBiaoFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onLoadInstanceState(Bundle savedInstanceState) {

	}

	@Override
	public void initUI_Lazy() {

	}

	@Override
	public View myCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(getMyBfa(), R.layout.ds_k3_tubiao_fragment, null);
		initView();
		return view;
	}

	@Override
	public void processButtonFragment(int viewId) {
		// The base handling runs first. The activity is then started for any viewId, and an id
		// outside the cases below yields an intent with no whichCell extra.
		super.processButtonFragment(viewId);
		Intent intent = new Intent(getMyBfa(), DS_K3_TuBiaoWebViewActivity.class);
		switch (viewId) {
		case R.id.ds_k3_tubiao_fifteen_cell:
			// Cells map in reverse naming order: the "fifteen" cell sends 14 and the "one" cell
			// sends 0.
			intent.putExtra("whichCell", 14);
			break;

		case R.id.ds_k3_tubiao_fourteen_cell:
			intent.putExtra("whichCell", 13);
			break;

		case R.id.ds_k3_tubiao_thirteen_cell:
			intent.putExtra("whichCell", 12);
			break;

		case R.id.ds_k3_tubiao_twelve_cell:
			intent.putExtra("whichCell", 11);
			break;

		case R.id.ds_k3_tubiao_eleven_cell:
			intent.putExtra("whichCell", 10);
			break;

		case R.id.ds_k3_tubiao_ten_cell:
			intent.putExtra("whichCell", 9);
			break;

		case R.id.ds_k3_tubiao_nine_cell:
			intent.putExtra("whichCell", 8);
			break;

		case R.id.ds_k3_tubiao_eight_cell:
			intent.putExtra("whichCell", 7);
			break;

		case R.id.ds_k3_tubiao_seven_cell:
			intent.putExtra("whichCell", 6);
			break;

		case R.id.ds_k3_tubiao_six_cell:
			intent.putExtra("whichCell", 5);
			break;

		case R.id.ds_k3_tubiao_five_cell:
			intent.putExtra("whichCell", 4);
			break;

		case R.id.ds_k3_tubiao_four_cell:
			intent.putExtra("whichCell", 3);
			break;

		case R.id.ds_k3_tubiao_three_cell:
			intent.putExtra("whichCell", 2);
			break;

		case R.id.ds_k3_tubiao_two_cell:
			intent.putExtra("whichCell", 1);
			break;

		case R.id.ds_k3_tubiao_one_cell:
			intent.putExtra("whichCell", 0);
			break;
		}
		startActivity(intent);
	}

	private void initView() {
		for (int i = 0; i < textViews.length; i++) {
			// The textViews array was built from fields that were still null, so the lookups fill
			// only the array slots and the named fields stay null.
			textViews[i] = ((TextView) view.findViewById(textViewsID[i]));
			textViews[i].setOnClickListener(this);
		}
	}

	@Override
	public int isKuai3() {
		return 1;
	}

}
