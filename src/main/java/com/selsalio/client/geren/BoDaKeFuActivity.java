/*
 * Contact-support screen: the activity only reports analytics sessions and hosts BoDaKeFuFragment,
 * which builds the page. The fragment shows a call button plus four buttons for copying contact
 * details. The call button first opens a confirmation dialog, and doDialogYesFragment places the
 * call once the user confirms. The copy buttons write a string resource to the clipboard that
 * initUI obtains, then show a toast.
 */
package com.selsalio.client.geren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

/**
 * 联系客服
 *
 */
public class BoDaKeFuActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		baseact = this;
		// The page itself comes from the fragment named by getInnerClassName.
		details = createAcvityFragment(savedInstanceState,baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng analytics session tracking is paired between onResume and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		return BoDaKeFuFragment.class.getName();
	}


	public static class BoDaKeFuFragment extends BaseFragment {
		ClipboardManager clip;

		@Override
		public void onResume() {
			super.onResume();
			// Page tracking is keyed by the title text, so onPageStart and onPageEnd use the same
			// name as long as the title does not change in between.
			MobclickAgent.onPageStart(this.titleView.getTitleText());
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(this.titleView.getTitleText());
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			View v = inflater.inflate(R.layout.gengduo_activity_bodakefu, null);
			titleView = (TitleView) v.findViewById(R.id.titleView);
			titleView.setImageResource(0,R.drawable.back_ic);
			titleView.setVisibility(1,View.INVISIBLE);
			titleView.setOnClick(this);
			titleView.setTitleText(R.string.lianxikefuStr);
			ImageTextButton btnCall = (ImageTextButton)v.findViewById(R.id.Btndianhua);
			// The phone value comes from Constants.toastinfoList under "BC030006", falling back to
			// a string resource. The same lookup supplies the dialed number in
			// doDialogYesFragment, so the label and the number stay in step.
			btnCall.setText(getMyBfa().getString(R.string.bodakefuStr)+
					Constants.toastinfoList.getValByKey("BC030006", getMyBfa().getString(R.string.bodakefutip3Str)));
			btnCall.setOnClickListener(this);
			v.findViewById(R.id.Btnkefuyouxiang).setOnClickListener(this);
			v.findViewById(R.id.Btnkefuqq).setOnClickListener(this);
			v.findViewById(R.id.Btnkefusinaweibo).setOnClickListener(this);
			v.findViewById(R.id.Btnkefuweixin).setOnClickListener(this);
			return v;
		}

		@Override
		public void processButtonFragment(View v) {
			// The id is read before the base handling runs, and btnleft closes the host activity.
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
				case R.id.btnleft:
					getMyBfa().finish();
					break;

				case R.id.Btndianhua:
					// Dialog id DLG_BODAKEFU_QUEREN is matched in doDialogYesFragment; the call is placed only
					// after the user confirms.
					createQueRenDialog(this,getMyBfa().getString(R.string.bodakefutip14Str), Constants.DLG_BODAKEFU_QUEREN);
					break;
				case R.id.Btnkefuyouxiang: {
					// clip is assigned in initUI, so these copy actions depend on initUI having
					// run first.
					clip.setText(getMyBfa().getString(R.string.bodakefutip9Str));
					showToast("邮件地址已复制到剪贴板");
				}
				break;
				case R.id.Btnkefuqq: {
					clip.setText(getMyBfa().getString(R.string.bodakefutip6Str));
					showToast("QQ号码已复制到剪贴板");
				}
				break;
				case R.id.Btnkefusinaweibo: {
					clip.setText(getMyBfa().getString(R.string.bodakefutip11Str));
					showToast("微博帐号已复制到剪贴板");
				}
				break;
				case R.id.Btnkefuweixin: {
					clip.setText(getMyBfa().getString(R.string.bodakefutip13Str));
					showToast("微信号已复制到剪贴板");
				}
				break;
			}
		}

		@Override
		public void doDialogYesFragment(int dialogId) {
			super.doDialogYesFragment(dialogId);
			if (dialogId == Constants.DLG_BODAKEFU_QUEREN) {
				// ACTION_CALL dials directly instead of opening the dialer, using the same
				// toastinfoList value shown on the button.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ Constants.toastinfoList.getValByKey("BC030006", getMyBfa().getString(R.string.bodakefutip3Str))));
				startActivity(intent);
			}
		}

		@Override
		public void initUI() {
			clip = (ClipboardManager) getMyBfa().getSystemService(Context.CLIPBOARD_SERVICE);
		}
	}
}
