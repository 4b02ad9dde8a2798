/*
 * Shows the reminder history for one K3 miss warning. The activity only hosts the nested fragment,
 * with analytics resume and pause calls paired on its lifecycle. The fragment takes the warning
 * from the "body" intent extra and fills a summary: the reminder count, a number string built from
 * a local database query, and the reminder type. It then loads history pages of 20 from the
 * network through pull-to-refresh and load-more, with pageNo tracking the last page requested. The
 * delete button asks for confirmation, sends status "3" for the warning, and clears the list once
 * the reply arrives.
 */
package com.selsalio.client.analysis.k3.waring;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Check_ListAdapter;
import com.selsalio.client.analysis.k3.data.WaringEntity;
import com.selsalio.client.analysis.k3.data.WaringListEntity;
import com.selsalio.client.net.K3NewNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.DropRefreshIntelligenceListView;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 快3--遗漏预警列表详情
 * 
 */
public class DS_K3_Early_Waring_Check_List_Activity extends BaseActivity  {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseact = this;
		details=createAcvityFragment(savedInstanceState,baseact);

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this); // 友盟统计
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	@Override
	public String getInnerClassName() {
		return DS_K3_Early_Waring_List_Fragment.class.getName();
	}

	public static class DS_K3_Early_Waring_List_Fragment extends DSLazyTabFragment implements DropRefreshListView.OnRefreshListener{
		View view;
		/**
		 * The warning whose history is shown. It supplies the id used for both paging and
		 * deletion.
		 */
		WaringEntity.MessageBean.BodyBean.ListBean body;
		private DropRefreshIntelligenceListView listview;


		private ArrayList<WaringListEntity.MessageBean.BodyBean.ListBean> list;
		private TextView list_title_tv;
		private LinearLayout list_title_ll;
		private TextView list_no_data_tv;
		private DS_K3_Check_ListAdapter adapter;
		/**
		 * 1-based number of the last page requested. It is reset on refresh, raised before
		 * load-more, and lowered again when load-more fails.
		 */
		private int pageNo = 1;
		private TextView war_detail_num_tv;
		private TextView war_detail_number_tv;
		private TextView war_detail_set_tv;
		private Button war_delete_history_bnt;
		private View headerView;
		private DBService dbService;

		@Override
		public View myCreateView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
			if (view == null)
				view = View.inflate(getContext(),
						R.layout.ds_k3_early_waring_check_list_activity, null);
			return view;
		}

		@Override
		public void initUI() {
			// Read before super.initUI(), together with dbService, so both are set before any
			// other setup in this method.
			body = (WaringEntity.MessageBean.BodyBean.ListBean) getMyBfa().getIntent().getSerializableExtra("body");
			dbService = new DBService(getMyBfa());
			super.initUI();
			titleView = (TitleView) view.findViewById(R.id.titleView);
			titleView.setTitleText("提醒列表");
			titleView.setOnClick(this);
			war_detail_num_tv = (TextView) view
					.findViewById(R.id.war_detail_num_tv);
			war_detail_number_tv = (TextView) view
					.findViewById(R.id.war_detail_number_tv);
			war_detail_set_tv = (TextView) view
					.findViewById(R.id.war_detail_set_tv);
			war_delete_history_bnt = (Button) view
					.findViewById(R.id.war_delete_history_bnt);
			list_title_tv = (TextView) view
					.findViewById(R.id.list_title_tv);
			list_title_ll = (LinearLayout) view
					.findViewById(R.id.list_title_ll);
			list_no_data_tv = (TextView) view
					.findViewById(R.id.list_no_data_tv);
			listview = (DropRefreshIntelligenceListView) view
					.findViewById(R.id.lvlist);
			listview.setmLoadMoreTextViewTextColor(0xFF6C7981);

			listview.setFooterViewTextColor(0xFF6C7981);
			listview.setHeaderViewTextColor(
					UILApplication.getResColor(R.color.c_576c89), UILApplication
							.getResColor(R.color.c_1c2262));
			headerView = listview.getIntelligenceHeaderView();
			listview.setOnRefreshListener(this);
			setRefreshType(listview);
			adapter = new DS_K3_Check_ListAdapter(getMyBfa());
			listview.setAdapter(adapter);
			war_delete_history_bnt.setOnClickListener(this);
			initData();
		}

		private void initData() {
			// When the extra is missing, the summary stays as laid out and no page is ever
			// requested.
			if(body!=null){
				war_detail_num_tv.setText("共提醒"+body.getCount()+"次");
				String zusanhaoma =getZuChuHaoMaResult(body.getQuotaCode(), body.getQuotaValue(), "900");
				// The database string is reformatted for display. For example, "A: 1,2" becomes
				// "A:(1 2)": ": " is replaced with ":(", commas become spaces, and ")" is
				// appended.
				String number = zusanhaoma.replaceAll(": ",":(")
						.replaceAll(",", " ")+")";
				war_detail_number_tv.setText(number);
				String type="";
				// Type "1" words the threshold as theoretical periods. Any other type, including
				// null, words it as a number of issues.
				if("1".equals(body.getType()))
					type="遗漏"+body.getValue()+"理论周期提醒";
				else
					type="遗漏"+body.getValue()+"期提醒";
				war_detail_set_tv.setText(type);

				listview.setLoadNoData(true);
				refreshIpData();
			}
		}

		/**
		 * 查找数据库，组出号码
		 * @param quotaCode 请求指标
		 * @param value 指标值
		 * @param count 取得记录数
		 */
		public String getZuChuHaoMaResult(String quotaCode, String value, String count) {
			String sql = K3SQLString
					.getZuChuHaoMaResultByCode(quotaCode, value, count);
			ArrayList<String> resultArray = dbService.getZuHaoNumberArrayList3(
					1, sql, null);
			// Only the first string of the query result is used for display.
			return resultArray.get(0);
		}


		/**
		 * 处理按钮被点击后的方法
		 */
		@Override
		public void processButtonFragment(int btnid) {
			super.processButtonFragment(btnid);
			switch (btnid) {
				case R.id.btnleft:
					getMyBfa().finish();
					break;
				case R.id.war_delete_history_bnt:
					// The id is taken from body here, so this path expects the "body" extra to
					// have been present.
					createQueDingDialog("是否删除历史记录？",body.getId());
					break;
				default:
					break;
			}
		}
		private void createQueDingDialog(String title,final String id) {
			CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage(title);
			builder.setPositiveButton("删除",
					new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Status "3" is sent for this warning. Cancel only dismisses the
							// dialog and sends nothing.
							setStatus(id,"3");
						}
					})
					.setNegativeButton("取消",
							new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									dialog.dismiss();
								}
							});
			builder.create(false).show();
		}
		private void setNoData(boolean isNoData) {
			if (isNoData) {
				// Marks the list as having no more data and shows the BC020001 text from
				// toastinfoList, falling back to the refresh_footer_nodata string.
				listview.setLoadNoData(true);
				list_no_data_tv.setVisibility(View.VISIBLE);
				list_no_data_tv.setVisibility(View.VISIBLE);
				list_no_data_tv.setText(Constants.toastinfoList.getValByKey(
						"BC020001",
						UILApplication.getGResources().getString(
								R.string.refresh_footer_nodata)));
			} else {
				list_no_data_tv.setVisibility(View.GONE);
				list_no_data_tv.setText("");
			}
		}
		private void setStatus(String bcId, String value) {
			// This static flag on the query fragment is raised before the request, whatever the
			// outcome.
			DS_K3_Early_Waring_Query_Fragment.isDeleteAll = true;
			K3NewNetWork.setWaring(DS_K3_Early_Waring_List_Fragment.this,
					1013011900, true, Constants.user.userid,
					bcId, value);
		}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
				case 1013011900:
					// Reply to the deletion request sent with this same code: the adapter is
					// emptied, the count is shown as 0, and the empty state appears.
					adapter.freshData(null);
					war_detail_num_tv.setText("共提醒0次");
					setNoData(true);
					break;
			// The refresh or load-more handling is chosen by which message code arrives, not by
			// the type string passed when the request was made.
			case 1013012000:
				responseData("refresh", msg);
				listComplete();
				break;
			case 1013012001:

				responseErrorData("refresh", msg);
				listComplete();
				break;
			case 1013012006:

				responseData("more", msg);
				listComplete();
				break;
			case 1013012007:

				responseErrorData("more", msg);
				listComplete();
				break;
			default:
				break;
			}
		}
		private void responseErrorData(String type, Message msg) {
			if ("more".equals(type)) {
				// Undoing the increment from moreIpData makes the next load-more ask for the same
				// page again. A failed refresh shows the empty state instead.
				pageNo--;
			} else {
				// 没数据处理
				setNoData(true);
			}
		}
		private void responseData(String type, Message msg) {
			// A list already marked fully loaded has its no-data flag cleared before the new page
			// is applied.
			if (listview.isAllLoad()) {
				listview.setLoadNoData(false);
			}
			if (msg.obj != null) {
				WaringListEntity db = new Gson().fromJson((String) msg.obj,
						WaringListEntity.class);
				WaringListEntity.MessageBean.BodyBean body = db.getMessage()
						.getBody();
				List<WaringListEntity.MessageBean.BodyBean.ListBean> list = body
						.getList();
				// Total page count from the reply. pageNo is compared against it below.
				int totalNum = Integer.parseInt(body.getPageTotal());
				if (list != null && list.size() > 0) {
					if ("refresh".equals(type)) {
						setNoData(false);
						// A refresh replaces the adapter contents and load-more appends to them.
						// An empty load-more page leaves the list as it is.
						adapter.freshData(list);
					} else {
						adapter.moreData(list);
					}
				} else {
					if ("refresh".equals(type)) {
						setNoData(true);
					}
				}
				// Example: with pageTotal "3", a refresh plus two load-mores reach pageNo 3, and
				// the list is then marked fully loaded so it stops offering more.
				if (pageNo == totalNum)
					listview.setAllLoad(true, 1);

			} else {
				setNoData(true);
			}
		}
		private void listComplete() {
			// Both directions are completed, 0 and 1, so neither the pull indicator nor the
			// load-more indicator keeps spinning, whichever one triggered the request.
			listview.doComplete(0);
			listview.doComplete(1);
		}
		private void refreshIpData() {

			// A refresh always restarts from the first page, so pagination state from earlier
			// loads is discarded.
			pageNo = 1;
			requestData("refresh");

		}
		private void moreIpData() {

			// The page number is raised before the request. responseErrorData lowers it again if
			// this page fails.
			pageNo++;
			requestData("more");

		}

		private void requestData(String type) {
			// Requests page pageNo of this warning's history for the current user, 20 rows per
			// page.
			K3NewNetWork.detailWaring(type, DS_K3_Early_Waring_List_Fragment.this,
					1013012000, true, Constants.user.userid,
					body.getId(), 20, pageNo);
		}
		@Override
		public void onLoadInstanceState(Bundle args) {

		}
		@Override
		public void onRefresh() {
			refreshIpData();
		}

		@Override
		public void onLoadMore() {
			// With no network, a settings prompt is sent to the host fragment's handler and the
			// footer is completed. pageNo is left unchanged, so a later load-more asks for the
			// same page.
			if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
				K3NewNetWork.sendNetSetMsg(getMyBfa().getFragment()
						.getHandler());
				listComplete();
				return;
			}
			moreIpData();
		}

		@Override
		public void initUI_Lazy() {

		}

		@Override
		public void onStartPull() {

		}

		@Override
		public void onComplete(int direction) {

		}

		@Override
		public int isKuai3() {
			return 1;
		}
	}

}
