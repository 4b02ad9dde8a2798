/*
 * Drives a lottery number-picking screen: an activity hosts one fragment, which builds a
 * lottery-specific picking view from LotteyViewFactory and places it in a three-page center
 * layout. Page 0 holds the picker, and buttons switch to page 1 or page 2, whose containers get a
 * draw-details fragment and a chart web fragment. initUI runs first and posts a delayed message,
 * and doMessage then adds those fragments and hands them to the activity's gesture detector.
 * Payment runs fukuanqueren, then a type-32 confirm dialog, then fukuan, then a network call
 * answered with message 54. The cart, period manager and user live in Constants and are shared
 * with other screens. A phone shake picks random numbers through an accelerometer listener that is
 * registered in onResume and removed in onPause.
 */
package com.selsalio.client.touzhu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.fenxi.JianHaoActivity;
import com.selsalio.client.kaijiang.KaiJiangDetailsActivity;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.lottery.BaseLotteyView;
import com.selsalio.client.lottery.LotteyViewFactory;
import com.selsalio.client.lottery.Order;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.tbzs.MyGestureListener;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.ui.HomeCenterLayout;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;
import com.selsalio.client.ui.slideexpandable.ExpandCollapseAnimation;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

/**
 * The base class creates the fragment named by getInnerClassName. The two flags below are set from
 * outside and are used only once, by the next onResume.
 */
public class TouZhuXuanHaoActivity extends BaseActivity {
	/**
	 * When true, the next onResume turns off the fragment's from-cart mode, clears the picked
	 * numbers and resets this flag.
	 */
	private boolean jixutouzhu = false;
	/**
	 * When true, the next onResume clears the picked numbers and resets this flag to false.
	 */
	private boolean qingkong = false;
	/**
	 * Listens to touches on the side layouts to hide the countdown toast, to page changes for
	 * screen orientation, and to the picking view for title text changes.
	 */
	public static class TouZhuXuanHaoFragment extends BaseActivity.BaseFragment implements AdapterView.OnItemClickListener, HomeCenterLayout.OnViewChangeListener, View.OnTouchListener, PopMenu.TitleTextChangeListener {
		private HomeCenterLayout centerLayout; // 中间
		private LinearLayout leftLayout; // 左
		private LinearLayout rightLayout; // 右

		/**
		 * Read from the "goucaiche" argument. After a successful btntouzhu it makes the fragment
		 * finish its host activity.
		 */
		private boolean formgoucaiche = false;
		/**
		 * Created in initUI by the picking view. The btnright button shows or hides it, and each
		 * of its menu items dismisses it.
		 */
		public PopupWindow popupWindowRight = null;
		private BaseLotteyView caipiaoview;
		/**
		 * Play-menu index stored in shared preferences under the lottery number. It is used
		 * whenever no order is restored and no edit index is given.
		 */
		private int popmenuindex = 0;
		private TextView tvshengyudianshu;
		/**
		 * Unit text appended to every amount in toasts, dialogs and the result screen. initUI
		 * copies it from Constants.BUY_DANWEI.
		 */
		String danwei = "";
		public PopMenu wanfapopMenu;

		/**
		 * initUI sets this to 1 for high-frequency lotteries, and showJianHaoUI sets it to 2 when
		 * the panel opens with no data.
		 */
		int jianhaolianwangcishu = 0;

		public HomeCenterLayout getHomeCenterLayout() {
			return centerLayout;
		}

		/**
		 * Returns 0 when there are no arguments or no "LotteryType" key. The value indexes
		 * Constants.caipiaoName, Constants.cart and Constants.caipiaomingling, so it must lie
		 * within those arrays.
		 */
		public int getLotteryType() {
			if (null == this.getArguments()) {
				return 0;
			} else {
				return getArguments().getInt("LotteryType", 0);
			}

		}

		/**
		 * Passes settings through arguments, so they are still there when the framework rebuilds
		 * the fragment with the empty constructor.
		 */
		public static TouZhuXuanHaoFragment newInstance(Bundle bundle) {
			TouZhuXuanHaoFragment fragment = new TouZhuXuanHaoFragment();
			fragment.setArguments(bundle);
			return fragment;
		}

		public TouZhuXuanHaoFragment() {

		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		}

		@Override
		public void onResume() {
			// Registers again with the period manager, so that period messages reach this fragment
			// after a pause.
			super.onResume();
			if (Constants.periodMg != null) {
				Constants.periodMg.setActivity(this);
				Constants.periodMg.setLotteryType(caipiaoview.getLotteryType());
			}
			if (caipiaoview != null) {
				caipiaoview.setTouZhuNum();
				setShengYuDianShu();
			}
			// sm is set only for non-football lotteries in initUI, so only those get shake
			// picking. Events come at the fastest rate, and the listener itself limits work to one
			// sample per 100 ms.
			if (sm != null) {
				sm.registerListener(mySensorEventListener, sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);
			}
			// onPause ends the analytics page under the same name built from the lottery type.
			MobclickAgent.onPageStart(getString(Constants.caipiaoName[getLotteryType()]) + "投注选号页");
		}

