/*
 * Lets the user choose which push notifications to receive: a master toggle plus six checkbox
 * rows, all mirrored in pushData.isPush, where slot 0 is the master switch. On view creation the
 * fragment fills isPush from shared preferences and shows it, then initUI asks the server for the
 * stored settings. The reply's key lists switched-off items joined by "|", and initDataAll turns
 * it back into isPush, saves it locally and takes a snapshot in initKey. Saving sends the current
 * key only when it differs from that snapshot. The back key and the title's back button both go
 * through isChange, which asks before discarding unsaved edits.
 */
package com.selsalio.client.geren;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.PushSwitchData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class TuiSongActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle instance) {
		super.onCreate(instance);
		// baseact is set before createAcvityFragment because it is passed in as the host activity;
		// the returned fragment is kept in details, which onKeyDown casts to TuiSongFragment.
		baseact = this;
		details = createAcvityFragment(instance, baseact);
	}
	public void onResume() {
		super.onResume();
		// Umeng session tracking is paired: this onResume call is matched by MobclickAgent.onPause
		// in onPause.
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return TuiSongFragment.class.getName();
	}
	
	/**
	 * The back key is handed to the fragment's isChange, which either finishes the activity or
	 * shows the discard-confirmation dialog, and its result is returned. Other keys keep the
	 * default handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if (keyCode == KeyEvent.KEYCODE_BACK){
			return ((TuiSongFragment)details).isChange();
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
	
	public static class TuiSongFragment extends BaseFragment{

		/**
		 * Row checkboxes map to isPush slots: cb_sytx 1, cb_ssq 2, cb_sd 3, cb_qlc 4, cb_wzhd 5,
		 * cb_zjtx 6; the toggle tbtskg is slot 0.
		 */
		CheckBox  cb_wzhd,cb_zjtx, cb_qlc,cb_sd,cb_ssq,cb_sytx;
		ToggleButton tbtskg;
		RelativeLayout rl_sytx,rl_ssq,rl_sd,rl_qlc,rl_wzhd,rl_zjtx;
		/**
		 * The master-switch listener shows llpush while the switch is on and llpush1 while it is
		 * off, hiding the other.
		 */
		LinearLayout llpush = null;
		LinearLayout llpush1 = null;
		PushSwitchData pushData;
		/**
		 * Switched-off key taken after each load from preferences or the server; comparing
		 * initEnterKey() with it tells whether there are unsaved edits.
		 */
		public String  initKey = "";
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			View view = inflater.inflate( R.layout.activity_geren_tuisongshezhi, null);
			titleView = (TitleView) view.findViewById(R.id.tuisongtitleView);
			titleView.setTitleText("推送设置");
			titleView.setRightText("保存");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.VISIBLE);
			titleView.setOnClick(this);
			
			llpush = (LinearLayout) view.findViewById(R.id.llpush);
			llpush1 = (LinearLayout) view.findViewById(R.id.llpush1);
			tbtskg = (ToggleButton) view.findViewById(R.id.tbtskg);
			cb_sytx = (CheckBox) view.findViewById(R.id.cb_sytx);
			cb_ssq = (CheckBox) view.findViewById(R.id.cb_ssq);
			cb_sd = (CheckBox) view.findViewById(R.id.cb_sd);
			cb_qlc = (CheckBox) view.findViewById(R.id.cb_qlc);
			cb_wzhd = (CheckBox) view.findViewById(R.id.cb_wzhd);
			cb_zjtx = (CheckBox) view.findViewById(R.id.cb_zjtx);
			rl_sytx = (RelativeLayout) view.findViewById(R.id.rl_sytx);
			rl_ssq = (RelativeLayout) view.findViewById(R.id.rl_ssq);
			rl_sd = (RelativeLayout) view.findViewById(R.id.rl_sd);
			rl_qlc = (RelativeLayout) view.findViewById(R.id.rl_qlc);
			rl_wzhd = (RelativeLayout) view.findViewById(R.id.rl_wzhd);
			rl_zjtx = (RelativeLayout) view.findViewById(R.id.rl_zjtx);
			
			
			rl_sytx.setOnClickListener(this);
			rl_ssq.setOnClickListener(this);
			rl_sd.setOnClickListener(this);
			rl_qlc.setOnClickListener(this);
			rl_wzhd.setOnClickListener(this);
			rl_zjtx.setOnClickListener(this);
			// Preferences are read before the views are filled, so the screen shows the last saved
			// settings until a server reply replaces them.
			initDataLocal();
			initDataToUI();
			return view;
		}
		
		public void onResume(){
			super.onResume();
			// The title text is the page name, so onPageEnd in onPause must see the same title.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		public void onPause(){
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		
		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			super.onClick(v);
			switch (v.getId()) {
			// Save: nothing is sent when the current key equals the snapshot; otherwise the key
			// and user id go to the server and the reply comes back as MSG_GEREN_TSSZ_GENGXIN.
			case R.id.btnright:
				String key = initEnterKey();
				if(key.equals(initKey)){
					showToast("数据没有改变");
				}else{
					DoNetWork.getTuiSongSheZhi(this, Constants.MSG_GEREN_TSSZ_GENGXIN, key, Constants.user.userid, true,0);
				}
				break;
			// Each row click flips its checkbox and copies the new state into the matching isPush
			// slot, so initEnterKey sees the edit at once.
			case R.id.rl_sytx:
				if(cb_sytx.isChecked()){
					cb_sytx.setChecked(false);
				}else{
					cb_sytx.setChecked(true);
				}
				pushData.isPush[1] = cb_sytx.isChecked();
				break;
			case R.id.rl_ssq://双色球
				if(cb_ssq.isChecked()){
					cb_ssq.setChecked(false);
				}else{
					cb_ssq.setChecked(true);
				}
				pushData.isPush[2] = cb_ssq.isChecked();
				
				break;
			case R.id.rl_sd://福彩3D
				if(cb_sd.isChecked()){
					cb_sd.setChecked(false);
				}else{
					cb_sd.setChecked(true);
				}
				pushData.isPush[3] = cb_sd.isChecked();
				
				break;
			case R.id.rl_qlc://七乐彩
				if(cb_qlc.isChecked()){
					cb_qlc.setChecked(false);
				}else{
					cb_qlc.setChecked(true);
				}
				pushData.isPush[4] = cb_qlc.isChecked();
				break;
			case R.id.rl_wzhd://玩转活动
				if(cb_wzhd.isChecked()){
					cb_wzhd.setChecked(false);
				}else{
					cb_wzhd.setChecked(true);
				}
				pushData.isPush[5] = cb_wzhd.isChecked();
				break;
			case R.id.rl_zjtx://中奖提醒
				if(cb_zjtx.isChecked()){
					cb_zjtx.setChecked(false);
				}else{
					cb_zjtx.setChecked(true);
				}
				pushData.isPush[6] = cb_zjtx.isChecked();
				break;
				
			// The title's back button uses the same unsaved-changes check as the hardware back
			// key.
			case R.id.btnleft: //返回
			    isChange();
				break;
			}
		}
		
		@Override
		public void initUI() {
			// Asks the server for the stored settings (reply MSG_GEREN_TSSZ). The reply overwrites the
			// values loaded from preferences.
			DoNetWork.getTuiSongSheZhi(this, Constants.MSG_GEREN_TSSZ, "", Constants.user.userid, false,1);
			
			// Keeps isPush[0] in step with the master switch and swaps which of llpush and llpush1
			// is visible.
			tbtskg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					pushData.isPush[0] = isChecked;
					if(isChecked){
						llpush.setVisibility(View.VISIBLE);
						llpush1.setVisibility(View.GONE);
					}else{
						llpush1.setVisibility(View.VISIBLE);
						llpush.setVisibility(View.GONE);
					}
				}
			});
		}
		
		/**
		 * Rebuilds isPush from a server key: every slot starts as true and each "|"-separated
		 * token equal to pushKey[j] turns slot j off, so an empty key means everything on. For
		 * example pushKey[2]+"|"+pushKey[5] leaves slots 2 and 5 false and the rest true; tokens
		 * matching no pushKey entry change nothing, and repeats have no extra effect.
		 */
		public void initDataAll(String key){
			if(pushData == null) pushData = new PushSwitchData();
			if(key.equals("")){
				for ( int i=0; i<pushData.isPush.length; i++ ) {
					pushData.isPush[i] = true;
				}
			}else{
				String[] s = IOUtils.splitsToArray(key, "|");
				for ( int i=0; i<pushData.isPush.length; i++ ) {
					pushData.isPush[i] = true;
				}
				
				for(int i=0; i<s.length; i++){
					for(int j=0; j<PushSwitchData.pushKey.length; j++){
						if(s[i].equals(PushSwitchData.pushKey[j])){
							pushData.isPush[j] = false;
						}
					}
				}
			}
			// Written to the same preference keys initDataLocal reads, so the next visit starts
			// from the server's state.
			saveSharedPreferencesBoolean("clickstauez",pushData.isPush[0]);
			saveSharedPreferencesBoolean("clickstaue0",pushData.isPush[1]);
			saveSharedPreferencesBoolean("clickstaue1",pushData.isPush[2]);
			saveSharedPreferencesBoolean("clickstaue2",pushData.isPush[3]);
			saveSharedPreferencesBoolean("clickstaue3",pushData.isPush[4]);
			saveSharedPreferencesBoolean("clickstaue4",pushData.isPush[5]);
			saveSharedPreferencesBoolean("clickstaue5",pushData.isPush[6]);
			// The snapshot is retaken after the server state is applied, so freshly loaded
			// settings count as unchanged.
			initKey = initEnterKey();
			initDataToUI();
		}
		
		/**
		 * 拼接所有已关闭推送项的key，以"|"分隔
		 */
		private String initEnterKey(){
			// Produces the format initDataAll parses back: with slots 2 and 5 off the loop yields
			// pushKey[2]+"|"+pushKey[5]+"|", and the trailing separator is then cut off. With
			// every switch on the result is an empty string.
			String key = "";
			for(int i=0; i<pushData.isPush.length; i++){
				if(!pushData.isPush[i]){
					key = key +PushSwitchData.pushKey[i]+"|";
				}
			}
			if(key.length()>0){
				key = key.substring(0, key.length()-1);
			}
			return key;
		}
		
		
		/**
		 * Loads the last saved states, slot 0 from "clickstauez" and slot i+1 from "clickstaue"+i,
		 * then snapshots initKey without touching the views.
		 */
		public void initDataLocal(){
			boolean clickstauez = getSharedPreferencesBoolean("clickstauez",true);
			boolean clickstaue0 = getSharedPreferencesBoolean("clickstaue0",true);
			boolean clickstaue1 = getSharedPreferencesBoolean("clickstaue1",true);
			boolean clickstaue2 = getSharedPreferencesBoolean("clickstaue2",true);
			boolean clickstaue3 = getSharedPreferencesBoolean("clickstaue3");
			boolean clickstaue4 = getSharedPreferencesBoolean("clickstaue4",true);
			boolean clickstaue5 = getSharedPreferencesBoolean("clickstaue5",true);
			pushData = new PushSwitchData();
			pushData.isPush[0] = clickstauez;
			pushData.isPush[1] = clickstaue0;
			pushData.isPush[2] = clickstaue1;
			pushData.isPush[3] = clickstaue2;
			pushData.isPush[4] = clickstaue3;
			pushData.isPush[5] = clickstaue4;
			pushData.isPush[6] = clickstaue5;
			initKey = initEnterKey();
		}
		
		/**
		 * Copies isPush onto the toggle and the six checkboxes, using the same slot mapping as the
		 * row handlers.
		 */
		public void initDataToUI(){
			tbtskg.setChecked(pushData.isPush[0]);
			cb_sytx.setChecked(pushData.isPush[1]);
			cb_ssq.setChecked(pushData.isPush[2]);
			cb_sd.setChecked(pushData.isPush[3]);
			cb_qlc.setChecked(pushData.isPush[4]);
			cb_wzhd.setChecked(pushData.isPush[5]);
			cb_zjtx.setChecked(pushData.isPush[6]);
		}
		
		/**
		 * Compares the current switched-off set with the snapshot. If they differ it asks for
		 * confirmation (request code DLG_QUIT_PUSH) instead of leaving.
		 */
		public boolean isChange(){
			String key = initEnterKey();
			if(!key.equals(initKey)){
				// Returning false keeps the screen open while the dialog waits; a Yes answer
				// reaches doDialogYesFragment with DLG_QUIT_PUSH.
				createQueRenDialog(this, getString(R.string.tishiStr), "是否放弃当前设置？", Constants.DLG_QUIT_PUSH);
				return false;
			}
			getMyBfa().finish();
			return true;
		}
		
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case Constants.MSG_GEREN_TSSZ:	
				JSONObject jObject;
				try {
					jObject = (JSONObject) new JSONObject(msg.obj.toString()).getJSONObject("message").get("body");
				    // The resCode value is not used, but a body without it throws JSONException,
				    // which skips the update and keeps the preference values.
				    jObject.getString("resCode");
				    initDataAll(jObject.getString("key"));
					initDataToUI();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
				
			case Constants.MSG_GEREN_TSSZ_GENGXIN:	
				try {
					jObject = (JSONObject) new JSONObject(msg.obj.toString()).getJSONObject("message").get("body");
					String resCode = jObject.getString("resCode");
					// The success toast appears only for "0000", yet the key in the reply is
					// applied either way, so the screen and preferences follow what the server
					// returned.
					if(resCode.equals("0000")){
						showToast("保存成功");
					}
					
					initDataAll(jObject.getString("key"));
					initDataToUI();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			
			
			}
		}
		
		public void doDialogYesFragment(int requestCode) {
			super.doDialogYesFragment(requestCode);
			switch (requestCode) {
			// Confirming the dialog closes the screen; the edited isPush is saved neither to
			// preferences nor to the server.
			case Constants.DLG_QUIT_PUSH:
				getMyBfa().finish();
				break;
			}
		}

		public void doDialogCanelFragment(int requestCode) {
			super.doDialogCanelFragment(requestCode);

		}
		
	}

}
