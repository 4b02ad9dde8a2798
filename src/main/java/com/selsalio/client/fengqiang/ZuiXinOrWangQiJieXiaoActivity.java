/*
 * Shows a pull-to-refresh list of issues in one of two modes picked by the "isWangQi" argument,
 * each with its own row layout and view-id table. initUI picks the mode, builds the query popup
 * and starts a refresh. requestDataByPage asks DoNetWork for a page, and the reply comes back to
 * doMessage as code 26, which parses issueList into listData and redraws the adapter. Rows with
 * status "1" and a positive timeDown run a CountDown that rewrites timeDown on each tick and, when
 * done, requests the item's details; that reply (100401015) fills the row and sets its status to
 * "2". Running timers are kept in CountDownTimerList so initCountDown and onDestroy can cancel
 * them.
 */
package com.selsalio.client.fengqiang;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.ZuiXinOrWangQiJieXiao;
import com.selsalio.client.fengqiang.data.ZuiXinOrWangQiJieXiaoData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZuiXinOrWangQiJieXiaoActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// baseact is assigned before the call so createAcvityFragment receives this activity.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Activity-level analytics; each onResume call here is paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public String getInnerClassName() {
		// Names the nested fragment class, the only fragment this activity declares.
		return ZuiXinOrWangQiJieXiaoFragment.class.getName();
	}

	public static class ZuiXinOrWangQiJieXiaoFragment extends
			BaseActivity.BaseFragment implements AdapterView.OnItemClickListener,
			DropRefreshListView.OnRefreshListener {

		public DropRefreshListView listView;

		public ZuiXinOrWangQiJieXiaoAdapter adapter;
		/**
		 * Root of the inflated layout; initUI looks up the title and list inside it, so
		 * onCreateView must run first.
		 */
		View view;
		public TextView chaxun;
		public PopupWindow popupWindow;

		/**
		 * Replaced by a fresh container whenever a page-1 reply arrives, and read directly by the
		 * adapter, so the adapter always sees the current object.
		 */
		public ZuiXinOrWangQiJieXiaoData listData = new ZuiXinOrWangQiJieXiaoData();
		public LayoutInflater mInflater;
		/**
		 * layoutid and resid stay unset until initUI chooses the mode; rows inflated before that
		 * would have no layout.
		 */
		public int layoutid = -1;
		public int[] resid = null;
		public String issueName = "";
		public String itemId = "";
		public String issueStatus = "";

		private boolean isWangQi = false;

		@Override
		public void onResume() {
			super.onResume();
			// Page tracking keys on the title text set in initUI, and onPause uses the same text
			// so start and end match.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_zuixinorwangqijiexiao,
					null);
			mInflater = inflater;

			// Both option sets must exist before any row binds, because setItemData passes them to
			// every image load.
			initOptions(R.drawable.ob_default_s);
			initOptionsHead(R.drawable.head_portrait);
			return view;
		}

		@Override
		public void initUI() {
			initPopupWindow();
			// getArguments() must not be null here. Only this mode reads itemId from the
			// arguments; every other filter stays empty in both modes.
			if (getArguments().getBoolean("isWangQi", false)) {
				isWangQi = true;
				issueName = "";
				itemId = getArguments().getString("itemId");
				issueStatus = "";
			} else {
				issueName = "";
				itemId = "";
				issueStatus = "";
			}
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			if (isWangQi) {
				titleView.setTitleText("活动动态");
				titleView.setRightText("期号查询");
				layoutid = R.layout.wangqijiexiao_list_item;
				// The order of resid fixes the holder.tv indices. Here tv[7] is tvcountdown and
				// tv[8] is tvshujuhuoquzhong; in the other mode those ids sit at tv[1] and tv[2].
				// CountDown.onTick relies on this mapping.
				resid = new int[] { R.id.tvqihao, R.id.tvtime,
						R.id.tvyonghuming, R.id.tvdiqu, R.id.tvcishu,
						R.id.tvnum, R.id.wupin, R.id.tvcountdown,
						R.id.tvshujuhuoquzhong };
			} else {
				titleView.setTitleText("活动动态");
				titleView.setRightText("活动规则");
				layoutid = R.layout.zuixinjiexiao_list_item;
				resid = new int[] { R.id.wupin, R.id.tvcountdown,
						R.id.tvshujuhuoquzhong, R.id.tvnum, R.id.tvyonghuming,
						R.id.tvdiqu, R.id.tvcishu, R.id.tvtime };
			}

			listView = (DropRefreshListView) view.findViewById(R.id.list2);
			listView.setOnItemClickListener(this);
			setRefreshType(listView);
			listView.setOnRefreshListener(this);
			// The refresh is posted with a 100 ms delay instead of running directly, so it starts
			// after initUI has returned.
			if (listView != null) {
				// 手动刷新
				listView.postDelayed(new Runnable() {
					public void run() {
						listView.startRefresh();
					}
				}, 100);
			} else {
				// 请求数据
				requestDataByPage(1, false);
			}

		}

		/*************** 初始化popupwindow *******************/
		public void initPopupWindow() {
			View contentView = getMyBfa().getLayoutInflater().inflate(
					R.layout.wangqijiexiao_popup_window, null);

			// The popup covers the screen; processButtonFragment may shrink its height before
			// showing it.
			popupWindow = new PopupWindow(contentView,
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);

			// A background drawable is set so that setOutsideTouchable can dismiss the popup on an
			// outside touch.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);

			// 初始化
			final EditTextLeft etQiHao = (EditTextLeft) contentView
					.findViewById(R.id.etQiHao);
			etQiHao.setText("");
			// The hint uses key BC040029 with no fallback; the empty-input toast below uses the
			// same key with a fallback text.
			etQiHao.setHint(Constants.toastinfoList.getValByKey("BC040029"));
			chaxun = (TextView) contentView.findViewById(R.id.btnChaXun);

			// 实现监听
			chaxun.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String qiHao = etQiHao.getEdtText();
					// An empty number only shows a toast. Otherwise the popup closes and page 1 is
					// requested with code 100402030, with qiHao in the slot where
					// requestDataByPage passes issueName.
					if (qiHao.equals("")) {
						showToast(Constants.toastinfoList.getValByKey("BC040029",
								"请输入期号"));
					} else {
						popupWindow.dismiss();
						DoNetWork.doZuiXinOrWangQiJieXiao(ZuiXinOrWangQiJieXiaoFragment.this,
								100402030, 1,
								true, qiHao, itemId, issueStatus);
					}
				}
			});
		}

		@Override
		public void processButtonFragment(View v) {
			// The id is read before the super call, and the switch below acts on it.
			int id = v.getId();
			super.processButtonFragment(v);

			switch (id) {
			case R.id.btnleft:
				getMyBfa().finish();
				break;
			case R.id.btnright:
				if (isWangQi) {
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					} else {
						// On API 24 and later the height is set to the space below the anchor. For
						// example, a 1920 px screen with the button's bottom at 168 gives 1752. A
						// result of 0 keeps MATCH_PARENT.
						if (Build.VERSION.SDK_INT >= 24) {
							Rect visibleFrame = new Rect();
							v.getGlobalVisibleRect(visibleFrame);
							int height = v.getResources().getDisplayMetrics().heightPixels
									- visibleFrame.bottom;
							if (height != 0) {
								popupWindow.setHeight(height);
							}
						}
						popupWindow.showAsDropDown(v);
					}
				} else {
					// Outside the isWangQi mode the right button opens a web page whose URL is
					// stored under the key "玩法规则".
					gotoWebViewNone(getMyBfa(),
							Constants.urlInfo.getValByKey("玩法规则"), "玩法规则", 1);
				}
				break;
			}
		}

		@Override
		public void doMessage(Message message) {
			super.doMessage(message);
			switch (message.what) {
			// Reply to requestDataByPage. The reply's pageNo is read into the current container
			// first. For page 1 or lower, the container is replaced and all timers are cancelled
			// so later pages append to a clean list.
			case 26:
				try {
					String result = (String) message.obj;
					JSONObject js = new JSONObject(result);
					JSONObject body = (JSONObject) js.getJSONObject("message")
							.get("body");
					JSONArray cjArray = new JSONArray();

					listData.pageIndex = JSonAPI.getJSonInt(body, "pageNo");
					if (listData.pageIndex <= 1) {
						listData = new ZuiXinOrWangQiJieXiaoData();
						initCountDown();
					}
					listData.allPages = JSonAPI.getJSonInt(body, "pageTotal");

					// issueList is read only when pageTotal is positive; otherwise the empty array
					// gives no new rows.
					if (listData.allPages > 0) {
						cjArray = body.getJSONArray("issueList");
					}
					initListData(cjArray);

					// The first reply creates the adapter. Later replies cancel every timer before
					// redrawing, because rebinding the rows starts new ones.
					if (adapter == null) {
						adapter = new ZuiXinOrWangQiJieXiaoAdapter(this);
						listView.setAdapter(adapter);
					} else {
						initCountDown();
						adapter.notifyDataSetChanged();
					}

					setAllLoad();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 27:
				if (adapter == null) {
					// The two-argument constructor just delegates to the one-argument one. On
					// later calls the list is redrawn only when it is empty or holds one row.
					adapter = new ZuiXinOrWangQiJieXiaoAdapter(this, message.arg1);
					listView.setAdapter(adapter);
				} else {
					if (listData.getCount() == 0 || adapter.getCount() == 1) {
						adapter.notifyDataSetChanged();
					}
				}
				setAllLoad();
				break;
			case 100401015:
				try {
					String result = (String) message.obj;
					// message.arg1 is passed as the issue to match. The adapter must already
					// exist, or the redraw throws and is only printed.
					initZuiXinOrWangQiJieXiao(result, message.arg1);
					initCountDown();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 100401016:
				// Cancels all timers and redraws without changing any data.
				initCountDown();
				adapter.notifyDataSetChanged();
				break;
			// Reply to the popup query. A pageTotal of 0 shows a toast and returns.
			case 100402030:
				String result = (String) message.obj;
				String id = "";
				try {
					JSONObject js = new JSONObject(result);
					JSONObject body = (JSONObject) js.getJSONObject("message")
							.get("body");
					JSONArray cjArray = new JSONArray();
					if (JSonAPI.getJSonInt(body, "pageTotal") > 0) {
						cjArray = body.getJSONArray("issueList");
					}else{
						showToast(Constants.toastinfoList.getValByKey("TC040003", "期号不存在"));
						return;
					}

					// The loop keeps only the last issueId; with entries "A" then "B", the detail
					// page opens for "B".
					for (int i = 0; i < cjArray.length(); i++) {
						id = cjArray.getJSONObject(i).getString("issueId");
					}

					if (id.equals("")) {
						showToast(Constants.toastinfoList.getValByKey("TC040003"));
					} else {
						// The Goods carries the found issue and this fragment's itemId, and the
						// detail page opens with isFirst true.
						Goods g = new Goods();
						g.setIssueId(id);
						g.setItemId(itemId);
						goToXiangQing(true, g);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 100402031:
				showToast(Constants.toastinfoList.getValByKey("TC040003"));
				break;
			}
		}

		/**
		 * An empty list or a single row is marked fully loaded at page 1. Otherwise loading stops
		 * once allPages <= pageIndex, so pageIndex 2 of 3 still allows loading more. adapter must
		 * be non-null.
		 */
		public void setAllLoad() {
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
		public void doDialogYesFragment(int type) {
			super.doDialogYesFragment(type);
		}

		@Override
		public void onRefresh() {
			// Pull-to-refresh always restarts from page 1, and the page-1 reply then resets
			// listData.
			requestDataByPage(1, false);
		}

		@Override
		public void onStartPull() {

		}

		@Override
		public void onLoadMore() {
			// The next page follows the last loaded one, so after page 2 it requests page 3.
			int currentPage = 1;
			if (listData != null) {
				currentPage = listData.pageIndex + 1;
			}
			requestDataByPage(currentPage, false);
		}

		@Override
		public void onComplete(int type) {

		}
		

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Position 0 is not a data row, so adapter indices are one less than list positions; the
			// footer row past the last one holds none either.
			final int pos = position - 1;
			if (pos >= 0 && pos < listData.getCount()) {
				ZuiXinOrWangQiJieXiao data = (ZuiXinOrWangQiJieXiao) listData.get(pos);
				Goods g = new Goods();
				g.setIssueId(data.getissueId());
				goToXiangQing(true, g);
			}
		}
		
		/**
		 * Both values travel in a Bundle under "isFirst" and "Goods"; putParcelable requires Goods
		 * to be Parcelable.
		 */
		public void goToXiangQing(boolean isFirst, Goods g) {
			Intent intent = new Intent(getMyBfa(), GoodsXiangQingActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFirst", isFirst);
			bundle.putParcelable("Goods", g);
			intent.putExtras(bundle);
			getMyBfa().startActivity(intent);
		}

		/**
		 * Binds one row by mode and status. Status "1" shows a running countdown or a retry
		 * button; status "2" shows the result fields. Any other status leaves the views as the
		 * recycled row had them.
		 */
		public void setItemData(final ZuiXinOrWangQiJieXiaoAdapter.ViewHolder holder, final int postion) {

			// getItem returns null for an empty list, and the null check below then skips all
			// binding.
			final ZuiXinOrWangQiJieXiao data = (ZuiXinOrWangQiJieXiao) adapter.getItem(postion);

			if (holder.countDown != null) {
				holder.countDown.cancel();
				// CountDownTimerList is created only by initCountDown, so it can still be null
				// here.
				if (CountDownTimerList != null) {
					CountDownTimerList.remove(holder.countDown);
				}
				holder.countDown = null;
			}

			if (data != null) {
				if (isWangQi) {
					if (data.getstatus().equals("1")) {
						holder.lljijiang.setVisibility(View.VISIBLE);
						holder.llwangqi.setVisibility(View.GONE);

						holder.tv[6].setText(String.format("【第%1$s期】%2$s",
								data.getissueName(), data.getitemName()));
						// A countdown starts only when timeDown parses to a positive number.
						// Non-numeric text makes Long.parseLong throw NumberFormatException.
						if (data.gettimeDown() != null
								&& !data.gettimeDown().equals("")
								&& Long.parseLong(data.gettimeDown()) > 0) {
							holder.lljijiangjiexiao.setVisibility(View.VISIBLE);
							holder.llchongxinhuoqu.setVisibility(View.GONE);
							holder.tv[7].setVisibility(View.VISIBLE);
							holder.tv[7].setText(IOUtils
									.timetoDaoJiShiString(Long.parseLong(data.gettimeDown())));
							holder.tv[8].setVisibility(View.GONE);
							// Each bind cancels the holder's previous timer before adding a new
							// one. initCountDown still cancels them all before the list is redrawn.
							holder.countDown = new CountDown(Long
									.parseLong(data.gettimeDown()) * (10),
									(10), holder, data, postion).start();
							// Registered so that initCountDown and onDestroy can cancel it.
							CountDownTimerList.add(holder.countDown);
						} else {
							holder.lljijiangjiexiao.setVisibility(View.GONE);
							holder.llchongxinhuoqu.setVisibility(View.VISIBLE);

							// The retry button swaps the countdown for the loading text and
							// requests details with code 100401015 and true as the last argument.
							// The reply handler then fills the row and sets its status to "2".
							holder.btnchongxinhuoqu
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											holder.lljijiangjiexiao
													.setVisibility(View.VISIBLE);
											holder.llchongxinhuoqu
													.setVisibility(View.GONE);
											holder.tv[7]
													.setVisibility(View.GONE);
											holder.tv[8]
													.setVisibility(View.VISIBLE);
											DoNetWork
													.getGoodsInfo(
															ZuiXinOrWangQiJieXiaoFragment.this,
															100401015,
															data.getissueId(),
															"1", "", true);
										}
									});
						}
					} else if (data.getstatus().equals("2")) {
						holder.lljijiang.setVisibility(View.GONE);
						holder.llwangqi.setVisibility(View.VISIBLE);

						// Status "2" in this mode fills tv[0] through tv[5] in the order of the
						// first resid table.
						holder.tv[0].setText(String.format("第%1$s期",
								data.getissueName()));
						holder.tv[1].setText(data.getendTime());
						holder.tv[2].setText(data.getUserName());
						holder.tv[3].setText(String.format("[%1$s]",
								data.getcity()));
						holder.tv[4].setText(data.getitemBought());
						holder.tv[5].setText(data.getencashNum());
						// A null or empty URL falls back to the default head image, so a recycled
						// row never keeps the previous row's picture.
						if (data.getimgUrl() != null
								&& data.getimgUrl().length() != 0) {
							UILApplication.displayImage(data.getimgUrl(),
									holder.ivtouxiang, optionsHead);
						} else {
							holder.ivtouxiang
									.setImageResource(R.drawable.head_portrait);
						}

					}
				} else {
					// In this mode the item image loads whatever the status, and the title goes to
					// tv[0].
					UILApplication.displayImage(data.getitemUrl(),
							holder.logoFile, options);
					holder.tv[0].setText(String.format("【第%1$s期】%2$s",
							data.getissueName(), data.getitemName()));
					if (data.getstatus().equals("1")) {
						holder.llxingyunbianma.setVisibility(View.GONE);
						holder.llhuodetiao.setVisibility(View.GONE);

						if (data.gettimeDown() != null
								&& !data.gettimeDown().equals("")
								&& Long.parseLong(data.gettimeDown()) > 0) {
							holder.lljijiangjiexiao.setVisibility(View.VISIBLE);
							holder.llchongxinhuoqu.setVisibility(View.GONE);
							holder.tv[1].setVisibility(View.VISIBLE);
							holder.tv[1].setText(IOUtils
									.timetoDaoJiShiString(Long.parseLong(data.gettimeDown())));
							holder.tv[2].setVisibility(View.GONE);
							// timeDown is scaled by 10 to get the timer length, with a tick every
							// 10 ms. A timeDown of 500 gives a 5000 ms timer, and each tick
							// divides the remaining time by 10 again.
							holder.countDown = new CountDown(Long
									.parseLong(data.gettimeDown()) * (10),
									(10), holder, data, postion).start();
							CountDownTimerList.add(holder.countDown);
						} else {
							holder.lljijiangjiexiao.setVisibility(View.GONE);
							holder.llchongxinhuoqu.setVisibility(View.VISIBLE);
							holder.btnchongxinhuoqu
									.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											holder.lljijiangjiexiao
													.setVisibility(View.VISIBLE);
											holder.llchongxinhuoqu
													.setVisibility(View.GONE);
											holder.tv[1]
													.setVisibility(View.GONE);
											holder.tv[2]
													.setVisibility(View.VISIBLE);

											DoNetWork.getGoodsInfo(
													ZuiXinOrWangQiJieXiaoFragment.this,
													100401015,
													data.getissueId(), "1", "",
													true);
										}
									});
						}
					} else if (data.getstatus().equals("2")) {
						// Status "2" here hides both countdown areas and fills tv[3] through tv[7]
						// in the order of the second resid table.
						if (data.getimgUrl() != null
								&& data.getimgUrl().length() != 0) {
							UILApplication.displayImage(data.getimgUrl(),
									holder.ivtouxiang, optionsHead);
						} else {
							holder.ivtouxiang
									.setImageResource(R.drawable.head_portrait);
						}
						holder.llxingyunbianma.setVisibility(View.VISIBLE);
						holder.llhuodetiao.setVisibility(View.VISIBLE);
						holder.lljijiangjiexiao.setVisibility(View.GONE);
						holder.llchongxinhuoqu.setVisibility(View.GONE);
						holder.tv[3].setText(data.getencashNum());
						holder.tv[4].setText(data.getUserName());
						holder.tv[5].setText(String.format("[%1$s]",
								data.getcity()));
						holder.tv[6].setText(data.getitemBought());
						holder.tv[7].setText(data.getendTime());
					}
				}
			}

		}

		/**
		 * Converts each entry and appends it. A JSONException stops at that entry and keeps the
		 * entries added before it.
		 */
		public void initListData(JSONArray javadata) {
			try {
				JSONObject temp = null;
				for (int i = 0; i < javadata.length(); i++) {
					temp = (JSONObject) javadata.get(i);
					ZuiXinOrWangQiJieXiao item = (ZuiXinOrWangQiJieXiao) JSonAPI.JSonToZuiXinOrWangQiJieXiao(temp);
					listData.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Every page request uses reply code 26 and the filters set in initUI; isProgress is
		 * passed through unchanged.
		 */
		public void requestDataByPage(int page, boolean isProgress) {
			DoNetWork.doZuiXinOrWangQiJieXiao(this,
					26, page, isProgress, issueName, itemId,
					issueStatus);
		}

		/**
		 * Fills holder.tv in resid order, then looks up the mode's extra views. Ids missing from
		 * the inflated layout leave those fields null.
		 */
		public void initView(final ZuiXinOrWangQiJieXiaoAdapter.ViewHolder holder, final int position,
				View convertView) {
			holder.tv = new TextView[resid.length];
			for (int i = 0; i < holder.tv.length; i++) {
				holder.tv[i] = (TextView) convertView.findViewById(resid[i]);
			}
			if (isWangQi) {
				holder.ivtouxiang = (RoundImageView) convertView
						.findViewById(R.id.ivtouxiang);
				holder.lljijiang = (LinearLayout) convertView
						.findViewById(R.id.lljijiang);
				holder.llwangqi = (LinearLayout) convertView
						.findViewById(R.id.llwangqi);
				holder.lljijiangjiexiao = (LinearLayout) convertView
						.findViewById(R.id.lljijiangjiexiao);
				holder.llchongxinhuoqu = (LinearLayout) convertView
						.findViewById(R.id.llchongxinhuoqu);
				holder.btnchongxinhuoqu = (Button) convertView
						.findViewById(R.id.btnchongxinhuoqu);

			} else {
				holder.logoFile = (ImageView) convertView
						.findViewById(R.id.logoFile);
				holder.ivtouxiang = (RoundImageView) convertView
						.findViewById(R.id.ivtouxiang);
				holder.lljijiangjiexiao = (LinearLayout) convertView
						.findViewById(R.id.lljijiangjiexiao);
				holder.llchongxinhuoqu = (LinearLayout) convertView
						.findViewById(R.id.llchongxinhuoqu);
				holder.llxingyunbianma = (LinearLayout) convertView
						.findViewById(R.id.llxingyunbianma);
				holder.llhuodetiao = (LinearLayout) convertView
						.findViewById(R.id.llhuodetiao);
				holder.btnchongxinhuoqu = (Button) convertView
						.findViewById(R.id.btnchongxinhuoqu);

			}

		}

		/**
		 * Reads the enclosing fragment's listData on every call, so notifyDataSetChanged is enough
		 * after listData is replaced.
		 */
		public class ZuiXinOrWangQiJieXiaoAdapter extends BaseAdapter {

			/**
			 * Stored by both constructors, but the methods below reach the fragment through the
			 * outer instance.
			 */
			public ZuiXinOrWangQiJieXiaoFragment cansaiContent;

			public ZuiXinOrWangQiJieXiaoAdapter(
					ZuiXinOrWangQiJieXiaoFragment cansaiContent) {
				this.cansaiContent = cansaiContent;
			}

			public ZuiXinOrWangQiJieXiaoAdapter(
					ZuiXinOrWangQiJieXiaoFragment cansaiContent, int type) {
				this(cansaiContent);
			}

			public int getCount() {
				int count = listData.getCount();
				// Both branches give listData's size.
				return (count == 0 ? 0 : count);
			}

			public Object getItem(int position) {
				// Returns null only for an empty list; otherwise the index goes straight to
				// listData.
				return listData.getCount() == 0 ? null : listData.get(position);
			}

			public long getItemId(int position) {
				return position;
			}

			@SuppressLint("NewApi")
			 public View getView(int position, View convertView, ViewGroup parent) {
		        // Always passes a null holder; initListView creates one or takes it from the
		        // view's tag.
		        return initListView(null, position, convertView, parent);
		    }
			
			private View initListView(ViewHolder holder, final int position,
					View convertView, ViewGroup parent) {
				// A new row is inflated and tagged before initView, so later recycling finds its
				// holder.
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = mInflater.inflate(layoutid, null);
					convertView.setTag(holder);
					ZuiXinOrWangQiJieXiaoFragment.this.initView(holder, position, convertView);
				} else {
					holder = (ViewHolder) convertView.getTag();
					// A recycled view with no holder tag is dropped and a fresh row is inflated.
					if (holder == null) {
						holder = new ViewHolder();
						convertView = mInflater.inflate(layoutid, null);
						ZuiXinOrWangQiJieXiaoFragment.this.initView(holder, position, convertView);
						convertView.setTag(holder);
					}
				}
				// Binding runs for both new and recycled rows, and it cancels the row's old timer
				// first.
				ZuiXinOrWangQiJieXiaoFragment.this.setItemData(holder, position);
				return convertView;
			}

			/**
			 * Filled once per inflated row by initView. countDown holds the timer currently
			 * driving this row.
			 */
			final class ViewHolder {
				public ImageView logoFile;
				public RoundImageView ivtouxiang;
				public TextView tv[];
				public LinearLayout lljijiang;
				public LinearLayout llwangqi;

				public LinearLayout lljijiangjiexiao;
				public LinearLayout llchongxinhuoqu;
				public LinearLayout llxingyunbianma;
				public LinearLayout llhuodetiao;

				public Button btnchongxinhuoqu;

				public CountDownTimer countDown;

			}
		}

		private DisplayImageOptions options;
		

		protected DisplayImageOptions optionsHead;
		

		public void initOptions(int imageForEmptyUri) {
			// The same placeholder covers loading, an empty URI and failure. The radius of 0 keeps
			// square corners, and images are cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(imageForEmptyUri)
					.showImageForEmptyUri(imageForEmptyUri)
					.showImageOnFail(imageForEmptyUri).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
		}

		public void initOptionsHead(int imageForEmptyUri) {
			// Head images use a circular displayer with the same placeholder rule and caching as
			// the item images.
			optionsHead = new DisplayImageOptions.Builder()
					.showImageOnLoading(imageForEmptyUri)
					.displayer(new CircleBitmapDisplayer())
					.showImageForEmptyUri(imageForEmptyUri)
					.showImageOnFail(imageForEmptyUri).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}

		/**
		 * Each timer updates the holder and data it was created with.
		 */
		class CountDown extends CountDownTimer {
			ZuiXinOrWangQiJieXiaoAdapter.ViewHolder holder;
			ZuiXinOrWangQiJieXiao data;
			int position;

			public CountDown(long millisInFuture, long countDownInterval,
					ZuiXinOrWangQiJieXiaoAdapter.ViewHolder holder, ZuiXinOrWangQiJieXiao data, int position) {
				super(millisInFuture, countDownInterval);
				this.data = data;
				this.holder = holder;
				this.position = position;
			}

			/**
			 * Writing the remaining time back into data lets a later rebind resume from it. With
			 * 3000 ms left, timeDown becomes "300", which the rebind scales back to 3000 ms.
			 */
			public void onTick(long millisUntilFinished) {
				if (isWangQi) {
					holder.tv[7].setVisibility(View.VISIBLE);
					holder.tv[7].setText(IOUtils
							.timetoDaoJiShiString(millisUntilFinished / (10)));
					holder.tv[8].setVisibility(View.GONE);

				} else {
					holder.tv[1].setVisibility(View.VISIBLE);
					holder.tv[1].setText(IOUtils
							.timetoDaoJiShiString(millisUntilFinished / (10)));
					holder.tv[2].setVisibility(View.GONE);
				}
				data.settimeDown((millisUntilFinished / (10)) + "");
			}

			/**
			 * When the timer ends, the row switches to the loading text, timeDown becomes "0" so a
			 * rebind shows the retry button, and details are requested with false as the last
			 * argument.
			 */
			public void onFinish() {
				if (isWangQi) {
					holder.tv[7].setVisibility(View.GONE);
					holder.tv[8].setVisibility(View.VISIBLE);
				} else {
					holder.tv[1].setVisibility(View.GONE);
					holder.tv[2].setVisibility(View.VISIBLE);
				}
				data.settimeDown("0");
				DoNetWork.getGoodsInfo(ZuiXinOrWangQiJieXiaoFragment.this,
						100401015, data.getissueId(),
						"1", "", false);
			}
		}

		/**
		 * Shared across all rows. It is filled by setItemData, with entries removed when a holder
		 * rebinds.
		 */
		Vector<CountDownTimer> CountDownTimerList;

		/**
		 * The first call only creates the list. Later calls cancel every registered timer and
		 * empty the list.
		 */
		private void initCountDown() {
			if (CountDownTimerList == null) {
				CountDownTimerList = new Vector<CountDownTimer>();
			} else {
				for (int i = 0; i < CountDownTimerList.size(); i++) {
					CountDownTimer tiemr = CountDownTimerList.get(i);
					if (tiemr != null) {
						tiemr.cancel();
					}
				}
				CountDownTimerList.clear();
			}

		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			// Cancels every registered timer so none ticks against views of a destroyed fragment.
			if (CountDownTimerList != null) {
				for (int i = 0; i < CountDownTimerList.size(); i++) {
					CountDownTimer tiemr = CountDownTimerList.get(i);
					if (tiemr != null) {
						tiemr.cancel();
					}
				}
			}
		}

		/**
		 * Finds the first row whose issueId equals itemId as decimal text (1234 matches "1234"),
		 * copies the result fields from the reply body, and sets status "2" so the next bind shows
		 * the result layout. With no matching row, the exception is caught and dropped, and
		 * nothing changes.
		 */
		public void initZuiXinOrWangQiJieXiao(String json, int itemId) {
			try {
				JSONObject js = new JSONObject(json);
				JSONObject body = (JSONObject) js.getJSONObject("message").get(
						"body");

				ZuiXinOrWangQiJieXiao temp = null;
				for (int i = 0; i < adapter.getCount(); i++) {
					if (((ZuiXinOrWangQiJieXiao) adapter.getItem(i)).getissueId()
							.equals(itemId + "")) {
						temp = (ZuiXinOrWangQiJieXiao) adapter.getItem(i);
						break;
					}
				}

				temp.setencashNum(JSonAPI.getJSonString(body, "encashNum"));
				temp.setUserName(JSonAPI.getJSonString(body, "userName"));
				temp.setcity(JSonAPI.getJSonString(body, "city"));
				temp.setitemBought(JSonAPI.getJSonString(body, "userItemBought"));
				temp.setendTime(JSonAPI.getJSonString(body, "endTime"));
				temp.setimgUrl(JSonAPI.getJSonString(body, "userHeadUrl"));
				temp.setstatus("2");
			} catch (Exception e) {

			}
		}

	}
}
