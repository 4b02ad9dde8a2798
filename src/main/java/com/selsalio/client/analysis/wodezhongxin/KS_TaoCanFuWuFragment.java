/*
 * Shows the user's package-service status panel above a list of purchase records. onResume and the
 * LINGQU broadcast call DoNet(0). doMessage parses the reply with code 1011010110 into shared
 * fields, and initchushihua1 then picks the message text and which one of three action buttons to
 * show. initListData appends record rows and flags where each date or year group starts and ends;
 * setItemData renders those flags. Button clicks pass through processButtonFragment, which checks
 * login and then phone binding before any order or claim step.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.analysis.data.KSTaoCanJiLu;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.ImageTextButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KS_TaoCanFuWuFragment extends KS_KuaiSanContentFragment {
	ImageTextButton bt_lijidinggou, bt_lijishiyong,
			bt_lijixufei;
	RelativeLayout rl_huojingxinxi;
	TextView tv_fuwuxiaoxi;
	/**
	 * Set from the body of the reply handled in doMessage; it is null after a parse failure, and
	 * initchushihua1 acts only when it equals "000000".
	 */
	String resCode;
	JSONArray list;
	/**
	 * status, info, serveEndTime and lotteryName are overwritten for each element of list, so they
	 * end up holding the last element's values.
	 */
	String status;
	String info;
	String serveEndTime;
	String lotteryName;
	MyReceiver myReceiver;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {	
		view = inflater.inflate(R.layout.ks_fragment_taocanfuwu, container,
				false);
		// Defaults to tab 1; when there is a saved state, that state replaces this value together
		// with the paging fields and the cached list data.
		tabindex = 1;
		if (savedInstanceState != null) {
			tabindex = savedInstanceState.getInt("tabindex");
			state = tabindex+"";
			pageIndex = savedInstanceState.getInt("pageIndex");
			allPages = savedInstanceState.getInt("allPages");
			listData = (DSJiLuData) savedInstanceState
					.getSerializable("datajilu");
			isResume = true;
		} else {
			isResume = false;

		}

		// 注册的广播接收器

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.selsalio.client.base.issue.KAIJIANG");
		filter.addAction("com.selsalio.client.base.Login");
		filter.addAction("com.selsalio.client.base.Logout");
		filter.addAction("com.selsalio.client.base.K3.LINGQU");

		// onCreateView can run again on the same fragment instance, so any receiver from an
		// earlier run is unregistered before the new one is registered.
		if (myReceiver != null) {
			getMyBfa().unregisterReceiver(myReceiver);
		}
		myReceiver = new MyReceiver();

		getMyBfa().registerReceiver(myReceiver, filter);

		return view;
	}

	@Override
	public void initUI() {
		basebf = this;
		super.initUI();
	}

	/**
	 * Looks the views up again on each call, because doMessage calls this after every reply. With
	 * resCode "000000", the panel shows one of three cases. An empty or missing list shows the
	 * gift-pack text and the "use" button. Status "0" or "2" shows info with the order button.
	 * Status "1" shows info with the renew button. Any other status hides the panel. With any
	 * other resCode, including null, visibility is left as it was.
	 */
	public void initchushihua1() {
		rl_huojingxinxi = (RelativeLayout) view
				.findViewById(R.id.rl_huojingxinxi);
		bt_lijidinggou = (ImageTextButton) view
				.findViewById(R.id.bt_lijidinggou);
		bt_lijishiyong = (ImageTextButton) view
				.findViewById(R.id.bt_lijishiyong);
		bt_lijixufei = (ImageTextButton) view.findViewById(R.id.bt_lijixufei);
		tv_fuwuxiaoxi = (TextView) view.findViewById(R.id.tv_fuwuxiaoxi);

		if ("000000".equals(resCode)) {
			if (list == null || list.length() == 0) {
				rl_huojingxinxi.setVisibility(View.VISIBLE);
				tv_fuwuxiaoxi.setText("百元VIP大礼包待领取！");
				bt_lijishiyong.setVisibility(View.VISIBLE);
				bt_lijidinggou.setVisibility(View.GONE);
				bt_lijixufei.setVisibility(View.GONE);
			} else {
				if (status.equals("0") || status.equals("2")) {
					rl_huojingxinxi.setVisibility(View.VISIBLE);
					tv_fuwuxiaoxi.setText(info);
					bt_lijidinggou.setVisibility(View.VISIBLE);
					bt_lijishiyong.setVisibility(View.GONE);
					bt_lijixufei.setVisibility(View.GONE);
				} else if (status.equals("1")) {
					rl_huojingxinxi.setVisibility(View.VISIBLE);
					tv_fuwuxiaoxi.setText(info);
					bt_lijidinggou.setVisibility(View.GONE);
					bt_lijishiyong.setVisibility(View.GONE);
					bt_lijixufei.setVisibility(View.VISIBLE);
				} else {
					rl_huojingxinxi.setVisibility(View.GONE);
				}
			}
		}

		// Listeners are attached whatever the response was, so the buttons stay clickable even
		// when the branch above was skipped.
		bt_lijixufei.setOnClickListener(this);
		bt_lijishiyong.setOnClickListener(this);
		bt_lijidinggou.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the service status every time the fragment becomes visible.
		DoNet( 0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters from the same activity it registered with in onCreateView and clears the
		// field, so a later onCreateView does not unregister it twice.
		if (myReceiver != null) {
			getMyBfa().unregisterReceiver(myReceiver);
			myReceiver = null;
		}
	}

	// 广播内部类
	public class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only the LINGQU action triggers a refresh; KAIJIANG and the registered login and
			// logout actions cause no work here.
			if (intent.getAction().equals("com.selsalio.client.base.issue.KAIJIANG")) {

			} else if (intent.getAction().equals(
					"com.selsalio.client.base.K3.LINGQU")) {
				DoNet(0);
			}
		}
	}

	@Override
	public void onStartPull() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		
		
	}

	@Override
	public void onComplete(int tab) {
		
		
	}

	@Override
	public void processButtonFragment(View view) {
		int id = view.getId();
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		// The base class handles the click first, for every button, before the cases below run.
		super.processButtonFragment(view);
		switch (id) {
		case R.id.bt_lijidinggou:// 立即订购
			// A user who is not logged in is sent to login and nothing else happens. A logged-in
			// user without a bound phone gets the binding prompt instead of the order screen.
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			if (Constants.user.mobilbing) {
				gotoGouMaiFuWu(0, 1);
				MobclickAgent.onEvent(getMyBfa(), "DAK3_FWK3_GR");
			} else {
				dialogsj();
			}
			break;
		case R.id.bt_lijishiyong:// 立即使用
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			if (Constants.user.mobilbing) {
				// Claiming the gift pack goes through the base dialog, passing this fragment as
				// its owner.
				createLiJiLingQuDialog(KS_TaoCanFuWuFragment.this,
						1000000, "", 2);
			} else {
				dialogsj();
			}
			break;
		case R.id.bt_lijixufei:// 立即续费

			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			if (Constants.user.mobilbing) {
				// Renewal uses the same purchase path and analytics event as a new order.
				gotoGouMaiFuWu(0, 1);
				MobclickAgent.onEvent(getMyBfa(), "DAK3_FWK3_GR");
			} else {
				dialogsj();
			}
			break;
		}
	}

	/**
	 * Prompts the user to bind a phone number; the positive button opens the binding activity and
	 * the negative button only closes the dialog.
	 */
	protected void dialogsj() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage("请先绑定手机号码");
		builder.setTitle("提示");

		builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent intent = new Intent(KS_TaoCanFuWuFragment.this
						.getActivity(), GeRenBangDing.class);
				startActivity(intent);

			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				return;
			}
		});
		// Stored on the host activity's dlg field; any exception from show() is printed and
		// swallowed, so the click itself never fails.
		getMyBfa().dlg = builder.create();
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doMessage(Message msg) {
		// Replies can arrive after the fragment is detached, when its views and activity are no
		// longer usable, so they are dropped.
		if (!isAdded()) {
			return;
		}
		super.doMessage(msg);
		switch (msg.what) {
		case 1011010110:
			try {
				// The expected reply shape is message → body → resCode and list; a missing key
				// throws and lands in the catch.
				JSONObject j1 = new JSONObject((String) msg.obj);
				JSONObject j2 = j1.getJSONObject("message");
				JSONObject j3 = (JSONObject) j2.get("body");
				resCode = j3.getString("resCode");

				list = j3.getJSONArray("list");

				for (int i = 0; i < list.length(); i++) {
					JSONObject js = (JSONObject) list.get(i);
					status = js.getString("status");
					info = js.getString("info");
					serveEndTime = js.getString("serveEndTime");
					lotteryName = js.getString("lotteryName");
				}

			} catch (Exception e) {
				e.printStackTrace();
				// Clearing resCode makes initchushihua1 skip the visibility update, so a bad reply
				// never shows stale or partial status.
				resCode = null;
			}
			// Runs after failures as well, so the views are looked up and the listeners attached
			// in every case.
			initchushihua1();

			break;

		}
	}

	@Override
	public void initView(ZiJinListAdapter.ViewHolder holder, int position,
			View view) {
		super.initView(holder, position, view);
		// Adds the top and bottom divider views that setItemData toggles for each row.
		holder.xian_t = view.findViewById(R.id.xian_t);
		holder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
	}

	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.ks_activity_layout_taocanfuwu_item;
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu,
				R.id.tvlotteryName, R.id.tvpayInfo, R.id.tvpayMoney,
				R.id.tvtcName, R.id.tvtime, R.id.tvorderId };
		// Text shown when the list is empty comes from the shared toast table under key BC020001.
		noData = Constants.toastinfoList.getValByKey("BC020001");
		listType =0;
	}

	/**
	 * Appends a parsed page of records and continues the grouping from the last row already held.
	 * Times are expected as yyyy-MM-dd HH:mm:ss, so substring(5,10) is the MM-dd part and
	 * substring(0,4) is the year. The year comparison starts from IOUtils.getJinNian() when the
	 * list is empty, so a first row whose year equals that value gets no year label.
	 */
	@Override
	public void initListData(JSONArray array) {
		try {
			String lastDate = "";
			String lastNian = IOUtils.getJinNian();
			if (listData.getCount() != 0) {
				String que = listData.get(listData.getCount() - 1).getTime()
						.substring(5, 10);
				lastDate = que;
				String jinnian = listData.get(listData.getCount() - 1)
						.getTime().substring(0, 4);
				lastNian = jinnian;
			}
			for (int i = 0; i < array.length(); i++) {
				KSTaoCanJiLu item = (KSTaoCanJiLu) JSonAPI
						.JSonToKSTaoCanJiLu((JSONObject) array.get(i));
				String time = item.getTime();

				if (!lastDate.equals(time.substring(5, 10))) {
					lastDate = time.substring(5, 10);

					item.setShowDate(true);// 是第一条，这条数据显示日期
				} else {
					item.setShowDate(false);// 不显示
				}
				if (!lastNian.equals(time.substring(0, 4))) {
					lastNian = time.substring(0, 4);
					item.setShowNian(true);// 是第一条，这条数据显示年份
				} else {
					item.setShowNian(false);// 不显示
				}
				// When a row starts a new date or year group, the row before it becomes the end of
				// its group and gets a full-width bottom line. Otherwise the row before it is
				// marked as not being a group end.
				if (item.isShowDate() || item.isShowNian()) {
					item.setLastItem(false);// 日期的最后一条数据
					if (listData.getCount() != 0)
						listData.get(listData.getCount() - 1).setLastItem(true);
				} else if (listData.getCount() != 0) {
					listData.get(listData.getCount() - 1).setLastItem(false);
				}
				// The last row of each batch is flagged as the end of a group until a later batch
				// continues it.
				if (i == array.length() - 1) {// 最后一条加线
					item.setLastItem(true);
				}

				listData.add(item);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void setItemData(ZiJinListAdapter.ViewHolder holder, int position) {

		// If the time does not parse, month, day and year stay 0, so the row shows "0月" and "00".
		final KSTaoCanJiLu item = (KSTaoCanJiLu) adapter.getItem(position);

		if (item != null) {
			String dateStr = item.getTime();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			int month = 0;
			int day = 0;
			int year = 0;
			try {
				cal.setTime(sf.parse(dateStr));
				month = cal.get(Calendar.MONTH) + 1;
				day = cal.get(Calendar.DAY_OF_MONTH);
				year = cal.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// 根据前一条的时间判断是否显示日期和年份
			holder.tv[1].setText(month + "月");
			// Pads single-digit days, so day 7 is shown as "07".
			if (day < 10) {
				holder.tv[0].setText("0" + day);
			} else {
				holder.tv[0].setText(day + "");
			}
			// The first row of a year shows the year under the month and a year separator, except
			// at position 0, where no separator sits above it.
			if (item.isShowNian()) {
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.tv[1].setText(month + "月" + "\n" + year);
				holder.tv[1].setVisibility(View.VISIBLE);
				holder.tv[2].setVisibility(View.VISIBLE);
				holder.ivjiantou.setVisibility(View.VISIBLE);
				holder.llfengexianriqi.setVisibility(View.GONE);
				if (position == 0) {
					holder.llfengexiannian.setVisibility(View.GONE);
				} else {
					holder.llfengexiannian.setVisibility(View.VISIBLE);
				}
				holder.xian_t.setVisibility(View.VISIBLE);
			} else {
				holder.tv[0].setVisibility(View.VISIBLE);
				holder.llfengexiannian.setVisibility(View.GONE);
				// Later rows of the same date hide their date labels with INVISIBLE, which keeps
				// their space in the layout, unlike GONE.
				if (!item.isShowDate()) {
					holder.xian_t.setVisibility(View.GONE);
					holder.tv[0].setVisibility(View.INVISIBLE);// 不显示
					holder.tv[1].setVisibility(View.INVISIBLE);
					holder.tv[2].setVisibility(View.GONE);
					holder.ivjiantou.setVisibility(View.INVISIBLE);
					holder.llfengexianriqi.setVisibility(View.GONE);
				} else {
					holder.xian_t.setVisibility(View.VISIBLE);
					holder.tv[0].setVisibility(View.VISIBLE);
					holder.tv[1].setVisibility(View.VISIBLE);
					holder.tv[2].setVisibility(View.VISIBLE);
					holder.ivjiantou.setVisibility(View.VISIBLE);
					if (position == 0) {
						holder.llfengexianriqi.setVisibility(View.GONE);
					} else {
						holder.llfengexianriqi.setVisibility(View.VISIBLE);
					}
				}
			}

			// A group-end row gets a full-width bottom line; other rows get a line inset by
			// padding on both sides.
			if (item.isLastItem()) {
				holder.xian_b.setPadding(0, 0, 0, 0);
			} else {
				holder.xian_b.setPadding(padding, 0, padding, 0);
			}

			holder.tv[3].setText(item.getLotteryNameCn());
			holder.tv[4].setText(item.getPayInfo());
			holder.tv[5].setText("¥" + item.getPayMoney());
			holder.tv[6].setText(item.getTcName());

			String startTime = "";
			String endTime = "";
			try {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 设置日期格式
				calendar.setTime(df.parse(item.getStartTime()));
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int day1 = calendar.get(Calendar.DAY_OF_MONTH);

				if (hour >= 20) {
					calendar.set(Calendar.DAY_OF_MONTH, day1);
				}

				// Only the date part is shown; if parsing fails, the start or end text stays empty
				// and the range shows only the other side.
				startTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar
						.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				Calendar calendar = Calendar.getInstance();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");// 设置日期格式
				calendar.setTime(df.parse(item.getEndTime()));
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				int day1 = calendar.get(Calendar.DAY_OF_MONTH);

				if (hour >= 20) {
					calendar.set(Calendar.DAY_OF_MONTH, day1);
				}

				endTime = new SimpleDateFormat("yyyy-MM-dd").format(calendar
						.getTime());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Rendered as "start至end", with both dates in yyyy-MM-dd form.
			holder.tv[7].setText(startTime + "至" + endTime);
			holder.tv[8].setText("订单号：" + item.getOrderId());

		}
	}

}