		/**
		 * Shows SSQBetAcnt for type 1, D3BetAcnt for type 2, an empty string for any other type,
		 * and "--" when the user is not logged in. tvshengyudianshu is found in addLotteyView, so
		 * this method only works after that call.
		 */
		public void setShengYuDianShu() {
			if (Constants.user.isDenglu) {
				if (getLotteryType() == 1) {
					tvshengyudianshu.setText("本期剩余" + Constants.user.SSQBetAcnt + Constants.BUY_DANWEI);
				} else if (getLotteryType() == 2) {
					tvshengyudianshu.setText("本期剩余" + Constants.user.D3BetAcnt + Constants.BUY_DANWEI);
				} else {
					tvshengyudianshu.setText("");
				}
			} else {
				tvshengyudianshu.setText("本期剩余" + "--" + Constants.BUY_DANWEI);
			}
		}

		@Override
		public void onPause() {
			super.onPause();
			// Stops period callbacks while the fragment is not in front. onDestroy removes it
			// again in case onPause did not run.
			if (Constants.periodMg != null) {
				Constants.periodMg.removeActivity(this);
			}
			if (sm != null) {
				sm.unregisterListener(mySensorEventListener);
			}

			MobclickAgent.onPageEnd(getString(Constants.caipiaoName[getLotteryType()]) + "投注选号页");

		}

