/*
 * Real-name verification screen: an activity shell plus a fragment that either shows the stored
 * name and ID number, masked and read-only, or takes them, checks their lengths and sends them.
 * The typed values are kept in fields between the click and the reply, because doMessage copies
 * them into Constants.user when the request's id 100201050 comes back, while 100201051 only shows
 * the message it carries.
 */
package com.selsalio.client.geren;

import android.app.Activity;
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
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.panduan.PIDEditTextChange;
import com.selsalio.client.panduan.PIDLenEditTextMinMaxListener;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

/**
 * 个人:实名认证. Shows the real name and ID card number once they are complete; until then it
 * takes them and sends them (doGetPersonalInfoconfirm, 实名验证). On success the result is RESULT_OK
 * with "tixianrenzheng" = true, which the withdrawal screens wait for.
 */
public class GeRenShiMingRenZheng extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return GeRenShiMingRenZhengFragment.class.getName();
	}

	public static class GeRenShiMingRenZhengFragment extends BaseFragment {
		View view;
		EditTextLeft etRealName;
		EditTextLeft etPID;
		String realName;
		String idCard;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.geren_activity_shimingrenzheng, null);
			return view;
		}

		@Override
		public void initUI() {
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setTitleText("实名认证");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			etRealName = (EditTextLeft) view.findViewById(R.id.etrealname);
			etPID = (EditTextLeft) view.findViewById(R.id.etidcard);
			ImageTextButton btn = (ImageTextButton) view.findViewById(R.id.Btntijiao);
			TextView shuoming = (TextView) view.findViewById(R.id.tvshuoming);
			// Decides the mode: when complete, the fields are disabled, the submit button is
			// hidden and no listeners are attached.
			if (Constants.user.isComplete()) {
				etRealName.setText(IOUtils.placeStarRealName(Constants.user.realname));
				etPID.setText(IOUtils.placeStarIDCard(Constants.user.idCard));
				etRealName.setEnabled(false);
				etPID.setEnabled(false);
				btn.setVisibility(View.GONE);
				shuoming.setText("您已完成实名认证");
			} else {
				btn.setOnClickListener(this);
				// The text watcher and the focus listener both get the 15 to 18 length range for
				// the ID card field.
				etPID.addTextChangedListener(new PIDEditTextChange(getMyBfa(), etPID.getEditText(), 15, 18, 1, getString(R.string.sfzhStr)));
				PIDLenEditTextMinMaxListener listener = new PIDLenEditTextMinMaxListener(getMyBfa(), 15, 18, 1, false, getString(R.string.sfzhStr));
				listener.setDeleteEditText(etPID);
				etPID.setOnFocusChangeListener(listener);
				shuoming.setText("实名信息用于提现和领奖时核对身份，提交后不能修改");
			}
		}

		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			switch (v.getId()) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.Btntijiao:
				// Kept in fields, not locals, because doMessage reads them after the server
				// replies.
				realName = etRealName.getText().toString().trim();
				idCard = etPID.getText().toString().trim();
				// The name needs at least 2 characters; the ID must be exactly 15 or 18, so 16 or
				// 17 characters are rejected here even though they lie inside the listeners'
				// range.
				if (realName.length() < 2) {
					showToast("请输入真实姓名");
				} else if (idCard.length() != 15 && idCard.length() != 18) {
					showToast("请输入15或18位身份证号");
				} else {
					// 100201050 is the msgid of this request; doMessage treats the same number as
					// success and 100201051 as failure.
					DoNetWork.doGetPersonalInfoconfirm(this, 100201050, true, Constants.user.userName, Constants.user.userid, realName, idCard);
				}
				break;
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 100201050:
				// The local user gets the values that were sent, so later reads of Constants.user
				// see them.
				Constants.user.realname = realName;
				Constants.user.idCard = idCard;
				Constants.user.isComplete = "y";
				showToast("实名认证成功");
				Intent data = new Intent();
				data.putExtra("tixianrenzheng", true);
				getMyBfa().setResult(Activity.RESULT_OK, data);
				getMyBfa().finish();
				break;
			case 100201051:
				// On failure the screen stays open and the reply's message object is shown.
				showToast(msg.obj);
				break;
			}
		}
	}
}
