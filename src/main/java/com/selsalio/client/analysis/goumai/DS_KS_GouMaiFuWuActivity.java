/*
 * Shows a VIP package purchase screen: the activity only hosts a fragment, which parses the
 * package JSON passed in its "data" argument and draws one radio row per package with its price.
 * It keeps the selected package in taocan_index and the amount due in hejijine. onCreateView
 * parses the data and requests renewal status, and initUI builds the user header, package rows and
 * an embedded web page. Submitting requests the account balance, and the reply handled in
 * doMessage logs an analytics event by entry source and opens the payment activity with the chosen
 * package id and total. Requests and replies are matched by the codes 1011010110 and 1010020100.
 */
package com.selsalio.client.analysis.goumai;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.MoneyTextSize;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.analysis.k3.vip.XinTaoCanGouMaiData;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Thin host whose own work is Umeng session timing; the screen itself lives in the nested fragment
 * named by getInnerClassName.
 */
public class DS_KS_GouMaiFuWuActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// baseact is assigned first because it is passed into createAcvityFragment, whose result
		// is kept in details.
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Umeng session timing needs onResume and onPause called in pairs, so both lifecycle
		// methods forward to it.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	public String getInnerClassName() {
		return KS_GouMaiFuWuFragment.class.getName();
	}
	public static class KS_GouMaiFuWuFragment extends AnalysisBaseFragment {

		private View view;
		private XinTaoCanGouMaiData goumaiData;
		public RoundImageView ivtouxiang;
		public TextView tv0;
		protected DisplayImageOptions options1;
		public DisplayImageOptions options;
		public LinearLayout llzhuituiyewu;
		QianRuWebView zhutuiyewu;


		/**
		 * Badge view ids for the first three packages; updateDate pairs index i here with package
		 * i, so only those three can show a badge.
		 */
		int[] cztj_resid = {R.id.iv_chaozhituijian1,R.id.iv_chaozhituijian2,R.id.iv_chaozhituijian3};
		@Override
		protected void lazyLoad() {
			
		}
		@SuppressLint("NewApi")
		public String getData() {
			// The empty string means "not read yet", so a missing or empty argument is fetched
			// again on every call rather than cached.
			if (!data.equals("")) {
				return data;
			}
			if (getArguments() == null) {
				data = "";
			} else {
				data = getArguments().getString("data", "");
			}
			return data;
		}

		/**
		 * Zero-based index of the selected package; radio button ids are this index plus one.
		 */
		private int taocan_index = 0;
		String data = "";

		String ServiceType = "";

		@SuppressLint("NewApi")
		public String getServiceType() {
			if (!ServiceType.equals("")) {
				return ServiceType;
			}
			if (getArguments() == null) {
				ServiceType = "";
			} else {
				ServiceType = getArguments().getString("ServiceType", "");
			}
			return ServiceType;
		}
		/**
		 * Returns the "loc" argument or null; doMessage uses it to pick an analytics event and
		 * forwards it to the payment screen.
		 */
		public String isFromLocation() {
			if (getArguments() != null) {
				return getArguments().getString("loc");
			}
			return null;
		}
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.ds_ks_goumaifuwu, null);
			titleView = (TitleView) view.findViewById(R.id.titleview);
			titleView.setVisibility(1, 4);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setTitleText("快3 VIP");
			goumaiData = new XinTaoCanGouMaiData();
			// Parsed before any row is built; every later getX(2, i) call reads from this parsed
			// data.
			goumaiData.init(getData());
			initOptions1(R.drawable.head_portrait);
			initOptions(R.drawable.vip_red_30);
			// Asks for renewal status; the reply comes back to doMessage under the same code
			// 1011010110.
			DoNetWork.doDaoQiTiShi(this, 1011010110, false,Constants.user.userid,"FC_K3");
			return view;
		}
		/**
		 * taocanCb holds the row buttons in package order; the two TextView lists are filled in
		 * the same order by initRadioButton, so index i refers to one row in all three.
		 */
		Vector<CompoundButton> taocanCb = new Vector<CompoundButton>();
		private final int lineNum = 3;
		Vector<TextView> youhuijiageTVList = new Vector<>();
		Vector<TextView> yuanjiajiageTVList = new Vector<>();

		/**
		 * Inflates one package row, adds it to layout and picks how to show its price: no activity
		 * (actType "0") shows the plain money; an active activity (actStatus "0") loads its
		 * picture and, when actMoney is above zero, shows money minus actMoney with the given
		 * price struck through; otherwise money plus an optional "优惠价" label chosen by tipType.
		 * Example: money "30", actMoney "5" gives "¥25.00" above a struck "¥30". The argument i is
		 * one-based.
		 */
		public RadioButton initRadioButton(String info, ViewGroup layout, String price, String name, int i) {
			LinearLayout linerAction = (LinearLayout) LayoutInflater.from(getMyBfa()).inflate(R.layout.ds_k3_vip_goumai_taocan_rb, null);
			//优惠后价格
			final TextView youhuijiagetv = (TextView) linerAction.findViewById(R.id.tv_youhuijiage);
			youhuijiagetv.setTypeface(Tools.getTypeface(getMyBfa().getApplicationContext(), R.string.ds_k3_str_font_str));
			youhuijiageTVList.add(youhuijiagetv);

			//原价
			final TextView yuanjiatv = (TextView) linerAction.findViewById(R.id.tv_yuanjiajiage);
			yuanjiajiageTVList.add(yuanjiatv);

			//套餐名称
			TextView taocantv = (TextView) linerAction.findViewById(R.id.tv_taocanname);
			taocantv.setText(goumaiData.getName(2, i - 1));

			//关键字
			final TextView chuxiaoyutv = (TextView)linerAction.findViewById(R.id.tv_taocanchuxiaoyu);
			final ImageButton actPic=(ImageButton)linerAction.findViewById(R.id.actPic);

			//套餐勾选标志
			final RadioButton rb = (RadioButton) linerAction.findViewById(R.id.rb);

			layout.addView(linerAction);
			// Ids start at 1 so the click listener can recover the package index as id - 1.
			rb.setId(i);
				if (goumaiData.getActType(2, i - 1).equals("0")) {//没有参加活动
						chuxiaoyutv.setText(goumaiData.getContent(2, i - 1));
						actPic.setVisibility(View.GONE);
						chuxiaoyutv.setText(goumaiData.getContent(2, i - 1));
							yuanjiatv.setVisibility(View.GONE);
							MoneyTextSize.priceTextSize("¥" + goumaiData.getMoney(2, i - 1), youhuijiagetv, 25);

				} else {//参加了活动
					if (goumaiData.getActStatus(2, i - 1).equals("0")) {
						chuxiaoyutv.setText(goumaiData.getActContent(2, i - 1));
						actPic.setVisibility(View.VISIBLE);
						  ImageLoader.getInstance().loadImage(goumaiData.getActPic(2,i-1),new SimpleImageLoadingListener(){
							  @Override
							  public void onLoadingComplete(String imageUri, View view,
															Bitmap loadedImage) {
								  // Scales the picture against a 720-pixel-wide design; a
								  // 1080-pixel screen gives a factor of 1.5.
								  float baisfb=Constants.width/720.0f;
								  actPic.setImageBitmap(Tools.scaleBitmap(loadedImage,baisfb));

							  }
							  @Override
							  public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								  // A failed load clears the picture instead of leaving an earlier
								  // bitmap.
								  actPic.setImageBitmap(null);
							  }
						  });
						// actMoney must be numeric text; parseDouble throws on anything else.
						if(Double.parseDouble(goumaiData.getActMoney(2,i-1))>0){
							yuanjiatv.setVisibility(View.VISIBLE);
							MoneyTextSize.priceTextSize("¥"+sub(goumaiData.getMoney(2,i-1),goumaiData.getActMoney(2,i-1)), youhuijiagetv, 25);
							MoneyTextSize.shanchuxian(price,yuanjiatv);
						}else{
							if(goumaiData.getTipType(2,i-1).equals("0")){//0非优惠价 1优惠价
								yuanjiatv.setVisibility(View.GONE);
							}else{
								yuanjiatv.setVisibility(View.VISIBLE);
								yuanjiatv.setText("优惠价");
							}
							MoneyTextSize.priceTextSize("¥"+goumaiData.getMoney(2,i-1), youhuijiagetv, 25);
						}
					} else {
						actPic.setVisibility(View.GONE);
						chuxiaoyutv.setText(goumaiData.getContent(2, i - 1));
						MoneyTextSize.priceTextSize("¥" + goumaiData.getMoney(2, i - 1), youhuijiagetv, 25);
						if(goumaiData.getTipType(2,i-1).equals("0")){//0非优惠价 1优惠价
							yuanjiatv.setVisibility(View.GONE);
						}else{
							yuanjiatv.setVisibility(View.VISIBLE);
							yuanjiatv.setText("优惠价");
						}
					}
				}
			rb.setOnClickListener(new MytaocanOnClickListener());
			return rb;
		}
		/**
		 * Keeps the last checked button (index 0 if none is checked), unchecks all of them and
		 * rechecks only that one, leaving at most one selected.
		 */
		private void initData() {
			taocan_index = 0;
			for (int i = 0; i < taocanCb.size(); i++) {
				if (taocanCb.get(i).isChecked()) {
					taocan_index = i;
				}
			}

			for (int i = 0; i < taocanCb.size(); i++) {
				taocanCb.get(i).setChecked(false);
			}
			// With no buttons the index 0 fails this test, so nothing is checked.
			if (taocan_index < taocanCb.size()) {
				taocanCb.get(taocan_index).setChecked(true);
			}
		}
		/**
		 * Builds the shared options with one drawable as the loading, empty-URI and failure image,
		 * cached in memory and on disk.
		 */
		public void initOptions(int a) {
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(a) // resource or drawable
					.showImageForEmptyUri(a) // resource or drawable
					.showImageOnFail(a) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.displayer(new RoundedBitmapDisplayer(0)).build();
		}
		/**
		 * Same placeholder rules with a circular crop; initUI uses these options for the user
		 * avatar.
		 */
		public void initOptions1(int a) {
			options1 = new DisplayImageOptions.Builder()
					.showImageOnLoading(a) // resource or drawable
					.displayer(new CircleBitmapDisplayer())
					.showImageForEmptyUri(a) // resource or drawable
					.showImageOnFail(a) // resource or drawable
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.build();
		}
		//更新套餐信息
		String hejijine;
		/**
		 * Recomputes hejijine with the same rules as the row prices, then recolors the rows and
		 * sets the badges. Example: money "30", actMoney "0" with an active activity goes through
		 * sub and yields "30.00", whereas the plain cases pass "30" through unchanged.
		 */
		private void updateDate() {

			//合计金额
			if (goumaiData.getActType(2, taocan_index).equals("0")) {//没有参加活动
				hejijine= goumaiData.getMoney(2, taocan_index);
			} else {//参加了活动
				if (goumaiData.getActStatus(2, taocan_index).equals("0")) {
					hejijine = sub(goumaiData.getMoney(2, taocan_index), goumaiData.getActMoney(2, taocan_index));
				} else {
					hejijine = goumaiData.getMoney(2, taocan_index);
				}
			}
			//选择某个套餐后所选中套餐和未选中的价格变换颜色
			for (int i = 0; i < youhuijiageTVList.size(); i++) {
				// Every row is recolored on each call, so the previously selected row returns to
				// the unselected colors.
				if (taocan_index == i) {
					youhuijiageTVList.get(i).setTextColor(getResources().getColor(R.color.c_ef302c));
					yuanjiajiageTVList.get(i).setTextColor(getResources().getColor(R.color.c_b3ef302c));
				} else {
					youhuijiageTVList.get(i).setTextColor(getResources().getColor(R.color.c_7c3400));
					yuanjiajiageTVList.get(i).setTextColor(getResources().getColor(R.color.c_b37c3400));
				}
			}
			//超值推荐的填充
			for (int i=0;i<cztj_resid.length;i++){
				// Only the value "1" shows the badge; any other value hides it.
				if(goumaiData.getRecommendType(2, i).equals("1")){//超值推荐为1（0不展示）
					view.findViewById(cztj_resid[i]).setVisibility(View.VISIBLE);
				}else {
					view.findViewById(cztj_resid[i]).setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void initUI() {
			String str = "";
			ivtouxiang = (RoundImageView) view.findViewById(R.id.ivtouxiang);
			// Falls back to the bundled portrait when the user has no avatar URL.
			if(Constants.user.headImgUrl!=null&&Constants.user.headImgUrl.length()!=0) {
				UILApplication.displayImage(Constants.user.headImgUrl, ivtouxiang, options1);
			}else{
				ivtouxiang.setImageResource(R.drawable.head_portrait);
			}
			tv0=(TextView)view.findViewById(R.id.tv_dangqianyonghu);
			// An empty user name hides the greeting; otherwise it greets either the user name or
			// text derived from the mobile number by Tools.getNewString, chosen by isCompUserName.
			if(Constants.user.userName.length()!=0){
				tv0.setVisibility(View.VISIBLE);
				if(Constants.user.isCompUserName){
					tv0.setText(Constants.user.userName+" 您好");
				}else{
					tv0.setText(Tools.getNewString(Constants.user.mobile)+" 您好");
				}

			}else{
				tv0.setText(Constants.user.userName);
				tv0.setVisibility(View.INVISIBLE);
			}
			String xintaocanlist = Constants.user.dsVIPXinTaoCanList;
			// This string only decides whether the package section is shown; the rows themselves
			// come from goumaiData.
			if (xintaocanlist == null || xintaocanlist.equals("[]") || xintaocanlist.equals("")) {
				view.findViewById(R.id.lv2).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.lv2).setVisibility(View.VISIBLE);
				RadioGroup rgtaocanGroup = (RadioGroup) view.findViewById(R.id.rgtaocan);
				// A fresh vector replaces buttons from any earlier call before the rows are
				// rebuilt.
				taocanCb = new Vector<CompoundButton>();
				for (int i = 0; i < goumaiData.getGouMaiListSize(2); i++) {
					@SuppressWarnings("deprecation")
					String price = "¥" + goumaiData.getMoney(2, i);
					String name = goumaiData.getName(2, i);
					//金额
					RadioButton rb1 = initRadioButton(str, rgtaocanGroup, price, name, i + 1);
					taocanCb.add(rb1);
					taocanCb.get(0).setChecked(true);
				}
				view.findViewById(R.id.tv_kaitonggonglue).setOnClickListener(this);
				view.findViewById(R.id.Btntijiao).setOnClickListener(this);
				// initData must run first so that taocan_index is settled before updateDate
				// computes the total from it.
				initData();
				updateDate();
			}

			LinearLayout llSuperiorLeft = (LinearLayout) view.findViewById(R.id.ll_llzutui);
			String url = Constants.urlInfo.getValByKey("VIP_专享说明", "http://www.lottery-app.example/template/2017/k3xhzs/vipPrivilege.html");
			// The embedded web view is created once and reused on later calls, which only change
			// its URL.
			if(zhutuiyewu==null){
				zhutuiyewu = new QianRuWebView(this,llSuperiorLeft,url);
			}else{
				zhutuiyewu.setURL(url);
			}
			// 查看常见问题
			view.findViewById(R.id.ll_changjianwenti).setOnClickListener(this);
		}
		@Override
		public void onResume() {
			super.onResume();
			// The title text serves as the page name, so onPageStart here and onPageEnd in onPause
			// report the same page.
			MobclickAgent.onPageStart(titleView.getTitleText());
		}
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
		@Override
		public void finish() {
			getMyBfa().finish();
		}

		@Override
		public int isKuai3() {
			return 1;
		}
		/**
		 * Back closes the host activity; submit requests account info, whose reply under
		 * 1010020100 continues in doMessage; the other two open web pages whose URLs come from
		 * urlInfo with a built-in default.
		 */
		@Override
		public void processButtonFragment(View v) {
			super.processButtonFragment(v);
			Intent it = new Intent();
			switch (v.getId()) {
				case R.id.btnleft://返回
					finish();
					break;
				case R.id.Btntijiao:
					LYHDoNetWork.getDSZhangHuXinXi(this, 1010020100, true,Constants.user.userid);
					break;
				case R.id.ll_changjianwenti:
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("快三常见问题", "http://www.lottery-app.example/khd/k3xhzs/gl/cjwt/"), "快三常见问题",1);
					break;
				case R.id.tv_kaitonggonglue://开通攻略
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("VIP_开通攻略", "http://www.lottery-app.example/k3xhzs/vipgl/"), "VIP_开通攻略",1);
					break;
			}
		}
		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
				case 1010020100:
					// Reads message.body.moneyBalance, passing the current balance as the
					// fallback; a parse failure is only printed and the flow still goes on to
					// payment.
					String allString = (String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(allString);
						JSONObject msgobj = jsonObject.getJSONObject("message");
						JSONObject body = (JSONObject) msgobj.get("body");
						Constants.user.dsAccount = JSonAPI.getJSonString(body, "moneyBalance", Constants.user.dsAccount);//返回余额
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Each known entry source gets its own analytics event; any other code, such
					// as "8", logs nothing.
					if (isFromLocation() != null) {
						switch (isFromLocation()) {
							case "1":
								MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_MyTK_2");
								break;
							case "2":
								MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_BombBoxReNewFFFWSelGoPay");
								break;
							case "3":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_SSRD_VIP_1");
								break;
							case "4":
								MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_Tab_VIPXF_2");
								break;
							case "5":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_QSFX_VIP_RYZB_1");
								break;
							case "6":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_HMYZ_VIP_1");
								break;
							case "7":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_SY_SSZH_VIP_1");
								break;
							case "9":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_TJ_VIP_RYCK_1");
								break;
							case "10":
								MobclickAgent.onEvent(getMyBfa(), "DAK3_TJ_VIP_RYCK_CKGD_1");
								break;
							case "13":
								MobclickAgent.onEvent(getMyBfa(), "SJFX_Click_DLTK_2");
								break;
						}
					}
					// zhifuJine is the total from the most recent updateDate, so it matches the
					// selected row.
					Intent it = new Intent(getMyBfa(), DS_KS_VIP_GouMaiZhiFuActivity.class);
					it.putExtra("itemId", goumaiData.getMenuId(2,taocan_index));
					it.putExtra("zhifuJine",hejijine);
					it.putExtra("menuType", "0");
					it.putExtra("loc", isFromLocation());
					it.putExtra("provinceCode", "");
					it.putExtra("lottery", "FC_K3");
					getMyBfa().startActivity(it);
					break;
				case 1011010110:
					// Only the last entry of the list survives the loop in info and status; if
					// parsing fails, both keep their earlier values.
					String xufei =(String) msg.obj;
					try {
						JSONObject jsonObject = new JSONObject(xufei);
						JSONObject msgobj = jsonObject.getJSONObject("message");
						JSONObject body = (JSONObject) msgobj.get("body");
						String	resCode = body.getString("resCode");
						JSONArray json1 = body.getJSONArray("list");
						for (int i = 0; i < json1.length(); i++) {
							JSONObject obj = (JSONObject) json1.get(i);
							info	= obj.getString("info");
							status = obj.getString("status");//0未到期未续费 1已到期未续费 2未到期续费 3到期后已续费
						}
					} catch (Exception e) {
					}
					// Status "1" shows the explanation bar, "0" or "2" shows the renewal bar, and
					// "3" or no status leaves both bars as they were.
					if ("1".equals(status)) {
						view.findViewById(R.id.llshuomingtiao).setVisibility(View.VISIBLE);
						view.findViewById(R.id.llxufei).setVisibility(View.GONE);
						((TextView)view.findViewById(R.id.tv_shuomingwenzi)).setText(info);
					} else if("0".equals(status)||"2".equals(status)){
						view.findViewById(R.id.llxufei).setVisibility(View.VISIBLE);
						view.findViewById(R.id.llshuomingtiao).setVisibility(View.GONE);
						((TextView)view.findViewById(R.id.tv_shuoming1)).setText(info);
					}
					break;
			}
		}
		/**
		 * The rows' buttons sit inside inflated layouts rather than directly in the RadioGroup,
		 * which only makes its direct children exclusive, so this listener enforces the single
		 * selection by hand.
		 */
		public class MytaocanOnClickListener implements View.OnClickListener {

			@Override
			public void onClick(View v) {
				CompoundButton cb = (CompoundButton) v;
				if (cb.isChecked()) {
					for (int i = 0; i < taocanCb.size(); i++) {
						taocanCb.get(i).setChecked(false);
					}
					cb.setChecked(true);
					// The total and colors are recomputed only when the selection actually
					// changes.
					if (taocan_index != cb.getId() - 1) {
						taocan_index = cb.getId() - 1;
						updateDate();
					}
				}
			}
		}
		/**
		 * Each helper parses both strings as BigDecimal, rounds the result half-up to two decimals
		 * and formats it as "#0.00"; a non-numeric string throws NumberFormatException.
		 */
		public static String add(String price01, String price02) {
			BigDecimal p1 = new BigDecimal(price01);
			BigDecimal p2 = new BigDecimal(price02);
			BigDecimal reuslt = p1.add(p2).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(reuslt);
		}

		/**
		 * Example: sub("30", "4.995") gives 25.005, which rounds to "25.01".
		 */
		public static String sub(String price01, String price02) {

			BigDecimal p1 = new BigDecimal(price01);
			BigDecimal p2 = new BigDecimal(price02);
			BigDecimal reuslt = p1.subtract(p2).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(reuslt);
		}

		/**
		 * Example: mul("2.5", "3") gives "7.50".
		 */
		public static String mul(String price01, String price02) {
			BigDecimal p1 = new BigDecimal(price01);
			BigDecimal p2 = new BigDecimal(price02);
			BigDecimal reuslt = p1.multiply(p2).setScale(2, BigDecimal.ROUND_HALF_UP);
			DecimalFormat df = new DecimalFormat("#0.00");
			return df.format(reuslt);
		}
		/**
		 * Filled by the renewal reply and kept between messages.
		 */
		String info ,status;
		private ValueMinMaxListener textListener;
	}

}
