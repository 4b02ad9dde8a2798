/*
 * Hosts a fragment where a user recovers a password by SMS code. Type argument 0 shows only the
 * mobile and code fields and asks for a "LoginPW" code; type 1 also shows the real-name and
 * ID-card fields and asks for a "PayPW" code. processButtonFragment checks the input and starts
 * DoNetWork requests tagged with message codes, and doMessage handles the results, switching on
 * those same codes. A code reply locks the mobile field, shows the change-mobile button and starts
 * a countdown that posts one handler message per second. A passed code check opens
 * SetNewMimaActivity; changeMobile undoes the lock and is shared by a button, a reply and dialog
 * callbacks.
 */
package com.selsalio.client.geren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.LenChangeListener;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.panduan.MyMoblieFocusChange;
import com.selsalio.client.panduan.UserNameEditTextChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.SuperTextView;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Thin host activity: all form logic lives in the nested fragment named by getInnerClassName.
 */
public class ZhaoHuiDengLuZhiFuMiMaActivity extends BaseActivity {
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// baseact must be set before createAcvityFragment, which receives it as the host.
		baseact = this;
		details =createAcvityFragment(savedInstanceState, baseact);

	}


	@Override
	public void onResume() {
		super.onResume();
		// Activity-level session tracking; the fragment separately tracks its page by title.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// umeng统计
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		// Supplies the nested fragment class name to BaseActivity.
		return ZhaoHuiDengLuZhiFuMiMaFragment.class.getName();
	}
	

	/**
	 * Holds the form fields, the code returned by the server and the account data used by the
	 * reset chain; only userid, yanzhegnmaMD5 and accountName survive recreation.
	 */
	public static class ZhaoHuiDengLuZhiFuMiMaFragment extends BaseFragment {
		public EditTextLeft etMobile;
		public EditTextLeft etYanZhengma;
		public EditTextLeft etRealName;
		public EditTextLeft etPID;
		public TextView mtyanzhegnma;
		ImageTextButton getyanzhegnma;
	    ImageTextButton genggaishouji=null;
		public String userid = "";
		public String mobile = "";
		public String accountName = "";
		public String yanzhegnmaMD5 = "";

		public int getType() {
			// Defaults to 0 when the argument is absent. Any value other than 0 shows the full
			// form in onCreateView, but only 1 gets a request type when asking for a code.
			return getArguments().getInt("type", 0);
		}
		
		public String getFormActivityName() {
			return getArguments().getString("formActivityName");
		}
		
		@Override
		public void onResume() {
			super.onResume();
			// The page name is the title text, which onCreateView has already set by the time the
			// fragment resumes.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			// umeng统计
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// mobile is not saved; both request paths read it again from etMobile.
			outState.putString("userid", userid);
			outState.putString("yanzhegnmaMD5", yanzhegnmaMD5);
			outState.putString("accountName", accountName);
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Restores the values written in onSaveInstanceState; a fresh start keeps the
			// empty-string defaults.
			if (savedInstanceState != null) {
				userid = savedInstanceState.getString("userid");
				yanzhegnmaMD5 = savedInstanceState
						.getString("yanzhegnmaMD5");
				accountName = savedInstanceState.getString("accountName");
			}

			View myView = inflater.inflate(
					R.layout.gengduo_activity_zhaohuidengluzhifumima, null);

			etYanZhengma = (EditTextLeft) myView.findViewById(R.id.etYanZhengMa);
			getyanzhegnma=(ImageTextButton) myView.findViewById(R.id.BtngetYanZhengma);
			genggaishouji=(ImageTextButton) myView.findViewById(R.id.Btnchange);
			mtyanzhegnma=(TextView) myView.findViewById(R.id.mtyanzhegnma);
			getyanzhegnma.setOnClickListener(this);
			genggaishouji.setOnClickListener(this);
			mtyanzhegnma.setOnClickListener(this);
			// Stays hidden until a code reply (337004) reveals it.
			genggaishouji.setVisibility(View.INVISIBLE);

			titleView = (TitleView) myView.findViewById(R.id.titleView);
			titleView.setImageResource(0,R.drawable.back_ic);
	        titleView.setVisibility(1, View.INVISIBLE);
	        titleView.setOnClick(this);
			etRealName = (EditTextLeft) myView.findViewById(R.id.etrealname);
			etPID = (EditTextLeft) myView.findViewById(R.id.etidcard);
			// Type 0 removes the name and ID fields from the layout with GONE, so they take no
			// space.
			if (getType() == 0) {
				titleView.setTitleText(R.string.zhaohuimimaStr0);
				etRealName.setVisibility(View.GONE);
				etPID.setVisibility(View.GONE);
			} else {
				titleView.setTitleText(R.string.zhaohuimimaStr1);
			}
			etMobile = (EditTextLeft) myView.findViewById(R.id.mobileEV);
			// Must run after all four fields are found, because the listeners read each field's
			// inner EditText.
			setEditTextListener(getMyBfa());
			
			((ImageTextButton) myView.findViewById(R.id.Btntijiao)).setOnClickListener(this);
			
		
			SuperTextView telshuoming=(SuperTextView) myView.findViewById(R.id.telshuoming);
			// The text comes from the toastinfoList key BC030005; a click opens the hotline
			// dialog.
			telshuoming.setText(Constants.toastinfoList.getValByKey("BC030005"));
			 telshuoming.setOnClickListener(this);
			
			
			return myView;
		}

		@Override
		public void removeListener() {
			// Null checks cover calls made before onCreateView has found the fields.
			if (etMobile != null) {
				etMobile.setOnFocusChangeListener(null);
				etMobile.removeTextChangedListener();
			}
			if (etYanZhengma != null) {
				etYanZhengma.setOnFocusChangeListener(null);
				etYanZhengma.removeTextChangedListener();
			}
			if (etRealName != null) {
				etRealName.setOnFocusChangeListener(null);
				etRealName.removeTextChangedListener();
			}
			if (etPID != null) {
				etPID.setOnFocusChangeListener(null);
				etPID.removeTextChangedListener();
			}
		}

		/**
		 * Attaches text watchers with these limits: mobile 11 to 11 characters, code 6 to 6, ID
		 * card 18 to 18, and real name 4 to 16 through UserNameEditTextChange. changeMobile calls
		 * removeListener before it calls this again.
		 */
		public void setEditTextListener(BaseActivity baseActivity) {
			MyMoblieFocusChange myMoblieFocusChange = new MyMoblieFocusChange(
					baseActivity, 11, 0, false, "手机号码");
			myMoblieFocusChange.setDeleteEditText(etMobile);
			EditTextShuTextChange phoneInputWatcher = new EditTextShuTextChange(
					baseActivity, etMobile.getEditText(),
					11, 11, 1, "手机号码",
					true);
			phoneInputWatcher
					.setDeleteEditText(etMobile);
			etMobile.addTextChangedListener(phoneInputWatcher);
			etMobile.setGuanlianEdit(etYanZhengma.getEditText());
			EditTextShuTextChange phoneInputWatcher2 = new EditTextShuTextChange(
					baseActivity, etYanZhengma.getEditText(),
					6, 6, 1,
					"验证码", false);
			phoneInputWatcher2
					.setDeleteEditText(etYanZhengma);
			etYanZhengma.addTextChangedListener(phoneInputWatcher2);
			LenChangeListener lenchangelistener1 = new LenChangeListener(
					getMyBfa(), 6, 0, false, "验证码");
			lenchangelistener1
					.setDeleteEditText(etYanZhengma);
			EditTextShuTextChange phoneInputWatcher4 = new EditTextShuTextChange(
					getMyBfa(), etPID.getEditText(),
					18, 18, 0,
					getString(R.string.sfzhStr), true);
			etPID.addTextChangedListener(phoneInputWatcher4);
			LenChangeListener lenchangelistener4 = new LenChangeListener(
					getMyBfa(), 18, 0, false,
					getString(R.string.sfzhStr));
			lenchangelistener4
					.setDeleteEditText(etPID);
			UserNameEditTextChange phoneInputWatcher5 = new UserNameEditTextChange(
					getMyBfa(), etRealName.getEditText(), 4, 16, 0,
					getString(R.string.wanshanyonghumingtip3Str));
			etRealName.addTextChangedListener(phoneInputWatcher5);
			LenEditTextMinMaxListener lenchangelistener5 = new LenEditTextMinMaxListener(
					getMyBfa(), 4, 16, 0, false,
					getString(R.string.wanshannameStr),true);
			lenchangelistener5
					.setDeleteEditText(etRealName);
		}

		@Override
		public void processButtonFragment(View view) {
			// The id is read before super handles the click, and the switch uses that id.
			int vid = view.getId();
			super.processButtonFragment(view);
			switch (vid) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
            case R.id.Btnchange:
            	changeMobile(view);
            	// The button hides itself after the reset; a later code reply shows it again.
            	view.setVisibility(View.INVISIBLE);
            	break;
			case R.id.Btntijiao: {
				String mobile = etMobile.getText().toString();
				String yanzhengma = etYanZhengma.getText().toString();
				yanzhengma = yanzhengma.trim();
				// Checks run in order: empty mobile, empty code, phone format, code length. The
				// code is trimmed first, so " 123456 " passes as six characters, while "12345"
				// stops at TC003005.
				if (mobile == null || mobile.length() == 0) {
					showToast(Constants.toastinfoList
							.getValByKey("TC003001"));
				} else if (yanzhengma == null || yanzhengma.length() == 0) {
					showToast(Constants.toastinfoList
							.getValByKey("TC005005"));
				} else if (!IOUtils.checkPhoneNumberInput(mobile)) {
					showToast(Constants.toastinfoList
							.getValByKey("TC003002"));
				} else if (yanzhengma.length() != 6) {
					showToast(Constants.toastinfoList
							.getValByKey("TC003005"));
				} else {
					// The reply is handled in doMessage under 100201220.
					DoNetWork.getCheckYanZhengMa(this,
							100201220, true, yanzhengma, mobile);
				}
				break;
			}
			case R.id.BtngetYanZhengma:
				// This assigns the field mobile, unlike the submit branch, which uses a local
				// variable.
				mobile = etMobile.getText().toString();
				if (mobile == null || mobile.length() == 0) {
					showToast(Constants.toastinfoList
							.getValByKey("TC003001"));
				} else if (!IOUtils.checkPhoneNumberInput(mobile)) {
					showToast(Constants.toastinfoList
							.getValByKey("TC003002"));
				} else {
					String reqtype = "";
					// Any type other than 0 or 1 sends an empty request type.
					if (getType() == 0) {
						reqtype = "LoginPW";
					} else if (getType() == 1) {
						reqtype = "PayPW";
					}
					DoNetWork.getCheckCode(this,
							337004, true,
							reqtype, mobile);
				}
				
				break;
			case R.id.Btndianhua:
			case R.id.tel:
			case R.id.telshuoming:
				// The number uses key BC030006, falling back to bodakefutip3Str. Confirming the
				// dialog reaches doDialogYesFragment with DLG_BODAKEFU_QUEREN.
				createQueRenDialog(this, "", "客服热线 "+Constants.toastinfoList.getValByKey("BC030006",getString(R.string.bodakefutip3Str)), "拨打", "取消",
						Constants.DLG_BODAKEFU_QUEREN,19);
				break;
			case R.id.mtyanzhegnma:
				// This label opens BoDaKeFuActivity directly instead of showing the call dialog.
				Intent boda=new Intent(getMyBfa(), BoDaKeFuActivity.class);
				startActivity(boda);
				break;
		    default:break;
			}
		}

		public void changeMobile(View v) {
			// Listeners are removed before the fields are cleared, so setText("") does not trigger
			// the watchers. The runnable posted for 180 ms later runs after these clears, then
			// refocuses the mobile input and attaches the listeners again. Resetting the label to
			// mshqStr also ends any countdown still running, as long as that text lacks the
			// waiting prefix.
			removeListener();
			v.postDelayed(new Runnable() {
				@Override
				public void run() {
					etMobile.getEdt_text_input().requestFocus();
					setEditTextListener(getMyBfa());
				}
			}, 180);
			etMobile.setEnabled(true);
			etMobile.setText("");
			etYanZhengma.setText("");
			if (getType() == 1) {
				etRealName.setText("");
				etPID.setText("");
			}
			getyanzhegnma.setText(R.string.mshqStr);
			getyanzhegnma.setEnabled(true);
		}

		@Override
		public void doMessage(Message msg) {
			// getResources and view updates need the fragment to be attached, so late replies
			// after detach are dropped.
			if(!isAdded()){
				return ;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case 337004:
			{
				// Expects message.body.checkCode and message.body.message in the reply.
				String data=msg.obj.toString();
				String mess="";
				try{
					JSONObject jsonobject2=new JSONObject(data);
					JSONObject jsonobject3=jsonobject2.getJSONObject("message");
					JSONObject obuy=(JSONObject) jsonobject3.get("body");
					yanzhegnmaMD5= obuy.getString("checkCode");
					mess=obuy.getString("message");
				}catch(Exception e1){
					// If parsing fails before checkCode is read, yanzhegnmaMD5 keeps its previous
					// value.
					mess=Constants.toastinfoList.getValByKey("TC003006");
				}
				showToast(mess);
				// The lock and countdown start whether or not the reply parsed.
				etMobile.setEnabled(false);
				getyanzhegnma.setEnabled(false);
				genggaishouji.setVisibility(View.VISIBLE);
			    String ssr=getResources().getString(R.string.sdnmStr);
				// Shows 60 now and posts 59 to arrive one second later.
				getyanzhegnma.setText(String.format(ssr, 60));
				sendMessageDelayed(getHandler().obtainMessage(
						Constants.MSG_YANZHENGMA_DAOJISHI,59), 1000);
				break;
			}
			case Constants.MSG_YANZHENGMA_DAOJISHI:
				// countdown runs only while the button still shows the waiting text
				if (getyanzhegnma.getText().toString().startsWith("稍等")) {
					String ssr1=getResources().getString(R.string.sdnmStr);
					// Each tick shows n and posts n-1. At 0 the label is replaced with cxhqStr and
					// the button is enabled again, so 60 through 1 are shown and the button
					// returns about 60 seconds after the reply.
					int minute=((Integer) msg.obj).intValue();
					getyanzhegnma.setText(String.format(ssr1, minute));
					if (((Integer) msg.obj).intValue() == 0) {
						getyanzhegnma.setText(R.string.cxhqStr);
						getyanzhegnma.setEnabled(true);
					} else {
						sendMessageDelayed(getHandler().obtainMessage(
								Constants.MSG_YANZHENGMA_DAOJISHI, ((Integer) msg.obj)
										.intValue() - 1), 1000);
					}
				}
				break;
			case 10045:
				// 10045 only records the user name, while 10047 also starts the reset.
				accountName = JSonAPI.JSonToUserInfo_U((String) msg.obj).userName;
				break;
			case 10047:
				accountName = JSonAPI.JSonToUserInfo_U((String) msg.obj).userName;
				// The second argument is empty, and the result arrives as MSG_ZHAOHUIMIMA.
				DoNetWork.doChongZhiMiMa(this,
						Constants.MSG_ZHAOHUIMIMA, accountName, "",
						userid);
				break;
			case Constants.MSG_ZHAOHUIMIMA: {
				String password = (String) msg.obj;
				// clip is set in initUI, which must have run before this message arrives.
				clip.setText(password);
				createTiShiDialog(this, "密码重置成功！已将新密码"
						+ password +"复制到剪贴板建议您尽快登录并修改密码", 0);
				break;
			}
			case 114:
				createTiShiDialog(this, msg.obj.toString());
				break;
		    case 100201220:
		    	String data=msg.obj.toString();
		    	try {
					JSONObject jsonobject1 = new JSONObject(data);
					JSONObject jsonObject2 = jsonobject1.getJSONObject("message");
					JSONObject jsonObj3 = jsonObject2.getJSONObject("body");
					String isCompUserName = jsonObj3.getString("isCompUserName");
					// Mobile and code are read from the fields when the reply arrives, not when it
					// was requested, and are passed on with isCompUserName. Finishing afterwards
					// means Back does not return to this form.
					String mobile = etMobile.getText().toString();
					String identifyCode = etYanZhengma.getText().toString()
							.trim();
					Intent i = new Intent(getMyBfa(),
							SetNewMimaActivity.class);
					i.putExtra("mobile", mobile);
					i.putExtra("isCompUserName", isCompUserName);
					i.putExtra("yanzhengma", identifyCode);
					startActivity(i);
					getMyBfa().finish();
				} catch (JSONException e) {
					// A reply without message.body.isCompUserName leaves the user on this page
					// with a toast.
					e.printStackTrace();
					showToast("验证码校验失败，请稍后再试！");
				}
		    	break;
		    case 100201221:
		    	showToast(msg.obj.toString());
		    	break;
		    case 337008:
		    	// Resets the form and hides the change button; an empty message falls back to the
		    	// built-in "too many SMS" text.
		    	changeMobile(etMobile);
		    	genggaishouji.setVisibility(View.INVISIBLE);
		    	if(msg.obj.toString()==null||msg.obj.toString().equals("")){
		    		createTiShiDialog(this, "短信下发次数过多，请稍候再试！");
		    	}else{
		    		createTiShiDialog(this, msg.obj.toString());
		    	}
		    	break;
			}
		}

		@Override
		public void doDialogYesFragment(int diaID) {
			super.doDialogYesFragment(diaID);
			switch (diaID) {
			case Constants.DLG_BODAKEFU_QUEREN:
				// ACTION_CALL dials without further confirmation and needs the CALL_PHONE
				// permission. It uses the same key and fallback as the dialog text.
				Intent phone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+Constants.toastinfoList.getValByKey("BC030006",getString(R.string.bodakefutip3Str))));
				startActivity(phone);
			    break;
			case 337008:
				changeMobile(etMobile);
		    	// INVISIBLE keeps the button's layout space, whereas cancel uses GONE and removes
		    	// it.
		    	genggaishouji.setVisibility(View.INVISIBLE);
			    break;
			
		 }
	 }
		
		@Override
		public void doDialogCanelFragment(int diaID) {
			super.doDialogCanelFragment(diaID);
			switch (diaID) {
			case 337008:
				changeMobile(etMobile);
				genggaishouji.setVisibility(View.GONE);
		    	break;
			
		 }
		 }
		
		/**
		 * This uses the older android.text.ClipboardManager, whose setText puts plain text on the
		 * clipboard.
		 */
		ClipboardManager clip;
		@Override
		public void initUI() {
			clip = (ClipboardManager) getMyBfa()
					.getSystemService(Context.CLIPBOARD_SERVICE);

		}
	}

}
