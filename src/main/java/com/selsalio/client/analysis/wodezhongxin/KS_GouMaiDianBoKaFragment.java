/*
 * Shows three slots of purchasable on-demand-use packs and starts a purchase. initUI requests the
 * pack list, whose reply arrives in doMessage as 60010400, and sets the usage count and help text.
 * doMessage binds the slot views through initDBKUI, then getJson builds a KS_DianBoKaData and
 * refreshUI fills each slot from it. A buy tap records that slot's dsctId and newMoney and
 * requests account details; reply 1010020100 updates Constants.user.dsAccount and opens
 * DS_KS_DianBoGouMaiZhiFuActivity with the stored id and price.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.MoneyTextSize;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.goumai.DS_KS_DianBoGouMaiZhiFuActivity;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 快3  购买点播次数 */
public class KS_GouMaiDianBoKaFragment extends AnalysisBaseFragment{
	/**
	 * Replaced on each parsed reply; slot i on screen shows dbkList.get(i), and buy taps map back
	 * by the same index.
	 */
	private KS_DianBoKaData ds_K3_DianBoKaData;	
	View view;
	private ImageView iv_cishutupian1;
	private ImageView iv_cishutupian2;
	private ImageView iv_cishutupian3;
	private TextView tv_cishu1;
	private TextView tv_cishu2;
	private TextView tv_cishu3;
	private TextView tv_mingceng1;
	private TextView tv_mingceng2;
	private TextView tv_mingceng3;
	private TextView tv_youhuijia1;
	private TextView tv_youhuijia2;
	private TextView tv_youhuijia3;
	private TextView tv_yuanjia1;
	private TextView tv_yuanjia2;
	private TextView tv_yuanjia3;
	private TextView bt_lijigoumai1;
	private TextView bt_lijigoumai2;
	private TextView bt_lijigoumai3;
	/**
	 * These arrays start with null entries because the fields are still null here; initDBKUI fills
	 * them from the matching id arrays, so each view array and its id array must stay the same
	 * length and order.
	 */
	private TextView[] cishu = { tv_cishu1, tv_cishu2, tv_cishu3, };
	private int[] cishuId = { R.id.tv_cishu1, R.id.tv_cishu2, R.id.tv_cishu3,};
	TextView tv_dianbocishu;
	private TextView[] mingceng = { tv_mingceng1, tv_mingceng2, tv_mingceng3, };
	private int[] mingcengId = { R.id.tv_mingceng1, R.id.tv_mingceng2, R.id.tv_mingceng3,};
	private TextView[] youhuijia = { tv_youhuijia1, tv_youhuijia2, tv_youhuijia3,};
	private int[] youhuijiaId = { R.id.tv_youhuijia1, R.id.tv_youhuijia2, R.id.tv_youhuijia3 };
	private TextView[] yuanjia = { tv_yuanjia1, tv_yuanjia2, tv_yuanjia3,};
	private int[] yuanjiaId = { R.id.tv_yuanjia1, R.id.tv_yuanjia2, R.id.tv_yuanjia3, };
	private TextView[] lijigoumai = { bt_lijigoumai1, bt_lijigoumai2, bt_lijigoumai3,};
	private int[] lijigoumaiId = { R.id.bt_lijigoumai1, R.id.bt_lijigoumai2, R.id.bt_lijigoumai3, };
	private ImageView[] cishutupian = { iv_cishutupian1, iv_cishutupian2,iv_cishutupian3, };
	private int[] cishutupianId = { R.id.iv_cishutupian1, R.id.iv_cishutupian2, R.id.iv_cishutupian3, };
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.ds_ks_activity_goumaidianboka, null);
		TitleView titleView=(TitleView) view.findViewById(R.id.casaititleView);
		titleView.setTitleText("购买点播次数");
		titleView.setImageResource(0, R.drawable.back_ic);
		
		titleView.setOnClick(this);
		
		return view;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume, so a count changed on another screen shows on return.
		tv_dianbocishu.setText("可用点播次数："+Constants.user.discountTimes+"次");
	}
	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	/**
	 * 初始化界面数据
	 */
	@Override
	public void initUI() {
		// The reply reaches doMessage as 60010400.
		LYHDoNetWork.doYouHuiKa(this, 60010400, true,"FC_K3");
		// One placeholder image serves for loading, empty address and failure.
		initOptions(R.drawable.point_nomal);
		tv_dianbocishu = (TextView) view.findViewById(R.id.tv_dianbocishu);
		tv_dianbocishu.setText("可用点播次数："+Constants.user.discountTimes+"次");
		TextView tvshuoming = (TextView) view.findViewById(R.id.tvshuoming);
		String ss = "点播次数使用说明：" + "\n" + "1、点播次数可直接在购买智能点播时使用，1次可购买1个点播方案。" + "\n"+ "2、购买的点播次数永久有效。";
		ss = Constants.toastinfoList.getValByKey("ZBC5100002", ss);
		// Turns each backslash followed by n in the text into a real line break, so server text
		// written that way shows on separate lines.
		int pos = ss.indexOf("\\n");
		while (pos >= 0) {
			ss = ss.replace("\\n", "\n");
			pos = ss.indexOf("\\n");
		}
		tvshuoming.setText(ss);

	}

	@Override
	public void doMessage(Message msg) {
		String obj;
		super.doMessage(msg);
		switch (msg.what) {
		case 60010400:
			// Slot views are looked up before parsing so refreshUI has views to write into.
			initDBKUI();
			obj = (String) msg.obj;
			getJson(obj);
			break;
		case 1010020100:
			obj = (String) msg.obj;
			try {
				JSONObject objj = new JSONObject(obj);
				JSONObject object = (JSONObject) objj.getJSONObject("message")
						.get("body");
				// The current balance is passed as the default; a parse failure is only logged,
				// and the payment screen still opens.
				Constants.user.dsAccount = JSonAPI.getJSonString(object,
						"moneyBalance", Constants.user.dsAccount);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Intent intent = new Intent(getMyBfa(), DS_KS_DianBoGouMaiZhiFuActivity.class);
			intent.putExtra("zhifuJine", newMoney);
			intent.putExtra("itemId", dsctId);
			intent.putExtra("lottery", "FC_K3");
			intent.putExtra("menuType", "0");
			getMyBfa().startActivity(intent);
			break;
		default:
			break;
		}

	}

	/**
	 * Reads message.body.list and keeps every item field as a string; any exception is logged and
	 * refreshUI is skipped, leaving the earlier data.
	 */
	private void getJson(String obj) {
		JSONObject object;
		JSONArray array;
		try {
			JSONObject objj = new JSONObject(obj);
			object = (JSONObject) objj.get("message");
			object = (JSONObject) object.get("body");
			ds_K3_DianBoKaData = new KS_DianBoKaData();
			array = object.getJSONArray("list");
			ArrayList<KS_DianBoKaData.DBKData> dbkList = new ArrayList<KS_DianBoKaData.DBKData>();
			KS_DianBoKaData.DBKData dbk;
			for (int i = 0; i < array.length(); i++) {
				dbk = ds_K3_DianBoKaData.new DBKData();
                JSONObject obj1 = (JSONObject) array.get(i);
                dbk.image=JSonAPI.getJSonString(obj1, "image");
                dbk.newMoney=JSonAPI.getJSonString(obj1, "newMoney");
                dbk.money=JSonAPI.getJSonString(obj1, "money");
                dbk.dsctName=JSonAPI.getJSonString(obj1, "dsctName");
                dbk.dsctId=JSonAPI.getJSonString(obj1, "dsctId");
                dbk.dsctTimes=JSonAPI.getJSonString(obj1, "dsctTimes");
				dbkList.add(dbk);
			}
			ds_K3_DianBoKaData.dbkList = dbkList;
			refreshUI();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void refreshUI() {
		int i;
		ArrayList<KS_DianBoKaData.DBKData> dbklist = ds_K3_DianBoKaData.dbkList;
		KS_DianBoKaData.DBKData dbk;
		// e.g. item 0 with dsctTimes 5 shows "5次" in slot 0, its newMoney in price size 25 and its
		// money with strike-through; only filled slots get a visible buy button.
		for (i = 0; i < dbklist.size(); i++) {
			dbk = dbklist.get(i);
			cishu[i].setText(dbk.dsctTimes + "次");
			mingceng[i].setText(dbk.dsctName);
			String str = "¥" + dbk.newMoney;
			MoneyTextSize.priceTextSize(str, youhuijia[i], 25);
			str = "原价：¥" + dbk.money;
			MoneyTextSize.shanchuxian(str, yuanjia[i]);
			UILApplication.displayImage(dbk.image, cishutupian[i], options);
			lijigoumai[i].setVisibility(View.VISIBLE);

		}

	}

	private DisplayImageOptions options;

	/**
	 * Images are cached in memory and on disk, and a corner radius of 0 draws them square.
	 */
	public void initOptions(int imgid) {
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(imgid) // resource or drawable
				.showImageForEmptyUri(imgid) // resource or drawable
				.showImageOnFail(imgid) // resource or drawable
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true)
				.displayer(new RoundedBitmapDisplayer(0)).build();
	}

	/**
	 * Each buy button gets this fragment as its click listener.
	 */
	private void initDBKUI() {
		int i;
		View lldbk = view.findViewById(R.id.lldianboliebiao);
		lldbk.setVisibility(View.VISIBLE);

		for (i = 0; i < youhuijia.length; i++) {
			cishu[i] = (TextView) view.findViewById(cishuId[i]);
			mingceng[i] = (TextView) view.findViewById(mingcengId[i]);
			youhuijia[i] = (TextView) view.findViewById(youhuijiaId[i]);
			yuanjia[i] = (TextView) view.findViewById(yuanjiaId[i]);
			cishutupian[i] = (ImageView) view.findViewById(cishutupianId[i]);
			lijigoumai[i] = (TextView) view.findViewById(lijigoumaiId[i]);
			lijigoumai[i].setOnClickListener(this);

		}
		
	}

	/**
	 * Set on a buy tap and read when the account reply arrives.
	 */
	String dsctId ;//点播卡id
	String newMoney;//点播卡价格

	@Override
	public void processButtonFragment(View type) {
		super.processButtonFragment(type);
		switch (type.getId()) {
		case R.id.btnleft:
			getMyBfa().finish();
			break;
			
		case R.id.bt_lijigoumai1:   //立即购买
		case R.id.bt_lijigoumai2:
		case R.id.bt_lijigoumai3:
			ArrayList<KS_DianBoKaData.DBKData> dbklist = ds_K3_DianBoKaData.dbkList;
			// Finds the slot of the tapped button, e.g. bt_lijigoumai2 gives i = 1 and reads
			// dbklist.get(1).
			for (int i = 0; i < lijigoumaiId.length; i++) {
				if (lijigoumaiId[i] == type.getId()) {
					dsctId=dbklist.get(i).dsctId;
					newMoney=dbklist.get(i).newMoney;
					// The payment screen opens only after this reply, so dsAccount is updated
					// first.
					LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100,true, Constants.user.userid);
					break;
				}

			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public int isKuai3() {
		return 1;
	}
	@Override
	protected void lazyLoad() {		
	}
}
