/*
 * Feeds a ListView with lottery draw results taken from the hosting fragment's data list. The list
 * is read fresh on every call through getData, so the fragment can swap in a new data object and
 * just call notifyDataSetChanged. getView checks errorType first: any nonzero value shows one
 * status row. An empty list shows one no-data row, which exists because getCount reports 1.
 * Otherwise a new or recycled row is bound through a view holder. The ball views are built and
 * refreshed by the BaseCart that setLotteryType loads, so setLotteryType must run before any
 * results row is drawn.
 */
package com.selsalio.client.kaijiang;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.data.JiLuData;
import com.selsalio.client.data.ZhongCsData;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.net.NetworkUtil;

import java.util.Vector;

/**
 * 开奖详情adapter
 * 
 */
public class KaiJiangDetailAdapter extends BaseAdapter {
	/**
	 * Picks the branch in initView that decides what goes in the extra text line; set only through
	 * setLotteryType so it stays in step with bc.
	 */
	public int lotteryType = 0;
	/**
	 * Ball spacing, given in dp here and turned into pixels by the first constructor; the second
	 * constructor overwrites it from its own dp argument.
	 */
	int padding = 6;
	int resid = R.layout.list_kaijiang_normal_xuanhao_item;
	/**
	 * Renders and refreshes the balls for a row; null until setLotteryType runs, and every results
	 * row dereferences it.
	 */
	BaseCart bc = null;
	/**
	 * 0 shows results, 1 shows a loading or offline status row, 2 and 3 show a failure row;
	 * starting at 1 keeps the list in the status state until the first reply.
	 */
	public int errorType = 1;
	public String errorString = "";
	public boolean istab = false;
	public String[] tabtitle = null;
	private int tabindex = 0;
	public int[][] tabspid = null;
	public int[] qiuimage = new int[] { R.drawable.round_red,
			R.drawable.round_blue, };
	public int[] textColor = new int[] { R.color.color_red,
			R.color.color_blueqiu, };
	public LayoutInflater mInflater;
	KaiJiangDetailsActivity.KaiJiangDetailsFragment act;
	/**
	 * Pixel height of the status row, or -1 while it has not been measured or measuring threw.
	 */
	public int loadFailHeight = -1;

	DensityUtil du;

	public KaiJiangDetailAdapter(KaiJiangDetailsActivity.KaiJiangDetailsFragment act) {
		this.act = act;
		mInflater = LayoutInflater.from(act.getActivity());
		du = new DensityUtil(act.getActivity());
		// Converts the 6 dp default to pixels with the activity's DensityUtil.
		padding = du.dip2px(padding);
		// If measuring fails this leaves -1, and initErrorView measures again when it needs the
		// height.
		loadFailHeight = this.getLoadFailHeight();
	}

	public KaiJiangDetailAdapter(KaiJiangDetailsActivity.KaiJiangDetailsFragment act, int resId,
			float pd) {
		this.act = act;
		mInflater = LayoutInflater.from(act.getActivity());
		du = new DensityUtil(act.getActivity());
		padding = du.dip2px(pd);
		this.resid = resId;
		loadFailHeight = this.getLoadFailHeight();
	}

