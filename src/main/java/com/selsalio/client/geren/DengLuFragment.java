/*
 * Login screen fragment that fills the account and password fields from saved login record 0
 * (entries: account, password, save flag), checks input lengths and sends the login request
 * through DoNetWork together with the remember-password choice. Network replies come back to
 * doMessage, keyed by msg.what. On success it saves the login record, fetches user data, may start
 * the activity passed in the arguments, and finishes a standalone host. If the server reports a
 * login from another device, a dialog asks for an SMS code, and the login is sent again with that
 * code. Listeners are attached in initUI and addListener and detached in onDestroy.
 */
package com.selsalio.client.geren;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.LocalAccessor;
import com.selsalio.client.keyboard.KeyboardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs either as the content of a standalone login activity or embedded in a side pane.
 * isInDengLuActivity tells the two apart, and that changes the back action, the settings entry and
 * what happens after a successful login.
 */
public class DengLuFragment extends BaseActivity.BaseFragment {

	/******************用户名/手机号********************/
	public EditTextLeft etMobile;
	/******************密码********************/
	public EditTextLeft etPSW;
	/******************密码可见/不可见********************/
	ToggleButton tbMiMaKeJian;
	/**************记住密码*****************/
	public CheckBox cbSave;
	
	ImageView ivnewkefu;

	/**
	 * Root view from onCreateView, used by initUI and onDestroy to find children, and set to null
	 * once the fragment is destroyed.
	 */
	View view;
	
	/**
	 * Detaches every listener and drops the listener instances so the views stop referencing them.
	 * view is nulled only after the findViewById calls, which need it.
	 */
	@Override
	public void onDestroy() {
		if (tbMiMaKeJian != null)
			tbMiMaKeJian.setOnCheckedChangeListener(null);
		myOnCheckedChangeListener = null;
		if (etMobile != null) {
			etMobile.getEditText().setOnTouchListener(null);
			etMobile.removeTextChangedListener();
		}
		myMobileTextWatcher=null;
		myMobileOnTouchListener = null;
		if (cbSave != null) {
			cbSave.setOnClickListener(null);
		}
		if (titleView != null) {
			titleView.setOnClick(null);
		}
		view.findViewById(R.id.Btndenglutijiao).setOnClickListener(null);
		view.findViewById(R.id.Btnzhuce).setOnClickListener(null);
		view.findViewById(R.id.BtnwangjimimaDengLu).setOnClickListener(null);
		view.findViewById(R.id.rlshezhi).setOnClickListener(null);
		view=null;
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// isPrepared lets setUserVisibleHint refresh the screen only after this view exists.
		view = inflater.inflate(R.layout.gengduo_activity_denglu, null);
		isPrepared = true;
		return view;
	}