		@Override
		public void onDestroy() {
			if (Constants.periodMg != null) {
				Constants.periodMg.removeActivity(this);
			}
			super.onDestroy();
			if (sm != null) {
				sm.unregisterListener(mySensorEventListener);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// Title slot 0 gets the back icon and slot 1 the menu icon. Touches on the side
			// layouts come to onTouch, so the countdown toast hides on any touch there.
			View oView = inflater.inflate(R.layout.activity_touzhu_xuanhao, null);
			leftLayout = (LinearLayout) oView.findViewById(R.id.homeLeft);
			rightLayout = (LinearLayout) oView.findViewById(R.id.homeRight);
			centerLayout = (HomeCenterLayout) oView.findViewById(R.id.homeCenter);
			centerLayout.setBaseFragment(this);
			leftLayout.setOnTouchListener(this);
			rightLayout.setOnTouchListener(this);
			titleView = (TitleView) oView.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setImageResource(1, R.drawable.icon_menu);
			titleView.setOnClick(this);
			return oView;
		}

		@Override
		public void initUI() {
			danwei = Constants.BUY_DANWEI;
			// -1 means a new selection. Any other value is the index of an order being edited, and
			// it also picks which menu index the play menu opens with.
			int xiugaiShu = -1;
			if (this.getArguments() != null) {
				xiugaiShu = getArguments().getInt("xiugaiindex");
				setFormgoucaiche(getArguments().getBoolean("goucaiche"));
			} else {
				setFormgoucaiche(false);
				xiugaiShu = -1;
			}
			// The cart array has one slot per lottery name, and each slot is loaded from saved
			// storage the first time it is needed. The payment methods below index this array by
			// lottery type.
			if (Constants.cart == null) {
				Constants.cart = new BaseCart[Constants.caipiaoName.length];
			}
			if (Constants.cart[this.getLotteryType()] == null) {
				Constants.cart[this.getLotteryType()] = BaseCart.loadOrder(getLotteryType());
			}

			caipiaoview = LotteyViewFactory.getFactory(getLotteryType(),this);
			caipiaoview.setTitleChangeListener(this);
			popmenuindex = this.getSharedPreferencesInt(caipiaoview.getlotteryNo());

			caipiaoview.setXiugaiIndex(xiugaiShu);
			// Football lotteries get no side pages (the brother layouts are null) and no shake
			// sensor, and always start from the stored menu index.
			if (caipiaoview.getLottey().isFootBall()) {
				centerLayout.setBrotherLayout(null, null);
				caipiaoview.doWanFaXuanZe(popmenuindex);
				addLotteyView();

			} else {
				sm = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
				centerLayout.setBrotherLayout(leftLayout, rightLayout);
				// A serialized Order in the "order" argument replaces the default play: its bet
				// mode and play index are copied onto the lottery. If reading it throws, the stack
				// trace is printed and neither the order nor doWanFaXuanZe is applied.
				byte[] intentbytes = getArguments().getByteArray("order");
				if (intentbytes != null) {
					ByteArrayInputStream byos = new ByteArrayInputStream(intentbytes);
					try {
						ObjectInputStream ois = new ObjectInputStream(byos);
						Order templast = (Order) ois.readObject();
						if (templast != null) {
							caipiaoview.setOrder(templast);
							int touzhuFangshi = templast.getTouzhufangshi();
							caipiaoview.getLottey().setTouZhuFangShi(touzhuFangshi);
							caipiaoview.getLottey().setWanFaindex(templast.getWanFaindex());
						} else {
							caipiaoview.doWanFaXuanZe(popmenuindex);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// 没有传order对象
					caipiaoview.doWanFaXuanZe(popmenuindex);
				}
				addLotteyView();
			}

			// The title is the lottery name followed by the current play name. With only one play
			// the menu is turned off; otherwise the menu opens at the stored index for a new pick,
			// or at the lottery's own index when editing.
			titleView.setTitleText(caipiaoview.getLotteryName() + caipiaoview.getLottey().getWanFa());
			if (caipiaoview.getLottey().getZongWanFaCount() == 1) {
				// 只有一种玩法时不显示玩法菜单
				titleView.setPopMenu(false);
			} else {
				if (xiugaiShu == -1) {
					wanfapopMenu = caipiaoview.showWanFaXuanZe(this, centerLayout, popmenuindex);
				} else {
					wanfapopMenu = caipiaoview.showWanFaXuanZe(this, centerLayout, caipiaoview.getLottey().getPopMenuIndex());
				}
			}

			if (caipiaoview != null && caipiaoview.getLottey().isGaopin()) {
				jianhaolianwangcishu = 1;
			}
			popupWindowRight = caipiaoview.initPopupWindow(this);
			// The side fragments are added 100 ms later, in doMessage under
			// MSG_INIT_XUANHAO_KAIJIANG, after the view hierarchy exists.
			sendMessageDelayed(Constants.MSG_INIT_XUANHAO_KAIJIANG, 100);
			if (!caipiaoview.getLottey().isFootBall()) {
			}

		}

		public void setFormgoucaiche(boolean formgoucaiche) {
			this.formgoucaiche = formgoucaiche;
		}

		public boolean isFormgoucaiche() {
			return formgoucaiche;
		}

		@Override
		public void doMessage(Message msg) {

			// Delayed and period-manager messages can arrive after the fragment is detached, and
			// the handlers below need the view and resources.
			if (!this.isAdded()) {
				return;
			}

			super.doMessage(msg);
			switch (msg.what) {
			// A countdown tick and the countdown end both just refresh the deadline text.
			case Constants.MSG_QIHAODAOJIQI:
				caipiaoview.setJieZhiShiJian();
				break;
			case Constants.MSG_QIHAODAOJIQI_JIESHU:
				caipiaoview.setJieZhiShiJian();
				break;

			// A period number arrived: the manager is pointed back at this lottery, then the draw
			// numbers and the deadline are refreshed.
			case Constants.MSG_GETQIHAO:
				Constants.periodMg.setLotteryType(caipiaoview.getLotteryType());
				caipiaoview.initKaiJiangHaoMa(this);
				caipiaoview.setJieZhiShiJian();
				break;
			// msg.obj must be a String array here, and a String in the next case.
			case Constants.MSG_SHIJIHAO:
				caipiaoview.shijihao = (String[]) msg.obj;
				caipiaoview.setShiJiHao();
				break;
			case Constants.MSG_YILOU: // 获取遗漏回来
				caipiaoview.initYiLouInfo((String) msg.obj);
				caipiaoview.resetYiLou();
				caipiaoview.postInvalidate();
				break;
			case Constants.MSG_QIHAODAOJIQI_30:
				// The 30-second warning plays a sound only when this lottery's cart is flagged
				// gaopin.
				if (Constants.cart[caipiaoview.getLotteryType()].gaopin) {
					startPlayer(getMyBfa(), R.raw.tip);
				}
				break;
			case Constants.MSG_INIT_XUANHAO_KAIJIANG:
				// findFragmentById may return a fragment that survived recreation. Either way it
				// is put into its container again. commitAllowingStateLoss lets this run even if
				// the message arrives after state was saved. Both fragments are then passed to the
				// activity's gesture detector.
				if (!caipiaoview.getLottey().isFootBall()) {
					// 添加左右两侧的子页面
					FragmentManager fm = getChildFragmentManager();
					KaiJiangDetailsActivity.KaiJiangDetailsFragment itemFragment = (KaiJiangDetailsActivity.KaiJiangDetailsFragment) fm.findFragmentById(R.id.homeLeft);
					if (itemFragment == null) {
						Bundle b = new Bundle();
						b.putInt("LotteryType", this.getLotteryType());
						b.putBoolean("showheader", false);
						b.putBoolean("havexiangxi", false);
						b.putBoolean("touzhu", false);
						itemFragment = KaiJiangDetailsActivity.KaiJiangDetailsFragment.newInstance(b);

						FragmentTransaction ft = getChildFragmentManager().beginTransaction();
						ft.replace(R.id.homeLeft, itemFragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ft.commitAllowingStateLoss();
					} else {
						FragmentTransaction ft = getChildFragmentManager().beginTransaction();
						ft.replace(R.id.homeLeft, itemFragment);
						ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ft.commitAllowingStateLoss();
					}
					FragmentManager fmwanfa = getChildFragmentManager();
					TBZSWebViewActivity.TBZSWebViewFragment tBZSWebViewFragment = (TBZSWebViewActivity.TBZSWebViewFragment) fmwanfa.findFragmentById(R.id.homeRight);

					if (tBZSWebViewFragment == null) {

						Bundle b = new Bundle();
						b.putString("lotteryNo", this.getString(Constants.caipiaomingling[this.getLotteryType()]));
						b.putBoolean("inxuanhao", true);
						tBZSWebViewFragment = TBZSWebViewActivity.TBZSWebViewFragment.newInstance(b);

						FragmentTransaction ftwanfa = getChildFragmentManager().beginTransaction();
						ftwanfa.replace(R.id.homeRight, tBZSWebViewFragment);
						ftwanfa.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ftwanfa.commitAllowingStateLoss();
					} else {

						FragmentTransaction ftwanfa = getChildFragmentManager().beginTransaction();
						ftwanfa.replace(R.id.homeRight, tBZSWebViewFragment);
						ftwanfa.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
						ftwanfa.commitAllowingStateLoss();
					}
					((TouZhuXuanHaoActivity) this.getMyBfa()).initmDetector(tBZSWebViewFragment, itemFragment);
				}
				break;

			// 54 is the code that fukuan passes to DoNetWork.doDingDanTiJiao, so this handles the
			// order-submit reply. msg.obj is the reply text, and its planId is shown on the result
			// screen. zhuihao is true when Zqamount is above 1. Afterwards the cart is emptied and
			// saved, and the picks are cleared.
			case 54: {// 支付成功
				String state = (String) msg.obj;
				Intent intent = new Intent();
				intent.setClass(getActivity(), TouZhuJieGuoActivity.class);
				intent.putExtra("LotteryType", this.getLotteryType()); // 彩种
				intent.putExtra("Type", 0);// 身份类型
				intent.putExtra("jine", caipiaoview.getLottey().getOrder().getAmount() + danwei);
				intent.putExtra("state", 1);// 订单状态
				intent.putExtra("bianhao", JSonAPI.getMessage(state, "planId"));
				intent.putExtra("touzhujin", Constants.user.betAcntT + danwei);
				intent.putExtra("jiangjin", Constants.user.prizeAcntT + danwei);
				if (caipiaoview.getLottey().getOrder().getZqamount() > 1) {
					intent.putExtra("zhuihao", true);
				} else {
					intent.putExtra("zhuihao", false);
				}
				intent.putExtra("gendan", false);
				startActivity(intent);
				Constants.cart[this.getLotteryType()].removeAll();
				Constants.cart[this.getLotteryType()].saveOrder(getActivity(), getString(Constants.caipiaomingling[this.getLotteryType()]));
				caipiaoview.qingKongOnClick();
			}
				break;
			default:
				break;
			}
		}

		/**
		 * Fills the panel from the "title" and "content" fields of the JSON, shows the content and
		 * hides the loading row. The no-argument version below resets the panel and starts the
		 * spinner.
		 */
		private void initJianHaoUI(String info) {
			jianhaoData = new JianHao();
			jianhaoData.titile = JSonAPI.getString(info, "title");
			jianhaoData.context = JSonAPI.getString(info, "content");

			((TextView) (caipiaoview.findViewById(R.id.tvjianhaoheader))).setText(jianhaoData.titile);
			TextView a = (TextView) (caipiaoview.findViewById(R.id.tvjianhaoxiangqing));
			a.setText(jianhaoData.context);
			a.setVisibility(View.VISIBLE);
			caipiaoview.findViewById(R.id.lljianhaoloading).setVisibility(View.GONE);

		}

		private void initJianHaoUI() {
			jianhaoData = null;
			((TextView) (caipiaoview.findViewById(R.id.tvjianhaoheader))).setText("");
			((TextView) (caipiaoview.findViewById(R.id.tvjianhaoxiangqing))).setVisibility(View.GONE);
			caipiaoview.findViewById(R.id.lljianhaoloading).setVisibility(View.VISIBLE);

			ImageView progress = (ImageView) caipiaoview.findViewById(R.id.loadingImageView);
			progress.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.progress_round));

		}

		@Override
		public void processButtonFragment(View view) {
			// Any button press first hides the countdown toast, and the base class handles the
			// click before the switch below.
			setDaoJiShiToastHide();
			int iD = view.getId();
			super.processButtonFragment(view);

			switch (iD) {
			case R.id.llshuijiqiushugeshu: {// 随机的选择
				caipiaoview.showJiXuanPopMenu(view, 0);
			}
				break;

			case R.id.btnjiarugoucaiche: {
				caipiaoview.AddToCartOnClick();
			}
				break;
			case R.id.btnjianhao: {
				showJianHaoUI();
			}
				break;
			case R.id.btntouzhu:
				// OkOnClick returns true when the selection was accepted. The picks are then
				// cleared; when the fragment came from the cart its activity is finished; and a
				// cart screen is started only if ScreenManager does not already hold one.
				if (caipiaoview.OkOnClick(this.getLotteryType(), formgoucaiche, "")) {
					caipiaoview.qingKongOnClick();
					if (isFormgoucaiche()) {
						this.getMyBfa().finish();
					}
					if (!ScreenManager.getScreenManager().isHave(GouCaiCheActivity.class)) {
						Intent intent = new Intent(getActivity(), GouCaiCheActivity.class);
						Bundle bt = new Bundle();
						bt.putInt("LotteryType", this.getLotteryType());
						intent.putExtras(bt);
						startActivity(intent);
					}
				}

				break;
			case R.id.btnqingkong:
				caipiaoview.qingKongOnClick();
				break;
			case R.id.btnleft: // 回退
				getActivity().finish();
				break;
			case R.id.btnright: {// 右尖号点击
				// The popup sits below the button, moved up by the height of exper_img03; that
				// bitmap is decoded only to be measured and is then recycled. On API 24 and above
				// the height is set to the space below the button: with a 1920 px screen and
				// rect.bottom of 200, the height is 1720.
				if (popupWindowRight.isShowing()) {
					popupWindowRight.dismiss();
				} else {
					Bitmap bitMap = BitmapFactory.decodeResource(getResources(), R.drawable.exper_img03);
					int bottomheight = bitMap.getHeight();
					if (Build.VERSION.SDK_INT >= 24/* Build.VERSION_CODES.N */) {
						// 获取需要在其上方显示的控件的位置信息
						Rect rect = new Rect();
						view.getGlobalVisibleRect(rect);
						int bottomAvailble = view.getResources().getDisplayMetrics().heightPixels - rect.bottom;
						if (bottomAvailble != 0) {
							popupWindowRight.setHeight(bottomAvailble);
						}
					}

					popupWindowRight.showAsDropDown(view, 0, -bottomheight);
					bitMap.recycle();
				}

			}
				break;
			case R.id.btntubiao: {
				// 切换
				if (centerLayout.getPage() != 2) {
					centerLayout.setPage(2);
				} else {
					centerLayout.setPage(0);
				}

				if (this.getLotteryType() == 1) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_SSQTuBiao");
				} else if (this.getLotteryType() == 2) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_3DTuBiao");
				}
			}
				break;
			case R.id.llkaijiang: {
				// 切换
				if (centerLayout.getPage() != 1) {
					centerLayout.setPage(1);
				} else {

					centerLayout.setPage(0);
				}
				if (this.getLotteryType() == 1) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_SSQKaiJian");
				} else if (this.getLotteryType() == 2) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_3DKaiJiang");
				}
			}
				break;
			case R.id.llcenter: {
				if (wanfapopMenu != null) {
					wanfapopMenu.showAsDropDown(view);
				}
			}
				break;