	/**
	 * Builds the single row shown when the reply held no results; it always inflates a fresh view
	 * instead of reusing convertView, and it fills the parent rather than using loadFailHeight.
	 */
	public View initNoDataView(View convertView) {
		convertView = mInflater.inflate(R.layout.loadingwushuju, null);
		TextView view = (TextView) convertView.findViewById(R.id.tv1);
		view.setText("该彩种暂无开奖信息");
		view.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		view.setLayoutParams(lp);
		view.setTextColor(act.getResources().getColor(R.color.normal_text_color));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView.getResources()
				.getDimensionPixelSize(R.dimen.text_size01));
		// A null tag marks this as a status row, so initView will not reuse it as a results row
		// and inflates a new one.
		convertView.setTag(null);
		return convertView;
	}

	/**
	 * Builds the status row for the current errorType. For 1 the text follows the network state:
	 * type -1 from NetworkUtil gives the failure text, and any other type gives the loading text.
	 * For 2 and 3 it is always the failure text. Any other nonzero value falls through and returns
	 * convertView unchanged, which may be null.
	 */
	public View initErrorView(View convertView) {
		if (errorType == 1) {
			convertView = mInflater.inflate(R.layout.loadingwushuju, null);
			TextView view = (TextView) convertView.findViewById(R.id.tv1);
			if (NetworkUtil.getNetworkType(act.getActivity()) == -1) {
				view.setText("获取数据失败");
			} else {
				view.setText("获取数据中");
			}
			view.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
			// Measures again only if the stored height is still -1; once a real height is known it
			// is kept.
			loadFailHeight = loadFailHeight == -1 ? getLoadFailHeight()
					: loadFailHeight;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight);
			view.setLayoutParams(lp);
			view.setTextColor(act.getResources().getColor(R.color.normal_text_color));
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView
					.getResources().getDimensionPixelSize(R.dimen.text_size01));
			convertView.setTag(null);
		} else if (errorType == 2 || errorType == 3) {
			convertView = mInflater.inflate(R.layout.loadingwushuju, null);
			TextView view = (TextView) convertView.findViewById(R.id.tv1);
			view.setText("获取数据失败");
			view.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
			loadFailHeight = loadFailHeight == -1 ? getLoadFailHeight()
					: loadFailHeight;
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight);
			view.setLayoutParams(lp);
			view.setTextColor(act.getResources().getColor(R.color.normal_text_color));
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, convertView
					.getResources().getDimensionPixelSize(R.dimen.text_size01));
			convertView.setTag(null);
			return convertView;
		}
		return convertView;
	}

	/**
	 * Read on every call instead of cached, so a new data object assigned by the fragment is
	 * picked up after notifyDataSetChanged.
	 */
	public JiLuData getData() {
		return act.data;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so getView is asked for position 0 and can show a
		// status or no-data row; 0 items gives 1, 5 items gives 5.
		return getData().listItem.size() == 0 ? 1 : getData().listItem.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the placeholder row of an empty list.
		return getData().listItem.size() == 0 ? null : getData().listItem
				.get(position);
	}

	/**
	 * Kept in a results row's tag so a recycled row can skip inflation and only rebind its text
	 * and balls.
	 */
	class KaiJiangDetailHolder {
		TextView tvqihao;
		TextView tvshijihao;
		TextView tvtime;
		LinearLayout llcon;
		/**
		 * Ball views created by bc.getKaiJiangString; when it is empty the row has no balls to
		 * refresh.
		 */
		Vector<TextView> qiuVector = new Vector<TextView>();

		public TextView tv1;
		public TextView tv2;
		public TextView tv3;
		public TextView tv4;
		public TextView tv5;
		public TextView tv6;
		public TextView tv7;
		public TextView tv8;
	}

	/**
	 * Height left for the status row: the visible window frame minus the header when showheader is
	 * set, or minus the draw-picker strip and the border when it is not. For example, a frame from
	 * 75 to 1920 with a 144 px header gives 1845 - 144 = 1701. The result is also stored in
	 * loadFailHeight. Any exception, such as from a fragment with no activity, yields -1.
	 */
	public int getLoadFailHeight() {
		try {
			Rect frame = new Rect();
			act.getActivity().getWindow().getDecorView()
					.getWindowVisibleDisplayFrame(frame);
			int sheight = frame.bottom - frame.top;

			if (act.getShowHeader()) {
				sheight -= act.getResources().getDimensionPixelSize(
						R.dimen.header_height);
			} else {
				// 减开奖选号高度，再减边框
				sheight -= act.getResources().getDimensionPixelSize(
						R.dimen.kaijiang_xuanhao);

				sheight -= act.getResources().getDimensionPixelSize(
						R.dimen.biankuang_pingmu);

			}

			loadFailHeight = sheight;
			return sheight;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * Binds a results row. A non-null convertView is reused only if its tag is a holder; status
	 * rows carry a null tag, so they are replaced by a fresh inflation.
	 */
	public View initView(KaiJiangDetailHolder hd, int position, View mlistview,
			ViewGroup parent) {
		KaiJiangDetailHolder holder = null;
		if (mlistview != null) {
			holder = (KaiJiangDetailHolder) mlistview.getTag();
			if (holder == null) {
				holder = new KaiJiangDetailHolder();
				mlistview = mInflater.inflate(resid, null);
				holder = initHolder(holder, position, mlistview);
				mlistview.setTag(holder);
			}
		} else {
			holder = new KaiJiangDetailHolder();
			mlistview = mInflater.inflate(resid, null);
			holder = initHolder(holder, position, mlistview);
			mlistview.setTag(holder);
		}
		// Without the header the issue number goes through bc.getQiHao and is centred, and the
		// time is left as it is; with the header, raw field 0 is shown left-aligned with field 1
		// as the time.
		if (!act.getShowHeader()) {
			holder.tvqihao.setText(bc.getQiHao(getData().listItem.get(position)
					.getData(0)) + "期");
			holder.tvqihao.setGravity(Gravity.CENTER);
		} else {
			holder.tvqihao.setText(getData().listItem.get(position).getData(0)
					+ "期");
			holder.tvqihao.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.tvtime.setText(getData().listItem.get(position).getData(1));
		}
		// Hidden by default, and only the branches below that have an extra line show it again, so
		// a recycled row does not keep a stale line.
		holder.tvshijihao.setVisibility(View.GONE);
		if (holder.qiuVector.size() != 0) {
			
			// Field 2 is the drawn-number string handed to bc for the balls.
			String qiu = getData().listItem.get(position).getData(2);
			switch (lotteryType) {
			case 9:
			case 10:
			case 11:
				bc.updateKaiJiangString(act, holder.qiuVector, qiu, position,
						padding,act.getShowHeader());
				break;
			case 17:
			case 18:
			case 19:
			case 22:
				// bc returns an int here, which is shown after the 和值 label.
				int result = bc.updateKaiJiangString(act, holder.qiuVector, qiu,
						position, padding,act.getShowHeader());
				holder.tvshijihao.setVisibility(View.VISIBLE);
				holder.tvshijihao.setText("和值:  " + result);
				break;
			case 23:
				bc.updateKaiJiangString(act, holder.qiuVector, qiu, position,
						padding,act.getShowHeader());
				holder.tvshijihao.setVisibility(View.VISIBLE);
				// 开奖号中"#"后的部分单独显示
				if (IOUtils.splitsToArray(qiu, "#").length == 2) {
					holder.tvshijihao.setText(IOUtils.splitsToArray(qiu, "#")[1]);
				}
				break;
			case 2:
				// Only the first piece of the split on "|" becomes balls; field 3 fills the extra
				// line.
				qiu = IOUtils.splitsToArray(qiu, "|")[0];
				bc.updateKaiJiangString(act, holder.qiuVector, qiu, position,
						padding,act.getShowHeader());
				holder.tvshijihao.setVisibility(View.VISIBLE);
				holder.tvshijihao.setText("试机　"
						+ getData().listItem.get(position).getData(3));
				break;
			default:
				bc.updateKaiJiangString(act, holder.qiuVector, qiu, position,
						padding,act.getShowHeader());
				break;
			}
		}
		return mlistview;
	}

	/**
	 * Finds the row's views, empties the ball container and lets bc build new ball views into it,
	 * keeping them in qiuVector for later refreshes. It also sets the issue and time text exactly
	 * as initView does, based on showheader.
	 */
	private KaiJiangDetailHolder initHolder(KaiJiangDetailHolder holder,
			int position, View mlistview) {
		holder.tvshijihao = (TextView) mlistview.findViewById(R.id.tvshijihao);
		holder.tvqihao = (TextView) mlistview.findViewById(R.id.tvqihao);
		holder.tvtime = (TextView) mlistview.findViewById(R.id.tvtime);
		holder.llcon = (LinearLayout) mlistview.findViewById(R.id.llcontent);
		// Clears the inflated container so only the balls bc adds remain in it.
		holder.llcon.removeAllViews();
		if (!act.getShowHeader()) {
			holder.tvqihao.setText(bc.getQiHao(getData().listItem.get(position)
					.getData(0)) + "期");
			holder.tvqihao.setGravity(Gravity.CENTER);
		} else {
			holder.tvqihao.setText(getData().listItem.get(position).getData(0)
					+ "期");
			holder.tvqihao.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			holder.tvtime.setText(getData().listItem.get(position).getData(1));
		}
		String qiu = getData().listItem.get(position).getData(2);
		switch (lotteryType) {
		case 2:
			// Uses the same split as initView, so the first build and later refreshes get the same
			// string.
			qiu = IOUtils.splitsToArray(qiu, "|")[0];
			holder.qiuVector = bc.getKaiJiangString(act, holder.llcon, qiu,
					position, padding, act.getShowHeader());
			break;
		default:
			holder.qiuVector = bc.getKaiJiangString(act, holder.llcon, qiu,
					position, padding, act.getShowHeader());
			break;
		}
		return holder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Any nonzero errorType turns every row into the status row; with an empty list that is
		// the only row.
		if (errorType != 0) {
			return initErrorView(convertView);
		}

		// Reached only for position 0 of an empty list, since getCount reports 1 then.
		if (position == getData().listItem.size())
			return initNoDataView(convertView);
		KaiJiangDetailHolder holder = null;
		return initView(holder, position, convertView, parent);
	}

	/**
	 * Loads the BaseCart before storing the type so both change together; this must be called
	 * before the list draws a results row.
	 */
	public void setLotteryType(int lotteryType) {
		this.bc = BaseCart.loadOrder(act.getActivity(), lotteryType);
		this.lotteryType = lotteryType;
	}

	public int getLotteryType() {
		return lotteryType;
	}

	public int getTabindex() {
		return tabindex;
	}

	public void setTabindex(int tabindex) {
    this.tabindex = tabindex;
  }
}
