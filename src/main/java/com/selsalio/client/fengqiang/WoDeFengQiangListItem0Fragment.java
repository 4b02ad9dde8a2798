/*
 * Shows a paged list of WoDeFengQiangJiLu records, grouped under year and day headers, with a
 * status image and claim and share buttons per row. initUI reads the list type from the arguments
 * and builds the image options before the parent UI is set up. initListData appends parsed JSON
 * records and marks which ones start a new day or year, and setItemData binds each row from those
 * marks and the record's state strings. Button clicks either open a password dialog or send
 * network requests whose replies come back through doMessage, which launches follow-up activities.
 * onActivityResult then updates the record and refreshes the adapter; tempposition and typee carry
 * the row position and item type across the dialog, the retry confirmation and the address-list
 * reply.
 */
package com.selsalio.client.fengqiang;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fengqiang.data.WoDeFengQiangJiLu;
import com.selsalio.client.fengqiang.data.WoDeFengQiangJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides hooks of WoDeFengQiangListContentFragment, supplying the row layout, row binding,
 * click handling and message handling for this list.
 */
public class WoDeFengQiangListItem0Fragment extends WoDeFengQiangListContentFragment{
	// 封面图片
	private DisplayImageOptions options;
	//用来加载是否在那一个fragment中
	int listTypeList[] ={0,1,3,4};
	
	// 初始化List类型
	public void getInitListType() {
		// Without arguments, listType keeps whatever value it already had.
		if (getArguments() != null) {
			listType = getArguments().getInt("listType");

		}
	}
	private int phoneType =0;

