/*
 * Shows the details of one claimed prize. The activity hosts the inner fragment through
 * createAcvityFragment, and both report to MobclickAgent. The fragment reads the "xuni" extra from
 * the host activity's intent and a JSON "data" argument. It parses message.body with init2 or
 * init, and initUI then hides rows and fills text views according to that extra and the parsed
 * pullType. Tapping the service-line text opens a confirmation dialog; confirming it dials the
 * digits of the same configured text.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeFengQiangAddressInfo extends BaseActivity{
	
	@Override
	public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below so that Umeng can time each visit to this
        // activity.
        MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
       super.onPause();
       MobclickAgent.onPause(this);
	}
	
	
	public static class WoDeFengQiangAddressInfoFragment extends BaseFragment{
		View view;
		TextView tvshoujihaoma,tvyonghuname,tvaddress,tvtime,tvwuliu,xunihaoma,xunishijian,xunilipin,liqu;
		RelativeLayout r1,r2,r3,r4,r5,r6,r7,r8;
		/**
		 * Every parsed field starts as an empty string, so a key reached after a JSONException in
		 * init or init2 keeps the value "".
		 */
		String cell = "";
		String accepter = "";
		String idCard ="";
		String province = "";
		String city = "";
		String sendItemDesc = "";
		String address ="";
		String postCode = "";
		String createTime = "";
		String itemName = "";
		String rechargeCell = "";
		String createTime2 = "";
		/**
		 * Only the exact extra value "xuni" selects the virtual-prize layout; any other string
		 * selects the shipping layouts.
		 */
		String xuni = "";
		/**
		 * Holds the body's pullType; initUI tests it for "1" in the virtual branch and for "2" in
		 * the other branch.
		 */
		String pulltype = "";
		View feiwu,feiwu2,feiwu3,feiwu4,feiwu5;
		TextView ddh;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view =inflater.inflate(R.layout.activity_addressinfoshiwu, null);
			
			// The mode flag comes from the host activity's intent, while the JSON payload comes
			// from the fragment's own arguments.
			xuni = getMyBfa().getIntent().getStringExtra("xuni");
			// Parsing runs here, so the fields initUI copies into the views must be filled before
			// it runs.
			if (xuni.equals("xuni")){
				init2(getArguments().getString("data"));
			}
			else{
				init(getArguments().getString("data"));
			}
			
			return view;
		}
		@Override
		public void onResume() {
	        super.onResume();
	        // The page name is the title text, so titleView must already have been set by initUI;
	        // onPause ends the page under the same name.
	        MobclickAgent.onPageStart(titleView.getTitleText()); //统计页面
		}
		@Override
		public void onPause() {
	       super.onPause();
	       MobclickAgent.onPageEnd(titleView.getTitleText()); //统计页面
		}
		
		@Override
		public void initUI() {
			titleView = (TitleView) view.findViewById(R.id.addressinfotitleView);
			titleView.setTitleText("领取详情");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			
			// Virtual prize: rows r1 to r5 and their separator views are removed with GONE. The
			// item name, recharge cell and createTime2 are then shown. The label reads "领取号码" when
			// pullType is "1" and "领取方式" otherwise.
			if (xuni.equals("xuni")){
				
				r1 = (RelativeLayout) view.findViewById(R.id.rl111);
				r2 = (RelativeLayout) view.findViewById(R.id.rl112);
				r3 = (RelativeLayout) view.findViewById(R.id.rl113);
				r4 = (RelativeLayout) view.findViewById(R.id.rl114);
				r5 = (RelativeLayout) view.findViewById(R.id.rl115);  
				feiwu = view.findViewById(R.id.feiwuview);
				feiwu2 = view.findViewById(R.id.feiwuview2);
				feiwu3 = view.findViewById(R.id.feiwuview3);
				feiwu4= view.findViewById(R.id.feiwuview4);
				feiwu5 = view.findViewById(R.id.feiwuview5);
				feiwu.setVisibility(View.GONE);
				feiwu2.setVisibility(View.GONE);
				feiwu3.setVisibility(View.GONE);
				feiwu4.setVisibility(View.GONE);
				feiwu5.setVisibility(View.GONE);
				r1.setVisibility(View.GONE);
				r2.setVisibility(View.GONE);
				r3.setVisibility(View.GONE);
				r4.setVisibility(View.GONE);
				r5.setVisibility(View.GONE);
				
				xunilipin = (TextView) view.findViewById(R.id.xunilipinmingchenxxiangqing1);
				xunilipin.setText(itemName);
				xunihaoma = (TextView) view.findViewById(R.id.xunichongzhihaomaxiangqing1);
				liqu = (TextView) view.findViewById(R.id.xunichongzhihaoma);
				if(pulltype.equals("1")){
					liqu.setText("领取号码");
				}
				else{
					liqu.setText("领取方式");
				}
				
				xunihaoma.setText(rechargeCell);
				xunishijian = (TextView) view.findViewById(R.id.xunishijianxiangqing1);
				xunishijian.setText(createTime2);
			}
			else
			{
				// pullType "2" uses the same reduced layout as the virtual branch. It always uses
				// the "领取方式" label and shows createTime from init rather than createTime2.
				if(pulltype.equals("2")){
					
					r1 = (RelativeLayout) view.findViewById(R.id.rl111);
					r2 = (RelativeLayout) view.findViewById(R.id.rl112);
					r3 = (RelativeLayout) view.findViewById(R.id.rl113);
					r4 = (RelativeLayout) view.findViewById(R.id.rl114);
					r5 = (RelativeLayout) view.findViewById(R.id.rl115);
					feiwu = view.findViewById(R.id.feiwuview);
					feiwu2 = view.findViewById(R.id.feiwuview2);
					feiwu3 = view.findViewById(R.id.feiwuview3);
					feiwu4= view.findViewById(R.id.feiwuview4);
					feiwu5 = view.findViewById(R.id.feiwuview5);
					feiwu.setVisibility(View.GONE);
					feiwu2.setVisibility(View.GONE);
					feiwu3.setVisibility(View.GONE);
					feiwu4.setVisibility(View.GONE);
					feiwu5.setVisibility(View.GONE);
					r1.setVisibility(View.GONE);
					r2.setVisibility(View.GONE);
					r3.setVisibility(View.GONE);
					r4.setVisibility(View.GONE);
					r5.setVisibility(View.GONE);
					
					xunilipin = (TextView) view.findViewById(R.id.xunilipinmingchenxxiangqing1);
					xunilipin.setText(itemName);
					xunihaoma = (TextView) view.findViewById(R.id.xunichongzhihaomaxiangqing1);
					liqu = (TextView) view.findViewById(R.id.xunichongzhihaoma);
					liqu.setText("领取方式");
					xunihaoma.setText(rechargeCell);
					xunishijian = (TextView) view.findViewById(R.id.xunishijianxiangqing1);
					xunishijian.setText(createTime);
				}
				else{
					
					// Shipping case: rows r6 to r8 are removed, and the recipient's phone, name,
					// address, time and shipping description are filled.
					xunilipin = (TextView) view.findViewById(R.id.xunilipinmingchenxxiangqing1);
					
					xunihaoma = (TextView) view.findViewById(R.id.xunichongzhihaomaxiangqing1);
					
					xunishijian = (TextView) view.findViewById(R.id.xunishijianxiangqing1);
					
					r6 = (RelativeLayout) view.findViewById(R.id.rl116);
					r7 = (RelativeLayout) view.findViewById(R.id.rl117);
					r8 = (RelativeLayout) view.findViewById(R.id.rl118);
					r6.setVisibility(View.GONE);
					r7.setVisibility(View.GONE);
					r8.setVisibility(View.GONE);
					
					tvshoujihaoma = (TextView) view.findViewById(R.id.tvshoujihaoma1);
					tvshoujihaoma.setText(cell);
					tvyonghuname = (TextView) view.findViewById(R.id.tvyonghuname1);
					tvyonghuname.setText(accepter);
					tvaddress = (TextView) view.findViewById(R.id.tvaddress1);
					tvaddress.setText(address);
					tvtime= (TextView) view.findViewById(R.id.tvtime1);
					tvtime.setText(createTime);
					tvwuliu= (TextView) view.findViewById(R.id.wuliuxxiangqing1);
					tvwuliu.setText(sendItemDesc);
				}
			}
			
			// The text comes from toastinfoList key BC040030. Each two-character sequence of
			// backslash and n becomes a real line break, so "A\nB" as typed in the config shows as
			// two lines.
			ddh = (TextView) view.findViewById(R.id.telkefulq);
			String deng = Constants.toastinfoList.getValByKey("BC040030");
			int s = deng.indexOf("\\n");
			while (s >= 0){
				deng = deng.replace("\\n", "\n");
				s = deng.indexOf("\\n");
			}
			ddh.setText(deng);
			ddh.setOnClickListener(this);
				
		}

		@Override
		public void processButtonFragment(View v) {
			// The id is read before the base class handles the click, and the switch then adds
			// this screen's own actions.
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
			case R.id.btnleft:
				// The left title button closes the host activity rather than only this fragment.
				getMyBfa().finish();
				break;
			case R.id.telkefulq:
				
				// The text is rebuilt the same way as in initUI, so the dialog shows the same
				// multi-line note as the page.
				String deng = Constants.toastinfoList.getValByKey("BC040030");
				int s = deng.indexOf("\\n");
				while (s >= 0){
					deng = deng.replace("\\n", "\n");
					s = deng.indexOf("\\n");
				}
				// Dialog id DLG_BODAKEFU_QUEREN is the id doDialogYesFragment checks before placing the call.
				createQueRenDialog(this, "", deng, "拨打", "取消",Constants.DLG_BODAKEFU_QUEREN,19);
				break;
			}
		}
		
		@Override
		public void doDialogYesFragment(int dialogId) {
			super.doDialogYesFragment(dialogId);
			if (dialogId == Constants.DLG_BODAKEFU_QUEREN) {
				
				// The number is read from key BC040030 again, falling back to the bodakefutip3Str
				// string; only its digits are dialled, as the note may hold words and line breaks.
				// ACTION_CALL dials without a further prompt and needs the CALL_PHONE permission.
				Intent intent_call_msg = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" 
				+ Constants.toastinfoList.getValByKey("BC040030", getString(R.string.bodakefutip3Str)).replaceAll("\\D", "")));  startActivity(intent_call_msg);
			}
		}
		
		/**
		 * Reads both the virtual fields and the shipping fields from message.body; a missing
		 * message or body object stops parsing at that point and leaves the remaining fields
		 * unchanged.
		 */
		public void init(String data){
			JSONObject body = null;
			try {
				JSONObject json = new JSONObject(data);
				JSONObject message = json.getJSONObject("message");
				body = (JSONObject) message.get("body");

				itemName = JSonAPI.getJSonString(body, "itemName");
				rechargeCell= JSonAPI.getJSonString(body, "rechargeCell");
				pulltype= JSonAPI.getJSonString(body, "pullType");
				
				cell= JSonAPI.getJSonString(body, "cell");
				accepter= JSonAPI.getJSonString(body, "accepter");
				address= JSonAPI.getJSonString(body, "address");
				sendItemDesc= JSonAPI.getJSonString(body, "sendItemDesc");
				createTime= JSonAPI.getJSonString(body, "createTime");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		/**
		 * Reads only four keys; createTime goes into createTime2, which only the virtual branch of
		 * initUI displays.
		 */
		public void init2(String data){
			JSONObject body = null;
			try {
				JSONObject json = new JSONObject(data);
				JSONObject message = json.getJSONObject("message");
				body = (JSONObject) message.get("body");

				itemName= JSonAPI.getJSonString(body, "itemName");
				rechargeCell= JSonAPI.getJSonString(body, "rechargeCell");
				createTime2= JSonAPI.getJSonString(body, "createTime");
				pulltype= JSonAPI.getJSonString(body, "pullType");
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	
	
	@Override
	public String getInnerClassName() {
	     // Names the fragment class that this activity hosts.
	     return WoDeFengQiangAddressInfoFragment.class.getName();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// baseact is assigned first because it is passed to createAcvityFragment on the next line.
		baseact = this;
		details= createAcvityFragment(savedInstanceState,baseact);
		
		
	}
}
