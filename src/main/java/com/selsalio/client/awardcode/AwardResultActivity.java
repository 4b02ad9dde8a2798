/*
 * Shows the outcome of a scan inside AwardResultFragment, hosted by this activity. onCreateView
 * parses the "msg" argument, a JSON object with a message.body object, into plain fields, and
 * labels the six share entries. initUI then picks the icon, the text colour and which buttons to
 * show from resultType and prizeType. processButtonFragment routes the clicks: the find button
 * opens the prize record list or goes to login, while the return and back buttons finish the host.
 */
package com.selsalio.client.awardcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class AwardResultActivity extends BaseActivity {

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
	}

	@Override
	public String getInnerClassName() {
		return AwardResultFragment.class.getName();
	}

	/**
	 * initUI reads the fields that initMsg fills during onCreateView, so it relies on running
	 * after it.
	 */
	public static class AwardResultFragment extends BaseFragment { // 扫码结果

		View view = null;
		ImageTextButton btn_find;
		ImageTextButton btn_return;
		ImageView iconView;
		TextView awardDesc;
		TextView prizeAcnt;
		TextView previewDesc;

		int resultType = 0;// 中奖标识
		String awardMoneyStr = "";// 中奖金额
		String totalPrizeStr = ""; // 累计中奖
		String awardDescStr = "";
		String prizeAcntStr = "";
		String previewDescStr = "";
		int prizeType = 0;

		private String getMsg() {
			return getArguments().getString("msg");
		}

		/**
		 * These three arrays run in parallel: entry i of each describes the same share target, and
		 * initFenXiang indexes all of them by i up to the length of the id array.
		 */
		private int[] fenxiang_img_resid = { R.drawable.moments,
				R.drawable.we_chat, R.drawable.qq_zone, R.drawable.weibo,
				R.drawable.qq, R.drawable.tencent_weibo };
		private String[] fenxiang_text_resid = { "朋友圈", "微信", "QQ空间", "微博",
				"QQ", "腾讯微博" };
		private int[] fenxiang_id_resid = { R.id.fenxiang_pengyouquan,
				R.id.fenxiang_weixin, R.id.fenxiang_qzone, R.id.fenxiang_sina,
				R.id.fenxiang_qq, R.id.fenxiang_weibo };

		/**
		 * If parsing throws, the fields assigned before the failure keep their new values and the
		 * rest keep their defaults; a resultType still at 0 shows the no-prize layout.
		 */
		private void initMsg(String msg) {
			try {
				JSONObject v_message = new JSONObject(msg).getJSONObject("message");
				// get returns a plain Object, so body must be a JSON object for this cast to work.
				JSONObject object = (JSONObject) v_message.get("body");
				resultType = JSonAPI.getJSonInt(object, "resultType");
				awardMoneyStr = JSonAPI.getJSonString(object, "awardMoney");
				totalPrizeStr = JSonAPI.getJSonString(object, "totalPrize");
				awardDescStr = JSonAPI.getJSonString(object, "awardDesc");
				prizeAcntStr = JSonAPI.getJSonString(object, "prizeAcnt");
				previewDescStr = JSonAPI
						.getJSonString(object, "previewDesc");
				prizeType = JSonAPI.getJSonInt(object, "prizeType");
			} catch (JSONException e) { 
				e.printStackTrace();
			}
		}
		
		/**
		 * An img of -1 keeps the layout's own background; only the label text is always set.
		 */
		private View composeLayout(View view, String filename, int img) {
			LinearLayout imgv = (LinearLayout) view.findViewById(R.id.img);
			if (img != -1) {
				imgv.setBackgroundResource(img);
			}
			TextView tv = (TextView) view.findViewById(R.id.tv);
			tv.setText(filename);
			return view;
		}

		private void initFenXiang() {
			for (int i = 0; i < fenxiang_id_resid.length; i++) {
				View view = this.view.findViewById(fenxiang_id_resid[i]);
				composeLayout(view, fenxiang_text_resid[i],
						fenxiang_img_resid[i]);
				// Clicks on each share entry go to this fragment's listener.
				view.setOnClickListener(this);
			}
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			view = inflater.inflate(R.layout.activity_awardcode_awardresult,
					container, false);
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setTitleText("扫码结果");
			titleView.setOnClick(this);

			initMsg(this.getMsg());
			initFenXiang();
			return view;
		}

		@Override
		public void initUI() {
			iconView = (ImageView) view.findViewById(R.id.iconView);
			awardDesc = (TextView) view.findViewById(R.id.awardDesc);
			previewDesc = (TextView) view.findViewById(R.id.previewDesc);
			btn_find = (ImageTextButton) view.findViewById(R.id.btn_find);
			btn_return = (ImageTextButton) view.findViewById(R.id.btn_return);

			// resultType 0 hides the prize amount row and the find button, while 1 shows the
			// amount from awardMoney. prizeType 0 or 1 only changes the find button's label; both
			// values lead to the same btn_find handling.
			if (resultType == 0) {
				iconView.setImageResource(R.drawable.nothing); // 未中奖图标
				awardDesc.setTextColor(getResources().getColor(R.color.c_text01));					
				view.findViewById(R.id.llprizeAcnt).setVisibility(View.GONE);
				btn_find.setVisibility(View.GONE);
				btn_return.setOnClickListener(this);
			} else if (resultType == 1) {
				iconView.setImageResource(R.drawable.luck_win); // 中奖图标
				awardDesc.setTextColor(getResources().getColor(R.color.c_text11));					
				view.findViewById(R.id.llprizeAcnt).setVisibility(View.VISIBLE);
				prizeAcnt = (TextView) view.findViewById(R.id.prizeAcnt);
				prizeAcnt.setText(awardMoneyStr);

				if (prizeType == 0) {
					btn_find.setVisibility(View.VISIBLE);
					btn_find.setText("查看即时奖记录");
					btn_find.setOnClickListener(this);
					btn_return.setOnClickListener(this);
				} else if (prizeType == 1) {
					btn_find.setVisibility(View.VISIBLE);
					btn_find.setText("查看物品");
					btn_find.setOnClickListener(this);
					btn_return.setOnClickListener(this);
				}
			}
			
			awardDesc.setText(awardDescStr);
			previewDesc.setText(previewDescStr);
			// share is created last, after the views it is used with are set up.
			share = new UMengShare(getMyBfa(), this);
		}

		@Override
		public void processButtonFragment(View v) {
			// setDaoJiShiToastHide runs first for every click, before the id is dispatched.
			setDaoJiShiToastHide();
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
			case R.id.btn_find:
				// 查看即时奖记录
				if(!Constants.user.isDenglu){
					gotoDengLu(1);
				}else{
					Intent intent = new Intent();
					intent.setClass(getMyBfa(), AwardCodeJiLuListActivity.class);
					intent.putExtra("isJiShiJiang", true);
					intent.putExtra("ListType", 0);
					startActivity(intent);
				}
				break;
			case R.id.btn_return:
				getMyBfa().finish();
				break;

			case R.id.btnleft:
				getMyBfa().finish();
				break;

			default:
				break;
			}
		}

		private UMengShare share;

		private void performShare(SHARE_MEDIA platform) {
			
			
		}

	}

}
