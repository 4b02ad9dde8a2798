/*
 * Shows the user's message list with pull-to-refresh and paging, lets a tap mark an unread message
 * as read and open its web link, and offers to clear all messages. The host activity routes the
 * back key to myFinish, which returns the locally tracked unread count as the newnum result.
 * Network replies come back through doMessage: list pages replace or extend xiaoxiListData, and
 * delete replies update one item or empty the list. newNum is adjusted locally as soon as a read
 * or clear is requested, before any reply arrives.
 */
package com.selsalio.client.geren;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.DropRefreshListView;
import com.selsalio.client.ui.TitleView;

public class GeRenXiaoXiCenter extends BaseActivity {


	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = this.createAcvityFragment(savedInstanceState, baseact);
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
    	return GeRenXiaoXiCenterFragment.class.getName();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back is consumed so that the result intent carrying newnum is set before the activity
    	// finishes.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		((GeRenXiaoXiCenterFragment)details).myFinish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }

    public static class GeRenXiaoXiCenterFragment extends BaseFragment implements DropRefreshListView.OnRefreshListener{

    	public static GeRenXiaoXiCenterFragment newInstance(Bundle args) {
    		GeRenXiaoXiCenterFragment f = new GeRenXiaoXiCenterFragment();
			f.setArguments(args);
			return f;
		}
    	
		@Override
		public void onResume() {
			super.onResume();
			MobclickAgent.onPageStart(titleView.getTitleText());
		}
    	
		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd(titleView.getTitleText());
		}
    	
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.activity_geren_xiaoxicenter, null);
			titleView = (TitleView) view.findViewById(R.id.xiaoxititleView);
			titleView.setTitleText("消息中心");
			titleView.setRightText("清空");
			titleView.setImageResource(0, R.drawable.back_ic);
			titleView.setOnClick(this);
			titleView.setVisibility(1, View.INVISIBLE);
			listView = (DropRefreshListView) view.findViewById(R.id.listxiaoxi);
			adapter = new XiaoXiAdapter(this);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			// Item clicks index into xiaoxiListData, which stays null until the first list reply
			// arrives.
			this.setRefreshType(listView);
			listView.setOnItemClickListener(itemListener);
			return view;
		}

		@Override
		public void initUI() {
			// 获取消息列表
			if (listView != null) {
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.startRefresh();
					}
				}, 100);
			} else {
				DoNetWork.getXiaoXiList(this, Constants.MSG_GERENXIAOXI_LISTDATA, false, 20, 1);
			}
		}

		@Override
		public void onRefresh() {
			// Always asks for page 1 with 20 items, so the reply handler replaces the list rather
			// than appending to it.
			DoNetWork.getXiaoXiList(this, Constants.MSG_GERENXIAOXI_LISTDATA, false, 20, 1);
		}

		@Override
		public void processButtonFragment(View v) {
			setDaoJiShiToastHide();
			int id = v.getId();
			super.processButtonFragment(v);
			switch (id) {
				case R.id.btnleft:
					this.myFinish();
					break;
				case R.id.btnright:
					// 提示清空消息
					dialog();
					break;
			}
		}

		public void myFinish() {
			Intent intent = new Intent();
			// Reports 0 when no page has loaded yet.
			intent.putExtra("newnum", xiaoxiListData != null ? xiaoxiListData.newNum : 0);
			getMyBfa().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}

		public DropRefreshListView listView;
		public XiaoXiAdapter adapter;
		public XiaoXiList xiaoxiListData;

		@Override
		public void onLoadMore() {
			if (xiaoxiListData != null) {
				// Requests the page after the last one loaded; nothing is sent before the first
				// page arrives.
				DoNetWork.getXiaoXiList(this, Constants.MSG_GERENXIAOXI_LISTDATA, false, 20, xiaoxiListData.pageNo + 1);
			}
		}

		@Override
		public void onStartPull() {}

		@Override
		public void onComplete(int state) {}

		@Override
		public void doMessage(Message msg) {
			super.doMessage(msg);
			switch (msg.what) {
				case Constants.MSG_GERENXIAOXIDELETE_LISTDATA:
					// An arg1 of 1 is handled as a single-item update at index arg2, marked with
					// state "1". Any other value clears the whole list and hides the clear button.
					if (msg.arg1 == 1) {
						xiaoxiListData.getItem(msg.arg2).messageState = "1";
						adapter.notifyDataSetChanged();
					} else {
						titleView.setVisibility(1, View.INVISIBLE);
						xiaoxiListData.clear();
						adapter.notifyDataSetChanged();
					}
					break;
				case Constants.MSG_GERENXIAOXI_LISTDATA:
					XiaoXiList shown = xiaoxiListData;
					xiaoxiListData = JSonAPI.JSonToXiaoXiList((String) msg.obj);
					// A later page from load-more goes below the messages already listed.
					if (shown != null && xiaoxiListData.pageNo > 1) {
						xiaoxiListData.list.addAll(0, shown.list);
						// Unread counts add up across pages, so newNum covers every page listed.
						xiaoxiListData.newNum += shown.newNum;
					}

					// The clear button shows only when pd has content.
					if (xiaoxiListData.pd.length() == 0) {
						titleView.setVisibility(1, View.INVISIBLE);
					} else {
						titleView.setVisibility(1, View.VISIBLE);
					}
					adapter.notifyDataSetChanged();
					// Tells the list whether more pages remain: for example, pageNo 2 of totalPage
					// 3 keeps load-more on.
					if (xiaoxiListData.pageNo < xiaoxiListData.totalPage) {
						listView.setAllLoad(false, xiaoxiListData.pageNo);
					} else {
						listView.setAllLoad(true, xiaoxiListData.pageNo);
					}
					break;
			}
		}

		public AdapterView.OnItemClickListener itemListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Click positions are one ahead of the data index, so position 1 is item 0.
				XiaoXiItem it = xiaoxiListData.getItem(position - 1);
				// An unread item (state "0") sends a request of type 1 with its index. newNum
				// drops at once, so myFinish reports the new count even before the reply.
				if (it.messageState.equals("0")) {
					DoNetWork.doXiaoxiDelete(GeRenXiaoXiCenterFragment.this, Constants.MSG_GERENXIAOXIDELETE_LISTDATA, true, it.messageId, 1, position - 1);
					xiaoxiListData.newNum--;
				}
				String url = xiaoxiListData.getItem(position - 1).H5Url;
				if (url != null && !url.equals(""))
					gotoWebViewZiXun(getMyBfa(), xiaoxiListData.getItem(position - 1).H5Url, 1);
			}
		}; 
		
		protected void dialog() {
    		CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("确定要清空全部消息吗？");
			builder.setTitle("提示");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Type 2 with index -1 and an empty id asks to clear everything; newNum is
					// zeroed right away.
					DoNetWork.doXiaoxiDelete(GeRenXiaoXiCenterFragment.this, Constants.MSG_GERENXIAOXIDELETE_LISTDATA, true, "", 2, -1);
					xiaoxiListData.newNum = 0;
				}
			});
			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			// The dialog is kept on the host activity; a failure to show it is printed rather than
			// thrown.
			getMyBfa().dlg = builder.create();
			try {
				getMyBfa().dlg.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
	}
}
