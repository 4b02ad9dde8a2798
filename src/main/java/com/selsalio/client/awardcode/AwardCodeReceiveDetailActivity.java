/*
 * Shows where and when a prize was collected, using a JSON reply passed in the data argument.
 * onCreateView parses that reply into string fields before returning the view. initUI copies those
 * fields into the layout, masking the phone number. A tap on the hotline opens a confirm dialog,
 * and confirming it starts a phone call to the hotline number.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.MarqueeText;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardCodeReceiveDetailActivity extends BaseActivity {
	@Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}
	public String getInnerClassName() {
		return ReceiveDetailFragment.class.getName();
	}

	public static class ReceiveDetailFragment  extends BaseFragment {

		View view;
		/**
		 * Every field starts as an empty string, so a failed parse leaves the labels blank.
		 */
		String cell = "";
		MarqueeText ddh;
		String name = "";
		String idCard = "";
		String province = "";
		String city = "";
		String address = "";
		String postCode = "";
		String getTime = "";
		TextView tvshoujihaoma;
		TextView tvyonghuname;
		TextView tvaddress;	
		TextView tvtime;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_awardcode_receivedetail, null);
		// Parsing must finish before initUI reads the fields; a missing data argument makes the
		// JSONObject constructor fail, and only that JSONException is caught.
		init(getArguments().getString("data"));
		return view;
	}

	@Override
	public void initUI() {	
		titleView = (TitleView)view.findViewById(R.id.grxxtitleView);
		titleView.setTitleText("奖品领取详情");
		titleView.setImageResource(0,R.drawable.back_ic);
		titleView.setVisibility(1, View.INVISIBLE);
		titleView.setOnClick(this);
		tvshoujihaoma = (TextView)view.findViewById(R.id.tvshoujihaoma);
		tvshoujihaoma.setText(IOUtils.placeStarMobile(cell));
		tvyonghuname = (TextView)view.findViewById(R.id.tvyonghuname);
		tvyonghuname.setText(name);
		ddh = (MarqueeText)view.findViewById(R.id.telkefu);
		// The hotline text is looked up under key BC030006, with the string resource passed as the
		// second argument; the dialog and the call use the same lookup.
		ddh.setText(Constants.toastinfoList.getValByKey("BC030006", getString(R.string.bodakefutip3Str)));		
		ddh.setOnClickListener(this);
		tvaddress = (TextView)view.findViewById(R.id.tvaddress);
		// The three parts are joined with no separator.
		tvaddress.setText(province + city	+ address);
		tvtime = (TextView)view.findViewById(R.id.tvtime);
		tvtime.setText(getTime);	
	}
	
	
	@Override
	public void processButtonFragment(View v) {
		int btnid=v.getId();
		super.processButtonFragment(v);
		if (btnid == R.id.btnleft) {
			getMyBfa().finish();
		} else if (btnid == R.id.telkefu) {
			// Request code 38 is the one doDialogYesFragment checks before dialling.
			createQueRenDialog(this, "","客服热线 "+Constants.toastinfoList.getValByKey("BC030006", getString(R.string.bodakefutip3Str)), "拨打", "取消",
					38, 19);		
		}
	}
	
	@Override
	public void doDialogYesFragment(int navbutid) {
		super.doDialogYesFragment(navbutid);
		if(navbutid == 38){
			// Uses the CALL action, which dials at once, with a tel: URI built from the hotline
			// text.
			startActivity(new Intent("android.intent.action.CALL",Uri.parse("tel:"+Constants.toastinfoList.getValByKey("BC030006", getString(R.string.bodakefutip3Str)))));
		}
	}
	
	
	  public void init(String data) {
	
		  try {
			   JSONObject jsonobj = new JSONObject(data);
			   // The reply must have the form {"message":{"body":{...}}}; a body that is not an
			   // object throws ClassCastException, which is not caught here.
			   jsonobj = (JSONObject) jsonobj.getJSONObject("message").get("body");
			   cell = JSonAPI.getJSonString(jsonobj,"cell");
			   name = JSonAPI.getJSonString(jsonobj,"name");
			   idCard = JSonAPI.getJSonString(jsonobj,"idCard");			 
			   province= JSonAPI.getJSonString(jsonobj,"province");
			   city = JSonAPI.getJSonString(jsonobj,"city");
			   address= JSonAPI.getJSonString(jsonobj,"address");
			   postCode=JSonAPI.getJSonString(jsonobj,"postCode");
			   getTime = JSonAPI.getJSonString(jsonobj,"getTime");
		  } catch (JSONException e) {
			   // Fields read before a JSON failure keep their values, and the rest stay empty.
			   e.printStackTrace();
		  }
	 }
	}
}
