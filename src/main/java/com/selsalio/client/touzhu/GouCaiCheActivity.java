/*
 * Shows and edits the lottery order cart for one lottery type and submits it for payment. The cart
 * lives in the static array Constants.cart, indexed by lottery type, so every screen using the
 * same index shares it. The fragment builds the cart from saved state or BaseCart.loadOrder, then
 * lists it newest first. It adds random orders through jixuan and sends order edits to
 * TouZhuXuanHaoActivity. Payment runs fukuanqueren, then confirm dialog 31, then fukuan, which
 * submits with request code 55; doMessage answers that code by opening the result screen and
 * clearing the cart. The static kaishishanchu flag marks delete mode, and the next touch or click
 * clears it through setDaoJiShiToastHide.
 */
package com.selsalio.client.touzhu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.geren.GeRenBangDing;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.lottery.BaseLottey;
import com.selsalio.client.lottery.LotteyFactory;
import com.selsalio.client.lottery.Order;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.ui.BoderLinearLayout;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.JiaJianEditText;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.json.JSONObject;

/*
 * 购彩车界面
 */
public class GouCaiCheActivity extends BaseActivity implements Serializable {

	/**
	 * Static, so the activity and every fragment instance share one value. A ticked row checkbox
	 * sets it, and a delete or the next touch clears it; it is written to and read back from the
	 * instance state.
	 */
	public static boolean kaishishanchu;
	private static final long serialVersionUID = 1676023737034458037L;
	/**
	 * Read and cleared in onResume: when set, the picking screen is opened, the cart is cleared
	 * and this activity finishes.
	 */
	private boolean jixutouzhu = false;
	/**
	 * Read and cleared in onResume, which then empties the cart through the fragment.
	 */
	private boolean qingkong = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		// onResume and onTouchEvent cast details to GouCaiCheFragment, which is the class
		// getInnerClassName returns.
		details = createAcvityFragment(savedInstanceState, baseact);
		setIsqihaoAactivity(true);
	}

	@Override
	public String getInnerClassName() {
		return GouCaiCheFragment.class.getName();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("kaishishanchu", kaishishanchu);
	}

	/**
	 * 恢复删除状态标记
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		kaishishanchu = savedInstanceState.getBoolean("kaishishanchu");
	}

	public int getLotteryType() {
		// Reads the lottery type from the fragment arguments; a missing key gives 0.
		return details.getArguments().getInt("LotteryType", 0);
	}

	public void setJixutouzhu(boolean jixutouzhu) {
		this.jixutouzhu = jixutouzhu;
	}

	public boolean isJixutouzhu() {
		return jixutouzhu;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The picking screen is started before the cart is cleared and before this activity
		// finishes.
		if (isJixutouzhu()) {
			((GouCaiCheFragment) details).zixuanbtn();
			((GouCaiCheFragment) details).qingkong();
			setJixutouzhu(false);
			finish();
		}
		if (isQingkong()) {
			((GouCaiCheFragment) details).qingkong();
			setQingkong(false);
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void setQingkong(boolean qingkong) {
		this.qingkong = qingkong;
	}

	public boolean isQingkong() {
		return qingkong;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity hides the countdown toast and leaves delete mode;
		// returning true consumes the event.
		if (details != null) {
			details.setDaoJiShiToastHide();
		}
		return true;
	}

	public static class GouCaiCheFragment extends BaseFragment implements
			OnItemClickListener, OnTouchListener {
		private static final int BIGGER = 1;
		/**
		 * Only InputHandler reads this code; it tells that handler to take arg1 as the new
		 * reSizeTppe.
		 */
		private static final int MSG_RESIZE = 1;
		private static final int SMALLER = 2;

		MyGouCaiCheList adapter;
		public String btnString;
		JiaJianEditText etbeishu;
		View footerView;
		/**
		 * 选项列表控件
		 */
		ListView listv = null;
		/**
		 * 选中的订单位置序号
		 */
		private int selectOrder = -1;

		/**
		 * 彩票实体
		 */
		private BaseLottey caipiao;
		/**
		 * 追加
		 */
		private int zhuijia;
		/**
		 * Set when a playing tip sound is stopped by a user action and reset on each resume; while
		 * true the 30-second tip sound is not played.
		 */
		private boolean haveAction = false;

		String danwei = "";
		/**
		 * Last arg1 received with MSG_RESIZE.
		 */
		public int reSizeTppe = 0;

		/**
		 * Set when an ACTION_DOWN on the list was spent leaving delete mode, so the item click
		 * that follows is swallowed once.
		 */
		boolean dianjilist = false;
		boolean haveActionToast = false;

		/** 支付密码缓存 */
		String tempzhifupsw="";
		/**
		 * 返回彩种类型，通过getArguments()获取LotteryType键对应值
		 * 
		 * @return 彩种类型
		 */
		public int getLotteryType() {
			return getArguments().getInt("LotteryType", 0);
		}

		public static GouCaiCheFragment newInstance(Bundle arg) {
			GouCaiCheFragment fragment = new GouCaiCheFragment();
			fragment.setArguments(arg);
			return fragment;
		}

		public PopMenu popMenuJiXuan;
		private InputHandler mHandler = new InputHandler();

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View view = inflater.inflate(R.layout.activity_goucaiche_ui, null);
			view.setOnTouchListener(this);

			// The lottery object is created once per fragment instance, and its lottery number
			// comes from the resource array indexed by its type.
			if (caipiao == null) {
				caipiao = LotteyFactory.getFactory(getLotteryType());
				caipiao.setLotteryNo(getString(Constants.caipiaomingling[caipiao
						.getLotteryType()]));
			}
			// Integer.valueOf throws NumberFormatException when the returned text is not a plain
			// integer.
			zhuijia = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(0,
					18));
			// After recreation the saved cart replaces the slot. Otherwise loadOrder runs only
			// when the slot is empty, so a cart already in memory wins over the stored one.
			if (savedInstanceState != null) {
				if (Constants.cart == null) {
					// The array is sized by caipiaoName, so every lottery type used here must be a
					// valid index into it.
					Constants.cart = new BaseCart[Constants.caipiaoName.length];
				}
				Constants.cart[getLotteryType()] = (BaseCart) savedInstanceState
						.getSerializable("goucaiche");

			} else {
				if (Constants.cart == null) {
					Constants.cart = new BaseCart[Constants.caipiaoName.length];
				}
				if (Constants.cart[getLotteryType()] == null) {
					Constants.cart[getLotteryType()] = BaseCart
							.loadOrder(getLotteryType());
				}
			}

			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0,
					R.drawable.back_ic);
			titleView.setVisibility(1,
					View.INVISIBLE);
			titleView.setOnClick(this);

			view.findViewById(R.id.btnjixuan).setOnClickListener(this);// 机选按钮
			view.findViewById(R.id.btnzixuan).setOnClickListener(this);// 自选按钮
			((ImageTextButton) view.findViewById(R.id.btntouzhu))
					.setOnClickListener(this);// 投注按钮
			ImageTextButton btn_hemai = (ImageTextButton) view
					.findViewById(R.id.btnhemai);
			btn_hemai.setOnClickListener(this);// 合买按钮
			// The group-buy button is hidden for gaopin lotteries.
			if (caipiao.isGaopin()) {
				btn_hemai.setVisibility(View.GONE);
			}
			((BoderLinearLayout) view.findViewById(R.id.llshuijizhushu))
					.setOnClickListener(this);
			titleView.setTitleText(getString(Constants.caipiaoName[caipiao
					.getLotteryType()])
					+ UILApplication.getResString(R.string.goucaicheName));// 彩种名称+购彩车

			// Needs caipiao and the cart slot set above, because the multiplier field reads both.
			showBeiAndQi(view);// 显示倍数
			return view;
		}

		@Override
		public void onSaveInstanceState(Bundle outState) {
			super.onSaveInstanceState(outState);
			// Stores this type's cart so that onCreateView can restore it after recreation.
			outState.putSerializable("goucaiche",
					Constants.cart[getLotteryType()]);
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(getString(Constants.caipiaoName[getLotteryType()])
							+ UILApplication.getResString(R.string.goucaicheName)
							+ "页");
		}

		@Override
		public void onDestroy() {
			if (Constants.periodMg != null) {
				// Unregisters from the period manager that onResume registered with.
				Constants.periodMg.removeActivity(this);
			}
			super.onDestroy();
		}

		/**
		 * 显示时间
		 */
		public void setShiJian() {
			// Views are looked up on the host activity and null-checked, so this is a no-op when
			// they are absent.
			TextView tvqihao = (TextView) getMyBfa().findViewById(R.id.tvqihao);
			if (tvqihao != null) {
				tvqihao.setText(Constants.cart[getLotteryType()].getQiHao(
						Constants.periodMg.getByType(getLotteryType()),
						Constants.cart[getLotteryType()].gaopin));
			}
			TextView tvdaojishi = (TextView) getMyBfa().findViewById(
					R.id.tvdaojishi);
			if (tvdaojishi != null) {
				tvdaojishi.setText(BaseCart.getDaoJiShi(
						Constants.periodMg.getByType(getLotteryType()),
						Constants.cart[getLotteryType()].gaopin));
			}
		}

		public void setZhongJiangTingZhuiLLVisibility(int visibility) {
		}

		/**
		 * 计算金额
		 */
		public void setJinETiShi() {
			// Each value is read and written back through its own setter before the totals are
			// read, so whatever those setters do runs again here.
			Constants.cart[getLotteryType()].setBeiShu(Constants.cart[getLotteryType()].getBeiShu());
			Constants.cart[getLotteryType()].setZhuiQi(Constants.cart[getLotteryType()].getZhuiQi());
			Constants.cart[getLotteryType()].setZhuiJia(Constants.cart[getLotteryType()].getZhuiJia());
			Constants.cart[getLotteryType()].setIsHit(Constants.cart[getLotteryType()].getIsHit());

			TextView jisuanjine = (TextView) getMyBfa().findViewById(
					R.id.jisuanjine);
			if (jisuanjine != null) {
				jisuanjine.setText(Constants.cart[getLotteryType()]
						.getZhuShuBeiShuQiShu());
			}
			TextView jisuanjine1 = (TextView) getMyBfa().findViewById(
					R.id.jisuanjine1);
			// Unlike jisuanjine, this view is used without a null check, so the layout must
			// contain it.
			jisuanjine1.setText(Constants.cart[getLotteryType()].getZongJinETiShi());


		}

		@Override
		public void onResume() {
			super.onResume();

			// Registers this fragment and its lottery type with the period manager that
			// doMessage's period messages relate to.
			if (Constants.periodMg != null) {
				Constants.periodMg.setActivity(this);
				Constants.periodMg.setLotteryType(getLotteryType());
			}

			setJinETiShi();// 计算金额
			setShiJian();
			haveAction = false;
			// The footer is always removed first and re-added only for a non-empty cart, so it
			// appears at most once; removing a footer that is not attached just returns false.
			if (adapter != null) {
				adapter.notifyDataSetChanged();
				if (Constants.cart[getLotteryType()].size() == 0) {
					listv.removeFooterView(footerView);
				} else {
					listv.removeFooterView(footerView);
					addFooterView();
				}
			}
			MobclickAgent.onPageStart(getString(Constants.caipiaoName[getLotteryType()])
							+ UILApplication.getResString(R.string.goucaicheName)
							+ "页");
		}

		/**
		 * 初始化显示界面
		 */
		@Override
		public void initUI() {
			// Must run after onCreateView, because etbeishu and caipiao are used here.
			danwei = Constants.BUY_DANWEI;
			initList();// 购彩车列表
			Bundle arg = new Bundle();
			arg = getArguments();
			// 最大倍数
			int beimax = caipiao.getMaxBeiShu();
			int qimax = caipiao.getMaxZhuiQi();
			// Limits the multiplier to 1..beimax; the override below also applies each valid value
			// to the cart.
			etbeishu.addTextChangedListener(new ValueMinMaxListener(getMyBfa(), 1,
					beimax, 0, true, "投注倍数") {
				@Override
				public void afterTextChanged(Editable s) {

					if (!s.toString().equals("")) {
						// Removes one leading zero per call. Changing the Editable makes
						// afterTextChanged run again, so "007" becomes "07" and then "7".
						if (s.toString().startsWith("0")
								&& s.toString().length() > 1) {
							s.replace(0, 1, "");
						}

						// Above the maximum the text is clamped and the maximum tip shown; with
						// beimax 99, typing 150 leaves 99.
						if (parseValue(s.toString()) > beimax) {
							s.replace(0, s.length(), "" + beimax);
							getMyBfa().getFoucs(etbeishu.getMaxTip(), null,
									false);
							etbeishu.setText(""+etbeishu.getMax());
						} else if (parseValue(s.toString()) < 1) {
							// A value below 1, such as "0", clears the field and shows the minimum
							// tip.
							etbeishu.setText("");
							getMyBfa().getFoucs(etbeishu.getMinTip(), null,
									false);
						}
					}
					String te = etbeishu.getText();
					// Empty text falls back to etbeishu.getMin(), which showBeiAndQi sets to 1.
					if (!te.equals("")) {
						Constants.cart[getLotteryType()].setBeiShu(Integer.parseInt(te));
					} else {
						Constants.cart[getLotteryType()].setBeiShu(etbeishu.getMin());
					}

					// An amount over 2000000 only shows a warning here; the multiplier stays
					// applied and payment checks the amount again.
					if (Constants.cart[caipiao.getLotteryType()].getAllMoney() > 2000000) {
						showToast("投注金额不可超过200万" + danwei);
					}
					setJinETiShi();// 计算金额
				}
			});
			// Built here rather than in onCreateView because it looks up the arrow view on the
			// activity.
			popMenuJiXuan = showJiXuanQiuGeShu();
		}

		@Override
		public void doMessage(Message msg) {
			// Ignored when detached, since each branch touches views on the host activity.
			if (isAdded() == false)
				return;
			super.doMessage(msg);
			switch (msg.what) {

				case Constants.MSG_QIHAODAOJIQI:
				case Constants.MSG_QIHAODAOJIQI_JIESHU:
					setShiJian();
					break;
				// The tip sound plays only for gaopin carts, and only when no sound has been
				// stopped by the user since the last resume.
				case Constants.MSG_QIHAODAOJIQI_30:
					// 提示音
					if (Constants.cart[getLotteryType()].gaopin && !haveAction) {
						startPlayer(getMyBfa(), R.raw.tip);
					}
					break;


				case Constants.MSG_GETQIHAO:
					Constants.periodMg.setLotteryType(caipiao.getLotteryType());
					setShiJian();
					break;
				// Code 55 is the request code that fukuan passes to DoNetWork.doDingDanTiJiao. The
				// reply is read as message.body.planId, which becomes the order number on the
				// result screen.
				case 55:// 投注
					String s = (String) msg.obj;
					try {
						JSONObject jo = new JSONObject(s);
						jo = jo.getJSONObject("message");
						JSONObject head = (JSONObject) jo.get("head");

						JSONObject body = (JSONObject) jo.get("body");
						String planId = body.getString("planId");

						Intent intent = new Intent();
						intent.setClass(getActivity(),
								TouZhuJieGuoActivity.class);
						intent.putExtra("LotteryType", getLotteryType());
						intent.putExtra("Type", 0);
						intent.putExtra("jine",
								Constants.cart[getLotteryType()]
										.getAllMoney() + danwei);// 投票金额
						intent.putExtra("state", 1);// 投票状态
						intent.putExtra("bianhao", planId);
						// Balance shown on the result screen: SSQBetAcnt when the lottery type is
						// 1, D3BetAcnt for every other type.
						intent.putExtra(
								"touzhujin",
								(getLotteryType() == 1 ? Constants.user.SSQBetAcnt
										: Constants.user.D3BetAcnt)
										+ danwei);
						intent.putExtra("jiangjin", Constants.user.prizeAcntM
								+ danwei);
						// Counts as a follow-up bet only when the cart spans more than one period.
						intent.putExtra("zhuihao",
								Constants.cart[getLotteryType()].getZhuiQi() > 1);

						intent.putExtra("gendan", false);
						startActivity(intent);
					} catch (Exception e) {
					}
					// Runs after both a good reply and a parse failure, so the cart is cleared
					// either way; a failure only skips the result screen.
					qingkong();
					break;
			}
		}

		@Override
		public void processButtonFragment(View v) {
			// Ends delete mode and stops sounds before any button is handled; its return value is
			// ignored here.
			setDaoJiShiToastHide();
			// 按钮的id
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
				case R.id.btnleft:
					getActivity().finish();
					break;
				case R.id.btnhemai:
					// The group-buy branch runs the same ToBet check as payment, but for result 0
					// it only shows a toast and submits nothing.
					if (Constants.cart[getLotteryType()].size() > 0) {
						int re = Constants.cart[caipiao.getLotteryType()]
								.ToBet(caipiao);
						PeriodData periodData = Constants.periodMg
								.getByType(caipiao.getLotteryType());
						switch (re) {
							case 0:
								if (Constants.cart[caipiao.getLotteryType()]
										.getAllMoney() > 2000000) {
									showToast("投注金额不可超过200万" + danwei);
								} else {
									showToast("和买");
								}
								break;
							case 1:
								showToast(R.string.caizhongtingshouStr);
								break;
							// Result 2 also registers this fragment with the period manager again.
							case 2:
								showToast(getString(R.string.toast_hqqhsb));
								Constants.periodMg.setActivity(this);
								break;
							case 3:
								showToast(getString(R.string.toast_dqqyjz));
								break;
							// Result 4 is handled only in this branch; payment reports negative
							// results instead.
							case 4:
								showToast("注数计算错误");
								break;
						}
					} else {
						showToast("当前"
								+ UILApplication
										.getResString(R.string.goucaicheName)
								+ "无"
								+ UILApplication
										.getResString(R.string.dingdanName));
					}
					break;
				case R.id.btnjixuan:
					// The count is taken from the text the pop menu writes (1 to 5); non-numeric
					// text makes parseInt throw.
					int index = Integer.parseInt(((TextView) getActivity()
							.findViewById(R.id.tvshuijizhushu)).getText()
							.toString());
					jixuan(index);// 机选
					break;
				case R.id.btntouzhu:
					fukuanqueren();
					break;
				case R.id.btnzixuan:
					zixuanbtn();
					break;
				case R.id.llshuijizhushu:
					popMenuJiXuan.showAsDropDown(v);
					break;
				case R.id.btnshanchuitem:
					// 删除订单项
					int p = Integer.valueOf(((ImageTextButton) v).getCmd());
					kaishishanchu = false;
					Constants.cart[getLotteryType()].remove(p);
					adapter.lastIndex = 0;
					adapter.notifyDataSetChanged();

					if (Constants.cart[getLotteryType()].size() == 0) {
						listv.removeFooterView(footerView);
					}
					// With the cart empty, the field is reset to show the cart's current
					// multiplier.
					if (Constants.cart[getLotteryType()].size() == 0) {
						etbeishu.setText(""
								+ Constants.cart[getLotteryType()].getBeiShu());
					}
					setJinETiShi();
					break;
			}
		}

		/**
		 * 付款确认
		 */
		public void fukuanqueren() {
			// Checks run in this order: cart not empty, user logged in, phone bound, then ToBet. A
			// failed check shows a prompt and stops; the bind prompt leads to dialog 322.
			if (Constants.cart[getLotteryType()].size() <= 0) {
				showToast("当前"
						+ UILApplication.getResString(R.string.goucaicheName)
						+ "无"
						+ UILApplication.getResString(R.string.dingdanName));
				return;
			}
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			if (!Constants.user.mobilbing) {
				createQueRenDialog(this, "提示", "您还没有绑定手机", "去绑定", "取消", 322);
				return;
			}

			PeriodData periodData = Constants.periodMg.getByType(caipiao
					.getLotteryType());// 获取当前彩种期号
			int re = Constants.cart[caipiao.getLotteryType()].ToBet(caipiao);// 获取当期购彩结果，成功时进入后续流程，失败则给予提示
			switch (re) {
				case 0:
					// For ToBet result 0 the total must lie in (0, 2000000] and must not exceed
					// the bet balance for this lottery type. Only then is the dialog 31
					// confirmation shown.
					if (Constants.cart[caipiao.getLotteryType()].getAllMoney() > 2000000) {
						showToast("投注点数不可超过200万" + danwei);
					} else if (Constants.cart[caipiao.getLotteryType()]
							.getAllMoney() <= 0) {
						showToast("投注点数不能为0" + danwei);
					} else {
							// The red package id is cleared every time the confirmation is about
							// to be shown.
							Constants.cart[caipiao.getLotteryType()].redPackageId = "";
							int zhuiqi = Constants.cart[getLotteryType()].getZhuiQi();
							if(Constants.cart[caipiao.getLotteryType()].getAllMoney()>Constants.user.getBetAcntJinE(getLotteryType())){
								GouCaiCheActivity.GouCaiCheFragment.this.createTiShiDialog(this, "您的剩余点数不足");
								return;
							}
							createQueRenDialog(this, "确认付款", "本次投注总计支付"
								+ Constants.cart[caipiao.getLotteryType()].getAllMoney() + danwei, 31);
					}

					break;
				case 1:
					// 提示停售
					showToast(R.string.caizhongtingshouStr);
					break;
				case 2:
					showToast(getString(R.string.toast_hqqhsb));
					Constants.periodMg.setActivity(this);
					break;
				case 3:
					showToast(getString(R.string.toast_dqqyjz));// 对不起，当前期销售已截止
					break;
				// A negative result -k points at the order at cart index k-1; for example, -3
				// shows the text of the order at index 2.
				default:
					if (re < 0) {
						String err = caipiao.touzhutoNetString(Constants.cart[caipiao.getLotteryType()]
								.get(-re - 1));
						showToast(err+"注数计算错误，请删除重新添加");

					}
					break;
			}
		}

		/**
		 * Repeats every fukuanqueren check right before submitting, so a cart, login or period
		 * that changed while the dialog was open is caught again. zhifupsw is "" when payment
		 * comes from the plain yes-dialog.
		 */
		public void fukuan(String zhifupsw) {
			if (Constants.cart[getLotteryType()].size() <= 0) {
				showToast("当前"
						+ UILApplication.getResString(R.string.goucaicheName)
						+ "无"
						+ UILApplication.getResString(R.string.dingdanName));
				return;
			}
			if (!Constants.user.isDenglu) {
				gotoDengLu(1);
				return;
			}
			if (!Constants.user.mobilbing) {
				createQueRenDialog(this, "提示", "您还没有绑定手机", "去绑定", "取消", 322);
				return;
			}

			PeriodData periodData = Constants.periodMg.getByType(caipiao
					.getLotteryType());// 获取当前彩种期号
			int re = Constants.cart[caipiao.getLotteryType()].ToBet(caipiao);// 获取当期购彩结果，成功时进入后续流程，失败则给予提示
			switch (re) {
				case 0:
					if (Constants.cart[caipiao.getLotteryType()].getAllMoney() > 2000000) {
						showToast("投注金额不可超过200万" + danwei);
					} else if (Constants.cart[caipiao.getLotteryType()]
							.getAllMoney() <= 0) {
						showToast("投注金额不能为0" + danwei);
					}else {
						boolean zhuihao=(Constants.cart[getLotteryType()].getZhuiQi() > 1)?true:false;
						if(Constants.cart[caipiao.getLotteryType()].getAllMoney()>Constants.user.getBetAcntJinE(getLotteryType())){
							GouCaiCheActivity.GouCaiCheFragment.this.createTiShiDialog(this, "您的剩余点数不足");
							return;
						}
					// The reply to this submission arrives in doMessage with code 55.
					baseFuKuan(this, periodData, Constants.cart[getLotteryType()], Constants.cart[caipiao.getLotteryType()].getAllMoney(), zhuihao, false);
					DoNetWork.doDingDanTiJiao(this, 55,
							Constants.cart[caipiao.getLotteryType()],
								periodData, zhifupsw);// 提交命令
					}

					break;
				case 1:
					// 提示停售
					showToast(R.string.caizhongtingshouStr);
					break;
				case 2:
					showToast(getString(R.string.toast_hqqhsb));
					Constants.periodMg.setActivity(this);
					break;
				case 3:
					showToast(getString(R.string.toast_dqqyjz));// 对不起，当前期销售已截止
					break;
				default:
					if (re < 0) {
						String err = caipiao.touzhutoNetString(Constants.cart[caipiao.getLotteryType()]
								.get(-re - 1));
						showToast(err+"注数计算错误，请删除重新添加");

					}
					break;
			}
		}

		/**
		 * 机选
		 * 
		 * @param re 机选注数
		 */
		public void jixuan(int re) {
			// An empty cart has no footer, so one is added first and random orders start from play
			// index 0.
			if (Constants.cart[getLotteryType()].size() == 0) {
				addFooterView();
				for (int  i = 0; i < re; i++) {
					// 机选
					Order ord = caipiao.jixuanOrder(0, 0);// 获取机选的一注号码
					// Every random order gets method 4 and its display text before a copy is added
					// to the cart.
					ord.setMethod(4);
					ord.setContent(caipiao.touzhutoNetString(ord));// 显示用的文字
					Constants.cart[getLotteryType()].add(ord.copy());// 复制原数据
																// list里面
																// 存的还是ord的内存地址
					Constants.cart[getLotteryType()].setBeiShu(Constants.cart[getLotteryType()]
							.getCartBeiShu());
					Constants.cart[getLotteryType()].setZhuiQi(Constants.cart[getLotteryType()]
							.getCartQiShu());
					if (getLotteryType() == 4) {// 不追加
						ord.setZj(false);
						Constants.cart[getLotteryType()].setZhuiJia(false);
						ord.setPlayType(caipiao.playTypeStr);
					}
				}
			} else {
				// With orders present, new random orders follow the play type and bet mode of the
				// newest order. Each new order's getWanFaindex then feeds the next pick.
				int playTypeIndex = 0;
				Order preOrder=Constants.cart[getLotteryType()].get(Constants.cart[getLotteryType()].size() - 1);
				String playType = preOrder.getPlayType();
				int tzIndex = preOrder.getTouzhufangshi();
				playTypeIndex=caipiao.getPlayIndexByType(playType, 0,tzIndex);
				for (int i = 0; i < re; i++) {
					Order ord = caipiao.jixuanOrder(playTypeIndex, 0);// 获取机选的一注号码
					ord.setContent(caipiao.touzhutoNetString(ord));
					ord.setMethod(4);
					playTypeIndex=ord.getWanFaindex();
					Constants.cart[getLotteryType()].add(ord.copy());// 复制原数据
																// list里面
																// 存的还是ord的内存地址
					Constants.cart[getLotteryType()].orderToJson();
					Constants.cart[getLotteryType()].setBeiShu(Constants.cart[getLotteryType()]
							.getCartBeiShu());
					Constants.cart[getLotteryType()].setZhuiQi(Constants.cart[getLotteryType()]
							.getCartQiShu());
					if (getLotteryType() == 4) {// 不追加
						ord.setZj(false);
						Constants.cart[getLotteryType()].setZhuiJia(false);
						ord.setPlayType(caipiao.playTypeStr);
					}
				}

			}
			
			setJinETiShi();// 计算金额
			adapter.notifyDataSetChanged();
		}

		/**
		 * Inflates a new footer and overwrites the field each time. The old footer must be removed
		 * first, or it stays attached with no reference left to remove it.
		 */
		private void addFooterView() {
			footerView = LayoutInflater.from(getActivity()).inflate(
					R.layout.footer_qingkong_xuanhao, null);
			listv.addFooterView(footerView);
		}

		/**
		 * 列表，表尾
		 */
		public void initList() {
			// The footer is added before setAdapter, since older ListView versions accept footers
			// only then. It is removed again at once if the cart is empty.
			listv = ((ListView) getActivity().findViewById(R.id.goucaicheList));
			// 清空按钮
			addFooterView();
			adapter = new MyGouCaiCheList(this);
			listv.setAdapter(adapter);
			if (Constants.cart[getLotteryType()].size() == 0) {
				listv.removeFooterView(footerView);
			}
			listv.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					boolean re = setDaoJiShiToastHide();
					// Swallows the click whose ACTION_DOWN was spent leaving delete mode.
					if (dianjilist) {
						dianjilist = false;
						return;
					}
					if (re == false) {
						return;
					}
					
					// An empty cart shows one placeholder row, which does nothing. Position equal
					// to the cart size is the footer row, which asks to clear the cart.
					if (Constants.cart[getLotteryType()].size() == 0) {

					}else if (Constants.cart[getLotteryType()].size() == position) {
						// 删除全部订单
						createQueRenDialog(GouCaiCheFragment.this, "提示", "确定要删除全部"
								+ UILApplication
										.getResString(R.string.dingdanName)
								+ "吗？", Constants.DLG_GOUCAICHE_QINGKONG);

					} else {
						// Converts the reversed list position to a cart index; with 4 orders,
						// position 0 gives index 3, the newest.
						selectOrder = Constants.cart[getLotteryType()].size() - position - 1;
						gotoXuanHao();
					}

				}
			});
			listv.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					boolean re = setDaoJiShiToastHide();
					setSoundPlay();
					// On ACTION_DOWN, if setDaoJiShiToastHide just left delete mode, the touch is
					// consumed and the next item click is marked to be skipped.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						if (re == false) {
							dianjilist = true;
							return true;
						}
					}
					return false;
				}
			});
		}

		private class GouCaiCheListViewHolder {
			/**
			 * 显示文字
			 */
			public TextView[] tv;
			/**
			 * 勾选框
			 */
			public CheckBox cb;
			/**
			 * 删除项按钮
			 */
			public ImageTextButton viewBtn;
		}

		/**
		 * Lists the cart newest first, and reports one row when the cart is empty so that a
		 * placeholder row is shown.
		 */
		class MyGouCaiCheList extends BaseAdapter {
			BaseFragment act;

			public MyGouCaiCheList(BaseFragment fragment) {
				act = fragment;
				mInflater = LayoutInflater.from(act.getActivity());
			}

			private LayoutInflater mInflater;
			public int lastIndex = 0;

			@Override
			public int getCount() {

				if (Constants.cart[getLotteryType()].size() == 0)
					return 1;
				else
					return Constants.cart[getLotteryType()].size();
			}

			@Override
			public Object getItem(int position) {
				// Maps position to cart index in reverse; with size 3, position 0 gives index 2.
				int index = Constants.cart[getLotteryType()].size() - 1 - position;
				return Constants.cart[getLotteryType()].get(index);// 倒序显示
			}

			@Override
			public View getView(final int position, View convertView,
								ViewGroup parent) {
				int index = Constants.cart[getLotteryType()].size() - 1 - position;
				// This holds only for an empty cart at position 0, because getCount returns the
				// size otherwise; the placeholder layout has no holder tag.
				if (position == Constants.cart[getLotteryType()].size()) {
					convertView = mInflater.inflate(
							R.layout.header_tianjia, null);
					return convertView;
				}
				GouCaiCheListViewHolder holder;
				if (convertView == null) {
					holder = new GouCaiCheListViewHolder();
					convertView = mInflater.inflate(
							R.layout.list_layout_goucaiche, null);
					holder.cb = (CheckBox) convertView
							.findViewById(R.id.llkaishishanchu);
					holder.tv = new TextView[3];
					holder.tv[0] = ((TextView) convertView
							.findViewById(R.id.tv1));
					holder.tv[1] = ((TextView) convertView
							.findViewById(R.id.tv2));
					holder.tv[2] = ((TextView) convertView
							.findViewById(R.id.tv3));
					holder.viewBtn = (ImageTextButton) convertView
							.findViewById(R.id.btnshanchuitem);
					convertView.setTag(holder);
				} else {
					holder = (GouCaiCheListViewHolder) convertView.getTag();
					// A recycled placeholder view has no tag, so a new order row is inflated
					// instead of reusing it.
					if (holder == null) {
						holder = new GouCaiCheListViewHolder();
						convertView = mInflater.inflate(
								R.layout.list_layout_goucaiche, null);
						holder.cb = (CheckBox) convertView
								.findViewById(R.id.llkaishishanchu);
						holder.tv = new TextView[3];
						holder.tv[0] = ((TextView) convertView
								.findViewById(R.id.tv1));
						holder.tv[1] = ((TextView) convertView
								.findViewById(R.id.tv2));
						holder.tv[2] = ((TextView) convertView
								.findViewById(R.id.tv3));
						holder.viewBtn = (ImageTextButton) convertView
								.findViewById(R.id.btnshanchuitem);
						convertView.setTag(holder);
					}
				}

				// The checkbox id is reused to carry the cart index, which the click listener
				// reads back.
				holder.cb.setId(index);
				// 勾选框
				holder.cb.setChecked(Constants.cart[getLotteryType()].get(index)
						.isShanChu());
				// The delete button's cmd carries the cart index that processButtonFragment
				// removes.
				holder.viewBtn.setCmd(index + "");
				holder.viewBtn.setOnClickListener(act);
				if (holder.cb.isChecked() == true) {
					holder.viewBtn.setVisibility(View.VISIBLE);
				} else {
					holder.viewBtn.setVisibility(View.GONE);
				}
				// Clicks closer together than Constants.clickedtime are ignored, with the
				// timestamp shared through Constants.downtimeFra.
				holder.cb.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						long curTime = System.currentTimeMillis();
						if (curTime - Constants.downtimeFra > Constants.clickedtime) {
							Constants.downtimeFra = curTime;
							setDaoJiShiToastHide();
							// 勾选框显隐状态设置
							int id = v.getId();
							// Unticks the previously ticked row, then toggles this one, so at most
							// one row shows its delete button. kaishishanchu follows the new
							// state.
							boolean is = Constants.cart[getLotteryType()].get(id)
									.isShanChu();
							Constants.cart[getLotteryType()].get(lastIndex).setShanChu(
									false);
							kaishishanchu = !is;
							Constants.cart[getLotteryType()].get(id).setShanChu(
									!is);
							lastIndex = id;
							notifyDataSetChanged();
						}
					}
				});
				// 列表显示内容
				Constants.cart[getLotteryType()].initOrderInCart(index, holder.tv, caipiao);
				 
				return convertView;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
		}

		/** 显示倍数 */
		public void showBeiAndQi(View view) {
			// The multiplier field is limited to 1..getMaxBeiShu, and the tip text takes two
			// format arguments.
			int beimax = caipiao.getMaxBeiShu();
			caipiao.getMaxZhuiQi();

			etbeishu = (JiaJianEditText) view.findViewById(R.id.etbeishu);
			etbeishu.setHint("1");
			etbeishu.setText("" + Constants.cart[getLotteryType()].getBeiShu());
			etbeishu.setMin(1);
			etbeishu.setMax(beimax);
			etbeishu.setBf(this);
			etbeishu.setTip("投注倍数%1$s%2$s倍");
			etbeishu.setInputType(InputType.TYPE_CLASS_NUMBER);
			etbeishu.setGravity(Gravity.CENTER);
		}

		/**
		 * Serializes the selected order to bytes and sends it with its index and lottery type. An
		 * IOException prints the trace and opens nothing.
		 */
		public void gotoXuanHao() {
			Bundle arg = new Bundle();
			arg.putInt("xiugaiindex", selectOrder);
			Intent intent = new Intent(getActivity(), TouZhuXuanHaoActivity.class);
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			ObjectOutputStream oout;
			try {
				oout = new ObjectOutputStream(bout);

				oout.writeObject(Constants.cart[getLotteryType()]
						.get(selectOrder));
			} catch (IOException e1) {
				e1.printStackTrace();
				return;
			}
			byte[] b = bout.toByteArray();
			intent.putExtra("order", b);
			intent.putExtra("LotteryType", getLotteryType());
			intent.putExtra("goucaiche", true);
			intent.putExtras(arg);
			startActivity(intent);
		}

		/**
		 * 自选按钮
		 */
		public void zixuanbtn() {
			selectOrder = -1;
			gotoXuanHao();
		}

		/**
		 * 机选按钮显示注数（菜单）
		 */
		public PopMenu showJiXuanQiuGeShu() {
			// The arrow view is looked up on the activity, so this must run after the layout is
			// attached.
			ImageView imgv = (ImageView) getActivity().findViewById(
					R.id.pulldown_jixuan_arrow);// 箭头
			final PopMenu popMenu = new PopMenu(getActivity(), R.layout.popmenu3);// 界面效果
			popMenu.initPopMenu(5, 1, 5, 0);// 初始化PopupWindow，
			popMenu.setArrowsImg(imgv);// 箭头
			popMenu.setBgdrawable(R.drawable.xml_btn_jixuan_red);// 背景颜色
			popMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View itemView, int position) {
					// Menu positions count from 0, so position 0 means one random order. The count
					// is written back to tvshuijizhushu, which btnjixuan reads later.
					int zhushu = position + 1;
					((TextView) (getActivity().findViewById(R.id.tvshuijizhushu)))
							.setText("" + zhushu);
					jixuan(zhushu);
					popMenu.dismiss();

					setDaoJiShiToastHide();
				}
			});
			return popMenu;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			setDaoJiShiToastHide();
			return false;
		}

		/** 隐藏倒计时提示并停止提示音，处于删除状态时重置勾选；返回点击是否可继续处理 */
		@Override
		public boolean setDaoJiShiToastHide() {
			// The toast is cancelled only when both period flags are set, and is30s is then
			// cleared so this happens once per flag.
			PeriodData periodData = Constants.periodMg.getByType(this.getLotteryType());
			if (periodData != null && periodData.isafart30()&& periodData.isIs30s()) {
				ToastUtils.cancel();
				Constants.periodMg.getByType(this.getLotteryType()).setIs30s(
								false);
			}
			boolean re = true;

			setSoundPlay();
			// Returns false when delete mode was active: all ticks are cleared and callers treat
			// the click as spent.
			if (GouCaiCheActivity.kaishishanchu) {
				GouCaiCheActivity.kaishishanchu = false;
				resetCheck();
				re = false;
			}
			return re;

		}

		/**
		 * 停止提示音
		 */
		public void setSoundPlay() {
			// Stopping a playing sound sets haveAction, which mutes the 30-second tip until the
			// next resume.
			if (isPlay()) {
				stopPlayer();
				haveAction = true;
			}
		}

		/**
		 * 开始删除时，重置勾选状态
		 */
		public void resetCheck() {
			for (int i = 0; i < Constants.cart[getLotteryType()].size(); i++) {
				Constants.cart[getLotteryType()].get(i).setShanChu(false);
			}
			adapter.notifyDataSetChanged();
		}

		/**
		 * Resets the multiplier and period count to 1, empties the cart and saves the empty cart
		 * under this lottery's name. It then drops the footer and shows the reset multiplier.
		 */
		public void qingkong() {
			Constants.cart[getLotteryType()].setBeiShu(1);
			Constants.cart[getLotteryType()].setZhuiQi(1);
			Constants.cart[getLotteryType()].removeAll();
			Constants.cart[getLotteryType()].saveOrder(getActivity(),
													   getString(Constants.caipiaomingling[getLotteryType()]));
			adapter.notifyDataSetChanged();
			listv.removeFooterView(footerView);
			adapter.lastIndex = 0;
			etbeishu.setText("" + Constants.cart[getLotteryType()].getBeiShu());

			setJinETiShi();
		}

		@Override
		public void doDialogYesFragment(int index) {
			super.doDialogYesFragment(index);
			// Dialog ids: DLG_GOUCAICHE_QINGKONG comes from the footer row, 31 is the payment
			// confirmation, 322 is the phone-binding prompt, and 14 opens the picking screen for a
			// new order.
			switch (index) {
				case Constants.DLG_GOUCAICHE_QINGKONG:
					qingkong();
					break;
				case 14:
					zixuanbtn();
					break;
				case 31:
					fukuan("");
					break;
				case 322:
					 startActivity(new Intent(getActivity(),
					 GeRenBangDing.class));
					 break;
				default:
					break;
			}
		}
		@Override
		public void doDialogYesFragment(int index,String et){
			// Only the one-argument base handler is called here; case 31 pays only when the
			// entered password is non-empty.
			super.doDialogYesFragment(index);
			switch (index) {
				case 31:
					tempzhifupsw = et;
					if(tempzhifupsw.length()<=0){
						showToast("请输入支付密码");
						return;
					}
					   fukuan(tempzhifupsw);
					break;
			}
		}

		@Override
		public void doDialogCanelFragment(int index) {
			super.doDialogCanelFragment(index);
		}

		/**
		 * Stores arg1 of each MSG_RESIZE message in reSizeTppe and passes it to
		 * setZhongJiangTingZhuiLLVisibility.
		 */
		class InputHandler extends Handler {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == MSG_RESIZE) {
					reSizeTppe = msg.arg1;
					setZhongJiangTingZhuiLLVisibility(reSizeTppe);
				}
				super.handleMessage(msg);
			}
		}
	}

}