			case R.id.btn_jianhao: {
				gotoJianHao(caipiaoview.getlotteryNo());
				popupWindowRight.dismiss();
				if (this.getLotteryType() == 1) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_SSQJianHao");
				} else if (this.getLotteryType() == 2) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_3DJianHao");
				}
			}
				break;
			case R.id.btn_paihangbang: {
				// Type 1 opens ranking 2 and type 2 opens ranking 7. Any other type only closes
				// the popup.
				if (this.getLotteryType() == 1) {
					gotoPaiHangBang(2);
				} else if (this.getLotteryType() == 2) {
					gotoPaiHangBang(7);
				}
				popupWindowRight.dismiss();

			}
				break;
			case R.id.btn_saichangguize: {
				if (caipiaoview.getLotteryType() == 1) {
					// Rule page addresses are looked up by key in Constants.urlInfo.
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("双色球规则"), "双色球赛场规则", 1);
				} else if (caipiaoview.getLotteryType() == 2) {
					gotoWebViewNone(getMyBfa(), Constants.urlInfo.getValByKey("3D规则"), "福彩3D赛场规则", 1);
				}
				popupWindowRight.dismiss();
				if (this.getLotteryType() == 1) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_SSQGuiZe1");
				} else if (this.getLotteryType() == 2) {
					MobclickAgent.onEvent(this.getMyBfa(), "tiyan_click_3DGuiZe1");
				}
			}
				break;
			default:
				break;
			}
		}

		/**
		 * Opens the pick-analysis screen with index 2 plus the lottery type, so type 1 gives 3 and
		 * type 2 gives 4.
		 */
		public void gotoJianHao(String lotteryNo) {
			Intent intent = new Intent(UILApplication.getContext(), JianHaoActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("lotteryNo", lotteryNo);
			bundle.putInt("index", 2 + this.getLotteryType());
			bundle.putBoolean("rightbtn", false);
			intent.putExtras(bundle);
			startActivity(intent);

		}

		/**
		 * Runs only for a logged-in user. It stops with a toast if the lottery is not selling, if
		 * there is no period number (it registers again so one is fetched), or if the period has
		 * expired. touZhuJinENum returns the amount, or -99 or -98 for the two limit toasts.
		 * Otherwise the cart is reduced to this single order, the red-package id is cleared, the
		 * order is serialized to JSON, and a type-32 confirm dialog shows the amount.
		 */
		public void fukuanqueren() {

			if (Constants.user.isDenglu) {
				PeriodData data = Constants.periodMg.getByType(caipiaoview.getLotteryType());
				if (!data.isSelling()) {// 停售
					this.showToast(R.string.caizhongtingshouStr);
					return;
				}
				if (!data.isHaveqihao()) {// 没有获取期号
					showToast(this.getString(R.string.toast_hqqhsb));
					Constants.periodMg.setActivity(this);
					return;
				}
				if (data.isIsguoqi()) {
					showToast(this.getString(R.string.toast_dqqyjz));
					return;
				}
				long touzhuZhushu = caipiaoview.getLottey().touZhuNum();
				if (touzhuZhushu > 0) {
					long beishu = caipiaoview.getLottey().touZhuJinENum();

					if (beishu == -99) {
						showToast("投注金额不可超过" + "200万" + danwei);

					} else if (beishu == -98) {
						showToast("投注注数不可超过" + "100万" + "注");
					} else {
						Constants.cart[caipiaoview.getLotteryType()].removeAll();
						Constants.cart[caipiaoview.getLotteryType()].redPackageId = "";
						caipiaoview.getOrder().setContent(caipiaoview.getLottey().touzhutoNetString(caipiaoview.getOrder()));
						Constants.cart[caipiaoview.getLotteryType()].add(caipiaoview.getOrder());
						Constants.cart[caipiaoview.getLotteryType()].orderToJson();
						createQueRenDialog(this, "确认付款", "本次投注总计支付" + beishu + danwei, 32);
					}
				} else {
					// With no bets, bet mode 0 gets a plain prompt, and every other mode gets a
					// hint the view builds from the bet count.
					if (caipiaoview.caipiao.getTouZhuFangShi() == 0) {
						showToast("至少选择一注号码");
					} else {
						showToast(caipiaoview.touZhuXuanQiuTiShi(touzhuZhushu));
					}

				}
			}
		}

		/**
		 * Holds the last password typed into the confirm dialog.
		 */
		String tempzhifupsw = "";

		/**
		 * Runs the same checks as fukuanqueren, because the dialog calls it directly. The cart is
		 * again reduced to the current order, baseFuKuan runs, and the order is then submitted
		 * with code 54, whose reply doMessage handles.
		 */
		public void fukuan(String paypasswd) {

			if (Constants.user.isDenglu) {
				PeriodData data = Constants.periodMg.getByType(caipiaoview.getLotteryType());
				if (!data.isSelling()) {// 停售
					this.showToast(R.string.caizhongtingshouStr);
					return;
				}
				if (!data.isHaveqihao()) {// 没有获取期号
					showToast(this.getString(R.string.toast_hqqhsb));
					Constants.periodMg.setActivity(this);
					return;
				}
				if (data.isIsguoqi()) {
					showToast(this.getString(R.string.toast_dqqyjz));
					return;
				}
				long touzhuZhushu = caipiaoview.getLottey().touZhuNum();
				if (touzhuZhushu > 0) {
					long beishu = caipiaoview.getLottey().touZhuJinENum();

					if (beishu == -99) {
						showToast("投注金额不可超过" + "200万" + danwei);

					} else if (beishu == -98) {
						showToast("投注注数不可超过" + "100万" + "注");
					} else {
						Constants.cart[caipiaoview.getLotteryType()].removeAll();
						caipiaoview.getOrder().setContent(caipiaoview.getLottey().touzhutoNetString(caipiaoview.getOrder()));
						Constants.cart[caipiaoview.getLotteryType()].add(caipiaoview.getOrder());
						baseFuKuan(this, data, Constants.cart[caipiaoview.getLotteryType()], beishu, false,false);
						DoNetWork.doDingDanTiJiao(this, 54, Constants.cart[caipiaoview.getLotteryType()], data, paypasswd);
					}
				} else {
					if (caipiaoview.caipiao.getTouZhuFangShi() == 0) {
						showToast("至少选择一注号码");
					} else {
						showToast(caipiaoview.touZhuXuanQiuTiShi(touzhuZhushu));
					}

				}
			}
		}

		@Override
		public void doDialogYesFragment(int TYPE) {
			super.doDialogYesFragment(TYPE);
			if (TYPE == 32) {
				fukuan("");
			}
		}

		@Override
		public void doDialogYesFragment(int TYPE, String str) {
			// The text variant pays only with a non-empty password; otherwise it asks for one.
			super.doDialogYesFragment(TYPE);
			if (TYPE == 32) {
				tempzhifupsw = str;
				if (tempzhifupsw.length() > 0) {
					fukuan(tempzhifupsw);
				} else {
					showToast("请输入支付密码");
				}
			}
		}

		/**
		 * Validates like fukuan and fills the cart with only the current order, but opens no
		 * dialog and makes no network call.
		 */
		private void onClickHeMai() {
			long touzhuZhushu = caipiaoview.getLottey().touZhuNum();
			if (touzhuZhushu > 0) {
				long beishu = caipiaoview.getLottey().touZhuJinENum();

				if (beishu == -99) {
					showToast("投注金额不可超过" + "200万" + danwei);

				} else if (beishu == -98) {
					showToast("投注注数不可超过" + "100万" + "注");
				} else {
					Constants.cart[caipiaoview.getLotteryType()].removeAll();
					Constants.cart[caipiaoview.getLotteryType()].add(caipiaoview.getOrder());
					caipiaoview.getLottey().getOrder().setContent(caipiaoview.getLottey().touzhutoNetString(caipiaoview.getLottey().getOrder()));
				}
			} else {
				if (caipiaoview.caipiao.getTouZhuFangShi() == 0) {
					showToast("至少选择一注号码");
				} else {
					showToast(caipiaoview.touZhuXuanQiuTiShi(touzhuZhushu));
				}

			}
		}

		/**
		 * Holds the title and content that initJianHaoUI(String) parses. A null value means the
		 * panel has no data yet.
		 */
		class JianHao {
			String titile = "";
			String context = "";
		}

		JianHao jianhaoData = null;

		@Override
		public void onShowView(int position) {
			// 图表页允许随传感器旋转，其余页面固定竖屏
			if (position == 2) {
				// Only page 2 may rotate with the sensor; every other page is held in portrait.
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
			} else {
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}

		boolean leftFirst = true;
		boolean rightFirst = true;

		private void showJianHaoUI() {

			// Opens or closes the analysis panel with a 330 ms height animation. The target height
			// is worked out once and cached in jianhaoHeight.
			ScrollView view = ((ScrollView) caipiaoview.findViewById(R.id.child_scroll));
			DensityUtil dip = new DensityUtil(UILApplication.getContext());

			if (jianhaoHeight == -1) {
				Rect frame = new Rect();
				getMyBfa().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
				// Visible frame minus header, bottom bar and 24 dp, halved, minus 30 dp and twice
				// 2 dp. For example, a 1800 px frame with 150 px header and 150 px bar, where the
				// dp terms give 72, 90 and 6 px: (1800−300−72)/2 − 90 − 12 = 612.
				int height = frame.bottom - frame.top - getResources().getDimensionPixelSize(R.dimen.header_height) - getResources().getDimensionPixelSize(R.dimen.button_height_bottom) - dip.dip2px(24);
				jianhaoHeight = height / 2 - dip.dip2px(30) - dip.dip2px(2) * 2;
			}

			ViewGroup.LayoutParams params = view.getLayoutParams();
			params.height = jianhaoHeight;
			view.setLayoutParams(params);
			boolean isVisible = view.getVisibility() == View.VISIBLE;
			if (!isVisible) {
				caipiaoview.findViewById(R.id.tvjianhaoheader).setVisibility(View.VISIBLE);
			}
			view.setVisibility(View.VISIBLE);
			// Type 1 (the panel was already visible) collapses it and type 0 expands it. The
			// header is shown before an expand and hidden when a collapse ends.
			final ExpandCollapseAnimation anim = new ExpandCollapseAnimation(view, isVisible ? 1 : 0, jianhaoHeight);
			anim.setDuration(330);
			view.clearAnimation();
			view.setAnimation(null);
			view.startAnimation(anim);
			anim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (anim.getType() == 1) {
						caipiaoview.findViewById(R.id.tvjianhaoheader).setVisibility(View.GONE);
					}
				}
			});

			// Opening the panel while it has no data sets the counter to 2.
			if (jianhaoData == null && !isVisible) {
				jianhaolianwangcishu = 2;
			}
		}

		public int jianhaoHeight = -1;

		/**
		 * Replaces the body with the view built by caipiaoview.init, then finds the
		 * remaining-count text inside it, which is why setShengYuDianShu comes last.
		 */
		public void addLotteyView() {
			LinearLayout ll = (LinearLayout) centerLayout.findViewById(R.id.lllotterybody);
			ll.removeAllViews();
			ll.addView(caipiaoview.init(this), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			tvshengyudianshu = (TextView) ll.findViewById(R.id.tvshengyudianshu);
			setShengYuDianShu();
		}

		/**
		 * Measures each child with unspecified (0, 0) specs and adds up the heights. The sum is
		 * clamped between 120 dp and 280 dp in pixels, applied to the view and returned; an empty
		 * view gets the 120 dp minimum.
		 */
		public int setListViewHeightBasedOnChildren(ViewGroup listView) {
			DensityUtil dip = new DensityUtil(UILApplication.getContext());
			int totalHeight = 0;
			int count = listView.getChildCount();
			for (int i = 0; i < count; i++) {
				View listItem = listView.getChildAt(i);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = listView.getLayoutParams();
			if (totalHeight > dip.dip2px(280)) {
				totalHeight = dip.dip2px(280);
			} else if (totalHeight < dip.dip2px(120)) {
				totalHeight = dip.dip2px(120);
			}
			params.height = totalHeight;
			listView.setLayoutParams(params);
			return totalHeight;
		}

		/**
		 * Returns false so the touch still reaches the views underneath.
		 */
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			setDaoJiShiToastHide();
			return false;
		}

		@Override
		public boolean setDaoJiShiToastHide() {

			// Only while the period has not expired and the 30-second warning is active: the toast
			// is cancelled and the flag cleared. It always returns false.
			PeriodData data = Constants.periodMg.getByType(this.getLotteryType());
			if (data != null && !data.isIsguoqi() && data.isafart30()) {
				// 当前界面时触屏，隐藏提示 30s
				ToastUtils.cancel();
				data.setIs30s(false);
			}
			return false;
		}

		/*******************************************************************************
		 * 下面是摇一摇
		 */
		SensorManager sm;

		/**
		 * Ignores events unless they come from the accelerometer, page 0 is showing and the bet
		 * mode is 0.
		 */
		public final SensorEventListener mySensorEventListener = new SensorEventListener() {
			@Override
			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}

			@Override
			public void onSensorChanged(SensorEvent event) {

				if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
					return;
				}

				if (centerLayout.getPage() != 0) {
					return;
				}
				if (caipiaoview.getLottey().getTouZhuFangShi() != 0) {
					return;
				}

				float[] values = event.values;
				float x = values[0]; // x轴方向的重力加速度，向右为正
				float y = values[1]; // y轴方向的重力加速度，向前为正
				float z = values[2]; // z轴方向的重力加速度，向上为正

				curTime = System.currentTimeMillis();
				// 每100毫秒, 计算一次加速度
				if ((curTime - lastTime) > 100) {
					duration = curTime - lastTime;
					if (last_x == 0 && last_y == 0 && last_z == 0) { // 如果是第一次进入这个方法
						initTime = System.currentTimeMillis(); // 就为initTime赋值当前时间,
					} else { // 否则的话, 计算加速度, 计算加速度的方法很简单

						shake = Math.abs((x - last_x)) + Math.abs((y - last_y)) + Math.abs((z - last_z));
						// 总的加速度就是三个方向加速度之差的绝对值
					}
					totalShake += shake;
					if (shake > 30) { // 如果加速度大于某一值, 才进行号码的随机
						caipiaoview.jixuan();
						// Marks the order as made by shaking, with method 2. The vibration is
						// optional.
						caipiaoview.getLottey().order.setMethod(2);
						if (Constants.zhengdong && getMyBfa() != null) {
							// 震动
							getMyBfa().onVibrator();
						}
						// Resets the state so the next sample counts as a first sample and cannot
						// fire straight away.
						initShake();
					}
					last_x = x; // 记录这一次的加速度, 作为下次计算的基数
					last_y = y;
					last_z = z;
					lastTime = curTime; // 记录进入这个方法的时间, 作为下次计算的基数

				}
			}
		};
		long lastTime = 0;
		long duration = 0;
		long curTime = 0;
		// 总体初始化时间
		long initTime = 0;

		// 总体的晃动
		float last_x = 0, last_y = 0, last_z = 0;
		float shake = 0;
		float totalShake = 0;

		/**
		 * With lastTime at 0 the next event passes the 100 ms test at once, and the all-zero
		 * previous values mark it as a first sample.
		 */
		public void initShake() {
			lastTime = 0;
			duration = 0;
			curTime = 0;
			initTime = 0;
			last_x = 0;
			last_y = 0;
			last_z = 0;

			shake = 0;
			totalShake = 0;
		}

		/*******************************************************************************
		 * 上面是摇一摇
		 */

		@Override
		public void changeTitleText(String titile) {
			// Called through the listener set in initUI when the picking view changes play, so the
			// title follows the menu.
			titleView.setTitleText(titile);
		}

		@Override
		public void setTitleViewVisibility(int VISIBILITY) {
		}

		@Override
		public View getTextView() {
			return null;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The base class builds the fragment named by getInnerClassName. Marking this activity as
		// a period activity takes part in the period updates.
		baseact = this;
		details = createAcvityFragment(savedInstanceState, this);
		setIsqihaoAactivity(true);
	}

	@Override
	public String getInnerClassName() {
		// 拼凑一个Fragment
		return TouZhuXuanHaoFragment.class.getName();
	}

	public void setMid() {
		// Brings the center layout back to the picking page if a side page is showing.
		if (((TouZhuXuanHaoFragment) details).getHomeCenterLayout().getPage() != 0) {
			((TouZhuXuanHaoFragment) details).getHomeCenterLayout().setPage(0);
		}
	}

	public int getPage() {
		return ((TouZhuXuanHaoFragment) details).getHomeCenterLayout().getPage();
	}

	@Override
	public void onBackPressed() {
		if (details != null) {
			// Back on a side page returns to page 0; back on page 0 leaves the activity.
			if (((TouZhuXuanHaoFragment) details).getHomeCenterLayout().getPage() != 0) {
				((TouZhuXuanHaoFragment) details).getHomeCenterLayout().setPage(0);
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Applies the one-shot flags that other screens set before this activity resumes.
		if (isJixutouzhu()) {
			((TouZhuXuanHaoFragment) details).setFormgoucaiche(false);
			((TouZhuXuanHaoFragment) details).caipiaoview.qingKongOnClick();
			setJixutouzhu(false);
		}
		if (isQingkong()) {
			((TouZhuXuanHaoFragment) details).caipiaoview.qingKongOnClick();
			setQingkong(false);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void setJixutouzhu(boolean flag) {
		jixutouzhu = flag;
	}

	public boolean isJixutouzhu() {
		return jixutouzhu;
	}

	public void setQingkong(boolean flag) {
		qingkong = flag;
	}

	public boolean isQingkong() {
		return qingkong;
	}

	public int getLotteryType() {
		// Reads the type from the fragment's arguments, so details must exist and have arguments.
		return this.details.getArguments().getInt("LotteryType", 0);
	}

	public GestureDetector mDetector;// 手势对象
	MyGestureListener mgl;

	/**
	 * Called from the fragment once both side fragments have been committed. Until then mDetector
	 * is null and touch events skip the gesture path.
	 */
	public void initmDetector(TBZSWebViewActivity.TBZSWebViewFragment url, KaiJiangDetailsActivity.KaiJiangDetailsFragment jiankong) {
		mgl = new MyGestureListener(this, url, jiankong);
		mDetector = new GestureDetector(this, mgl);
	}

	// 捕获触摸事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On page 2, each event goes to the listener's view and to the detector before normal
		// dispatch. ACTION_UP clears isdown. Normal dispatch still runs every time.
		if (getPage() == 2) {
			if (mDetector != null) {// 在此接受触摸事件
				mgl.getView().onTouchEvent(ev);
				mDetector.onTouchEvent(ev);
				if (ev.getAction() == MotionEvent.ACTION_UP) {
					mgl.isdown = false;
				}
			}
		}

		return super.dispatchTouchEvent(ev);// 此方法分发触摸事件
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only when no child consumed the event. It hides the countdown toast and consumes
		// the event.
		details.setDaoJiShiToastHide();
		return true;
	}
}
