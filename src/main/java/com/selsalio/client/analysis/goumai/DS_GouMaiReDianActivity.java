/*
 * Shows the price and rebate for one hot-point service and passes the payable amount on to the
 * payment screen. The activity hosts GouMaiReDianFragment. The fragment parses a JSON reply from
 * its "data" argument in onCreateView and keeps the body fields. initUI then fills the views and
 * computes hejijine with sub as money minus rebateMoney. Pressing Btntijiao sends an account
 * request with code 1010020100. When doMessage gets that code, it copies moneyBalance into
 * Constants.user.dsAccount and opens DS_GouMaiZhiFuActivity with menuId and hejijine, so initUI
 * must have run before the reply arrives.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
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
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class DS_GouMaiReDianActivity extends BaseActivity
{	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Stores this activity in baseact before it is handed to createAcvityFragment; the
		// returned fragment is kept in details.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Umeng session tracking: each onResume call here is paired with the onPause call below.
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	public String getInnerClassName()
	{
		return GouMaiReDianFragment.class.getName();
	}
	
	public static class GouMaiReDianFragment extends AnalysisBaseFragment
	{
		private View view;
		/**
		 * Raw JSON from the fragment arguments, cached by getData; it starts empty so that the
		 * first call reads the arguments.
		 */
		String data = "";
		String menuId;
		String name;
		String money;
		String rebateMoney;
		String remark;
		String startTime;
		String endTime;
		/**
		 * Payable total, set by updateRedianData and sent as zhifuJine when the account reply
		 * arrives; it stays null until then.
		 */
		String hejijine;
		String hejizhekoujine;
		String hotRemainIssue;
		String title;
		
		@SuppressLint("NewApi")
		public String getData()
		{
			// Only non-empty text counts as cached, so a missing or empty argument is read again
			// on every call and "" is returned each time.
			if (!data.equals(""))
			{
				return data;
			}
			if (getArguments() == null)
			{
				data = "";
			}
			else
			{
				data = getArguments().getString("data", "");
			}
			return data;
		}
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{
			
			// Inflated without a parent; the view is kept in a field because initUI and
			// updateRedianData look up their widgets through it.
			view = inflater.inflate(R.layout.ds_goumairedian, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("热点关注服务");
			// Parses now but fills no widgets; the stored strings are shown later, when initUI
			// calls updateRedianData.
			updateRedianData1(getData());
			return view;
		}
		
		private void updateRedianData1(String data)
		{
			try
			{
				// Empty or malformed data throws JSONException here, which is caught and leaves
				// every field null.
				JSONObject json = new JSONObject(data);
				JSONObject message = json.getJSONObject("message");
				JSONObject body = (JSONObject) message.get("body");
				// getString throws on a missing key, so parsing stops at the first absent field:
				// fields read before it keep their values and the rest stay null.
				menuId = body.getString("menuId");
				name = body.getString("name");
				money = body.getString("money");
				rebateMoney = body.getString("rebateMoney");
				remark = body.getString("remark");
				startTime = body.getString("startTime");
				endTime = body.getString("endTime");
				hotRemainIssue = body.getString("hotRemainIssue");
				title = body.getString("title");
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
			
		}
		
		private void updateRedianData()
		{
			TextView tv_title = (TextView) view.findViewById(R.id.tv_headinfo21);
			tv_title.setText(title);
			
			TextView tv_hotMoney = (TextView) view.findViewById(R.id.tv_hotMoney);
			Typeface typeFace = Tools
					.getTypeface(getMyBfa().getApplicationContext(), R.string.ds_k3_str_font_str);
			tv_hotMoney.setTypeface(typeFace);
			MoneyTextSize.priceTextSize("¥"+money, tv_hotMoney, 29);
			
			TextView tv_hotRemainIssue = (TextView) view.findViewById(R.id.tv_hotRemainIssue);
			tv_hotRemainIssue.setText(remark + " / " + hotRemainIssue);
			
			TextView tv_hotName = (TextView) view.findViewById(R.id.tv_hotName);
			tv_hotName.setText(name);
			
			TextView tv_redianfuwuqi = (TextView) view.findViewById(R.id.tv_redianfuwuqi);
			tv_redianfuwuqi.setText(startTime + " 至 " + endTime);
			
			TextView tv_zhekou = (TextView) view.findViewById(R.id.tv_zhekou);
			MoneyTextSize.jian_priceTextSize("-¥"+rebateMoney, tv_zhekou, 14);
			
			TextView tv_shangpinjine = (TextView) view.findViewById(R.id.tv_shangpinjine);
			MoneyTextSize.priceTextSize("¥"+money, tv_shangpinjine, 14);
			
			TextView tv_youhui = (TextView) view.findViewById(R.id.tv_youhui);
			tv_youhui.setText("¥" + rebateMoney);
			
			TextView tv_hejijine = (TextView) view.findViewById(R.id.tv_hejijine);
			TextView tv_yingfujine = (TextView) view.findViewById(R.id.tv_yingfujine);
			// Needs money and rebateMoney to hold decimal text, because a null or non-numeric
			// value makes the BigDecimal constructor throw. For money "30" and rebateMoney "5.5"
			// the result is "24.50", which both total views show.
			hejijine = sub(money, rebateMoney);
			MoneyTextSize.priceTextSize("¥"+hejijine, tv_hejijine, 18);
			MoneyTextSize.priceTextSize("¥"+hejijine, tv_yingfujine, 22);
		}
		
		@Override
		public void initUI()
		{
			TextView tv_tip = (TextView) this.view.findViewById(R.id.tv_tip);
			String tip = Constants.getValByKey("BC350032",
					"说明：\n1、热点关注为升级型服务，必须在购买大数据服务后方可购买；\n2、热点关注有效期不可长于大数据服务有效期；\n3、热点关注单独购买不足30期的，16-29期按全价付费，1-15期按半价付费。");
			{
				// 将转义的换行符替换为真正的换行
				int pos = tip.indexOf("\\n");
				// String.replace swaps every literal backslash-n in one pass, so after the first
				// replacement indexOf returns -1 and the loop ends.
				while (pos >= 0)
				{
					tip = tip.replace("\\n", "\n");
					pos = tip.indexOf("\\n");
				}
			}
			tv_tip.setText(tip);
			view.findViewById(R.id.iv_info_rd).setOnClickListener(this);
			
			view.findViewById(R.id.Btntijiao).setOnClickListener(this);
			
			// Runs last and is the step that sets hejijine, which the payment step needs later.
			updateRedianData();
		}
		
		@Override
		public void onResume()
		{
			super.onResume();
			// The title text is the Umeng page name and must match the name given to onPageEnd in
			// onPause; it does, because the title is set once in onCreateView.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}
		
		@Override
		public void onPause()
		{
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		@Override
		public void finish()
		{
			getMyBfa().finish();
		}
		
		@Override
		public void processButtonFragment(View v)
		{
			super.processButtonFragment(v);
			Intent intent = new Intent();
			switch (v.getId())
			{
				case R.id.iv_info_rd:
				{
					createTiShiDialog(Constants.getValByKey("BC350025", ""));
					break;
				}
				case R.id.Btntijiao:
				{
					// Only starts the account request; the payment screen opens in doMessage once
					// a message with code 1010020100 is handled.
					LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100, true,
							Constants.user.userid);
					break;
				}
				case R.id.btnleft:
				{
					finish();
					break;
				}
			}
		}
		
		@Override
		public void doMessage(Message msg)
		{
			super.doMessage(msg);
			switch (msg.what)
			{
				case 1010020100:
				{
					String str = (String) msg.obj;
					try
					{
						JSONObject json = new JSONObject(str);
						JSONObject message = json.getJSONObject("message");
						JSONObject body = (JSONObject) message.get("body");
						// Keeps the balance from the reply in the shared user object; the existing
						// dsAccount value is passed as the last argument.
						Constants.user.dsAccount = JSonAPI.getJSonString(body, "moneyBalance",
								Constants.user.dsAccount);
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					// This intent is built after the try block, so the payment screen opens even
					// when the reply fails to parse. Its extras come from fields set by
					// updateRedianData1 and updateRedianData.
					Intent intent = new Intent(getMyBfa(), DS_GouMaiZhiFuActivity.class);
					intent.putExtra("itemId", menuId);
					intent.putExtra("zhifuJine", hejijine);
					intent.putExtra("HotPoint", "1");
					intent.putExtra("menuType", "0");
					intent.putExtra("provinceCode", "");
					intent.putExtra("lottery", "FC_3D");
					getMyBfa().startActivity(intent);
					break;
				}
			}
		}
		
		@Override
		public int isKuai3()
		{
			return 2;
		}
		
		/**
		 * 加法运算
		 * @param v1 被加数
		 * @param v2 加数
		 * @return 两个参数的和
		 */
		public static String add(String v1, String v2)
		{
			BigDecimal b1 = new BigDecimal(v1);
			BigDecimal b2 = new BigDecimal(v2);
			
			// Rounds half up to two places before formatting; for example, "1.005" plus "2" gives
			// 3.005, which is stored as 3.01.
			b1 = b1.add(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
			
			// The pattern #0.00 keeps at least one integer digit and exactly two decimals, so 3
			// prints as 3.00 and 0.5 as 0.50.
			DecimalFormat df = new DecimalFormat("#0.00");
			
			return df.format(b1);
		}
		
		/**
		 * 减法运算
		 * @param v1 被减数
		 * @param v2 减数
		 * @return 两个参数的差
		 */
		public static String sub(String v1, String v2)
		{
			BigDecimal b1 = new BigDecimal(v1);
			BigDecimal b2 = new BigDecimal(v2);
			
			// Negative results are kept; for example, "5" minus "8" gives "-3.00".
			b1 = b1.subtract(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
			
			DecimalFormat df = new DecimalFormat("#0.00");
			
			return df.format(b1);
		}
		
		/**
		 * 乘法运算
		 * @param v1 乘数1
		 * @param v2 乘数2
		 * @return 两个参数的积
		 */
		public static String mul(String v1, String v2)
		{
			BigDecimal b1 = new BigDecimal(v1);
			BigDecimal b2 = new BigDecimal(v2);
			
			// Rounds half up to cents; for example, "1.5" times "0.333" is 0.4995, which becomes
			// 0.50.
			b1 = b1.multiply(b2).setScale(2, BigDecimal.ROUND_HALF_UP);
			
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(b1);
		}
		
		@Override
		protected void lazyLoad()
		{
		}
	}
}
