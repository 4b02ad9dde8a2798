/*
 * Abstract base fragment for a paged list of service records. At startup it can show a cached
 * reply for the current user, then requests 20-row pages whose source depends on listType. Replies
 * tagged 26 are parsed into allPages, pageIndex and the record array, which goes to the subclass
 * through basebf.initListData. Subclasses fill listData and supply layoutid, resid and
 * setItemData; the inner adapter reads the shared listData and shows rows, a no-data view or an
 * error view. Replies tagged 27 and offline refreshes set the adapter's error type and settle the
 * list footer from the page counters.
 */
package com.selsalio.client.analysis.wodezhongxin;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.adapter.MyBaseAdapter;
import com.selsalio.client.analysis.data.DSJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class KS_KuaiSanContentFragment extends BaseActivity.BaseFragment
        implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener {

    public DropRefreshListView listView;

    public int padding;

    public int allPages = 0;// 总页码数

    /**
     * Both counters are overwritten by every parsed reply, and initData resets both to 1 unless
     * isResume is set.
     */
    public int pageIndex = 1;// 当前页码

    /**
     * Shared with the adapter for counts and items; replaced by an empty instance when a reply's
     * pageNo is 1 or less, then filled by the subclass in initListData(JSONArray).
     */
    public DSJiLuData listData = new DSJiLuData();

    public String beginTime = "";

    public String endTime = "";

    private TextView textView;

    public String noData = "";

    public String errorData = "";

    /**
     * Set true when a reply tagged 26 arrives and false when parsing that reply fails.
     */
    private boolean netsuc = false;

    /**
     * Row layout the adapter inflates; subclasses must set it before the first row is built.
     */
    public int layoutid = -1;

    /**
     * View IDs bound into holder.tv in this order, so setItemData can index tv by the same
     * positions; must be non-null once rows are built.
     */
    public int[] resid = null;

    /**
     * 0 or 1 selects the request, the reminder product code and the cache key; any other value
     * sends no request and parses an empty array.
     */
    public int listType = 0;

    public ZiJinListAdapter adapter;

    public LayoutInflater mInflater;

    public int tabindex = 0;

    View view;

    /**
     * When true, initData keeps the page counters and initUI skips loading the cached reply.
     */
    boolean isResume = false;

    public String state = "";


    /**
     * Subclass instance that receives requests, the parsed array and row binding; it must be set
     * before any load or parse.
     */
    public KS_KuaiSanContentFragment basebf;

    // 保存tab页面的状态
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tab, both page counters and the record list under these keys so a recreated
        // fragment can read them back.
        outState.putInt("tabindex", tabindex);
        outState.putInt("pageIndex", pageIndex);
        outState.putInt("allPages", allPages);
        outState.putSerializable("datajilu", listData);
    }


    /**
     * activityResult时调用
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initUI() {
        // Runs first so that the page counters are reset before cached data can overwrite them.
        // Counters restored from saved state are kept.
        initData();
        padding = view.getResources().getDimensionPixelOffset(R.dimen.dimens03);
        mInflater = getMyBfa().getLayoutInflater();
        listView = view.findViewById(R.id.list2);
        listView.setOnItemClickListener(this);
        setRefreshType(listView);
        if (!isResume) {
            FileOperation operation = new FileOperation(getMyBfa());
            if (Constants.user != null) {
                // Cache key is one of two fixed prefixes chosen by listType plus the user ID; the
                // cached text is parsed exactly like a server reply, so earlier rows can show
                // before the network answers.
                String info = operation.load((listType == 0 ? "10130102" : "10130107") + Constants.user.userid);
                if (info != null) {
                    initListData(info);
                }
            }
        }
        // With no rows yet, the adapter is created later by the first reply, error or offline
        // refresh.
        if (listData.getCount() != 0) {
            adapter = new ZiJinListAdapter(this);
            listView.setAdapter(adapter);
        }
        // Measuring here gives the list a measured height, which the adapter constructor copies
        // into loadFailHeight.
        listView.measure(0, 0);
        listView.setOnRefreshListener(this);
        listView.setNoDataNoFooter(true);
        // Query range runs from a date computed by getJin3Month up to today.
        endTime = IOUtils.getToday();
        beginTime = IOUtils.getJin3Month(endTime);
    }

    public void initData() {
        if (!isResume) {
            pageIndex = 1;
            allPages = 1;
        }
    }

    @Override
    public void onRefresh() {
        // A network type of -1 is handled as offline: the user is told, the refresh is completed,
        // and error type 2 is shown, which initErrorView renders with the no-data layout.
        if (NetworkUtil.getNetworkType(getMyBfa()) == -1) {
            DoNetWork.sendNetSetMsg(getHandler());
            getRefreshType().doComplete(1);
            if (adapter == null) {
                adapter = new ZiJinListAdapter(this, 2);
                listView.setAdapter(adapter);
            } else {
                if (listData.getCount() == 0 || adapter.getCount() == 1) {
                    adapter.setErrorType(2);
                    adapter.notifyDataSetChanged();
                }
            }
            // An empty list, or an adapter count of 1, marks everything loaded at page 0;
            // otherwise it counts as done once pageIndex reaches allPages, so allPages 3 with
            // pageIndex 2 still allows loading more.
            if (listData.getCount() == 0 || adapter.getCount() == 1) {
                listView.setAllLoad(true, 0);
            } else {
                if (allPages <= pageIndex) {
                    listView.setAllLoad(true, pageIndex);
                } else {
                    listView.setAllLoad(false, pageIndex);
                }
            }
            return;
        }
        // When online, a refresh always reloads page 1, which clears listData when the reply
        // arrives.
        requestDataByPage(basebf, 1, false, true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last parsed one, for example page 3 after page 2; page 1 is
        // used only if listData is null.
        int index = 1;
        if (listData != null) {
            index = pageIndex + 1;
        }
        requestDataByPage(basebf, index, false, true);
    }


    public void initView(final ZiJinListAdapter.ViewHolder holder, int position, View v) {
        // One TextView slot per entry in resid, so resid.length sets how many texts a row can
        // show.
        holder.tv = new TextView[resid.length];
        for (int i = 0; i < holder.tv.length; i++) {
            holder.tv[i] = v.findViewById(resid[i]);
        }
        holder.ivjiantou = (ImageView) v.findViewById(R.id.ivjiantou);
        holder.llfengexianriqi = (LinearLayout) v.findViewById(R.id.llfengexianriqi);
        holder.llfengexiannian = (LinearLayout) v.findViewById(R.id.llfengexiannian);
    }


    /**
     * With a list view, after 100 ms this sends the reminder request for the type's product code
     * (0 gives FC_K3, 1 gives FC_3D) and starts the list's refresh; with no list view, it requests
     * page 1 directly.
     */
    public void DoNet(int type) {
        if (listView != null) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (type == 0) {
                        DoNetWork.doDaoQiTiShi(KS_KuaiSanContentFragment.this, 1011010110, false, Constants.user.userid, "FC_K3");
                    }
                    if (type == 1) {
                        DoNetWork.doDaoQiTiShi(KS_KuaiSanContentFragment.this, 1011010110, false, Constants.user.userid, "FC_3D");
                    }
                    listView.startRefresh();
                }
            }, 100);
        } else {
            requestDataByPage(basebf, 1, false, true);
        }
    }

    /**
     * Constants.user must be non-null because its userid is read. List replies are tagged 26, and
     * the reminder request uses a separate tag that doMessage here does not handle.
     */
    public void requestDataByPage(KS_KuaiSanContentFragment fragment, int page, boolean isShowDialog, boolean isShowListFootLoading) {
        switch (listType) {
            case 0:
                LYHDoNetWork.doTaoCanJiLu(fragment, 26, isShowDialog, Constants.user.userid, 20, page, "FC_K3");
                DoNetWork.doDaoQiTiShi(fragment, 1011010110, false, Constants.user.userid, "FC_K3");
                break;
            case 1:
                LYHDoNetWork.doWuFuJiLu(fragment, 26, isShowDialog, Constants.user.userid, 20, page);
                DoNetWork.doDaoQiTiShi(fragment, 1011010110, false, Constants.user.userid, "FC_3D");
                break;
        }
    }


    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case 26:
                // A reply tagged 26 is parsed as list data and marks the network load as
                // successful unless parsing fails.
                setNetsuc(true);
                initListData((String) msg.obj);
                break;
            case 27:
                // Error text is read from the reply's "message" field, and msg.arg1 becomes the
                // adapter's error type: 1 uses the base class error view, and any other value
                // shows the no-data layout.
                errorData = JSonAPI.getString((String) msg.obj, "message");
                if (adapter == null) {
                    adapter = new ZiJinListAdapter(this, msg.arg1);
                    listView.setAdapter(adapter);
                } else {
                    if (listData.getCount() == 0 || adapter.getCount() == 1) {
                        adapter.setErrorType(msg.arg1);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Footer rules match the offline branch of onRefresh.
                if (listData.getCount() == 0 || adapter.getCount() == 1) {
                    listView.setAllLoad(true, 0);
                } else {
                    if (allPages <= pageIndex) {
                        listView.setAllLoad(true, pageIndex);
                    } else {
                        listView.setAllLoad(false, pageIndex);
                    }
                }
                break;
        }
    }

    /**
     * If parsing fails, the stack trace is printed, the load is marked unsuccessful and the footer
     * is settled; the list and adapter stay as they were.
     */
    private void initListData(String value) {
        try {
            // Expected shape is a top-level "message" object whose "body" holds pageTotal, pageNo
            // and list; any missing part throws into the catch below.
            JSONObject message = new JSONObject(value);
            JSONObject body = (JSONObject) message.getJSONObject("message").get("body");
            JSONArray ja = new JSONArray();
            switch (listType) {
                case 0:
                    allPages = JSonAPI.getJSonInt(body, "pageTotal");
                    pageIndex = JSonAPI.getJSonInt(body, "pageNo");
                    // Page 1 or lower starts a fresh list, so a refresh does not add its rows to
                    // old ones.
                    if (pageIndex <= 1) {
                        listData = new DSJiLuData();
                    }
                    // A pageTotal of 0 leaves ja empty, so the subclass receives no records.
                    if (allPages > 0) {
                        ja = body.getJSONArray("list");
                    }
                    break;
                case 1:
                    allPages = JSonAPI.getJSonInt(body, "pageTotal");
                    pageIndex = JSonAPI.getJSonInt(body, "pageNo");
                    if (pageIndex <= 1) {
                        listData = new DSJiLuData();
                    }
                    if (allPages > 0) {
                        ja = body.getJSONArray("list");
                    }
                    break;
            }
            basebf.initListData(ja);
            if (adapter == null) {
                adapter = new ZiJinListAdapter(this);
                adapter.setErrorType(0);
                listView.setAdapter(adapter);
            } else {
                adapter.setErrorType(0);
                adapter.notifyDataSetChanged();
            }
            // For example, pageTotal 3 with pageNo 3 marks the list fully loaded, while pageNo 2
            // leaves load-more enabled.
            if (allPages <= pageIndex) {
                listView.setAllLoad(true, pageIndex);
            } else {
                listView.setAllLoad(false, pageIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
            setNetsuc(false);
            // Empty data is settled at page 0; otherwise it counts as finished only once pageIndex
            // has reached allPages.
            if (listData.getCount() == 0 || allPages <= pageIndex) {
                listView.setAllLoad(true, listData.getCount() == 0 ? 0 : pageIndex);
            } else {
                listView.setAllLoad(false, pageIndex);
            }
        }
    }

    public abstract void initListData(JSONArray message);

    public abstract void setItemData(ZiJinListAdapter.ViewHolder holder, int position);

    /**
     * Reads listData, mInflater and layoutid from the enclosing fragment, and passes row binding
     * to basebf.
     */
    public class ZiJinListAdapter extends MyBaseAdapter {

        public KS_KuaiSanContentFragment listContent;

        public ZiJinListAdapter(KS_KuaiSanContentFragment context) {
            super(context.getActivity());
            listContent = context;
            // Uses the height measured in initUI, so the list must be measured before this
            // constructor runs.
            this.loadFailHeight = listView.getMeasuredHeight();
        }

        public ZiJinListAdapter(KS_KuaiSanContentFragment context, int errorType) {
            this(context);
            this.setErrorType(errorType);
        }

        @Override
        public int getDataCount() {
            return listData.getCount() == 0 ? 0 : listData.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position while the list is empty.
            return listData.getCount() == 0 ? null : listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View initNoDataView(View convertView) {
            convertView = mInflater.inflate(R.layout.ds_tongyongmeijilv_yemian, null);
            TextView tvjlwz = (TextView) convertView.findViewById(R.id.tvjlwz);
            // Message text is looked up by key in the toast info list, with the string resource as
            // the fallback.
            tvjlwz.setText(Constants.toastinfoList.getValByKey("BC020001", UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));
            return convertView;
        }

        @Override
        public View initErrorView(View convertView) {
            if (getErrorType() == 1) {
                return super.initErrorView(convertView);
            }
            return initNoDataView(convertView);
        }

        private View initListView(ViewHolder holder, int position, View convertView, ViewGroup parent) {
            // A reused view is only trusted if it carries a ViewHolder tag; a reused view without
            // one gets a fresh row inflated in its place.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(layoutid, null);
                convertView.setTag(holder);
                initView(holder, position, convertView);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder == null) {
                    holder = new ViewHolder();
                    convertView = mInflater.inflate(layoutid, null);
                    initView(holder, position, convertView);
                    convertView.setTag(holder);
                }
            }
            // Only the first row gets top padding, and the others reset it to zero because
            // recycled views may carry it.
            if (position == 0) {
                convertView.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
            } else {
                convertView.setPadding(0, 0, 0, 0);
            }
            basebf.setItemData(holder, position);
            return convertView;
        }

        @Override
        public View getListView(int position, View convertView, ViewGroup parent) {
            return initListView(null, position, convertView, parent);
        }

        @Override
        public int getLoadFailHeight() {
            // Height is the visible window frame minus the header height, for example a frame from
            // 0 to 1920 with a 144 header gives 1776; any exception returns -1.
            try {
                Rect r = new Rect();
                listContent.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                loadFailHeight = r.bottom - r.top - getResources().getDimensionPixelSize(R.dimen.header_height);
                return loadFailHeight;
            } catch (Exception e) {
                return -1;
            }
        }

        /**
         * initView fills tv, ivjiantou and the two separator layouts; this class leaves the other
         * fields unset.
         */
        final class ViewHolder {
            public TextView[] tv;

            public ImageView ivstatus;

            public ImageView ivzhongjiangqishu;

            public Button btbeitoujishuanqi;

            public View xian_t;

            public LinearLayout xian_b;

            public LinearLayout llyincangfangdabeitou;

            public Button bthaomafangda;

            public ImageView ivjiantou;

            public LinearLayout llfengexianriqi;

            public LinearLayout llfengexiannian;
        }

    }

    public boolean isNetsuc() {
        return netsuc;
    }

    public void setNetsuc(boolean netsuc) {
        this.netsuc = netsuc;
    }


}
