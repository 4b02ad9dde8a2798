/*
 * Shows a gift-claim screen inside a host activity and runs two confirm-then-request flows:
 * claiming the gift to a phone number entered twice, or exchanging it for beans. A button tap
 * opens a confirm dialog tagged with a request code. A "yes" on that dialog sends the network call
 * with the same code. The reply comes back to doMessage under that code and is shown in a tip
 * dialog tagged 101012. Confirming that tip returns the stored list index to the caller and closes
 * the screen.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class ChongZhiKaLingQu extends BaseActivity {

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

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base activity uses baseact when it creates the fragment named by getInnerClassName,
		// so it is set before createAcvityFragment.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		return ChongZhiKaLingQuFragment.class.getName();
	}

	/**
	 * Holds the screen's state, read from the launch arguments in onCreateView: the gift id sent
	 * with both requests, the amount text, the caller's list index and the bean count shown in the
	 * exchange prompt.
	 */
	public static class ChongZhiKaLingQuFragment extends BaseFragment {
		EditTextLeft tvshoujihaoma;
		EditTextLeft tvshoujihaomaagain;
		TextView money, sm;
		/**
		 * Stays -1 when the arguments carry no "index", and that value is then passed back
		 * unchanged in the result.
		 */
		int index = -1;
		View view;
		String id = "";
		String qian = "";
		String caidou = "";
		LinearLayout dh;
		ImageTextButton itb;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// The arguments bundle must be present, because getArguments() is used without a null
			// check.
			view = inflater.inflate(R.layout.activity_chongzhikalingqu, null);
			id = getArguments().getString("windid");
			qian = getArguments().getString("qian");
			index = getArguments().getInt("index", -1);
			caidou = getArguments().getString("caidou");
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		/**
		 * Wires the title bar, the help text, both phone fields and the two action buttons; every
		 * widget here is found in the view inflated by onCreateView.
		 */
		public void initUI() {
			titleView = (TitleView) view.findViewById(R.id.chongzhikatitle);
			titleView.setTitleText("礼品领取");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);

			sm = (TextView) view.findViewById(R.id.tvshuomingcz);
			String shuoming = Constants.toastinfoList.getValByKey("BC040046");
			// the text stores line breaks as literal "\n"
			int k = shuoming.indexOf("\\n");
			while (k >= 0) {
				// For example, a stored "a\\nb" becomes "a", a real line break, then "b".
				shuoming = shuoming.replace("\\n", "\n");
				k = shuoming.indexOf("\\n");
			}
			sm.setText(shuoming);
			tvshoujihaoma = (EditTextLeft) view
					.findViewById(R.id.chongzhishoujihaoma);
			tvshoujihaomaagain = (EditTextLeft) view
					.findViewById(R.id.chongzhishoujihaomaagain);
			money = (TextView) view.findViewById(R.id.chongzhijine);
			money.setText(qian);

			tvshoujihaoma.setHint("请输入领取号码");
			tvshoujihaomaagain.setHint("请确认号码");

			itb = (ImageTextButton) view.findViewById(R.id.Btn_xunitijiao1);
			dh = (LinearLayout) view
					.findViewById(R.id.Btnshiwuxuanzeduihuan3);
			dh.setOnClickListener(this);
			itb.setOnClickListener(this);
			addListener();
		}

		public void processButtonFragment(View v) {
			int viewId = v.getId();
			super.processButtonFragment(v);
			switch (viewId) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.Btn_xunitijiao1:
				money.getText().toString();
				String phone = tvshoujihaoma.getText().toString();
				String phone1 = tvshoujihaomaagain.getText().toString();
				// Only the length is checked, not that the characters are digits, so any 11
				// characters pass. Each field is checked on its own so the toast names which entry
				// is wrong.
				if (phone.length() != 11) {
					showToast("请输入11位手机号码");
					return;
				}
				if (phone1.length() != 11) {
					showToast("请输入11位确认号码");
					return;
				}
				if (!phone.equals(phone1)) {
					showToast("两次输入不一致");
					return;
				}

				// With both fields "13800000000" the prompt reads "使用13800000000领取礼品？", and a yes
				// leads to doLingQuXuNi under code 1004040300.
				String sss = "使用"
						+ phone
						+ "领取礼品？";
				createQueRenDialog(this, sss, 1004040300);
				break;
			case R.id.Btnshiwuxuanzeduihuan3:
				String caidoushu = Constants.toastinfoList.getValByKey("DC040077",
								"将礼品兑换为");
				String caidoushu1 = Constants.toastinfoList.getValByKey("DC040078",
								"个彩豆到您的账户中");
				// The two lookup keys supply defaults, so with caidou "50" and no stored texts the
				// prompt is "将礼品兑换为50个彩豆到您的账户中".
				String sm = caidoushu + this.caidou + caidoushu1;
				createQueRenDialog(this, sm, 100404180);
				break;
			}
		}

		public void addListener() {
			// The null guards let this run even if initUI has not found the fields.
			if (tvshoujihaoma != null) {
				new EditTextShuTextChange(getMyBfa(), null, 100, 200, 1)
						.setDeleteEditText(tvshoujihaoma);
			}
			if (tvshoujihaomaagain != null) {
				new EditTextShuTextChange(getMyBfa(), null, 100, 200, 1)
						.setDeleteEditText(tvshoujihaomaagain);
			}
		}

		public void doMessage(Message msg) {
			super.doMessage(msg);
			String message;
			switch (msg.what) {
			// The two confirm-flow replies nest their text at message.body.message. Their tip
			// dialog carries code 101012 so that dismissing it ends the screen. A reply that fails
			// to parse is only logged, and no dialog opens.
			case 100404180:
				message = (String) msg.obj;
				try {
					JSONObject jobj = new JSONObject(message);
					JSONObject jobj2 = jobj.getJSONObject("message");
					JSONObject obj = (JSONObject) jobj2.get("body");
					String body = JSonAPI.getJSonString(obj, "message");
					createTiShiDialog(body, "知道了", 101012);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 1004040300:
				message = (String) msg.obj;
				try {
					JSONObject jobj = new JSONObject(message);
					JSONObject jobj2 = jobj.getJSONObject("message");
					JSONObject obj = (JSONObject) jobj2.get("body");
					String body = JSonAPI.getJSonString(obj, "message");
					createTiShiDialog(body, "知道了", 101012);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			// These two codes read "message" from the top level of the reply and open a tip dialog
			// without a request code, so closing it leaves the screen open.
			case 1004040301:
				message = (String) msg.obj;
				try {
					JSONObject jobj = new JSONObject(message);
					String body = JSonAPI.getJSonString(jobj, "message");
					createTiShiDialog(body, "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 100404181:
				message = (String) msg.obj;
				try {
					JSONObject jobj = new JSONObject(message);
					String body = JSonAPI.getJSonString(jobj, "message");
					createTiShiDialog(body, "知道了");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		}

		public void doDialogYesFragment(int requestCode) {
			super.doDialogYesFragment(requestCode);
			switch (requestCode) {
			case 100404180:
				DoNetWork.getChongZhiDuiCaiDou(this, 100404180, true,
						Constants.user.userid, id);
				break;
			case 1004040300:
				// Reads the first phone field again at confirm time; it was already checked to
				// match the second field.
				DoNetWork.doLingQuXuNi(this, 1004040300, true,
						Constants.user.userid,
						tvshoujihaoma.getText().toString(), id);
				break;
			case 101012:
				// The caller receives "index" (the value from the arguments) and requestCode 11.
				Intent intent = new Intent();
				intent.putExtra("index", index);
				intent.putExtra("requestCode", 11);
				 getMyBfa().setResult(RESULT_OK, intent);
				 getMyBfa().finish();
				break;
			default:
				break;
			}
		}
	}

}
