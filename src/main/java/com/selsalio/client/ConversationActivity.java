/*
 * Shows an online customer-service chat screen backed by the RongIM SDK. onCreate builds a title
 * bar with a back button and a call button. When the launching intent carries all three DEMO_
 * extras, it adds a ConversationFragment for that target. It then looks at the intent's data URI:
 * a rong URI with push=true goes to MainActivity through enterActivity, and otherwise a missing
 * Rong client is reconnected with the token saved under "tokenry". The call button opens a
 * confirmation dialog, and doDialogYes starts the phone call only for dialog id 38.
 */
package com.selsalio.client;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.TitleView;

import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 会话页面 融云功能
 */
public class ConversationActivity extends BaseActivity implements
		View.OnClickListener {

	private Conversation.ConversationType mConversationType;

	private static final String TAG = "ConversationActivity";

	private Handler mcHandler;

	TitleView titleView;

	private View view;

	private int lastHeightDifference = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = LayoutInflater.from(this).inflate(R.layout.conversation, null);
		setContentView(view);
		
		// With the translucent status bar the window always resizes for the soft keyboard; without
		// it, devices whose brand is exactly "OPPO" keep the default input mode.
		if(Constants.isAlphaStatusBar){
			getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		}else{
			if(!Build.BRAND.equals("OPPO")){
				    getWindow().setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			}
		}
		mcHandler = new Handler();
		
		titleView=(TitleView)findViewById(R.id.titleView);
		titleView.setImageResource(0, R.drawable.back_ic);
		titleView.setVisibility(0, View.VISIBLE);
		titleView.setRightText("拨打电话");
		titleView.setTitleText("在线客服");
		titleView.setOnClick(this);

		// 为了如果是通知栏打开，重连push
		Intent intent = getIntent();
		// The fragment opens only if all three extras are present. The type extra is passed as the
		// title argument, which openConversationFragment uses as the ConversationType name.
		if (intent != null && intent.hasExtra("DEMO_COVERSATIONTYPE")
				&& intent.hasExtra("DEMO_TARGETID")
				&& intent.hasExtra("DEMO_COVERSATION")) {
			openConversationFragment(intent.getStringExtra("DEMO_COVERSATION"),
					intent.getStringExtra("DEMO_TARGETID"),
					intent.getStringExtra("DEMO_COVERSATIONTYPE"));
		}
		// The reconnect branch runs when there is no data URI, its scheme is not "rong", or it has
		// no push parameter. A non-null intent is also required there.
		if (intent == null || intent.getData() == null
				|| !intent.getData().getScheme().equals("rong")
				|| intent.getData().getQueryParameter("push") == null) {
			if (intent != null) {
				if (RongIM.getInstance() == null
						|| RongIM.getInstance().getRongIMClient() == null) {

					// 开始融云推送
					String tokenryss = getSharedPreferencesString("tokenry",
							"defult");
					// If the preference is unset, the literal "defult" is used as the token.
					reconnect(tokenryss);
				}
			}
		}else if (intent.getData().getQueryParameter("push").equals("true")) {
			// Reached only for a rong URI whose push parameter is exactly "true"; any other value
			// does nothing here.
			enterActivity(intent);
		}
		Window window = getWindow();

		// 获取FrameLayout内容的root view
		window.getDecorView();
	}

	private void openConversationFragment(String path, String targetId,
			String title) {

		if (path.equals("conversation")) {

			ConversationFragment fragment = new ConversationFragment();
			Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName)
					.buildUpon().appendPath("conversation")
					.appendPath(title.toLowerCase())
					.appendQueryParameter("targetId", targetId).build();
			// valueOf needs the exact enum constant name and throws IllegalArgumentException for
			// anything else, such as an already lowercased type.
			mConversationType = Conversation.ConversationType.valueOf(title);
			// 设置对话页面fragment的Uri
			fragment.setUri(uri);
			if (fragment != null) {
				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager
						.beginTransaction();
				transaction.add(R.id.de_content, fragment, "conversation");
				// The fragment goes on the back stack, so Back removes the chat before leaving the
				// activity. commitAllowingStateLoss lets the commit proceed even after state has
				// been saved.
				transaction.addToBackStack(null).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Connect errors and bad tokens are silently ignored, and exceptions thrown by connect are
	 * only printed, so the screen stays as it was.
	 */
	private void reconnect(String token) {

		try {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String s) {
					mcHandler.post(new Runnable() {
						@Override
						public void run() {
							getIntent();
						}
					});
				}

				@Override
				public void onError(RongIMClient.ErrorCode e) {
				}

				@Override
				public void onTokenIncorrect() {
					// token过期或者不正确。
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The value read from "tokenry" decides the extras. A stored token sends RY_PUSH, PUSH_TOKEN
	 * and the push URI to MainActivity. The "defult" placeholder sends only PUSH_CONTEXT "push".
	 * The chat screen then finishes.
	 */
	private void enterActivity(Intent data) {
		String userId = getSharedPreferencesString("tokenry", "defult");
		Intent intent = new Intent();
		if (!userId.equals("defult")) {
			intent.setClass(ConversationActivity.this, MainActivity.class);
			intent.putExtra("RY_PUSH", true);
			intent.putExtra("PUSH_TOKEN", userId);
			intent.putExtra("PUSH_INTENT", data.getData());
		} else {
			intent.setClass(ConversationActivity.this, MainActivity.class);
			intent.putExtra("PUSH_CONTEXT", "push");
		}
		startActivity(intent);
		ConversationActivity.this.finish();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btnleft:
			finish();
			break;
			
		case R.id.btnright:
			
			// The hotline number comes from toastinfoList key BC030006, falling back to a string
			// resource. The same lookup builds the tel: URI in doDialogYes.
			createQueRenDialog(this, "", "客服热线 "+Constants.toastinfoList.getValByKey("BC030006",getString(R.string.bodakefutip3Str)), "拨打","取消", Constants.DLG_BODAKEFU_QUEREN, 19);
			
			break;
		
		}
		
	}
	@Override
	public void doDialogYes(int id) {
		super.doDialogYes(id);
		if(id==38){
			// ACTION_CALL dials immediately without showing the dialer, which needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri  
				    .parse("tel:"+Constants.toastinfoList.getValByKey("BC030006",getString(R.string.bodakefutip3Str))));
			
			startActivity(intent);
			
		}
	}
	@Override
	public String getInnerClassName() {
		return null;
	}
}
