/*
 * Shows the award-code account's personal details. initUI builds the title bar and avatar options,
 * fills the views from Constants.user through initView, then asks getUserInfo_M for fresh data.
 * doMessage redraws with initView when reply 100201030 arrives, or shows the error text carried by
 * 100201031. The outer activity only hosts this fragment and reports its sessions to Umeng.
 */
package com.selsalio.client.awardcode;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;

/**
 * 类说明：码上奖账户的个人信息（头像、用户名、手机、实名、提现银行卡），数据来自 getUserInfo_M
 */
public class AwardCodeGeRenXinXiActivity extends BaseActivity {

	public static class AwardCodeGeRenXinXiFragment extends BaseFragment {
		View view;
		protected DisplayImageOptions options;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			view = inflater.inflate(R.layout.activity_awardcode_gerenxinxi, null);
			return view;
		}

		@Override
		public void initUI() {
			// The avatar shows the default head_portrait while loading, for an empty URI and after
			// a failed load. It is drawn as a circle and cached in memory and on disk.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.head_portrait)
					.displayer(new CircleBitmapDisplayer())
					.showImageForEmptyUri(R.drawable.head_portrait)
					.showImageOnFail(R.drawable.head_portrait)
					.cacheInMemory(true).cacheOnDisk(true).build();
			titleView = (TitleView) view.findViewById(R.id.grxxtitleView);
			titleView.setTitleText("个人信息");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setVisibility(1, View.INVISIBLE);
			titleView.setOnClick(this);
			// Runs before the request so the values already held appear at once. The success reply
			// calls initView again.
			initView();
			// 刷新码上奖账户信息，成功后 Constants.user 已更新
			DoNetWork.getUserInfo_M(this, 100201030, true, Constants.user.userid);
		}

		public void initView() {
			RoundImageView photo = (RoundImageView) view.findViewById(R.id.ivtouxiang);
			// A null or empty URL sets the default picture directly and never reaches the image
			// loader.
			if (Constants.user.headImgUrl != null && Constants.user.headImgUrl.length() != 0) {
				UILApplication.displayImage(Constants.user.headImgUrl, photo, options);
			} else {
				photo.setImageResource(R.drawable.head_portrait);
			}
			// 用户名已完善则显示用户名，否则显示手机号码
			TextView name = (TextView) view.findViewById(R.id.tvyonghuname);
			if (Constants.user.isCompUserName) {
				name.setText(Constants.user.userName);
			} else {
				// text() turns a null mobile into an empty string before Tools.getNewString
				// receives it.
				name.setText(Tools.getNewString(text(Constants.user.mobile)));
			}
			// Each field goes through text() first, so a null value reaches the IOUtils placeStar
			// helpers as an empty string.
			setText(R.id.tvshoujihaoma, IOUtils.placeStarMobile(text(Constants.user.mobile)));
			setText(R.id.tvrealname, IOUtils.placeStarRealName(text(Constants.user.realname)));
			setText(R.id.tvidcard, IOUtils.placeStarIDCard(text(Constants.user.idCard)));
			setText(R.id.tvbankname, text(Constants.user.bankNameM));
			setText(R.id.tvbankcard, IOUtils.placeStarBankID(text(Constants.user.bankCardIdM)));
		}

		private void setText(int id, String text) {
			((TextView) view.findViewById(id)).setText(text);
		}

		/**
		 * Returns an empty string for null and any other value unchanged.
		 */
		private static String text(String value) {
			return value == null ? "" : value;
		}

		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("个人信息");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("个人信息");
		}

		@Override
		public void processButtonFragment(View v) {
			int id = v.getId();
			// The id is read before the base handler runs. Only the left title button finishes the
			// host activity.
			super.processButtonFragment(v);
			if (id == R.id.btnleft) {
				getMyBfa().finish();
			}
		}

		@Override
		public void doMessage(Message msg) {
			// A reply that arrives after the fragment has left its activity is dropped before the
			// base class or initView sees it.
			if (!isAdded()) {
				return;
			}
			super.doMessage(msg);
			switch (msg.what) {
			case 100201030:
				initView();
				break;
			case 100201031:
				String err = (String) msg.obj;
				// A null or empty error text shows no toast.
				if (err != null && !err.equals("")) {
					showToast(err);
				}
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details = createAcvityFragment(savedInstanceState, baseact);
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
		return AwardCodeGeRenXinXiFragment.class.getName();
	}
}
