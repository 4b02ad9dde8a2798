/*
 * Runs the account registration screen: the activity hosts a nested fragment that collects a
 * mobile number and a password, plus an optional verification code and an optional invitation
 * code. The fragment checks these locally and sends requests through DoNetWork; replies come back
 * to doMessage, keyed by msg.what. A successful registration fills Constants.user, stores the
 * credentials through LocalAccessor and shows a dialog. Confirming that dialog in
 * doDialogYesFragment finishes the screen and starts the automatic login. The fragment's zhuceSuc
 * flag is shared with the activity's onKeyDown, so pressing back after success also logs in, and a
 * 100201015 reply can turn on the code section at runtime by running initUI again.
 */
package com.selsalio.client.geren;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.LocalAccessor;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.keyboard.KeyboardUtil;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.InputerNoCNFilter;
import com.selsalio.client.panduan.LenChangeListener;
import com.selsalio.client.panduan.LenEditTextMinMaxListener;
import com.selsalio.client.panduan.MyMoblieFocusChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.MarqueeText;
import com.selsalio.client.ui.SafeStatusBar;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhuCeZhangHuActivity extends BaseActivity {

    /**
     * 重载按键
     * 注册成功之后。自动登录
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, if the fragment has recorded a successful registration, log in with the mobile
        // and password stored in Constants.user. The cast relies on details holding this
        // activity's ZhuCeZhangHuFragment.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            ZhuCeZhangHuFragment fr = (ZhuCeZhangHuFragment) details;
            if(fr != null && fr.zhuceSuc == true){
                DoNetWork.getLoginZiDongDengLu(UILApplication.getContext(), Constants.user.mobile, Constants.user.password, 1400);
            }
        }
        // The base handler runs in both cases, so the back key still closes the screen after the
        // login request is sent.
        return super.onKeyDown(keyCode, event);
    }

    /**
     *
     * 获取当前界面的实体类名称，子类需要重写该方法
     * 主要用来获取名称
     * @return
     */
    @Override
    public String getInnerClassName() {
        return ZhuCeZhangHuFragment.class.getName();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // baseact must be set before createAcvityFragment, because it is passed in as the host.
        baseact = this;
        details = createAcvityFragment(savedInstanceState,baseact);
    }

    @Override
    public void onResume(){
        super.onResume();
        MobclickAgent.onResume(this);       //统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so that time spent on this screen stops counting
        // while it is paused.
        MobclickAgent.onPause(this);
    }

    public static class ZhuCeZhangHuFragment extends BaseFragment {

        private final int needDaoQiTiShi=1;
        public  EditTextLeft etPSW;
        public  EditTextLeft etMobile;
        ToggleButton tbMiMaKeJian;
        public  EditTextLeft etYaoQingMa;
        /**
         * Required invitation code length; the input listeners and the submit check both read it,
         * so changing it here changes both.
         */
        private   int yaoqingmaLength=8;
        ImageTextButton getyanzhegnma;
        ImageTextButton genggaishouji=null;
        public  TextView mtyanzhegnma;
        View view;
        KeyboardUtil kbu;
        public  EditTextLeft etYanZhengma;
        public TextView tvFuWuXieYi;

        /**
         * Initialised from the "yanzhengma" argument in onCreateView and switched to true by a
         * 100201015 reply; getRegType returns it and decides whether the code fields exist and are
         * checked.
         */
        boolean needYanZhengMa=false;
        public static final boolean NEED_YANZHENGMA=false;
        public static final boolean NEED_GET_SWITCH=true;
        /**
         * Cleared by initUI and set when a registration reply arrives; the activity's onKeyDown
         * reads it directly.
         */
        boolean zhuceSuc = false;

        /**
         * The bundle becomes the fragment arguments; the keys read from it are "yanzhengma",
         * "actid", "form", "inDengLu" and "yaoqingma".
         */
        public static ZhuCeZhangHuFragment newInstance(Bundle thisbundle) {
            ZhuCeZhangHuFragment details=new ZhuCeZhangHuFragment();
            details.setArguments(thisbundle);
            return details;
        }

        /**
         * 获取注册类型
         * @return
         */
        public boolean getRegType() {
            return needYanZhengMa;
        }

        public boolean getRegTypeFromArguments() {
            // With no arguments the code section defaults to off.
            if(getArguments() == null)
                return false;
            else
                return getArguments().getBoolean("yanzhengma",false);
        }

        /**
         * 获取活动ID
         * @return
         */
        public String getActivityID() {
            return getArguments().getString("actid");
        }
        /**
         * 获取来源页面
         * @return
         */
        public String getFrom() {
            // Reads the key "form"; the Btndenglu case compares this value with "denglu" to decide
            // whether to open the login screen after finishing.
            return getArguments().getString("form");
        }

        public boolean isInDengLuActivity(){
          // Defaults to true both when there are no arguments and when the key is absent, so by
          // default a confirmed registration also closes a login activity that is on top.
          if(getArguments()!=null) {
              return getArguments().getBoolean("inDengLu", true);
          }else{
              return true;
          }
        }

        public boolean isYaoQingMa(){
            // With no arguments or no key, the invitation section stays hidden.
            if(getArguments()!=null) {
                return  getArguments().getBoolean("yaoqingma", false);
            }else{
                return false;
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            // Page tracking is keyed by the title text, which relies on titleView already being
            // set by initUI.
            MobclickAgent.onPageStart(titleView.getTitleText());
        }
        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        /**
         * 创建ui
         */
        @Override
        public  View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState){
            // The layout is inflated with no parent; the whole view is kept in the view field
            // because initUI and setEditTextListener look up their children from it.
            view=inflater.inflate(R.layout.gengduo_activity_zhucezhanghu_yanzhengma, null);
            //是否需要验证码
            needYanZhengMa = getRegTypeFromArguments();
            return view;
        }

        @Override
        public  void initUI(){

            // Reset here so that a second run of initUI, triggered by a 100201015 reply, starts
            // from the unregistered state.
            zhuceSuc = false;
            //邀请码  开始
            if(isYaoQingMa()){
                // etYaoQingMa is bound only when the section is shown; otherwise it stays null,
                // which setEditTextListener and removeListener check for.
                view.findViewById(R.id.llyaoqingma).setVisibility(View.VISIBLE);
                etYaoQingMa=(EditTextLeft) view.findViewById(R.id.yaoqingmaEV);
            }else{
                view.findViewById(R.id.llyaoqingma).setVisibility(View.GONE);
            }
            //邀请码  结束

            //验证码布局  开始
            if(getRegType()){
                // The code field, the request button, the change button and the help text are
                // bound only here. changeMobile and the code reply handlers use them without null
                // checks, so those paths assume the code section is shown.
                view.findViewById(R.id.llYanZhengMa).setVisibility(View.VISIBLE);
                etYanZhengma=(EditTextLeft)view.findViewById(R.id.etYanZhengMa);
                getyanzhegnma=(ImageTextButton)view.findViewById(R.id.BtngetYanZhengma);
                genggaishouji=(ImageTextButton)view.findViewById(R.id.Btnchange);
                mtyanzhegnma = (TextView) view.findViewById(R.id.mtyanzhegnma);
                getyanzhegnma.setOnClickListener(this);
                genggaishouji.setOnClickListener(this);
                mtyanzhegnma.setOnClickListener(this);
                // The change-number button stays hidden until a code request reply shows it and
                // locks the mobile field.
                genggaishouji.setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.llYanZhengMa).setVisibility(View.GONE);
            }
            //验证码布局  结束
            titleView =(TitleView) view.findViewById(R.id.titleView);
            // Slot 0 gets the back icon, slot 1 is hidden, and title clicks are routed to this
            // fragment's processButtonFragment.
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);
            titleView.setTitleText(R.string.zhuceStr);

            etPSW=(EditTextLeft)view.findViewById(R.id.pswEV);
            etMobile=(EditTextLeft)view.findViewById(R.id.mobileEV);

            tvFuWuXieYi=(TextView) view.findViewById(R.id.TVfuwuxieyi);
            tvFuWuXieYi.setOnClickListener(this);
            // Must run after etMobile and etPSW are bound, and after the optional fields above,
            // because it attaches listeners to all of them.
            setEditTextListener(getMyBfa());

            // The hotline text uses toastinfoList key BC030006, falling back to the
            // bodakefutip3Str string; tapping it opens the call confirmation dialog.
            view.findViewById(R.id.tel).setOnClickListener(this);

            ((MarqueeText)view.findViewById(R.id.tel)).setText(Constants.toastinfoList.getValByKey(
                    "BC030006",getString(R.string.bodakefutip3Str)));

            ((ImageTextButton)view.findViewById(R.id.Btnzhucetijiao)).setOnClickListener(this);

            tbMiMaKeJian= (ToggleButton) view.findViewById(R.id.tbmimakejian);
            tbMiMaKeJian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Checked shows the password in plain text and unchecked masks it; the cursor
                    // is then moved to the end of the text.
                    if (isChecked) {
                        etPSW.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        etPSW.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    etPSW.getEdt_text_input().setSelection(etPSW.getText().length()); //输入框光标位置设置在文字最后
                }});
            // The password starts masked whatever state the toggle starts in.
            etPSW.getEditText().setTransformationMethod(PasswordTransformationMethod.getInstance());

            // Binds the custom keyboard to the password field.
            kbu=new KeyboardUtil(getMyBfa(),getMyBfa(),etPSW,0);
            kbu.InitImageView(getMyBfa());
            kbu.InitTextView(getMyBfa());
            kbu.InitViewPager(getMyBfa());

            getRegType();
        }

        @Override
        public void removeListener(){
            // Each field is null-checked because the code and invitation fields exist only when
            // their sections are shown. changeMobile calls this before adding the listeners again.
            if(etMobile!=null) {
                etMobile.setOnFocusChangeListener(null);
                etMobile.removeTextChangedListener();
            }
            if(etPSW!=null){
                etPSW.setOnFocusChangeListener(null);
                etPSW.removeTextChangedListener();
            }
            if(etYanZhengma!=null){
                etYanZhengma.setOnFocusChangeListener(null);
                etYanZhengma.removeTextChangedListener();
            }
            if(etYaoQingMa!=null){
                etYaoQingMa.setOnFocusChangeListener(null);
                etYaoQingMa.removeTextChangedListener();
            }
        }
        /**
         * 设置所有输入框输入规则
         * @param baseact
         */
        public  void setEditTextListener(BaseActivity baseact){

            // The numeric pairs match the submit checks: 11/11 for the mobile number, 6/16 for the
            // password, 6/6 for the code and yaoqingmaLength for the invitation.
            new MyMoblieFocusChange(baseact,11,0,false,"手机号码").setDeleteEditText(etMobile);
            EditTextShuTextChange ect=new EditTextShuTextChange(baseact ,etMobile.getEditText(), 11, 11, 1, "手机号码",true);
            ect.setDeleteEditText(etMobile);
            etMobile.addTextChangedListener(ect);
            // Links the mobile field to the password field; when the code section is shown, this
            // link is replaced below by the code field.
            etMobile.setGuanlianEdit(etPSW.getEditText());

            ect=new EditTextShuTextChange(baseact ,etPSW.getEditText(), 6, 16, 1, "密码", false);
            ect.setDeleteEditText(etPSW);
            etPSW.addTextChangedListener(ect);

            new LenEditTextMinMaxListener(baseact ,6,16,1,false,"密码").setDeleteEditText(etPSW);
            // Applies InputerNoCNFilter to the password input.
            etPSW.setFilters(new InputFilter[]{new InputerNoCNFilter(getMyBfa(),etPSW.getEdt_text_input())});
            SafeStatusBar safebar = (SafeStatusBar)view.findViewById(R.id.safebar);
            // Attaches the safety status bar from the layout to the password field.
            etPSW.setSafeStatusBar(safebar);
            //邀请码  开始
            if((isYaoQingMa())&&(etYaoQingMa!=null)){
                ect=new EditTextShuTextChange(baseact ,etYaoQingMa.getEditText(),
                        yaoqingmaLength,yaoqingmaLength, 1, "邀请码", false);
                ect.setDeleteEditText(etYaoQingMa);
                etYaoQingMa.addTextChangedListener(ect);
                new LenChangeListener(this.getMyBfa(),yaoqingmaLength,0,false,"邀请码").setDeleteEditText(etYaoQingMa);
            }
            //邀请码  结束

            if((getRegType())&&(etYanZhengma!=null)){
                etMobile.setGuanlianEdit(etYanZhengma.getEditText());
                ect=new EditTextShuTextChange(baseact ,etYanZhengma.getEditText(), 6, 6, 1, "验证码", false);
                ect.setDeleteEditText(etYanZhengma);
                etYanZhengma.addTextChangedListener(ect);
                new LenChangeListener(this.getMyBfa(),6,0,false,"验证码").setDeleteEditText(etYanZhengma);
            }
        }

        /**
         * 所有按钮的处理在此处
         */
        @Override
        public  void processButtonFragment(View v){

            int buttonId=v.getId();
            // The base class handles its shared buttons first; the id is read beforehand for the
            // switch below.
            super.processButtonFragment(v);
            switch(buttonId){
                case R.id.BtngetYanZhengma:
                    // A code request is sent with type "REG" only for a non-empty number that
                    // passes IOUtils.checkPhoneNumberInput; an empty number or a bad format gets
                    // its own toast instead.
                    String mobile=etMobile.getText().toString();
                    if((mobile==null)||(mobile.length()==0)){
                        showToast(Constants.toastinfoList.getValByKey("TC003001"));
                    }else if(!IOUtils.checkPhoneNumberInput(mobile)){
                        showToast(Constants.toastinfoList.getValByKey("TC003002"));
                    }else{
                        DoNetWork.getCheckCode(this,100201070,true,"REG",mobile);
                    }
                    break;
                case R.id.mtyanzhegnma:
                    startActivity(new Intent(getMyBfa(), BoDaKeFuActivity.class));
                    break;
                // Checks run in this order: empty mobile, empty password, empty code (when
                // required), mobile format, password length 6–16, code length 6, invitation
                // length, then the agreement box. For example, a valid 11-digit number with a
                // 5-character password stops at the TC003004 toast. Each break inside the nested
                // ifs leaves the switch without sending.
                case R.id.Btnzhucetijiao:
                    mobile=etMobile.getText().toString();
                    String psw=etPSW.getText().toString();
                    // Stays empty when no code is required and is sent as "" in that case.
                    String yanzhengCode="";
                    if((mobile==null)||(mobile.length()==0)){
                        showToast(Constants.toastinfoList.getValByKey("TC003001"));
                    }else if((psw==null)||(psw.length()==0)){
                        showToast(Constants.toastinfoList.getValByKey("TC003003"));
                    }else{
                        if(getRegType()){
                            yanzhengCode=etYanZhengma.getText().toString();
                            if((yanzhengCode==null)||(yanzhengCode.length()==0)){
                                showToast(Constants.toastinfoList.getValByKey("TC005005"));
                                break;
                            }
                        }

                        if(!IOUtils.checkPhoneNumberInput(mobile)){
                            showToast(Constants.toastinfoList.getValByKey("TC003002"));
                        }else if((psw!=null)&&((psw.length()<6)||(psw.length()>16))){
                            showToast(Constants.toastinfoList.getValByKey("TC003004"));
                        }else if(getRegType()&&(yanzhengCode.length()!=6)){
                            showToast(Constants.toastinfoList.getValByKey("TC003005"));
                        }else {
                            String yaoqingma = "";
                            if (isYaoQingMa()) {
                                yaoqingma = etYaoQingMa.getText().toString();
                                // An empty invitation code is allowed; otherwise it must be
                                // exactly yaoqingmaLength long. For example, 5 characters with a
                                // length of 8 shows "请输入8位邀请码！".
                                if (yaoqingma.length() != 0 && yaoqingma.length() != yaoqingmaLength) {
                                    showToast("请输入"+yaoqingmaLength+"位邀请码！");
                                    break;
                                }
                            }

                            // The agreement checkbox is looked up in the host activity's view, not
                            // in the fragment view.
                            CheckBox cbXieYi = (CheckBox)getMyBfa().findViewById(R.id.cbXieYi);
                            if (!cbXieYi.isChecked())  {
                                showToast("请同意《注册协议》");
                                break;
                            }

                            if (getRegType()) {
                                DoNetWork.getRegistered(this,100201010,true,mobile,yanzhengCode,psw,yaoqingma);
                            } else {
                                DoNetWork.getRegistered(this,100201010,true,mobile,yanzhengCode,psw,yaoqingma);
                            }
                        }
                    }
                    break;
                case R.id.Btndenglu:
                    // Finishes this screen, then opens the login screen unless the "form" argument
                    // was "denglu".
                    String from = getFrom();
                    getMyBfa().finish();
                    if(!from.equals("denglu")){
                        gotoDengLu(1);
                    }
                    break;
                case R.id.Btndianhua:
                // Opens a confirmation dialog of type DLG_BODAKEFU_QUEREN; confirming it places
                // the call in doDialogYesFragment.
                case R.id.tel:
                    createQueRenDialog(this, "", "客服热线 "+Constants.toastinfoList.getValByKey(
                            "BC030006",getString(R.string.bodakefutip3Str)), "拨打", "取消", Constants.DLG_BODAKEFU_QUEREN, 19);

                    break;
                case R.id.Btnchange:
                    // Unlocks the number for editing, then hides the change button until the next
                    // code request reply shows it again.
                    changeMobile(v);
                    v.setVisibility(View.GONE);
                    break;
                case R.id.btnleft:
                    getMyBfa().finish();
                    break;
                case R.id.TVfuwuxieyi:
                    gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("注册协议"), 1);
                    break;
            }
        }

        /**
         * Resets number entry: listeners are removed first, so the text clearing below happens
         * with no watchers attached. After 180 ms the mobile field takes focus and the listeners
         * are added again.
         */
        public  void changeMobile(View v){
            removeListener();
            v.postDelayed(new Runnable(){
                @Override
                public void run() {
                    etMobile.getEdt_text_input().requestFocus();
                    setEditTextListener(getMyBfa());
                }
            }, 180);

            etMobile.setEnabled(true);
            etMobile.setText("");
            etYanZhengma.setText("");
            etPSW.setText("");
            getyanzhegnma.setText(R.string.mshqStr);
            // Re-enables the code button, which ends any running countdown because its label no
            // longer starts with the countdown prefix.
            getyanzhegnma.setEnabled(true);
        }

        @Override
        public  void doMessage(Message msg){

            // Replies may arrive after the fragment is detached, and the handlers below use views
            // and resources, so they are dropped in that case.
            if(!isAdded()){
                return;
            }
           super.doMessage(msg);
            switch(msg.what){
                case 100201070:
                case 337004:
                    // Code-sent reply: the toast text comes from message.body.message, with
                    // TC003006 used if parsing fails. The number is then locked, the change button
                    // is shown and a 60-second countdown starts.
                    String reString= msg.obj.toString();
                    String ret="";
                    try {
                        JSONObject obj = new JSONObject(reString);
                        JSONObject obj2= obj.getJSONObject("message");
                        JSONObject obj3=obj2.getJSONObject("body");
                        ret = obj3.getString("message");
                    } catch (JSONException e) {
                        ret = Constants.toastinfoList.getValByKey("TC003006");
                        e.printStackTrace();
                    }
                    showToast(ret);
                    etMobile.setEnabled(false);
                    getyanzhegnma.setEnabled(false);
                    genggaishouji.setVisibility(View.VISIBLE);
                    int sec=60;
                    String shortms = getResources().getString(R.string.sdnmStr);
                    getyanzhegnma.setText(String.format(shortms, sec));
                    // Shows 60 now and posts 59 after one second; msg.obj always carries the next
                    // value to display.
                    sendMessageDelayed(getHandler().obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI,sec-1), 1000);
                    break;
                case 100201010:
                case 18:{
                    JSONObject body=null;
                    try {
                        // Registration reply: body is read from message.body. A parse error is
                        // only printed, and the success steps below still run.
                        JSONObject logObj= new JSONObject((String)msg.obj);
                        JSONObject body1=logObj.getJSONObject("message");
                        body=(JSONObject)body1.get("body");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Read by the activity's onKeyDown to log in when back is pressed.
                    zhuceSuc = true;
                    createTiShiDialog(this, Constants.toastinfoList.getValByKey("DC030008"), Constants.DLG_ZHUCE);
                    Constants.user.isDenglu = true;
                    Constants.user.userid = JSonAPI.getJSonString(body, "userId");
                    Constants.user.mobile=JSonAPI.getJSonString(body, "mobile");
                    Constants.user.userName=JSonAPI.getJSonString(body, "userName");
                    // The password comes from the input field rather than the reply; the automatic
                    // login sends it.
                    Constants.user.password=etPSW.getText().toString();

                    //保存当前用户默认情况下 页面的最后停留时间；
                    Constants.messageTime=getSharedPreferencesString(Constants.user.userid+"messageTime");
                    try {
                        // Adds a stored phone entry when none exists, otherwise updates it; any
                        // failure is printed and ignored.
                        if(LocalAccessor.getInstance(UILApplication.getContext()).isPhoneIDEmpty())
                            LocalAccessor.getInstance(UILApplication.getContext()).addPhoneID(etMobile.getText().toString(), etPSW.getText().toString(), "1", 0);
                        else {
                            LocalAccessor.getInstance(UILApplication.getContext()).updatePhoneID(etMobile.getText().toString(), etPSW.getText().toString(), "1",0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Constants.user.isChange = true;
                }
                    break;
                case Constants.MSG_YANZHENGMA_DAOJISHI:
                    // Countdown tick: it acts only while the label starts with "稍等". Once the
                    // label has been replaced, the tick does nothing and the chain ends. For
                    // example, obj 1 shows 1 and posts 0, and obj 0 switches the label to cxhqStr
                    // and re-enables the button.
                    String temp = getyanzhegnma.getText().toString();
                    if (temp.startsWith("稍等") == true) {
                        int i = (Integer) msg.obj;
                        String shortms1 = getResources().getString(R.string.sdnmStr);
                        getyanzhegnma.setText(String.format(shortms1, i));
                        if (i == 0) {
                            getyanzhegnma.setText(R.string.cxhqStr);
                            getyanzhegnma.setEnabled(true);
                        } else {
                            sendMessageDelayed(getHandler().obtainMessage(Constants.MSG_YANZHENGMA_DAOJISHI, i - 1), 1000);
                        }
                    }
                    break;
                case 337008:{
                    // Resets number entry and shows the reply text, or a default message when the
                    // text is empty.
                    changeMobile(etMobile);
                    genggaishouji.setVisibility(View.GONE);
                    if(msg.obj.toString()!=null&&!msg.obj.toString().equals("")){
                        createTiShiDialog(this, msg.obj.toString());
                    }else{
                        createTiShiDialog(this, "短信下发次数过多，请稍候再试！");
                    }
                }

                    break;

                case 100201015: {

                    // Turns on the code section only once: initUI runs again to bind the code
                    // views and reattach the listeners. The dialog with the reply text is shown on
                    // every such reply.
                    if(!needYanZhengMa) {
                        needYanZhengMa = true;
                        etMobile.getEdtText();
                        etPSW.getEdtText();
                        initUI();
                    }
                    createTiShiDialog(this,msg.obj.toString());
                    break;
                }

                case 114:

                    // Shows the reply text in a dialog and changes no state.
                    createTiShiDialog(this, msg.obj.toString());
                    break;
            }
        }

        @Override
        public  void doDialogYesFragment(int type){
            super.doDialogYesFragment(type);
            switch(type){
                case Constants.DLG_BODAKEFU_QUEREN:
                    // Dials the hotline from the same key and fallback as the tel text;
                    // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                    startActivity(new Intent("android.intent.action.CALL", Uri.parse("tel:"+
                            Constants.toastinfoList.getValByKey("BC030006",getString(R.string.bodakefutip3Str)))));
                    break;
                case Constants.DLG_ZHUCE:
                    // Returns RESULT_OK to the caller and finishes this screen. When inDengLu
                    // holds and the current activity is a DengLuActivity, that activity is
                    // finished too, and then the automatic login starts.
                    Intent i = new Intent();
                    getMyBfa().setResult(RESULT_OK, i);
                    getMyBfa().finish();
                    if(isInDengLuActivity()&&ScreenManager.getScreenManager().currentActivity()
                            instanceof DengLuActivity){
                            ScreenManager.getScreenManager().currentActivity().finish();
                    }
                    DoNetWork.getLoginZiDongDengLu(UILApplication.getContext(), Constants.user.mobile, Constants.user.password, 1400);
                    break;
                case 337008:
                    // For dialog type 337008, confirming resets number entry just as cancelling
                    // does.
                    changeMobile(etMobile);
                    genggaishouji.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public  void doDialogCanelFragment(int type){
            // Cancelling a 337008 dialog gives the same reset as confirming it, so either choice
            // reopens number entry.
            super.doDialogCanelFragment(type);
            switch(type){
                case 337008:
                    changeMobile(etMobile);
                    genggaishouji.setVisibility(View.GONE);
                    break;
            }
        }

    }
}
