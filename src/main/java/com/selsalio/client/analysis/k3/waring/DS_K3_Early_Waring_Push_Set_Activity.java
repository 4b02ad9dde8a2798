/*
 * Shows the push setting for K3 miss warnings as one toggle. The activity only hosts the nested
 * fragment, with analytics resume and pause calls paired on its lifecycle. On setup the fragment
 * asks the server for the current push state, and the reply sets the toggle and the off-state hint
 * text. Turning push on is sent at once, while turning it off first needs confirmation in a
 * dialog. The netStatus flag lets the checked-change listener tell changes made by code apart from
 * taps, so code-driven changes send no request.
 */
package com.selsalio.client.analysis.k3.waring;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.k3.data.WaringPushEntity;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.TitleView;

/**
 * 快3--遗漏预警推送设置
 * 
 */
public class DS_K3_Early_Waring_Push_Set_Activity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details=createAcvityFragment(savedInstanceState,baseact);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public String getInnerClassName() {
		return DS_K3_Early_Waring_Push_Set_Fragment.class.getName();
	}

	public static class DS_K3_Early_Waring_Push_Set_Fragment extends DSLazyTabFragment {


		View view;

		@Override
		public View myCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			if (view == null)
				view = View.inflate(getContext(),
						R.layout.ds_k3_early_waring_push_set_fragment, null);
			return view;
		}

		@Override
		public void initUI() {
			super.initUI();
			titleView = (TitleView) view
					.findViewById(R.id.titleView);
			titleView.setTitleText("推送设置");
			titleView.setOnClick(this);
			initDataView();
		}

		ToggleButton war_push_tb;
		TextView push_set_tv;

		private void initDataView() {
			war_push_tb = (ToggleButton) view.findViewById(R.id.war_push_tb);
			push_set_tv = (TextView) view.findViewById(R.id.push_set_tv);
			war_push_tb
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
													 boolean isChecked) {
							// A change made by code sets netStatus to true just before setChecked,
							// so only user taps reach changeNet. The flag is cleared after every
							// change, ready for the next tap.
							if(!netStatus)
								changeNet(isChecked);

							netStatus=false;


						}
					});

			// Requests the current push state. The reply comes back under code 1013012500, which
			// responseData uses to set the toggle.
			K3NewNetWork.queryPushWaring(
					getMyBfa().getFragment(), 1013012500, false,
					Constants.user.userid,"1");
		}
		private void changeNet(boolean isChecked) {
			if(isChecked){
				// Turning push on hides the off-state hint and sends value "1" right away, with no
				// confirmation.
				push_set_tv.setVisibility(View.GONE);
				K3NewNetWork.setPushWaring(
						getMyBfa().getFragment(), 1013012400, false,
						Constants.user.userid,"1","1");
			}
			else {
				// Turning push off only happens after confirmation. Until then the toggle shows
				// off, but nothing has been sent.
				createQueDingDialog("0");
			}
		}

		private void createQueDingDialog(final String value) {
			CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("关闭推送后，您将无法接收遗漏提醒，错过最佳中奖时机。");
			builder.setPositiveButton("确认关闭",
							new android.content.DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									// After confirmation the off-state hint is shown and the value
									// "0" passed in is sent.
									push_set_tv.setVisibility(View.VISIBLE);
									K3NewNetWork.setPushWaring(
											getMyBfa().getFragment(), 1013012400, false,
											Constants.user.userid,"1",value);
								}
							})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
									// Cancelling switches the toggle back on. netStatus is raised
									// first so the listener does not send a new "on" request.
									netStatus=true;
									war_push_tb.setChecked(true);
								}
							});
			builder.create(false).show();
		}
/**
 * True only while code is changing the toggle. The listener reads it and then clears it.
 */
boolean netStatus=false;

		@Override
		public void onLoadInstanceState(Bundle args) {

		}

		/**
		 * 处理按钮被点击后的方法
		 */
		@Override
		public void processButtonFragment(int btnid) {
			super.processButtonFragment(btnid);
			switch (btnid) {
				case R.id.btnleft:
					getMyBfa().finish();
					break;
				default:
					break;
			}
		}


		/**
		 * 响应数据
		 *
		 * @param message
		 */
		@Override
		public void doMessage(Message message) {
			super.doMessage(message);
			switch (message.what) {
				case 1013012500:
					responseData(message);
					break;

			}
		}

		private void responseData(Message msg) {
			if (msg.obj != null) {
				String value= new Gson().fromJson((String) msg.obj, WaringPushEntity.class).getMessage().getBody().getValue();
				// CompoundButton.setChecked notifies the listener only when the state actually
				// changes. The isChecked guards set netStatus only when a callback will follow and
				// clear it, so the flag is never left raised. Values other than "0" or "1" leave
				// the screen unchanged.
				if("0".equals(value)){
					push_set_tv.setVisibility(View.VISIBLE);
					if(war_push_tb.isChecked()){
						netStatus=true;
						war_push_tb.setChecked(false);
					}
				}
				else if("1".equals(value)){
					push_set_tv.setVisibility(View.GONE);
					if(!war_push_tb.isChecked()) {
						netStatus=true;
						war_push_tb.setChecked(true);
					}
				}
			}
		}

		@Override
		public void initUI_Lazy() {

		}
		@Override
		public int isKuai3() {
			return 1;
		}
	}

}