	@Override
	public void initUI() {
		// When embedded, the denglukey container is emptied.
		if (!isInDengLuActivity()) {
			LinearLayout ll = (LinearLayout) this.view.findViewById(R.id.denglukey);
			ll.removeAllViews();
		}

		titleView = (TitleView) this.view.findViewById(R.id.titleView);
		titleView.setImageResource(0, R.drawable.back_ic);
		titleView.setVisibility(1, View.INVISIBLE);
		titleView.setOnClick(this);
		titleView.setTitleText(R.string.dengluStr);
		cbSave = (CheckBox) this.view.findViewById(R.id.cbSave);
		etPSW = (EditTextLeft) this.view.findViewById(R.id.pswEVdl);
		etMobile = (EditTextLeft) this.view.findViewById(R.id.mobileEVdl);
		// Must run after cbSave is assigned, because the watcher keeps the checkbox it is given at
		// creation.
		this.edittext();
		if (myMobileOnTouchListener == null) {
			// Built with a null KeyboardUtil, so onTouch does nothing and returns false, and the
			// EditText still handles the touch itself.
			myMobileOnTouchListener = new MyMobileOnTouchListener(null);
		}
		etMobile.getEditText().setOnTouchListener(myMobileOnTouchListener);
		etPSW.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());
		// Provisional value; setData below replaces it when a saved record exists.
		etPSW.setText(Constants.user.password);
		((ImageTextButton) view.findViewById(R.id.Btndenglutijiao))
				.setOnClickListener(this);
		((ImageTextButton) view.findViewById(R.id.Btnzhuce))
				.setOnClickListener(this);
		((TextView) view.findViewById(R.id.BtnwangjimimaDengLu))
				.setOnClickListener(this);
		// The settings entry is hidden in the standalone login activity and is clickable only in
		// the embedded form.
		if (isInDengLuActivity())
			view.findViewById(R.id.rlshezhi).setVisibility(View.GONE);
		else{
			view.findViewById(R.id.rlshezhi).setOnClickListener(this);	
		}
		tbMiMaKeJian = (ToggleButton) view.findViewById(R.id.tbmimakejian);
		if (myOnCheckedChangeListener == null) {
			myOnCheckedChangeListener = new MyOnCheckedChangeListener(etPSW);
		}
		tbMiMaKeJian.setOnCheckedChangeListener(myOnCheckedChangeListener);
		// Runs last so the checkbox, both fields and the visibility toggle match the stored
		// record.
		setData();
	}

	/**
	 * The bundle may carry "inDengLu", "loc", "nextactivity" and "classname", which later code
	 * reads.
	 */
	public static DengLuFragment newInstance(Bundle bundle) {
		DengLuFragment newFragment = new DengLuFragment();
		newFragment.setArguments(bundle);
		return newFragment;
	}

	@Override
	public void onResume() {
		// The analytics page name depends on the host; the refresh that follows matches the
		// visible-hint path.
		super.onResume();
		if (isInDengLuActivity())
			MobclickAgent.onPageStart("登录页面");
		else
			MobclickAgent.onPageStart("左侧菜单-登录");
		setZuiXinKeFu(Constants.isNewKeFu);
		addListener();
		resetData();

	}

	/**
	 * If another screen set user.isChange, the flag is cleared and the saved record reloaded.
	 * Otherwise it reloads only when the account field is empty, then clears the password when the
	 * stored flag contains "0". The password is kept while the code dialog is showing, because
	 * confirming that dialog logs in again with the text in etPSW.
	 */
	public void resetData() {
		if (Constants.user.isChange) {
			Constants.user.isChange = false;
			setData();
		} else {
			// 加载本地保存的登录信息
			if (etMobile != null && etMobile.getText().toString().length() <= 0)
				setData();
			// 未记住密码时清空密码框（验证码对话框显示时除外）
			if (etPSW != null && etMobile.getText().toString().length() > 0
					&& !LocalAccessor.getInstance(UILApplication.getContext())
					.isPhoneIDEmpty()) {
				try {
					String[] phoneID = LocalAccessor.getInstance(
							UILApplication.getContext()).getPhoneIDe(0);
					// Any error reading the record, such as an array shorter than three entries,
					// is caught and ignored.
					if (phoneID[2].contains("0")) {
						if (dlgYZM == null || !dlgYZM.isShowing())
							etPSW.setText("");
					}
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Always null here, so the keyboard-hiding branch for the back button is skipped.
	 */
	public KeyboardUtil getKeyboardUtil() {
		return null;
	}

	@Override
	public void onPause() {
		// Hides the soft keyboard and clears focus, but only when the host has a focused view that
		// has a window token.
		super.onPause();
		if (isInDengLuActivity())
			MobclickAgent.onPageEnd("登录页面");
		else
			MobclickAgent.onPageEnd("左侧菜单-登录");
		removeListener();
		if (getMyBfa() != null) {

			InputMethodManager imm = (InputMethodManager) getMyBfa()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm != null && getMyBfa().getCurrentFocus() != null) {
				if (getMyBfa().getCurrentFocus().getWindowToken() != null) {
					imm.hideSoftInputFromWindow(
							getMyBfa().getCurrentFocus()
									.getWindowToken(), 0);
					getMyBfa().getCurrentFocus().clearFocus();
				}
			}

		}

	}

	/**
	 * No arguments means the standalone login activity. Arguments without the "inDengLu" key give
	 * false, the Bundle default.
	 */
	public boolean isInDengLuActivity() {
		if (getArguments() != null)
			return getArguments().getBoolean("inDengLu");
		else
			return true;
	}

	/**
	 * The "loc" value chooses the analytics event logged when the login button is pressed; null
	 * when absent.
	 */
	public String isFromLocation() {
		if (getArguments() != null)
			return getArguments().getString("loc");
		else
			return null;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// isPrepared stops the refresh from running before onCreateView has built the views.
		if (isVisibleToUser) {
			if (isPrepared) {
				setZuiXinKeFu(Constants.isNewKeFu);
				addListener();
				resetData();
			}
		} else {
			removeListener();
		}
	}

	@Override
	public void removeListener() {
	}

	@Override
	public void setZuiXinKeFu(boolean isNewKeFu) {
	}

	/**************根据本地保存的登录信息设置界面*****************/
	public void setData() {
		if (!LocalAccessor.getInstance(UILApplication.getContext())
				.isPhoneIDEmpty()) {
			try {
				// phoneID[0]==账号，[1]==密码，[2]==是否保存
				String[] phoneID = LocalAccessor.getInstance(
						UILApplication.getContext()).getPhoneIDe(0);
				if (phoneID[2].contains("0")) {
					if (IOUtils.isNumeric(phoneID[0])) {
						Constants.user.mobile=phoneID[0];
					}else{
						Constants.user.userName=phoneID[0];
					}
					// Views change only once initUI has run; before that, only Constants.user is
					// updated.
					if (cbSave != null) {
						cbSave.setChecked(false);
						etMobile.setText(phoneID[0]);
						etPSW.setText("");
					}
				} else {
					if (IOUtils.isNumeric(phoneID[0])) {
						Constants.user.mobile=phoneID[0];
					}else{
						Constants.user.userName=phoneID[0];
					}
					Constants.user.password = phoneID[1];
					if (cbSave != null) {
						cbSave.setChecked(true);
						etMobile.setText(phoneID[0]);
						etPSW.setText(phoneID[1]);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Resets the toggle to hidden, which fires the listener and masks the password again.
		if(tbMiMaKeJian!=null)
			tbMiMaKeJian.setChecked(false);
	}

	/**
	 * Adds length watchers for the password (6–16) and the account (4–16), the same bounds
	 * doDenglutijiao enforces, and links the account field to the password field.
	 */
	public void addListener() {
		if (etPSW != null) {// 密码
			EditTextShuTextChange mobileEtw = new EditTextShuTextChange(
					this.getMyBfa(), etPSW.getEditText(), 6, 16, 1,UILApplication.getResString(R.string.denglu_mimatip2),false,true, true);
			mobileEtw.setCheckFlg(false);
			mobileEtw.setDeleteEditText(etPSW);
			etPSW.addTextChangedListener(mobileEtw);
			LenEditTextMinMaxListener mm = new LenEditTextMinMaxListener(
					this.getMyBfa(), 6, 16, 1,
					true, getString(R.string.denglu_mimatip1),false, true);
			mm.setDeleteEditText(etPSW);
		}

		if (etMobile != null) {// 用户名
			LenEditTextMinMaxListener mm = new LenEditTextMinMaxListener(this.getMyBfa(), 4, 16, 0,
					false, UILApplication.getGResources().getString(R.string.denglu_yonghumingtip1),true, true);
			mm.setDeleteEditText(etMobile);
			// 关联密码输入框
			etMobile.setGuanlianEdit(etPSW.getEditText());
			EditTextShuTextChange mobileEtw = new EditTextShuTextChange(
					this.getMyBfa(), etMobile.getEditText(), 4, 16, 1,
					UILApplication.getGResources().getString(R.string.denglu_yonghumingtip2), false, true, true);
			mobileEtw.setDeleteEditText(etMobile);
			etMobile.addTextChangedListener(mobileEtw);
		}
		// Clicks on the checkbox reach the R.id.cbSave case in processButtonFragment.
		if (this.cbSave != null)
			this.cbSave.setOnClickListener(this);
	}

	private CharSequence temp;

	private MyMobileTextWatcher myMobileTextWatcher;

	/**
	 * Static, and holds only the checkbox, so it keeps no reference to the fragment. When the
	 * account field is emptied while the checkbox is checked, it unchecks it and overwrites record
	 * 0 with an empty account, an empty password and flag "0", but only if a record exists.
	 */
	private static class MyMobileTextWatcher implements  TextWatcher {
		private int number2;
		CheckBox cbSave;
		
		public MyMobileTextWatcher(CheckBox cbSave) {
			this.cbSave=cbSave;
		}

		public void afterTextChanged(Editable s) {
			number2 = s.length();
			if (number2 == 0) {
				// 如果手机号为空，就把记住密码设置为no
				if (cbSave.isChecked()) {
					cbSave.setChecked(false);
					try {
						if (!LocalAccessor.getInstance(
								UILApplication.getContext())
								.isPhoneIDEmpty()) {
							LocalAccessor.getInstance(
									UILApplication.getContext())
									.updatePhoneID("", "", "0", 0);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}
	};

	/**
	 * Created once and reused; each call adds the same watcher to etMobile again.
	 */
	public void edittext() {
		if (myMobileTextWatcher == null)
			myMobileTextWatcher = new MyMobileTextWatcher(cbSave);
		etMobile.addTextChangedListener(myMobileTextWatcher);
	}
	
	/**
	 * 处理按钮点击，登录时记录友盟事件
	 */
	@Override
	public void processButtonFragment(View v) {
		// The id is read before the superclass handles the click.
		int id=v.getId();
		super.processButtonFragment(v);
		switch (id) {
		case R.id.BtnwangjimimaDengLu:// 忘记密码
			Intent intent1 = new Intent(getMyBfa(),
					ZhaoHuiDengLuZhiFuMiMaActivity.class).putExtra(
					"type", 0).putExtra("formActivityName",
					getMyBfa().getClass().getName());
			startActivity(intent1);
			break;
		case R.id.Btndenglutijiao:
			// Each known "loc" value logs its own analytics event. Unknown or missing values log
			// nothing, and the login proceeds in every case.
			if (isFromLocation() != null) {
				switch (isFromLocation()) {
				case "2":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_ZHTJLogin");
					break;
				case "3":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_NMTJLogin");
					break;
				case "4":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_ZBTrendLogin");
					break;
				case "5":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_SXTrendLogin");
					break;
				case "6":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_ZuHaoTrendLogin");
					break;
				case "7":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_HotFollowLogin");
					break;
				case "12":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_ZuHaoTrendChaKanLogin");
					break;
				case "16":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_ZHTJTrendChaKanLogin");
					break;
				case "17":
					MobclickAgent.onEvent(getMyBfa(),
							"SJFX_Click_NMTJTrendChaKanLogin");
					break;
				default:
					break;
				}
			}
			// An empty code means a normal login with no SMS step.
			doDenglutijiao("");
			break;
		case R.id.btnleft:// 返回
			// Back finishes the standalone activity, or closes the pane when embedded.
			removeListener();
			if (isInDengLuActivity()) {
				getMyBfa().finish();
			} else {
				if (getKeyboardUtil() != null && getKeyboardUtil().isShow) {
					getKeyboardUtil().hideKeyboard();
				}
				closeMainPane();
			}
			break;
		case R.id.Btnzhuce:// 注册
			// Registration first asks the server for feature switches; navigation happens when
			// reply 1002013420 arrives.
			gotoZhuCeInDengLu();
			break;
		case R.id.rlshezhi:// 设置
			Intent intent = new Intent(getActivity(), GeRenSheZhi.class);
			startActivity(intent);
			break;

		// Unchecking rewrites record 0 with the same account, no password and flag "0" (isChecked
		// is false in this branch). Checking writes nothing here; flag "1" is stored after a
		// successful login.
		case R.id.cbSave:
			boolean isChecked = cbSave.isChecked();
			if (!isChecked) {
				try {
					if (!LocalAccessor.getInstance(UILApplication.getContext())
							.isPhoneIDEmpty()) {
						String[] phoneIDe = LocalAccessor.getInstance(UILApplication.getContext())
								.getPhoneIDe(0);
						LocalAccessor.getInstance(UILApplication.getContext())
								.updatePhoneID(phoneIDe[0], "",isChecked?"1":"0", 0);
					}
				} catch (Exception e) {
				}
			}

			break;

		}
	}

	/**
	 * 执行登录
	 * @param YZM 验证码，无验证码时为空串
	 */
	private void doDenglutijiao(String YZM) {
		String Nick = etMobile.getText().toString();
		String Pass = etPSW.getText().toString();

		if (Nick == null || Nick.equals("")) {
			showToast(Constants.toastinfoList.getValByKey("TC004001"));
			return;
		}
		if (Pass == null || Pass.equals("")) {// 密码
			showToast(Constants.toastinfoList.getValByKey("TC004002"));
			return;
		}
		int Nickl = (int) IOUtils.calculateLength(Nick);
		int Passl = (int) IOUtils.calculateLength(Pass);
		if (Nickl < 4 || Nickl > 16) {
			showToast(Constants.toastinfoList.getValByKey("TC001001"));
			return;
		}
		if (Passl < 6 || Passl > 16) {
			showToast(Constants.toastinfoList.getValByKey("TC003004"));
			return;
		}
		DoNetWork.getLogin(this, 100201020,
				cbSave.isChecked(),YZM);
	}

	// 点击注册，从登录进入注册
	public void gotoZhuCeInDengLu() {
		// Requests the two registration switches; the reply comes back as 1002013420.
		DoNetWork.getSwitchFlg(this, 1002013420,new String[]{"U_SWITCH_EXTENSION","U_REGCODE_O"});
	}

	// 点击注册，从登录进入时，根据开关确定验证码和邀请码的显示隐藏
	public void gotoZhuCeInDengLu(boolean isShowYZM, boolean isShowYQM) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getMyBfa(), ZhuCeZhangHuActivity.class);
		bundle.putBoolean("yanzhengma", isShowYZM);
		bundle.putString("actid", "0");
		bundle.putString("form", "denglu");
		bundle.putBoolean("inDengLu", isInDengLuActivity());// 是否在登录页面登录
		bundle.putBoolean("yaoqingma", isShowYQM);

		intent.putExtras(bundle);
		getMyBfa().startActivityForResult(intent, 6);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result code for request 6 reloads the saved record, picking up an account stored
		// during registration.
		switch (requestCode) {
		case 6:
			setData();
			break;
		}
	}

	// 切换密码是否可见
	private static class MyOnCheckedChangeListener implements
			CompoundButton.OnCheckedChangeListener {
		EditTextLeft etPSW;
		
		public MyOnCheckedChangeListener(EditTextLeft etPSW) {
			this.etPSW=etPSW;
		}

		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (isChecked) {
				// 密码可见
				etPSW.setTransformationMethod(HideReturnsTransformationMethod
						.getInstance());
			} else {
				// 密码不可见
				etPSW.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
			}
			// 切换后将EditText光标置于末尾
			etPSW.getEdt_text_input().setSelection(etPSW.getText().length());
		}
	}

	MyOnCheckedChangeListener myOnCheckedChangeListener;

	/**
	 * Given a null KeyboardUtil in this fragment, so it only passes the touch on.
	 */
	private static class MyMobileOnTouchListener implements View.OnTouchListener {
		KeyboardUtil kbu;
		
		public MyMobileOnTouchListener(KeyboardUtil kbu) {
			this.kbu=kbu;
		}
		
		public boolean onTouch(View v, MotionEvent event) {
			// 隐藏键盘。
			if (kbu != null) {
				kbu.hideKeyboard();
			}
			return false;
		}

	}

	MyMobileOnTouchListener myMobileOnTouchListener ;

	@Override
	public void doMessage(Message msg) {
		super.doMessage(msg);
		String message;
		// msg.what matches the request id given to DoNetWork or to a delayed message.
		switch (msg.what) {
		// Successful login: closes any code dialog, requests news and full user info, and sets
		// user.isChange so other screens reload. It then stores record 0 (added if none exists,
		// updated otherwise). Example: checkbox checked gives account, user.password, "1";
		// unchecked gives account, "", "0".
		case 100201020:
		case 17:
			if(dlgYZM!=null){
				dlgYZM.dismiss();
			}
			DoNetWork.getZuiXinXiaoXi(this, Constants.MSG_GET_ZUIXINNEWS,
					Constants.user.userid);
			DoNetWork.getUserAllInfo(this,
					100201030,
					false, Constants.user.userid);
			Constants.user.isChange = true;
			String userName = etMobile.getText().toString();
			// msg.obj must carry the Boolean save choice.
			boolean isChecked = (Boolean) msg.obj;
			int issaved = isChecked ? 1 : 0;
			Constants.user.saveDataInDengLu = userName;
			try {
				if (LocalAccessor.getInstance(UILApplication.getContext())
						.isPhoneIDEmpty()) {
					LocalAccessor.getInstance(UILApplication.getContext())
							.addPhoneID(userName, isChecked ? Constants.user.password : "",
									issaved + "", 0);
				} else {
					LocalAccessor.getInstance(UILApplication.getContext())
							.updatePhoneID(userName,
									isChecked ? Constants.user.password : "", issaved + "", 0);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			isInDengLuActivity();
			// If the arguments hold a "nextactivity" intent, its extras are copied into a new
			// intent for the class named by "classname". An unknown class name is only logged.
			if (getArguments() != null) {
				Intent intent = (Intent) getArguments().getParcelable(
						"nextactivity");
				if (intent != null) {
					Bundle bundle = intent.getExtras();
					Class<?> nextclass;
					try {
						nextclass = Class.forName(getArguments().getString("classname"));
						intent = new Intent(getMyBfa(), nextclass);
						intent.putExtras(bundle);// 传递参数
						startActivity(intent);
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
				}
			}
			// A standalone host returns RESULT_OK and finishes.
			if(isInDengLuActivity()){
				Intent intent = new Intent();
				getMyBfa().setResult(Activity.RESULT_OK, intent);
				getMyBfa().finish();
			}
			Constants.isIntelligenceDengLu = true;
			break;
		// Shows a confirm dialog with the server message; confirming (id 330) goes to
		// registration.
		case 100201025:
			message = (String) msg.obj;
			createQueRenDialog(this, "", message,
					"马上注册",  "重新输入",
					330);
			break;
		// Code sent: shows the server's message, or a fallback toast if parsing fails. It then
		// disables the button, shows 60, and posts the countdown starting at 59 after one second.
		case 1002010711:
			message = msg.obj.toString();
			String mess;
			try {
				JSONObject contentJSONObject = new JSONObject(message);
				JSONObject returncode = contentJSONObject.getJSONObject(
						"message").getJSONObject("body");
				mess = returncode.getString("message");
			} catch (JSONException e) {
				mess = Constants.toastinfoList.getValByKey("TC003006");
				e.printStackTrace();
			}
			showToast(mess);
			getyanzhegnma.setEnabled(false);
			String sdnmStr = UILApplication.getResString(R.string.sdnmStr);
			getyanzhegnma.setText(String.format(sdnmStr, 60));

			sendMessageDelayed(getHandler().obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI,59), 1000);
			break;// 发验证码

		// Each tick shows the count and posts count-1 a second later. At 0 it restores the retry
		// text and enables the button. The chain stops early once the button text no longer starts
		// with "稍等". Example: 60 at send, 59 after 1 s, and 0 after 60 s.
		case Constants.MSG_YANZHENGMA_DAOJISHI://发验证码倒计时
			if (!getyanzhegnma.getText().toString()
					.startsWith("稍等")) {
				break;
			}
			String sdnmStr1 = UILApplication
					.getResString(R.string.sdnmStr);
			int count = (Integer) msg.obj;
			getyanzhegnma.setText(String.format(sdnmStr1, count));
			if(count==0){
				getyanzhegnma
				.setText(R.string.cxhqStr);
				getyanzhegnma.setEnabled(true);
			}else
				sendMessageDelayed(getHandler()
						.obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI,count-1), 1000);
			break;
		// Builds a code-to-value map, skipping items with an empty code or value; "1" turns a
		// switch on. Any parse error leaves both switches off, and registration still opens.
		case 1002013420:// 注册开关
			boolean isShowYZM = false;
			boolean isShowYQM = false;
			try {
				HashMap<String, String> result = new HashMap<String, String>();
				String content = (String) msg.obj;
				JSONObject contentJSONObject = new JSONObject(content);
				JSONObject returncode = contentJSONObject.getJSONObject(
						"message").getJSONObject("body");

				String list = JSonAPI.getJSonString(returncode, "list");
				if (list == null || list.equals("[]") || list.equals("")) {

				} else {
					JSONArray listJSONArray = new JSONArray(list);
					for (int i = 0; i != listJSONArray.length(); i++) {
						JSONObject listItem = listJSONArray.getJSONObject(i);
						String code = listItem.getString("code");
						String value = listItem.getString("value");
						if (code.equals("") || value.equals("")) {
							continue;
						}
						result.put(code, value);
					}
				}
				//手机号验证
				String isShow= result.get("U_REGCODE_O");
				if(isShow!=null)//不为空判断是否为1
					isShowYZM = isShow.equals("1");
				else
					isShowYZM=false;
				//新用户邀请码
				isShow= result.get("U_SWITCH_EXTENSION");
				if(isShow!=null)//不为空判断是否为1
					isShowYQM = isShow.equals("1");

			} catch (Exception e) {
				e.printStackTrace();
			}
			gotoZhuCeInDengLu(isShowYZM, isShowYQM);
			break;
		case 1002013421://跳转到无验证码注册页
			gotoZhuCeInDengLu(false, false);
			break;
		// Login from another device: reads the bound mobile number from message.body and opens the
		// code dialog with the current account and password.
		case 10102298:
			//判断异地登录

			String userName1 = etMobile.getText().toString();
			String password = etPSW.getText().toString();
			JSONObject data = null;
			try {
				data = new JSONObject((String) msg.obj);
				data = data.getJSONObject("message");
				data = (JSONObject) data.get("body");
			} catch (Exception e) {
				e.printStackTrace();
			}
			String mobile = JSonAPI.getJSonString(data, "mobile");
			dlgYZM = createDengLuYZMDialog(
					Constants.getValByKey("BC350042",
					"检测到您在其他设备登录，为保障您的账户安全，请使用已绑定的手机号验证"),
					mobile,
					"确定",
					"取消",
					101022980,userName1,password);

			//登录成功时关闭对话框
			getyanzhegnma = (ImageTextButton) dlgYZM.findViewById(R.id.BtngetYanZhengma);
			break;
		}
	}

	/**
	 * Also checked by resetData, which keeps the password while this dialog is showing.
	 */
	Dialog dlgYZM;

	/**
	 * 异地登录验证码对话框
	 *
	 * @return
	 */
	public Dialog createDengLuYZMDialog(String title, final String message, final String yesStr, String canelStr, final int msgid,final String userName1,final String password) {
		final CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setHint("请输入验证码").setTitle(title);
		builder.setMessage(IOUtils.placeStarMobile(message));

		builder.setPositiveButton(yesStr,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						long downtime = System.currentTimeMillis();
						if (downtime - Constants.downtimeFra > 500) {
							Constants.downtimeFra = downtime;
							if (builder != null && builder.getInputView2() != null && builder.getInputView2().getVisibility() == View.VISIBLE) {
								doDialogYesFragment(msgid, builder.getInputText2());
							} else {
								doDialogYesFragment(msgid);
							}
						}
					}
				});
		builder.setNegativeButton(canelStr,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						long downtime = System.currentTimeMillis();
						if (downtime - Constants.downtimeFra > 500) {
							Constants.downtimeFra = downtime;
							doDialogCanelFragment(msgid);
						}
					}

				});
		builder.setXieyiclick(new CustomDialog.OnXieYiClickListener() {

			@Override
			public void onXieYiClick(View v) {
				// Requests a "LOGIN" SMS code for the bound mobile; the reply arrives as
				// 1002010711.
				DoNetWork.getCheckCode(DengLuFragment.this,
						1002010711, true, "LOGIN",message,password);
			}
		});
		CustomDialog dialog = builder.createDengluyanzhengma();
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Set after show, so the dialog can be dismissed with back even if show failed and was
		// only logged.
		dialog.setCancelable(true);
		return dialog;
	}

	@Override
	public void doDialogYesFragment(int msgid) {
		super.doDialogYesFragment(msgid);
		switch (msgid) {

		case 330:
			gotoZhuCeInDengLu();
			break;
		}
	}

	@Override
	public void doDialogYesFragment(int msgid, String YZM) {
		super.doDialogYesFragment(msgid);
		switch (msgid) {
			case 101022980://判断异地登录
			if (YZM == null || YZM.length() == 0) {
				showToast(Constants.toastinfoList.getValByKey("TC005005"));
				return;
			}
			if (YZM.length() != 6) {
				showToast(Constants.toastinfoList.getValByKey("TC003005"));
				return;
			}
			doDenglutijiao(YZM);
			break;
		}
	}

	@Override
	public void doDialogCanelFragment(int requestCode) {
		super.doDialogCanelFragment(requestCode);
	}

	/**
	 * Send-code button inside dlgYZM; null until reply 10102298 creates the dialog.
	 */
	ImageTextButton getyanzhegnma;

}
