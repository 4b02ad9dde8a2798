/*
 * Shows a paged list of saved records grouped under day and year headers, and lets the user
 * delete, publish, share, copy or enlarge a record. initListData appends each page of JSON records
 * and sets their showDate, showNian and lastItem flags by comparing each timestamp with the record
 * before it. setItemData reads those flags to pick which date labels and separators a row shows.
 * It also wires button listeners that copy the tapped record's fields into instance fields. The
 * confirmation dialogs send delete or publish requests from those fields, and doMessage matches
 * each reply code to remove the row at positions and recompute the flags. Publishing first queries
 * service validity, and only an "isEnabled" of "1" leads on to the publish confirmation.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.analysis.data.DSDaDiJiLu;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.ImageTextButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YiBaoCunJiLuFragment extends YiFaBuContentFragment {
	TextView benyuepaiming;
	TextView benyuexishu;
	RelativeLayout rl_huojingxinxi;
	ImageTextButton Btn_huojiangjilu;
	private UMengShare share;
	/**
	 * Index of the row whose delete or publish request is pending. The click handlers set it, and
	 * doMessage removes that row when the success reply arrives.
	 */
	int positions;
	// 弹窗
	DSFangDaPopupWindow menuWindow;
	/**
	 * numberContent, selectType and bets are copied from the tapped record by the publish button
	 * and sent by dialog() when the user confirms.
	 */
	String numberContent;
	String selectType;
	String bets;
	/**
	 * Record id for the next delete or publish request. Both the delete and publish handlers
	 * overwrite it, so the most recent tap decides which record a dialog acts on.
	 */
	String bigId;
	public int dadiType  = -1; 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.ds_fragment_yifabu, container, false);
		// The share helper gets both the host activity and this fragment; onActivityResult
		// forwards results to it.
		share = new UMengShare(getMyBfa(), this);
		rl_huojingxinxi = (RelativeLayout) view.findViewById(R.id.rl_huojingxinxi);
		rl_huojingxinxi.setVisibility(View.GONE);
		
		
		// Restores the tab, paging counters and loaded records after recreation; isResume is true
		// only when saved state was present.
		if(savedInstanceState!=null){
			tabindex = savedInstanceState.getInt("tabindex");
			state = tabindex + "";
			pageIndex = savedInstanceState.getInt("pageIndex");
			allPages = savedInstanceState.getInt("allPages");
			listData = (DSJiLuData) savedInstanceState.getSerializable("datajilu");
			isResume = true;
		}else{
			isResume = false;
		}
		return view;
	}
	
	@Override
	public void initUI() {
		// basebf is assigned before super.initUI() so it is already set while that call runs.
		basebf = this;
		super.initUI();
	}
	@Override
	public void initView(final YiFaBuContentFragment.ZiJinListAdapter.ViewHolder holder, final int position,final View view) {
		// The base call binds the shared views first; these lines add the controls that only this
		// item layout has.
		super.initView(holder, position, view);
		holder.llhaomaneirong = (LinearLayout) view.findViewById(R.id.llhaomaneirong);
		holder.btshanchu =  (Button) view.findViewById(R.id.btshanchu);
		holder.btfabu = (Button) view.findViewById(R.id.btfabu);
		holder.btfenxiang = (Button) view.findViewById(R.id.btfenxiang);
		holder.xian_t = view.findViewById(R.id.xian_t);
		holder.xian_b = (LinearLayout) view.findViewById(R.id.xian_b);
		holder.shifouzhongjiang = (ImageView) view.findViewById(R.id.shifouzhongjiang);
	}

	@Override
	public void initData() {
		super.initData();
		layoutid = R.layout.ds_activity_layout_yifabu_item;
		// setItemData indexes holder.tv in the same order as this array, e.g. tv[0] is tveveryday
		// and tv[10] is tvstateName, so reordering it shifts every label.
		resid = new int[] { R.id.tveveryday, R.id.tvevermonth, R.id.hongqiu, R.id.tvdescription,R.id.tvamount,
				R.id.tvgoodsname, R.id.tvbets,R.id.tvselectType,
				R.id.tvoprTime, R.id.tvjingzhunxishu,
				R.id.tvstateName };
		noData = Constants.toastinfoList.getValByKey("BC020001");
		listType = 6;
	}

	@Override
	public void initListData(JSONArray array) {
		try {
			String lastDate = "";// 上一次显示的
			String lastNian = IOUtils.getJinNian();
			// Continues from the last loaded record so a page that starts on the same day or year
			// as the previous page adds no new header. Each time string must be at least 10
			// characters long for these substrings.
			if (listData.getCount() != 0) {
				lastDate = listData.get(listData.getCount() - 1).getTime().substring(5, 10);
				lastNian = listData.get(listData.getCount() - 1).getTime().substring(0, 4);
			}
			for (int i = 0; i < array.length(); i++) {
				DSDaDiJiLu datajilu = (DSDaDiJiLu) JSonAPI.JSonToDSDaDiJiLu((JSONObject) array.get(i));
				String time1 = datajilu.getTime();
				// Characters 5–10 are "MM-dd" and 0–4 are "yyyy" in a "yyyy-MM-dd HH:mm:ss"
				// string. The same MM-dd in a different year still gets a header through showNian.
				if (lastDate.equals(time1.substring(5, 10))) {
					datajilu.setShowDate(false);
				} else {
					lastDate = time1.substring(5, 10);
					datajilu.setShowDate(true);
				}
				if (lastNian.equals(time1.substring(0, 4))) {
					datajilu.setShowNian(false);
				} else {
					lastNian = time1.substring(0, 4);
					datajilu.setShowNian(true);
				}
				// A header row opens a new group, so the record before it becomes the last of its
				// group. A row that continues the group clears the previous record's last mark,
				// which matters when that mark came from the end of the earlier page.
				if (datajilu.isShowDate() || datajilu.isShowNian()) {
					datajilu.setLastItem(false);
					if (listData.getCount() != 0) {
						listData.get(listData.getCount() - 1).setLastItem(true);
					}
				} else if (listData.getCount() != 0) {
					listData.get(listData.getCount() - 1).setLastItem(false);
				}
				// The final record of each page is marked last; a next page that continues the same
				// day clears it again.
				if (i == (array.length() - 1)) {
					datajilu.setLastItem(true);
				}
				listData.add(datajilu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void doMessage(Message msg) {
		// Replies that arrive after the fragment is detached are dropped before any dialog or view
		// is touched.
		if (!isAdded()) {
			return;
		}
		super.doMessage(msg);
		switch (msg.what) {
		case 1011040300://删除
			showToast("删除成功");
			// The flags are recomputed because the removed row may have been a group header or the
			// last of its group.
			listData.remove(positions);
			resetListDataTime();
			adapter.notifyDataSetChanged();
			
			break;
		case 1011040301:
			String info2 = (String) msg.obj;
			createTiShiDialog(info2, "知道了");
			break;
		case 1011040100://发布
			try {
				String str = (String) msg.obj;
				JSONObject object = new JSONObject(str);
				// The server text is read from message.body.message. If parsing fails, the row is
				// kept and no dialog is shown.
				String infomsg = object.getJSONObject("message").getJSONObject("body").getString("message");
				createTiShiDialog(infomsg, "知道了");
				listData.remove(positions);
				resetListDataTime();
				adapter.notifyDataSetChanged();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1011040101:
			String info1 = (String) msg.obj;
			createTiShiDialog(info1, "知道了");
			break;
		case 1011070720:// 服务有效期查询
			try {
				String strF = (String) msg.obj;
				JSONObject objectF = new JSONObject(strF);
				JSONObject obj = objectF.getJSONObject("message").getJSONObject("body");
				obj.getString("isExpired");
				// The expiry id is stored in the shared Constants.
				Constants.isExpiredId = obj.getString("isExpiredId");
				// isEnabled 为 1 时确认发布，否则提示购买服务
				if (obj.getString("isEnabled").equals("1")) {
					dialog();
				} else {
					GouMaidialog();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1011070721:
			String infoerror = (String) msg.obj;
			showToast(infoerror);
			break;
			
		default:
			break;
		}
	}
	
	/* 没有绑定手机号的提示框 */
	protected void dialogbangding() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage("请先绑定手机号码");
		builder.setTitle("提示");
		builder.setPositiveButton("去绑定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 跳转到绑定页面
				Intent intent = new Intent(getActivity(), GeRenBangDing.class);
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// Each dialog replaces the host's dlg. Any exception from show() is only printed, so a
		// failed show leaves the flow silently.
		getMyBfa().dlg = builder.create();
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Publish confirmation. On confirm it sends the stored numberContent, selectType, bets and
	 * bigId with reply code 1011040100, which doMessage handles.
	 */
	protected void dialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(Constants.getValByKey("DC350033", R.string.DC350033));
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				LYHDoNetWork.doFaBuBaoCunInfo(YiBaoCunJiLuFragment.this, 1011040100,
						true, Constants.user.userid, Constants.DS_LOT_3D,numberContent, "1", selectType, bets, bigId);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		getMyBfa().dlg = builder.create();
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	protected void GouMaidialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(Constants.getValByKey("DC350030", R.string.DC350030));
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Calls gotoGouMaiFuWu(0, 0).
				gotoGouMaiFuWu(0, 0);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		getMyBfa().dlg = builder.create();
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void ShanChudialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage("是否删除此记录");
		builder.setTitle("提示");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Reply code 1011040300 routes the success to doMessage, which removes the row at
				// positions.
				LYHDoNetWork.doShanChuInfo(YiBaoCunJiLuFragment.this, 1011040300,
						true, Constants.user.userid, bigId);
			}
		});
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		getMyBfa().dlg = builder.create();
		try {
			getMyBfa().dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setItemData(YiFaBuContentFragment.ZiJinListAdapter.ViewHolder holder, final int position) {
		final DSDaDiJiLu dadijilu = (DSDaDiJiLu) adapter.getItem(position);
		if (dadijilu != null) {
			String timeStr = dadijilu.getTime(); 
			int month = 0;
			int day = 0;
			int year = 0;
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar calendar = Calendar.getInstance();
			try {
				// If parsing fails, month, day and year stay 0, so the row shows "0月" and "00".
				calendar.setTime(formatter.parse(timeStr));
				month = calendar.get(Calendar.MONTH) + 1;
				day = calendar.get(Calendar.DAY_OF_MONTH);
				year = calendar.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			holder.tv[1].setText(month + "月");
			// Days below 10 are zero-padded, e.g. day 5 shows "05".
			if (day < 10) {
				holder.tv[0].setText("0" + day);
			} else {
				holder.tv[0].setText(day + "");
			}
			// A year header shows the year under the month and uses the year separator instead of
			// the day one. The top row (position 0) gets no separator.
			if (dadijilu.isShowNian()) {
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
				if (dadijilu.isShowDate()) {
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
				} else {
					holder.xian_t.setVisibility(View.GONE);
					// Rows that continue a day keep their labels INVISIBLE rather than GONE, so
					// they still take up space and the content stays aligned with header rows.
					holder.tv[0].setVisibility(View.INVISIBLE);
					holder.tv[1].setVisibility(View.INVISIBLE);
					holder.tv[2].setVisibility(View.GONE);
					holder.ivjiantou.setVisibility(View.INVISIBLE);
					holder.llfengexianriqi.setVisibility(View.GONE);
				}
			}
			// The last row of a group draws its bottom line full width; other rows inset it by
			// padding on both sides.
			if (dadijilu.isLastItem()) {
				holder.xian_b.setPadding(0, 0, 0, 0);
			} else {
				holder.xian_b.setPadding(padding, 0, padding, 0);
			}
			holder.shifouzhongjiang.setVisibility(View.GONE);
			holder.tv[10].setText(dadijilu.getStateName());
			holder.tv[9].setVisibility(View.GONE);
			holder.btshanchu.setVisibility(View.VISIBLE);
			//删除
			holder.btshanchu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The record is fetched again at click time by position rather than taken from
					// the row's captured record.
					DSDaDiJiLu dijilu = (DSDaDiJiLu) adapter.getItem(position);
					bigId = dijilu.getBigId();
					positions = position;
					ShanChudialog();
				}
			});
			//发布
			if (dadijilu.getShowPushBtn().equals("0")) {
				holder.btfabu.setVisibility(View.VISIBLE);
				holder.btfabu.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!Constants.user.isDenglu) {
							gotoDengLu(1);
						} else {
							if (Constants.user.mobilbing) {
								DSDaDiJiLu dijilu = (DSDaDiJiLu) adapter.getItem(position);
								bets = dijilu.getBets();
								selectType = dijilu.getSelectType();
								numberContent = dijilu.getNumberContent();
								bigId = dijilu.getBigId();
								positions = position;
								// 先查询服务有效期
								DoNetWork.expirePrompt(YiBaoCunJiLuFragment.this, 1011070720, true,
										Constants.DS_LOT_3D, "11", "1");
							} else {
								/* 没有绑定手机号的提示框 */
								dialogbangding();
							}
						}
					}
				});
			} else {
				holder.btfabu.setVisibility(View.GONE);
			}
			holder.tv[3].setText("期号：" + dadijilu.getIssue());
			// An empty draw number is shown as is; otherwise it is wrapped in the draw-number
			// label.
			if (dadijilu.getNumber().equals("")) {
				holder.tv[4].setText(dadijilu.getNumber());
			} else {
				holder.tv[4].setText(" (开奖号码：" + dadijilu.getNumber() + ")");
			}
			holder.tv[5].setText(dadijilu.getNumberContent());
			holder.tv[6].setText("共" + dadijilu.getBets() + "注");
			// "0" shows 直选; any other value, including unexpected ones, shows 组选.
			if (dadijilu.getSelectType().equals("0")) {
				holder.tv[7].setText("直选");
			} else {
				holder.tv[7].setText("组选");
			}
			// Only the HH:mm:ss part of the record time is shown, because the date comes from the
			// row header.
			holder.tv[8].setText(IOUtils.getFormatTime("HH:mm:ss", "yyyy-MM-dd HH:mm:ss", dadijilu.getTime()));
			// 复制到剪贴板
			holder.llhaomaneirong.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// The null check guards only the vibration; the clipboard lookup below also
					// calls getMyBfa().
					if (getMyBfa() != null) {
						getMyBfa().onVibrator();
					}
					ClipboardManager clip = (ClipboardManager) getMyBfa().getSystemService(getActivity().CLIPBOARD_SERVICE);
					clip.setText(dadijilu.getNumberContent());
					showToast("已复制到剪贴板");
					return true;
				}
			});
			// 方大镜
			holder.llhaomaneirong.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Commas become spaces before the numbers are passed to the enlarged popup,
					// together with the draw number.
					String number = dadijilu.getNumberContent().replaceAll(",", " ").trim();
					String OpenNumber  = dadijilu.getNumber();
					menuWindow = new DSFangDaPopupWindow(YiBaoCunJiLuFragment.this, number,itemsOnClick,OpenNumber);
					menuWindow.showAtLocation((View) getActivity().findViewById(R.id.main), Gravity.TOP, 0, 0);
				}
			});
			//分享
			holder.btfenxiang.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					share.setShareType(StyleUtil.WEB11);
					// Each share text is looked up by key in Constants, and the literal given here
					// is used as its fallback.
					share.postShare(Constants.getValByKey("BC350036", "欢迎PK我的“比拼”战绩"),
							Constants.getValByKey("BC350037", "我的大底比拼战绩又刷新了，要来PK一下吗？还能赢高端数码好礼哦。"),
							"http://sj.example/mobile/",
							R.drawable.share_pk);
				}
			});
		}
	}
	
	//方大镜弹窗功能
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// Every click inside the popup dismisses it.
			menuWindow.dismiss();
			switch (v.getId()) {
			
			}
		}
	};
	/**
	 * Recomputes every record's header and last-of-group flags from the top after a removal. It
	 * uses the same day and year comparisons as initListData, but starts from an empty previous
	 * day.
	 */
	public void resetListDataTime() {
		String lastDate = "";// 上一次显示的
		String lastNian = IOUtils.getJinNian();
		for (int i = 0; i < listData.getCount(); i++) {
			DSDaDiJiLu datajilu = (DSDaDiJiLu) listData.get(i);
			String time1 = datajilu.getTime();
			if (lastDate.equals(time1.substring(5, 10))) {
				datajilu.setShowDate(false);
			} else {
				lastDate = time1.substring(5, 10);
				datajilu.setShowDate(true);
			}
			if (lastNian.equals(time1.substring(0, 4))) {
				datajilu.setShowNian(false);
			} else {
				lastNian = time1.substring(0, 4);
				datajilu.setShowNian(true);
			}

			if (datajilu.isShowDate() || datajilu.isShowNian()) {
				datajilu.setLastItem(false);
				// The first record has no predecessor to close, so only later headers mark the
				// record before them as last.
				if (i != 0) {
					listData.get(i - 1).setLastItem(true);
				}
			}
			if (i == (listData.getCount() - 1)) {
				datajilu.setLastItem(true);
			}
			// Writes the same record object back into its slot.
			listData.set(i, datajilu);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (share != null) {
			share.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Pull-to-refresh start and completion callbacks do nothing in this fragment.
	 */
	@Override
	public void onStartPull() {

	}

	@Override
	public void onComplete(final int temp) {

	}
	
}
