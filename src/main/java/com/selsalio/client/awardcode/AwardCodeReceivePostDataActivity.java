/*
 * Collects a shipping address for an award code and submits it. The activity hosts
 * ReceivePostDataFragment, which prefills the form from a JSON reply passed in its arguments, or
 * from the logged-in user when that reply can't be parsed. The user picks a province and a city
 * from two linked wheels. On submit the inputs are validated and shown in a confirmation dialog,
 * and the request goes out only after the user confirms. A success reply shows a dialog whose
 * close button returns RESULT_OK with the caller's index and finishes the activity.
 */
package com.selsalio.client.awardcode;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.org.octopus.wheelview.widget.ArrayWheelAdapter;
import cn.org.octopus.wheelview.widget.OnWheelChangedListener;
import cn.org.octopus.wheelview.widget.OnWheelScrollListener;
import cn.org.octopus.wheelview.widget.WheelView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.awardcode.data.PostData;
import com.selsalio.client.awardcode.data.ProvinceList;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.ReceiveSucceedDialog;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardCodeReceivePostDataActivity extends BaseActivity {

	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is assigned first so that the same reference is passed to createAcvityFragment,
		// whose result is kept in details.
		baseact = AwardCodeReceivePostDataActivity.this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		// The fragment built for this activity is chosen by this class name.
		return ReceivePostDataFragment.class.getName();
	}

	public static class ReceivePostDataFragment extends BaseFragment {
		View view;
		/**
		 * The position handed in by the caller, sent back unchanged in the result intent; it is -1
		 * when the argument is absent.
		 */
		int index = -1;
		String ticketNum = "";
		String cell = "";
		String name = "";
		String province = "";
		String city = "";
		String address = "";
		private int phoneType = 0;
		/**
		 * Set only when init has read every field of the previous address. initUI uses it to
		 * choose between that data and Constants.user.
		 */
		private boolean hasLastPostData = false;

		/**
		 * Loaded in initUI, and loaded again on demand if it is still null when the area row is
		 * tapped.
		 */
		ProvinceList provinceListMSJ = null;

		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_receivepostdata,
					null);
			// Reset before init so that a parse failure leaves the user-profile fallback in
			// effect.
			hasLastPostData = false;
			ticketNum = getArguments().getString("ticketNum");
			index = getArguments().getInt("index", -1);
			init(getArguments().getString("data"));
			phoneType = getArguments().getInt("phoneType");
			return view;
		}

		public void init(String data) {
			try {
				// Expects message.body to hold cell, name, province, city and address. A
				// JSONException at any step skips setting hasLastPostData, but fields read before
				// the failure keep their values.
				JSONObject jsonObject = new JSONObject(data);
				JSONObject message = jsonObject.getJSONObject("message");
				JSONObject body = (JSONObject) message.get("body");
				cell = JSonAPI.getJSonString(body, "cell");
				name = JSonAPI.getJSonString(body, "name");
				province = JSonAPI.getJSonString(body, "province");
				city = JSonAPI.getJSonString(body, "city");
				address = JSonAPI.getJSonString(body, "address");
				hasLastPostData = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		EditText tvshoujihaoma;
		EditText tvyonghuname;
		EditText tvaddress;
		TextView tvarea;
		ImageTextButton itb;
		TextView tvshuoming;
		/**
		 * Built on submit and kept until a yes in the confirmation dialog sends it.
		 */
		PostData postData;

		public void initUI() {

			provinceListMSJ = ProvinceList.load(
					UILApplication.getContext(), "provincelistmsj",
					"provincelist.txt");

			titleView = (TitleView) view.findViewById(R.id.grxxtitleView);
			titleView.setTitleText("填写收货地址");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);

			tvshoujihaoma = (EditText) view.findViewById(R.id.tvshoujihaoma);
			// Phone and name come from the previous address when one was parsed, otherwise from
			// the logged-in user. The address field always shows the parsed value, which stays
			// empty when there is none.
			if (hasLastPostData) {
				tvshoujihaoma.setText(cell);
			} else {
				tvshoujihaoma.setText(Constants.user.mobile);
			}

			tvshoujihaoma.setHint(Constants.toastinfoList
					.getValByKey("BC006002"));

			tvyonghuname = (EditText) view.findViewById(R.id.tvyonghuname);
			if (hasLastPostData) {
				tvyonghuname.setText(name);
			} else {
				tvyonghuname.setText(Constants.user.realname);
			}

			tvyonghuname.setHint(Constants.toastinfoList
					.getValByKey("BC006003"));

			tvaddress = (EditText) view.findViewById(R.id.tvaddress);

			tvaddress.setText(address);

			tvaddress.setHint(Constants.toastinfoList
					.getValByKey("BC006004"));

			itb = (ImageTextButton) view.findViewById(R.id.Btn_tijiao);
			itb.setOnClickListener(this);

			tvshuoming = (TextView) view.findViewById(R.id.tvshuoming);
			String str = Constants.toastinfoList
					.getValByKey("BC006001");
			// Turns literal backslash-n pairs in the looked-up text into real line breaks. replace
			// changes every occurrence, so the loop ends after one pass.
			int index = str.indexOf("\\n");
			while (index >= 0) {
				str = str.replace("\\n", "\n");
				index = str.indexOf("\\n");
			}
			tvshuoming.setText(str);
			// 地区

			tvarea = (TextView) view.findViewById(R.id.tvarea);
			// The area text is shown only when both province and city are non-empty; province "A"
			// with city "B" displays as "AB".
			if (!(province.equals("") || city.equals(""))) {
				tvarea.setText(province + city);
			}
			
			view.findViewById(R.id.llarea).setOnClickListener(this);
		}

		public void processButtonFragment(View view) {
			super.processButtonFragment(view);

			switch (view.getId()) {
			case R.id.Btn_tijiao:

				// These locals shadow the fields of the same name. province and city below are
				// still the fields, set either by init or by the area dialog.
				String name = tvyonghuname.getText().toString();
				String cell = tvshoujihaoma.getText().toString();
				String address_detail = tvaddress.getText().toString();
				// The fixed "idCard" string means checkIdCardInput passes in this flow; the other
				// checks test the current inputs.
				if (checkInput(name, "idCard", cell, province,
						city, address_detail)) {
					postData = new PostData(cell, name, "", province, city,
							address_detail, "");
					// Dialog id 100201141 links this confirmation to doDialogYesFragment, which
					// only then sends the request.
					createQueRenDialog(
							this,
							"手机号码："
									+ postData.cell
									+ "\n收货人姓名："
									+ postData.name
									+ "\n收货地址："
									+ postData.province
									+ postData.city
									+ postData.address,
							100201141);
				}

				break;
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.llarea:
				if (provinceListMSJ == null) {
					provinceListMSJ = ProvinceList.load(
							UILApplication.getContext(),
							"provincelistmsj",
							"provincelist.txt");
				}
				// province[i] and cities[i] are filled from the same index i, so city row i
				// belongs to province i. showSelectDialog relies on this pairing.
				String province[] = new String[provinceListMSJ.size()];

				for (int i = 0; i < province.length; i++)
					province[i] = provinceListMSJ.getProvinceName(i);

				String cities[][] = new String[province.length][];
				for (int i = 0; i < cities.length; i++)
					cities[i] = provinceListMSJ.getProvince(i).getAllCityName();

				showSelectDialog(getMyBfa(), "请选择所在地区", province, cities);

				break;
			}
		}

		public void doDialogYesFragment(int dialogID) {
			super.doDialogYesFragment(dialogID);
			// The request sends the postData built at the last submit. Its reply arrives in
			// doMessage under 100201140.
			if (dialogID == 100201141)

				DoNetWork.getReceivePostData(this,
						100201140, true,
						Constants.user.userid, ticketNum, postData);
		}

		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 100201140:
				// The dialog text is body.message. On a JSONException no dialog is shown and the
				// screen stays open.
				String receivePostData = (String) msg.obj;
				try {
					JSONObject jsonObject = new JSONObject(receivePostData);
					JSONObject message = jsonObject.getJSONObject("message");
					JSONObject body = (JSONObject) message.get("body");
					new ReceiveSucceedDialog.Builder(getMyBfa())
							.setPositiveButton("关闭",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											// Closing posts 101010, so setting the result and
											// finishing happen in doMessage after the dialog is
											// dismissed.
											sendEmptyMessage(101010);
										}
									})
							.setMessage(
									JSonAPI.getJSonString(body,
											"message"))
									.create(phoneType).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 101010:
				Intent intent = new Intent();
				intent.putExtra("index", index);
				getMyBfa().setResult(RESULT_OK, intent);
				getMyBfa().finish();
				break;
			}
		}

		/**
		 * Runs the checks in a fixed order and stops at the first failure, so at most one toast
		 * appears per submit. With both name and phone empty, only the name error is shown.
		 */
		public boolean checkInput(String name, String type, String cell,
				String provinceStr, String cityStr, String address) {
			if (!checkNameInput(name)) {
				return false;
			}
			if (!checkIdCardInput(type)) {
				return false;
			}
			if (!checkCellInput(cell)) {
				return false;
			}
			if (!checkProvinceInput(provinceStr)) {
				return false;
			}
			if (!checkCityInput(cityStr)) {
				return false;
			}
			if (!checkAddInput(address)) {
				return false;
			}
			return true;
		}

		public boolean checkNameInput(String name) {
			if (TextUtils.isEmpty(name)) {
				showToast(Constants.toastinfoList
						.getValByKey("TC006002"));
				return false;
			} else {
				return true;
			}
		}

		public boolean checkIdCardInput(String type) {
			// 证件类型输入校验
			if (TextUtils.isEmpty(type)) {
				showToast(Constants.toastinfoList
						.getValByKey("TC012005"));
				return false;
			}
			return true;
		}

		public boolean checkCellInput(String cell) {
			// 手机号码输入校验
			if (TextUtils.isEmpty(cell)) {
				showToast(Constants.toastinfoList
						.getValByKey("TC003001"));
				return false;
			}
			return true;
		}

		public boolean checkProvinceInput(String provinceStr) {
			// 省\市\区输入校验
			if (TextUtils.isEmpty(provinceStr)) {
				showToast("请选择所在地区");
				return false;
			}
			return true;
		}

		public boolean checkCityInput(String cityStr) {
			// 省\市\区输入校验
			if (TextUtils.isEmpty(cityStr)) {
				showToast("请选择所在地区");
				return false;
			}
			return true;
		}
		
		public boolean checkAddInput(String address) {
			// 详细地址校验
			if (TextUtils.isEmpty(address)) {
				showToast(Constants.toastinfoList
						.getValByKey("TC006003"));
				return false;
			}
			return true;
		}

		private void showSelectDialog(Context context, String tile,
				final String[] province, final String[][] citys) {
			// The city wheel is first filled from citys[0], so the province list must hold at
			// least one entry.
			AlertDialog altDlg = new AlertDialog.Builder(context).create();
			altDlg.setTitle(tile);

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);

			final WheelView wheelProvince = new WheelView(context);
			wheelProvince.setVisibleItems(5);
			wheelProvince.setCyclic(false);
			wheelProvince.setAdapter(new ArrayWheelAdapter<String>(province));

			final WheelView wheelCity = new WheelView(context);
			wheelCity.setVisibleItems(5);
			wheelCity.setCyclic(false);
			wheelCity.setAdapter(new ArrayWheelAdapter<String>(citys[0]));

			LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			param1.gravity = Gravity.LEFT;
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1);
			param.gravity = Gravity.RIGHT;
			layout.addView(wheelProvince, param1);
			layout.addView(wheelCity, param);
			// Changing the province swaps in that province's city list and resets the city wheel
			// to item 0. This keeps the city index inside the new row when OK reads it.
			wheelProvince
					.addChangingListener(new OnWheelChangedListener() {
						@Override
						public void onChanged(WheelView wheel, int oldValue,
								int newValue) {
							wheelCity.setAdapter(new ArrayWheelAdapter<String>(
									citys[newValue]));
							wheelCity.setCurrentItem(0);
						}
					});
			wheelProvince
					.addScrollingListener(new OnWheelScrollListener() {

						@Override
						public void onScrollingStarted(WheelView wheel) {
						}

						@Override
						public void onScrollingFinished(WheelView wheel) {
						}
					});
			altDlg.setButton(DialogInterface.BUTTON_POSITIVE, "确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							int pisition = wheelProvince.getCurrentItem();
							final String pro = province[pisition];
							final String area = citys[pisition][wheelCity
									.getCurrentItem()];
							// The qualified name is needed because the parameter province shadows
							// the field. city is not shadowed, so it writes the field directly.
							ReceivePostDataFragment.this.province = pro;
							city = area;
							tvarea.setText(ReceivePostDataFragment.this.province + city);
							dialog.dismiss();
						}
					});
			altDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			altDlg.setView(layout);
			if (!altDlg.isShowing()) {
				altDlg.show();
			}
		}

	}

}
