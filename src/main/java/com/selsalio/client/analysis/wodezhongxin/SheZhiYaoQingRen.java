/*
 * Screen for entering an inviter's invitation code. The activity hosts SheZhiYaoQingRenFragment
 * through createAcvityFragment and reports resume and pause to MobclickAgent. The fragment accepts
 * an 8-character invitation code and a 4-character captcha, and compares the captcha
 * case-insensitively with CodeUtils's random string. It then asks for confirmation in a dialog. On
 * "确定" it sends the code with reply code 100201370. That reply stores agentCell on Constants.user,
 * shows the server message and closes the screen; code 100201371 shows the network error message.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.panduan.EditTextShuTextChange;
import com.selsalio.client.panduan.LenChangeListener;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class SheZhiYaoQingRen extends BaseActivity {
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
		// The base activity uses this class name to create the hosted fragment.
		return SheZhiYaoQingRenFragment.class.getName();
	}
	
	
	
	
	public static class SheZhiYaoQingRenFragment extends BaseActivity.BaseFragment {

		View view;

		EditTextLeft yaoqingmaEV;
		EditTextLeft yanzhengmaEV;
		private ImageView imgYanzheng;
		/**
		 * These lengths drive both the click checks and the text watchers, so changing one changes
		 * both.
		 */
		private int yaoqingmaLength = 8;
		private int yanzhengmaLength = 4;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_shezhiyaoqingren, null);
			titleView = (TitleView) view.findViewById(R.id.changenametitleView);
			titleView.setTitleText("设置邀请人");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			yaoqingmaEV = (EditTextLeft) view.findViewById(R.id.yaoqingmaEV);
			yanzhengmaEV = (EditTextLeft) view.findViewById(R.id.yanzhengmaEV);
			view.findViewById(R.id.Btchanggename).setOnClickListener(this);
			imgYanzheng = (ImageView) view.findViewById(R.id.imgYanzheng);
			imgYanzheng.setOnClickListener(this);
			// A fresh captcha image is drawn each time the view is created.
			imgYanzheng.setImageBitmap(CodeUtils.getInstance().createBitmap());
			setEditTextListener(getMyBfa());
			return view;
		}

		@Override
		public void onResume() {
			super.onResume();
			// Page tracking uses the title text as the page name, so onPause must report the same
			// title.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public void onClick(View v) {
			super.onClick(v);
			switch (v.getId()) {
			case R.id.btnleft:
				getActivity().finish();
				break;
			case R.id.Btchanggename:
				String yaoqingma = yaoqingmaEV.getText().toString();
				String yanzhengma = yanzhengmaEV.getText().toString();
				// The lengths are checked before the captcha comparison, so a short code never
				// reaches the dialog.
				if (yaoqingma.length() != yaoqingmaLength) {
					showToast("邀请码错误，请重新输入！");
					return;
				}
				if (yanzhengma.length() != yanzhengmaLength) {
					showToast("验证码错误，请重新输入！");
					return;
				}
				String realcode = CodeUtils.getInstance().getRandomStr();
				// Comparison ignores case, so "ab3x" matches "AB3X".
				if (!(yanzhengma.toString().toUpperCase()).equals(realcode.toString().toUpperCase())) {
					showToast("验证码错误，请重新输入！");
					return;
				}
				
				Dialog(yaoqingma);
				
				break;
			case R.id.imgYanzheng:
				// Tapping the image redraws the captcha. Only the latest CodeUtils string is
				// accepted afterwards.
				imgYanzheng
						.setImageBitmap(CodeUtils.getInstance().createBitmap());
				break;
			default:
				break;
			}
		}

		
		@Override
		public void doDialogYesFragment(int type) {
			super.doDialogYesFragment(type);
			switch (type) {
			// For confirmation type 100201121, the captcha text is sent with reply code 100201120,
			// which doMessage does not handle.
			case 100201121:
				DoNetWork.getChangeUserName(this, 100201120, true, Constants.user.userid, yanzhengmaEV.getText().toString());
				break;
			}
		}

		@Override
		public void initUI() {

		}
		
		public void setEditTextListener(BaseActivity activity) {
			if (yaoqingmaEV != null) {
				// Both length arguments are the fixed code length, so the watcher works with
				// exactly that many characters.
				EditTextShuTextChange yaoqingmatextChange = new EditTextShuTextChange(
						activity, yaoqingmaEV.getEditText(), yaoqingmaLength,
						yaoqingmaLength, 1, "邀请码", false);
				yaoqingmatextChange.setDeleteEditText(yaoqingmaEV);
				yaoqingmaEV.addTextChangedListener(yaoqingmatextChange);

				LenChangeListener yaoqingmalenChange = new LenChangeListener(
						activity, yaoqingmaLength, 0, false, "邀请码");
				yaoqingmalenChange.setDeleteEditText(yaoqingmaEV);

			}
			if (yanzhengmaEV != null) {
				EditTextShuTextChange yanzhengmatextChange = new EditTextShuTextChange(
						activity, yanzhengmaEV.getEditText(), yanzhengmaLength,
						yanzhengmaLength, 1, "验证码", false);
				yanzhengmatextChange.setDeleteEditText(yanzhengmaEV);
				yanzhengmaEV.addTextChangedListener(yanzhengmatextChange);

				LenChangeListener yanzhengmalenChange = new LenChangeListener(
						activity, yanzhengmaLength, 0, false, "验证码");
				yanzhengmalenChange.setDeleteEditText(yanzhengmaEV);

			}

		}

		@Override
		public void removeListener() {
			if (yaoqingmaEV != null) {
				yaoqingmaEV.setOnFocusChangeListener(null);
				yaoqingmaEV.removeTextChangedListener();
			}
			if (yanzhengmaEV != null) {
				yanzhengmaEV.setOnFocusChangeListener(null);
				yanzhengmaEV.removeTextChangedListener();
			}
		}

		protected void Dialog(final String yaoqingma) {
			CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("请确认邀请人的邀请码为"+yaoqingma+"？");
			builder.setTitle("提示");

			// 确定
			builder.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// The code is read from the field again rather than taken from the
							// checked parameter. The network reply arrives in doMessage as
							// 100201370 or 100201371.
							DoNetWork.getXiuGaiYaoQingMa(SheZhiYaoQingRenFragment.this, 100201370, true, Constants.user.userid, yaoqingmaEV.getText().toString());
							
						}
					});
			// 修改
			builder.setNegativeButton("修改",
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

						}
					});

			builder.create().show();
		}
		
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			String response = "";
			switch (msg.what) {
			case 100201370:		
				response = (String) msg.obj;
				try {
					JSONObject jo = new JSONObject(response);
					JSONObject msgObject = (JSONObject) jo.get("message");
					JSONObject body = (JSONObject) msgObject.get("body");

					// agentCell is updated in the shared user object before the screen closes, so
					// other screens see the new inviter.
					Constants.user.agentCell = JSonAPI.getJSonString(body, "agentCell");
					showToast(JSonAPI.getJSonString(body, "message"));
					
					getActivity().finish();
					
				} catch (JSONException e) {
					// If parsing fails, the screen stays open and no toast is shown.
					e.printStackTrace();
				}
				break;
			case 100201371:		
				response = (String) msg.obj;
				showNetMessage(response);
				break;
			}
		}
		

	}

}