	/**
	 * The args bundle is expected to carry "listType", which getInitListType reads.
	 */
	public static WoDeFengQiangListItem0Fragment newInstance(Bundle args) {
		WoDeFengQiangListItem0Fragment fragment = new WoDeFengQiangListItem0Fragment();
		fragment.setArguments(args);
		return fragment;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_huojiang, container, false);
		// A restored instance takes its list type, paging counters and already-loaded records from
		// the saved bundle, and isResume tells the parent that data is already present.
		if (savedInstanceState != null) {
			listType =savedInstanceState.getInt("tabindex");
			pageIndex = savedInstanceState.getInt("pageIndex");
			allPages = savedInstanceState.getInt("allPages");
			listData = (WoDeFengQiangJiLuData)savedInstanceState.getSerializable("datajilu");
			isResume = true;
		}else {
			isResume = false;
		}
		return view;
	}
	public WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment fFragment ;
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Marks itself visible only when the owning fragment's tab is the current page and this
		// list's type matches the type mapped to that page; a null fFragment skips this.
		if (fFragment!=null && fFragment.getTabIndex()==fFragment.mPager.getCurrentItem() && listType==listTypeList[fFragment.mPager.getCurrentItem()]) {
			setUserVisibleHint(true);
		}
	}
	public void initUI() {
		// basebf, listType and options are set before super.initUI so they are in place when the
		// parent builds the UI.
		basebf = this;
		getInitListType();//子类
		initOptions(R.drawable.ob_default_s);
		super.initUI();
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted down by one and position 0 opens nothing; for example, position 3
		// opens listData entry 2 with its issue and item ids.
		int temp = position-1;
		if (temp>=0) {
			Goods mGoodsList = new Goods();
			WoDeFengQiangJiLu wo = (WoDeFengQiangJiLu) listData.get(temp);
			if (wo!=null) {
				mGoodsList.setIssueId(wo.getissueId());
				mGoodsList.setItemId(wo.getitemId());
				Intent it = new Intent(getMyBfa(), GoodsXiangQingActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("isFirst", true);
				bundle.putParcelable("Goods",mGoodsList);
				it.putExtras(bundle);
				getMyBfa().startActivity(it);
			}
		}
	}
	public void initView(WoDeFengQiangListAdapter.ViewHolder viewholder, int i, View view){
		super.initView(viewholder, i, view);
		viewholder.btnlijilingqu = (Button)view.findViewById(R.id.tvlijilingqu);
		// The tags hold the row index as a string.
		viewholder.btnlijilingqu.setTag(i+"");
		viewholder.btnshaidan = (Button)view.findViewById(R.id.tvshaidan);
		viewholder.btnshaidan.setTag(i+"");
		viewholder.llqiangdaotiao = (LinearLayout)view.findViewById(R.id.llqiangdaotiao);
	}
	public void initData() {
		super.initData();//父类 根据UI刷新列表
		layoutid = R.layout.wodefengqiang_layout_jilu_item;
		resid= new int[] {
				R.id.tveveryday, R.id.tvevermonth,R.id.hongqiu, R.id.wupin,R.id.geshu
		};
		noData = Constants.toastinfoList.getValByKey("BC020001");
	}
	/**
	 * 初始化 list data
	 */
	public void initListData(JSONArray json) {
		try {
			// On a later page, grouping continues from the last record already loaded, so a day or
			// year that carries across the page boundary gets no second header. createTime is read
			// positionally: characters 5 to 10 give month and day, and 0 to 4 give the year.
			String month_X = "";//记录上次显示数据的采购年月
			String nian = IOUtils.getJinNian();
			if (listData.getCount() != 0) {
				month_X = listData.get(listData.getCount() - 1).getCreateTime().substring(5, 10);
				nian = listData.get(listData.getCount() - 1).getCreateTime().substring(0, 4);
			}
			
			for (int i = 0; i < json.length(); i++) {
				WoDeFengQiangJiLu gj = (WoDeFengQiangJiLu) JSonAPI.JSonToWoDeFengQiangJiLu((JSONObject) json.get(i));
				String nowDate = gj.getCreateTime();
				// Only the first of consecutive records with the same month and day shows the
				// date. On the first page month_X is empty, so the first record always shows it,
				// while the year shows only if it differs from the value IOUtils.getJinNian
				// returns.
				if (!month_X.equals(nowDate.substring(5, 10))) {
					month_X = nowDate.substring(5, 10);
					gj.setShowDate(true);
				}else{
					gj.setShowDate(false);
				}
				if (!nian.equals(nowDate.substring(0, 4))) {
					nian = nowDate.substring(0, 4);
					gj.setShowNian(true);
				}else{
					gj.setShowNian(false);
				}
				listData.add(gj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("deprecation")
	public void setItemData(WoDeFengQiangListAdapter.ViewHolder viewholder,
			final int position) {
		final WoDeFengQiangJiLu mWoDeFengQiangJiLu = (WoDeFengQiangJiLu)adapter.getItem(position);
		if (mWoDeFengQiangJiLu !=null) {
			String date = mWoDeFengQiangJiLu.getCreateTime();
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Calendar cal = Calendar.getInstance();
			int mon = 0;
			int dry = 0;
			int year = 0;
			try {
				// If parsing fails, month, day and year stay 0 and the row shows those zeros.
				cal.setTime(sf.parse(date));
				mon = cal.get(Calendar.MONTH) + 1;
				dry = cal.get(Calendar.DAY_OF_MONTH);
				year = cal.get(Calendar.YEAR);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// 设置所属时间
			viewholder.tv[1].setText(mon + "月");						
			// Days below 10 are zero-padded, so 7 shows as "07".
			if (dry < 10) {
				viewholder.tv[0].setText("0" + dry);
			}else {
				viewholder.tv[0].setText(""+dry);
			}
			// A year-header row puts the year into tv[1] in place of the month and hides the day.
			// The year separator is hidden for the first row so the list does not open with a gap.
			if (mWoDeFengQiangJiLu.isShowNian()) {//显示年份
				viewholder.tv[0].setText("");
				viewholder.tv[0].setVisibility(View.GONE);
				viewholder.tv[1].setText(""+year);
				viewholder.tv[1].setVisibility(View.VISIBLE);
				viewholder.tv[2].setVisibility(View.VISIBLE);
				viewholder.ivjiantou.setVisibility(View.VISIBLE);
				viewholder.llfengexianriqi.setVisibility(View.GONE);
				if (position==0) {//第一条不显示占位符
					viewholder.llfengexiannian.setVisibility(View.GONE);
				}else{
					viewholder.llfengexiannian.setVisibility(View.VISIBLE);
				} 
			}else{
				viewholder.tv[0].setVisibility(View.VISIBLE);
				viewholder.llfengexiannian.setVisibility(View.GONE);
				// Rows that continue the same day use INVISIBLE rather than GONE for the date
				// views, which keeps the column's width so items stay aligned.
				if (!mWoDeFengQiangJiLu.isShowDate()) {
					viewholder.tv[0].setVisibility(View.INVISIBLE);
					viewholder.tv[1].setVisibility(View.INVISIBLE);
					viewholder.tv[2].setVisibility(View.GONE);
					viewholder.ivjiantou.setVisibility(View.INVISIBLE);
					viewholder.llfengexianriqi.setVisibility(View.GONE);
				} else {
					viewholder.tv[0].setVisibility(View.VISIBLE);
					viewholder.tv[1].setVisibility(View.VISIBLE);
					viewholder.tv[2].setVisibility(View.VISIBLE);
					viewholder.ivjiantou.setVisibility(View.VISIBLE);
					viewholder.llfengexianriqi.setVisibility(View.GONE);
				}
			}
			
				viewholder.tv[3].setText(String.format("【第%1$s期】%2$s",mWoDeFengQiangJiLu.getissueName(),mWoDeFengQiangJiLu.getitemName()));
			viewholder.tv[4].setText(mWoDeFengQiangJiLu.getitemBought());
			UILApplication.displayImage(mWoDeFengQiangJiLu.getitemUrl(), viewholder.logoFile, options);// 显示图片
			// issueState "1" shows crazy_record_04. "2" with an empty winId shows crazy_record_02,
			// and "2" with a winId shows crazy_record_01 plus the action bar. Any other state
			// shows crazy_record_03; all rows except the winId case hide the action bar.
			if (mWoDeFengQiangJiLu.getissueState().equals("1")) {
				viewholder.ivzhuangtai.setImageResource(R.drawable.crazy_record_04);
				viewholder.llqiangdaotiao.setVisibility(View.GONE);
			} else if(mWoDeFengQiangJiLu.getissueState().equals("2")){
				if(mWoDeFengQiangJiLu.getwinId().equals("")){
					viewholder.ivzhuangtai.setImageResource(R.drawable.crazy_record_02);
					viewholder.llqiangdaotiao.setVisibility(View.GONE);
				}else{
					viewholder.ivzhuangtai.setImageResource(R.drawable.crazy_record_01);
					viewholder.llqiangdaotiao.setVisibility(View.VISIBLE);
					// With winStatus "0" the button asks for the password and passes the item type
					// on. With "1" it requests details: item type "2" uses doXuNiLingQu with code
					// 1004050100, other types use doShiWuLingQu with 100201150, and doMessage
					// handles each code.
					if (mWoDeFengQiangJiLu.getwinStatus().equals("0")) {
						viewholder.btnlijilingqu.setBackgroundResource(R.drawable.xml_btn_color_btn01_round);
						viewholder.btnlijilingqu.setText("立即领取");
						viewholder.btnlijilingqu.setTextColor(getResources().getColor(R.color.c_text_w));
						viewholder.btnlijilingqu.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								String type = mWoDeFengQiangJiLu.getitemType();
								dialog(Constants.user.password,position,type);
							}
						});
					}else if(mWoDeFengQiangJiLu.getwinStatus().equals("1")){
				
						viewholder.btnlijilingqu.setBackgroundResource(R.drawable.xml_btn_color_btn03_kuang);
						viewholder.btnlijilingqu.setText("领取详情");
						viewholder.btnlijilingqu.setTextColor(getResources().getColor(R.color.c_text01));
						viewholder.btnlijilingqu.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (mWoDeFengQiangJiLu.getitemType().equals("2")) {
									DoNetWork.doXuNiLingQu(WoDeFengQiangListItem0Fragment.this, 1004050100, false, Constants.user.userid,mWoDeFengQiangJiLu.getwinId());
								}else{
									DoNetWork.doShiWuLingQu(WoDeFengQiangListItem0Fragment.this, 100201150, true, Constants.user.userid,mWoDeFengQiangJiLu.getwinId());
								}
							}
						});
					}
					
					// Share status "" or "1" opens WoYaoSaiDanActivity with request code 12 and
					// the row index. Status "0" or "2" gets an empty listener, which also replaces
					// any listener left on a reused row view.
					if(mWoDeFengQiangJiLu.getshareStatus().equals("")||mWoDeFengQiangJiLu.getshareStatus().equals("1")){
					
						viewholder.btnshaidan.setBackgroundResource(R.drawable.xml_btn_color_btn03_kuang);
						viewholder.btnshaidan.setText(mWoDeFengQiangJiLu.getshareDesc());
						viewholder.btnshaidan.setTextColor(getResources().getColor(R.color.c_text01));
						viewholder.btnshaidan.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								Intent intent = new Intent(getMyBfa(),
										WoYaoSaiDanActivity.class);
								intent.putExtra("index", position);
								intent.putExtra("winId",mWoDeFengQiangJiLu.getwinId());
								WoDeFengQiangListItem0Fragment.this
										.startActivityForResult(intent, 12);
								MobclickAgent.onEvent(getMyBfa(),"fengqiangjilu_click_saidan");
							}
						});
						
					}else if(mWoDeFengQiangJiLu.getshareStatus().equals("0")||mWoDeFengQiangJiLu.getshareStatus().equals("2")){
						
						viewholder.btnshaidan.setBackgroundResource(R.drawable.xml_btn_color_btn02_round);
						viewholder.btnshaidan.setText(mWoDeFengQiangJiLu.getshareDesc());
						viewholder.btnshaidan.setTextColor(getResources().getColor(R.color.c_text02));
						viewholder.btnshaidan.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
							}
						});
					}
					
				}
			}else{
				viewholder.ivzhuangtai.setImageResource(R.drawable.crazy_record_03);
				viewholder.llqiangdaotiao.setVisibility(View.GONE);
			}
		}
	}
	int tempposition = -1 ;

	public void doMessage(Message msg) {
		// Replies that arrive after the fragment is detached are dropped, because the handlers
		// need getMyBfa and startActivity.
		if(!this.isAdded()){
			return;
		}
		super.doMessage(msg);
		switch (msg.what) {
		// Both detail replies open WoDeFengQiangAddressInfo with the raw reply text; the "xuni"
		// extra tells the two kinds apart.
		case 1004050100: // 虚拟领取跳转
			 Intent mIntent2 = new Intent(getMyBfa(), WoDeFengQiangAddressInfo.class);
			 mIntent2.putExtra("data", (String) msg.obj);
			 mIntent2.putExtra("xuni", "xuni");
		     startActivity(mIntent2);
			break;
		case 100201150:// 现实领取跳转
			Intent mIntent1 = new Intent(getMyBfa(), WoDeFengQiangAddressInfo.class);
			mIntent1.putExtra("data", (String) msg.obj);
			mIntent1.putExtra("xuni", "shiwu");
			startActivity(mIntent1);
			break;
		// Reply to the address-list request sent from dialog, which stored the row in tempposition
		// beforehand. The list is read from message.body.list, and a parse failure ends handling
		// without opening anything.
		case 100404110:// 可以领取实物
			WoDeFengQiangJiLu wj = (WoDeFengQiangJiLu) adapter.getItem(tempposition);
			JSONArray jsonarray = null;
			try {
				JSONObject obj = new JSONObject((String) msg.obj);
				JSONObject obj2 = (JSONObject) obj.getJSONObject("message").get(
						"body");
				jsonarray = obj2.getJSONArray("list");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			// Either screen receives the same exchange data, win id and row index and uses request
			// code 11, so onActivityResult can treat both results the same way.
			if (jsonarray.length() > 0) {
				//已有收货地址时跳转到地址选择页面
				Intent intent2 = new Intent(getMyBfa(),
						WoDeFengQiangDiZhiXuanZe.class);
				intent2.putExtra("itemExchSta", wj.getitemExchSta());
				intent2.putExtra("itemExchNum", wj.getitemExchNum());
				intent2.putExtra("windid", wj.getwinId());
				intent2.putExtra("index", tempposition);
				startActivityForResult(intent2, 11);

			} else {
				Intent intent2 = new Intent(getMyBfa(),
						WoDeFengQaingAddress.class);
				intent2.putExtra("itemExchSta", wj.getitemExchSta());
				intent2.putExtra("itemExchNum", wj.getitemExchNum());
				intent2.putExtra("windid", wj.getwinId());
				intent2.putExtra("index", tempposition);
				startActivityForResult(intent2, 11);
			}
			break;
		default:
			break;
		}
	}
	public void doDialogYesFragment(int requestCode) {
		super.doDialogYesFragment(requestCode);
		switch (requestCode) {
		// 328 is the code given to the wrong-password confirmation in dialog. Choosing retry
		// reopens the password dialog for the stored tempposition and typee.
		case 328:
			dialog(Constants.user.password,tempposition,typee);
			break;
		default:
			break;
		}
	}

	String typee = "";
	/**
	 * Compares the dialog's second input with pass. On a match, type "2" opens ChongZhiKaLingQu
	 * with request code 11, and any other type stores the row and requests the address list. On a
	 * mismatch it stores the row and type, then shows confirmation 328.
	 */
	public void dialog(final String pass, final int position,final String type) {
		// ====设置密码弹层
		final CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
		builder.setMessage(Constants.toastinfoList.getValByKey("DC040032"))
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(final DialogInterface dialog, int which) {
				if (builder.getInputText2().equals(pass)) {
					if (type.equals("2")) {//2是虚拟
						dialog.dismiss();
						WoDeFengQiangJiLu wo = (WoDeFengQiangJiLu) adapter
								.getItem(position);
						Intent intent = new Intent(getMyBfa(),
								ChongZhiKaLingQu.class);
						intent.putExtra("index", position);
						intent.putExtra("qian", wo.getitemValue());
						intent.putExtra("windid", wo.getwinId());
						intent.putExtra("caidou", wo.getitemValueCD());
						startActivityForResult(intent, 11);
					} else {
						dialog.dismiss();
						tempposition = position;
						DoNetWork.doDiZhiLieBiao(WoDeFengQiangListItem0Fragment.this,100404110 , true,
								Constants.user.userid);
					}
				} else {
					dialog.dismiss();
					tempposition = position;
					typee = type;
					createQueRenDialog(WoDeFengQiangListItem0Fragment.this, "",
							"密码输入有误", "重新输入", "取消", 328);

				}
			}

		})
		.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.createInput().show();
	}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Branches on the "requestCode" extra in the returned data, not on the requestCode
		// argument, and does nothing when "index" is missing.
		if (resultCode == Activity.RESULT_OK && data != null) {
			Bundle bundle = data.getExtras();
			int index = bundle.getInt("index", -1);
			if (index != -1 && adapter != null) {
				WoDeFengQiangJiLu wo = (WoDeFengQiangJiLu) adapter.getItem(index);
				if (wo != null) {
					int rqCode = bundle.getInt("requestCode", -1);
					// Setting winStatus to "1" makes the row rebind with the details button; share
					// result 12 sets status "0", which turns the share button into the inert
					// style.
					if (rqCode == 11) { // 立即领取返回
						wo.setwinStatus("1");
						adapter.notifyDataSetChanged();
					} else if (rqCode == 12) { // 晒单返回刷新UI
						wo.setshareStatus("0");
						wo.setshareDesc("晒单审核中");
						adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}
	public void initOptions(int ob_default) {
		// The same placeholder is used while loading, for an empty URI and on failure; images are
		// cached in memory and on disk and drawn with a corner radius of 0.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(ob_default)
				.showImageForEmptyUri(ob_default)
				.showImageOnFail(ob_default)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}
	/**
	 * Pull start and completion need no action here.
	 */
	@Override
	public void onStartPull() {
		
	}
	@Override
	public void onComplete(int status) {
		
	}
}
