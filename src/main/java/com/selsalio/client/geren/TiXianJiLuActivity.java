/*
 * Shows a paged, pull-to-refresh list of records for the current user, fetched over the network
 * for the range from beginTime (derived by IOUtils.getJin3Month from today) to endTime (today).
 * The activity passes itself to createAcvityFragment and reports TiXianJiLuFragment through
 * getInnerClassName, and the fragment does the work. Refresh and load-more call requestDataByPage,
 * and the JSON reply comes back to doMessage as message 26. There, initListData turns it into
 * items flagged with day and year headers, which the adapter draws through setItemData. setAllLoad
 * then tells the list whether more pages remain, using a page count derived from totalCount.
 */
package com.selsalio.client.geren;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.TiXianJiLuData_TZ;
import com.selsalio.client.data.TiXianJiLu_TZ;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiXianJiLuActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState,
				baseact);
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
		return TiXianJiLuFragment.class.getName();
	}

	public static class TiXianJiLuFragment extends BaseActivity.BaseFragment implements
			AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {
		public DropRefreshListView listView;
		public TiXianJiLuAdapter adapter;
		/**
		 * Holds every page loaded so far. doMessage replaces it when page 1 arrives and appends to
		 * it for later pages.
		 */
		public TiXianJiLuData_TZ listData = new TiXianJiLuData_TZ();
		public LayoutInflater mInflater;
		/**
		 * layoutid and resid stay unset until initUI fills them, and the adapter inflates and
		 * binds rows with them.
		 */
		public int layoutid = -1;
		public int resid[] = null;
		View view;
		public String beginTime = "";
		public String endTime = "";

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText()); // 统计页面
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.geren_activity_tixian_jilu, null);
			mInflater = inflater;
			return view;
		}

		@Override
		public void initUI() {
			// endTime has to be set first because beginTime is computed from it.
			endTime = IOUtils.getToday();
			beginTime = IOUtils.getJin3Month(endTime);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			titleView.setTitleText(R.string.tixianmingxiStr);

			layoutid = R.layout.tixian_list_item;
			// The order here fixes the tv[] indices used in setItemData: 0 is the day, 1 the month
			// or year, 2 the ball marker, 3 the order id, 4 the status, 5 to 7 the amounts and
			// fee, 8 the description and 9 the time.
			resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvdingdanhao,
					R.id.tvstate, R.id.tvfdaozhangjin, R.id.tvtixianjin, R.id.tvfee, R.id.tvinfo,
					R.id.tvtime };

			listView = (DropRefreshListView) view.findViewById(R.id.list2);
			listView.setOnItemClickListener(this);
			setRefreshType(listView);
			listView.setOnRefreshListener(this);
			if (listView != null) {
				// startRefresh is posted with a 100 ms delay, so it runs from the view's message
				// queue after initUI has returned.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.startRefresh();
					}
				}, 100);
			} else {
				requestDataByPage(1, false);
			}
		}

		public class TiXianJiLuAdapter extends BaseAdapter {
			public TiXianJiLuFragment cansaiContent;

			public TiXianJiLuAdapter(TiXianJiLuFragment cs) {
				cansaiContent = cs;
			}

			public TiXianJiLuAdapter(TiXianJiLuFragment cs, int type) {
				this(cs);
			}

			@Override
			public int getCount() {
				// Both branches give listData's item count.
				return listData.getCount() == 0 ? 0 : +listData.getCount();
			}

			@Override
			public Object getItem(int position) {
				return listData.getCount() == 0 ? null
						: listData.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@SuppressLint("NewApi")
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ViewHolder viewholder = null;
				return initListView(viewholder, position, convertView, parent);
			}

			private View initListView(ViewHolder viewholder, int position,
					View convertView, ViewGroup parent) {
				// A fresh row is inflated and given a new holder in its tag. A recycled view that
				// carries no holder is thrown away and a new row is inflated in its place.
				if (convertView == null) {
					viewholder = new ViewHolder();
					convertView = mInflater.inflate(layoutid, null);
					convertView.setTag(viewholder);
					initView(viewholder, position, convertView);
				} else {
					viewholder = (ViewHolder) convertView.getTag();
					if (viewholder == null) {
						viewholder = new ViewHolder();
						convertView = mInflater.inflate(layoutid, null);
						initView(viewholder, position, convertView);
						convertView.setTag(viewholder);
					}
				}
				// Data is bound for new and recycled rows alike, so setItemData must set every
				// visibility each time.
				setItemData(viewholder, position);
				return convertView;
			}

			final class ViewHolder {
				public TextView tv[];
				public ImageView ivjiantou;
				public LinearLayout llfengexianriqi;
				public LinearLayout llfengexiannian;
				public LinearLayout xian_b;
				public View xian_t;
				public Button btnlingqu;
			}
		}

		public void setItemData(TiXianJiLuAdapter.ViewHolder vv, int position) {
			TiXianJiLu_TZ inforTZ = (TiXianJiLu_TZ) adapter.getItem(position);
			if (inforTZ != null) {
				String time = inforTZ.getCreateTime();
				SimpleDateFormat df = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				Calendar calendar = Calendar.getInstance();
				int month = 0;
				int year = 0;
				int day = 0;
				// If createTime fails to parse, month, day and year stay 0, and the row shows "0月"
				// and "00".
				try {
					calendar.setTime(df.parse(time));
					month = calendar.get(Calendar.MONTH) + 1;
					day = calendar.get(Calendar.DATE);
					year = calendar.get(Calendar.YEAR);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				vv.tv[1].setText(String.valueOf(month) + "月");
				// Pads the day to two digits, so 7 becomes "07".
				if (day < 10) {
					vv.tv[0].setText("0" + String.valueOf(day));
				} else {
					vv.tv[0].setText(String.valueOf(day));
				}
				// A year-header row hides the day, shows the year in the month slot, and draws the
				// year separator on every row except the first.
				if (inforTZ.isShowNian()) {
					vv.tv[0].setText("");
					vv.tv[0].setVisibility(View.GONE);
					vv.tv[1].setText(String.valueOf(year));
					vv.tv[1].setVisibility(View.VISIBLE);
					vv.tv[2].setVisibility(View.VISIBLE);
					vv.ivjiantou.setVisibility(View.VISIBLE);
					vv.llfengexianriqi.setVisibility(View.GONE);
					if (position == 0) {
						vv.llfengexiannian.setVisibility(View.GONE);
					} else {
						vv.llfengexiannian.setVisibility(View.VISIBLE);
					}

					vv.xian_t.setVisibility(View.VISIBLE);
				} else {
					vv.tv[0].setVisibility(View.VISIBLE);
					vv.llfengexiannian.setVisibility(View.GONE);
					if (position == 0) {
						vv.llfengexianriqi.setVisibility(View.GONE);
					} else {
						vv.llfengexianriqi.setVisibility(View.VISIBLE);
					}
					// A row in the same day group as the item before it hides its date column and
					// top line, so only the first row of each day shows the date.
					if (!inforTZ.isShowDate()) {
						vv.tv[0].setVisibility(View.INVISIBLE);
						vv.tv[1].setVisibility(View.INVISIBLE);
						vv.tv[2].setVisibility(View.GONE);
						vv.ivjiantou.setVisibility(View.INVISIBLE);
						vv.xian_t.setVisibility(View.GONE);
					} else {
						vv.xian_t.setVisibility(View.VISIBLE);
						vv.tv[0].setVisibility(View.VISIBLE);
						vv.tv[1].setVisibility(View.VISIBLE);
						vv.tv[2].setVisibility(View.VISIBLE);
						vv.ivjiantou.setVisibility(View.VISIBLE);
					}
				}
				vv.tv[3].setText(inforTZ.getOrderId());// 订单号
				String status = "";
				// Status codes 0 to 4 map to their labels, and any other code leaves the status
				// text empty.
				int type = Integer.parseInt(inforTZ.getStatus());
				switch (type) {
				case 0:
					status = "待审核";
					break;
				case 1:
					status = "审核失败";
					break;
				case 2:
					status = "已审核待转账";
					break;
				case 3:
					status = "转账成功";
					break;
				case 4:
					status = "转账失败";
					break;
				}
				vv.tv[4].setText(status);// 订单状态
				vv.tv[5].setText(inforTZ.getDaoZhangJinE());// 到账金额
				vv.tv[6].setText(inforTZ.getTiXianJinE());// 提现金额
				vv.tv[7].setText(inforTZ.getShouXuJinE());// 手续费
				vv.tv[8].setText(inforTZ.getDescription());// 订单摘要
				vv.tv[9].setText(IOUtils.getFormatTime("HH:mm:ss",
						inforTZ.getCreateTime()));// 时间
			}
		}

		public void initView(TiXianJiLuAdapter.ViewHolder vv, int position, View convertView) {
			vv.tv = new TextView[resid.length];
			for (int i = 0; i < vv.tv.length; i++) {
				vv.tv[i] = (TextView) convertView.findViewById(resid[i]);
			}
			vv.ivjiantou = (ImageView) convertView.findViewById(R.id.ivjiantou);
			vv.llfengexianriqi = (LinearLayout) convertView
					.findViewById(R.id.llfengexianriqi);
			vv.llfengexiannian = (LinearLayout) convertView
					.findViewById(R.id.llfengexiannian);
			vv.xian_b = (LinearLayout) convertView.findViewById(R.id.xian_b);
			vv.xian_t = convertView.findViewById(R.id.xian_t);
		}

		@Override
		public void processButtonFragment(View v) {
			int vid = v.getId();
			super.processButtonFragment(v);
			switch (vid) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			default:
				break;
			}
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
			case 26:
				String jsonObject = (String) msg.obj;
				try {
					JSONObject json = new JSONObject(jsonObject);
					JSONObject res = json.getJSONObject("message");
					JSONObject body = (JSONObject) res.get("body");

					JSONArray dataModelList = new JSONArray();

					int totalCount = Integer.parseInt(body
							.getString("totalCount"));
					// Page 1, or any arg1 of 1 or less, starts a new list. Higher pages append to
					// the current one.
					if (msg.arg1 <= 1) {
						listData = new TiXianJiLuData_TZ();
					}
					// Rounds up with 10 items per page, so a totalCount of 25 gives (25+9)/10 = 3
					// pages.
					listData.allPages = (totalCount + 9) / 10;
					listData.pageIndex = msg.arg1;
					dataModelList = body.getJSONArray("chargeList");
					initListData(dataModelList);
					// The adapter is created on the first reply and only notified on later ones.
					// setAllLoad reads adapter, so the adapter must exist before that call.
					if (adapter == null) {
						adapter = new TiXianJiLuAdapter(this);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
					setAllLoad();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Message 27 only makes sure an adapter exists. It refreshes an existing one only when
			// the list is empty or holds exactly one item.
			case 27:
				if (adapter == null) {
					adapter = new TiXianJiLuAdapter(this, msg.arg1);
					listView.setAdapter(adapter);
				} else {
					if (listData.getCount() == 0 || adapter.getCount() == 1) {
						adapter.notifyDataSetChanged();
					}
				}
				setAllLoad();
				break;
			default:
				break;
			}

		}

		public void setAllLoad() {
			// An empty list, or a list of exactly one item, is marked fully loaded at page 1.
			// Otherwise loading ends once pageIndex reaches allPages: with allPages 3, page 2
			// allows more loading and page 3 stops it.
			if (listData.getCount() == 0 || adapter.getCount() == 1) {
				listView.setAllLoad(true, 1);
			} else {
				if (listData.allPages <= listData.pageIndex) {
					listView.setAllLoad(true, listData.pageIndex);
				} else {
					listView.setAllLoad(false, listData.pageIndex);
				}
			}
		}

		@Override
		public void doDialogYesFragment(int what) {
			super.doDialogYesFragment(what);
		}

		@Override
		public void onStartPull() {

		}

		@Override
		public void onComplete(int loadType) {

		}

		@Override
		public void onRefresh() {
			requestDataByPage(1, false);
		}

		@Override
		public void onLoadMore() {
			// Asks for the page after the last one stored in listData.
			requestDataByPage(listData.pageIndex + 1, false);
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long idn) {

		}

		public void initListData(JSONArray dataModelList) {
			try {
				String day = "";
				// When items already exist, the running day and year start from the last stored
				// item, so headers carry on correctly across a page boundary. On an empty list,
				// day starts empty so the first item always gets a date header.
				String year = IOUtils.getJinNian();
				if (listData.getCount() != 0) {
					day = listData.get(listData.getCount() - 1).getCreateTime()
							.substring(5, 10);
					year = listData.get(listData.getCount() - 1).getCreateTime()
							.substring(0, 4);
				}
				for (int i = 0; i < dataModelList.length(); i++) {
					TiXianJiLu_TZ jsonInforTZ = (TiXianJiLu_TZ) JSonAPI
							.JSonToTiXianJiLu_TZDS((JSONObject) dataModelList
									.get(i));
					// Records with an empty order id are skipped and never get header flags.
					if (jsonInforTZ.getOrderId().equals("")) {
						continue;
					}
					String time = jsonInforTZ.getCreateTime();
					// Uses characters 5 to 10 of createTime as the MM-dd day key and 0 to 4 as the
					// year, so createTime must hold at least ten characters in the yyyy-MM-dd
					// layout.
					if (!day.equals(time.substring(5, 10))) {
						day = time.substring(5, 10);
						jsonInforTZ.setShowDate(true);
					} else {
						jsonInforTZ.setShowDate(false);
					}
					if (!year.equals(time.substring(0, 4))) {
						year = time.substring(0, 4);
						jsonInforTZ.setShowNian(true);
					} else {
						jsonInforTZ.setShowNian(false);
					}
					// When a new day or year group starts, the item before it is marked as the
					// last item of its group. Otherwise that earlier item is marked as not last.
					if (jsonInforTZ.isShowDate() || jsonInforTZ.isShowNian()) {
						if (listData.getCount() != 0) {
							listData.get(listData.getCount() - 1).setLastItem(true);
						}
					} else {
						if (listData.getCount() != 0) {
							listData.get(listData.getCount() - 1)
									.setLastItem(false);
						}
					}
					listData.add(jsonInforTZ);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		public void requestDataByPage(int pageIndex, boolean showDialog) {
			// Replies come back to doMessage under what code 26, covering the fragment's beginTime
			// to endTime range for Constants.user.userid.
			DoNetWork
					.doTiXianJiLu(this, 26, pageIndex,
							showDialog, beginTime, endTime, Constants.user.userid);
		}

	}
}
