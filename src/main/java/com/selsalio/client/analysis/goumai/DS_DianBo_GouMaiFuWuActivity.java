/*
 * Shows the order summary for a paid plan and starts payment. The activity only creates its
 * fragment and reports analytics on resume and pause. The fragment reads the plan from the intent
 * extra "ds_k3_buy" in onCreateView. initUI fills the summary, with hejijine computed as money
 * minus rebeat. Pressing submit sends an account request with code 1010020100. doMessage handles
 * that reply by updating the stored balance and opening DS_GouMaiZhiFuActivity with hejijine as
 * the amount to pay.
 */
package com.selsalio.client.analysis.goumai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.MoneyTextSize;
import com.selsalio.client.analysis.data.DS_K3_ZhiNengTuiJian_Response;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONObject;

public class DS_DianBo_GouMaiFuWuActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact=this;
		details=createAcvityFragment(savedInstanceState, baseact);
	}


	/* (non-Javadoc)
	 * @see com.selsalio.client.BaseActivity#getInnerClassName()
	 */
	@Override
	public String getInnerClassName() {
		// Names the nested fragment class that carries this screen's UI.
		return DianBo_GouMaiFuWuFragment.class.getName();
	}


	/* (non-Javadoc)
	 * @see com.selsalio.client.BaseActivity#onResume()
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(DS_DianBo_GouMaiFuWuActivity.this);

	}


	/* (non-Javadoc)
	 * @see com.selsalio.client.BaseActivity#onPause()
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(DS_DianBo_GouMaiFuWuActivity.this);
	}



	public static class DianBo_GouMaiFuWuFragment extends BaseActivity.BaseFragment {
		private boolean isShowredian = true;
		TextView tv;

		private View view;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_ty_dianbofuwu, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0,R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("付费服务");
			// updateDate reads name, schemeId, money and rebeat from this object.
			dS_K3_ZhiNengTuiJian_Response=((DS_K3_ZhiNengTuiJian_Response)getMyBfa().getIntent().getParcelableExtra("ds_k3_buy"));
			return view;
		}
		DS_K3_ZhiNengTuiJian_Response dS_K3_ZhiNengTuiJian_Response;


		private void updateDate() {
			tv = (TextView) view.findViewById(R.id.tv_fanganmingcheng);
			tv.setText("方案名称："+dS_K3_ZhiNengTuiJian_Response.name);
			tv = (TextView) view.findViewById(R.id.tv_fanganhao);
			tv.setText("方 案 号：" + dS_K3_ZhiNengTuiJian_Response.schemeId);
			tv = (TextView) view.findViewById(R.id.tv_shangpinjine);
			MoneyTextSize.priceTextSize("\u00A5" + dS_K3_ZhiNengTuiJian_Response.money, tv, 14);
			tv = (TextView) view.findViewById(R.id.tv_zhekou);
			// The discount appears twice: as a negative line through jian_priceTextSize and as the
			// saving figure at size 18.
			MoneyTextSize.jian_priceTextSize("-\u00A5" + dS_K3_ZhiNengTuiJian_Response.rebeat, tv, 14);
			TextView youhuiView = (TextView) view.findViewById(R.id.tv_youhui);
			MoneyTextSize.priceTextSize("\u00A5" + dS_K3_ZhiNengTuiJian_Response.rebeat, youhuiView, 18);
			TextView hejiView = (TextView) view.findViewById(R.id.tv_hejijine);
			// For example, money "10" and rebeat "2.5" give "7.50"; sub throws
			// NumberFormatException if either string is not a decimal number.
			hejijine = sub(dS_K3_ZhiNengTuiJian_Response.money,dS_K3_ZhiNengTuiJian_Response.rebeat);
			// The same total is shown as both the subtotal and the amount payable, at sizes 18 and
			// 22.
			MoneyTextSize.priceTextSize("\u00A5" + hejijine, hejiView, 18);
			TextView yingfuView = (TextView) view.findViewById(R.id.tv_yingfujine);
			MoneyTextSize.priceTextSize("\u00A5" + hejijine, yingfuView, 22);
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#initUI()
		 */
		@Override
		public void initUI() {
			view.findViewById(R.id.Btntijiao).setOnClickListener(this);
			updateDate();
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#onResume()
		 */
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText()); 
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#onPause()
		 */
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText()); 
		}


		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#finish()
		 */
		@Override
		public void finish() {
			getMyBfa().finish();
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#processButtonFragment(android.view.View)
		 */
		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent mIntent = new Intent();
			switch (v.getId()) {
			case R.id.Btntijiao:
				// The reply arrives in doMessage under this same code, and navigation to payment
				// happens there.
				LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100, true, Constants.user.userid);
				break;
			case R.id.btnleft:
				finish();
				break;
			}
		}

		/* (non-Javadoc)
		 * @see com.selsalio.client.BaseActivity.BaseFragment#doMessage(android.os.Message)
		 */
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			String jSonRes;

			switch (msg.what) {
			
			case 1010020100:
				jSonRes = (String) msg.obj;
				try {
					JSONObject message = new JSONObject(jSonRes);
					JSONObject senders = message.getJSONObject("message");
					Object body = senders.get("body");
					JSONObject bobj = (JSONObject) body;
					Constants.user.dsAccount = JSonAPI.getJSonString(bobj,
							"moneyBalance", Constants.user.dsAccount);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This runs even when parsing fails, because the catch above only logs; payment
				// then opens with the balance left as it was.
				Intent mIntent = new Intent(getMyBfa(), DS_GouMaiZhiFuActivity.class);
				mIntent.putExtra("zhifuJine", hejijine);
				mIntent.putExtra("HotPoint", "0");
				getMyBfa().startActivity(mIntent);
				break;

			}
		}

		/**
		 * The strings are parsed as BigDecimal to avoid binary floating-point error, then rounded
		 * half up to two places. The pattern prints at least one integer digit and exactly two
		 * decimals, so "0.1" plus "0.2" gives "0.30".
		 */
		public static String add(String value1, String value2) {
			 
			BigDecimal b1 = new BigDecimal(value1);
			BigDecimal b2 = new BigDecimal(value2);
			return new DecimalFormat("#0.00").format(b1.add(b2).setScale(2,
					BigDecimal.ROUND_HALF_UP));
		}

		/**
		 * Because setScale already leaves two places, DecimalFormat does no further rounding; "5"
		 * minus "5.005" is -0.005, which rounds half up to "-0.01".
		 */
		public static String sub(String value1, String value2) {
			 
			BigDecimal b1 = new BigDecimal(value1);
			BigDecimal b2 = new BigDecimal(value2);
			return new DecimalFormat("#0.00").format(b1.subtract(b2).setScale(
					2, BigDecimal.ROUND_HALF_UP));
		}

		/**
		 * For example, "1.005" times "1" is 1.005, which rounds half up to "1.01".
		 */
		public static String mul(String value1, String value2) {
			 
			BigDecimal b1 = new BigDecimal(value1);
			BigDecimal b2 = new BigDecimal(value2);
			return new DecimalFormat("#0.00").format(b1.multiply(b2).setScale(
					2, BigDecimal.ROUND_HALF_UP));
		}

		/**
		 * Amount due, set by updateDate and passed on to payment by doMessage.
		 */
		String hejijine;

	}
}
