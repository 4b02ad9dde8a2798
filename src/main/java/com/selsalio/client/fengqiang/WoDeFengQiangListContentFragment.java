/*
 * Shows one category of the user's records as a paged, pull-to-refresh list inside an abstract
 * fragment whose subclasses supply the row layout, the row filling and the JSON-to-list step.
 * listType selects the category sent in each request, and basebf is the subclass instance that
 * receives the network replies and fills rows. A load goes from DoNet or onRefresh/onLoadMore to
 * requestDataByPage, and the reply comes back through doMessage. That reply is parsed by
 * initListData(String), which updates the paging fields, listData and the adapter before isAllLoad
 * decides whether the footer may load more. Before any reply arrives, initUI shows the cached
 * records saved for this user and list type, if there are any.
 */
package com.selsalio.client.fengqiang;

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
import com.selsalio.client.fengqiang.data.WoDeFengQiangJiLuData;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.NetworkUtil;
import com.selsalio.client.ui.DropRefreshListView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ListView的不同样式界面展示页
 */
public abstract  class WoDeFengQiangListContentFragment extends BaseActivity.BaseFragment  implements AdapterView.OnItemClickListener, DropRefreshListView.OnRefreshListener{
    View view;
    public DropRefreshListView listView;
    public WoDeFengQiangListAdapter adapter;
    /**
     * allPages is the page total and pageIndex is the last page received, both 1-based, and both
     * are overwritten from each parsed reply; isAllLoad compares them.
     */
    public int allPages = 0;
    public int pageIndex = 1;
    /**
     * Subclasses fill this in their initListData(JSONArray); a reply for page 1 or lower replaces
     * it with a fresh instance.
     */
    public WoDeFengQiangJiLuData listData = new WoDeFengQiangJiLuData();
    public String beginTime = "";
    public String endTime = "";
    public LayoutInflater mInflater;
    public String noData = "";
    public String errorData = ""; //失败信息描述
    /**
     * Set true only by a reply with what 26 and set back to false when parsing fails, so
     * setUserVisibleHint keeps retrying until one load succeeds.
     */
    private boolean netsuc = false;

    /**
     * layoutid is the row layout that initListView inflates, and resid holds the TextView ids that
     * initView looks up in that row; subclasses must set both before rows are built.
     */
    public int layoutid = -1;
    public int[] resid = null;

    /**
     * Passed as the callback target of every request and asked to fill rows and parse lists, so it
     * must point at the concrete subclass instance.
     */
    public WoDeFengQiangListContentFragment basebf;
    //布局样式（都是listview也是根据这个来判断）
    public int listType = 0;
    /**
     * While false, initUI preloads the cached JSON for this user and list type.
     */
    boolean isResume = false;
    public void setListType(int listType) {
        this.listType = listType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // listType is saved too because the same screen hosts several instances that differ only
        // by list type.
        super.onSaveInstanceState(outState);
        outState.putInt("listType", listType);//记录同一个页面 不同list
        outState.putInt("pageIndex", pageIndex);
        outState.putInt("allPages", allPages);
        outState.putSerializable("datajilu", listData);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isPrepared becomes true only at the end of initUI, so a visibility change that comes
        // before the views exist starts no load.
        if (isVisibleToUser && isPrepared) {
            if (!isNetsuc()) {
                DoNet();
            }
        }
    }

    public void onResume() {
        super.onResume();
    }

    @Override public void initUI() {
        // Resets paging to page 1 of 1 before any cached or fetched data is applied.
        initData();
        mInflater = getMyBfa().getLayoutInflater();
        listView = (DropRefreshListView) view.findViewById(R.id.list2);
        listView.setOnItemClickListener(this);
        setRefreshType(listView);
        if(!isResume){
            FileOperation fo = new FileOperation(getMyBfa());
            if(Constants.user!=null){
                // The cache key joins a fixed prefix, the user id and listType, so each user and
                // list type has its own entry; an empty string means there is nothing cached.
                String allcount = fo.load("10020302" + Constants.user.userid +listType);
                if(!allcount.equals("")){
                    initListData(allcount);
                }
            }
            // Passes the record count to the host screen even when no cache was loaded, so its
            // right-hand view reflects the current count.
            WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment.initRight(listData.getCount());

        }
        adapter = new WoDeFengQiangListAdapter(this);
        // Error type 0 means any empty list is shown as "no data", while 1 shows the loading view
        // until a reply arrives.
        if(listData.getCount() != 0){
            adapter.setErrorType(0);
        }else{
            adapter.setErrorType(1);
        }
        listView.setAdapter(adapter);
        // Measuring gives the list a height. The adapter built just above reads that height in its
        // constructor, and if the value is still not positive, getView computes it itself.
        listView.measure(0, 0);
        listView.setOnRefreshListener(this);
        listView.setNoDataNoFooter(true);
        isAllLoad();
        // endTime is today per IOUtils, and beginTime is derived from it by IOUtils.getJin3Month.
        endTime = IOUtils.getToday();
        beginTime = IOUtils.getJin3Month(endTime);
        // From here on, becoming visible may trigger DoNet.
        isPrepared = true;
    }
    public void initData(){
        // Page 1 out of 1 makes isAllLoad report everything loaded until a reply gives the real
        // page total.
        pageIndex = 1;
        allPages=1;
    }

    public abstract void setItemData(final WoDeFengQiangListAdapter.ViewHolder viewHolder, final int position);

    @Override
    public void onRefresh() {
        int iRet= NetworkUtil.getNetworkType(getMyBfa());
        // Without a connection, no request is sent; the handler is only asked to show the
        // network-settings message.
        if(iRet == NetworkUtil.NO_NET_CONNECT){
            DoNetWork.sendNetSetMsg(getHandler());
            return;
        }
        if(adapter != null) {
            // An adapter currently showing "no data" or an error is switched back to the loading
            // view while page 1 is fetched.
            if(adapter.getErrorType() != 0){
                adapter.setErrorType(1);
                adapter.notifyDataSetChanged();
            }
        }
        requestDataByPage(basebf,1,false,true);
    }

    @Override
    public void onLoadMore() {
        // Asks for the page after the last one received; the reply's pageNo then becomes the new
        // pageIndex.
        requestDataByPage(basebf,pageIndex+1,false,true);
    }
    public abstract void initListData(JSONArray list);
    /***
     * 初始化View 避免在convertView中重复赋值
     */
    public void initView(final WoDeFengQiangListAdapter.ViewHolder viewHolder, final int position, View view) {
        //避免空指针
        viewHolder.tv= new TextView[resid.length];
        // The array has one slot per id in resid, and each slot holds the matching TextView of the
        // row; resid must not be null.
        for(int i=0;i<viewHolder.tv.length;i++){
            viewHolder.tv[i]= (TextView) view.findViewById(resid[i]);
        }
        viewHolder.ivjiantou= (ImageView) view.findViewById(R.id.ivjiantou);
        viewHolder.logoFile= (ImageView) view.findViewById(R.id.logoFile);
        viewHolder.ivzhuangtai= (ImageView) view.findViewById(R.id.ivzhuangtai);
        viewHolder.llfengexianriqi= (LinearLayout) view.findViewById(R.id.llfengexianriqi);
        viewHolder.llfengexiannian= (LinearLayout) view.findViewById(R.id.llfengexiannian);
    }

    /***
     * listView适配器
     */
    public class WoDeFengQiangListAdapter extends MyBaseAdapter {
        public WoDeFengQiangListContentFragment listContent;
        /**
         * listView must already be assigned, because the placeholder height is read from its
         * measured height.
         */
        public WoDeFengQiangListAdapter(WoDeFengQiangListContentFragment listContent){
            super(listContent.getActivity());
            this.listContent = listContent;
            this.loadFailHeight = listView.getMeasuredHeight();
        }

        public WoDeFengQiangListAdapter(WoDeFengQiangListContentFragment listContent,int loadtype){
            this(listContent);
            setErrorType(loadtype);
        }
        @Override
        public Object getItem(int position) {
            // Returns null for an empty list instead of indexing into listData.
            return listData.getCount()==0? null : listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With no records the list shows one placeholder view, chosen by the error type: 1 for
            // loading, 0 for no data, and any other value for the error view.
            if (getDataCount() == 0) {
                if(getErrorType() == 1){
                    View loadingconver = mInflater.inflate(R.layout.loadingwushuju, null);
                    TextView textView = (TextView) loadingconver.findViewById(R.id.tv1);
                    int iRet= NetworkUtil.getNetworkType(loadingconver.getContext());
                    // The placeholder shows errorString when there is no network, otherwise a
                    // "fetching data" text.
                    if(iRet==NetworkUtil.NO_NET_CONNECT){
                        textView.setText(errorString);
                    }else{
                        textView.setText("获取数据中");
                    }
                    textView.setPadding(0, UILApplication.getDimensionPixelSize(R.dimen.padding_12), 0, 0);
                    // -1 or 0 means the height has not been measured yet. It is computed once here and
                    // then reused.
                    if(loadFailHeight<=0){
                        loadFailHeight = getLoadFailHeight();
                    }
                    LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, loadFailHeight);
                    textView.setLayoutParams(lParams);
                    textView.setTextColor(getResources().getColor(R.color.normal_text_color));
                    textView.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.text_size01));
                    // A null tag marks this view as a placeholder, so initListView will not reuse
                    // it as a row when it comes back as convertView.
                    loadingconver.setTag(null);
                    return loadingconver;
                }else if(getErrorType()==0){
                    // The no-data view is inflated fresh each time, so convertView is not reused
                    // here.
                    return initNoDataView(convertView);
                }else{
                    return initErrorView(convertView);
                }
            }
            return getListView(position, convertView, parent);
        }
        /**
         * 编辑后台没返回数据视图
         * @param convertView
         */
        @Override
        public View initNoDataView(View convertView) {
            View noDataViewTemp = mInflater.inflate(R.layout.shaomajilv_activity, null);
            TextView tvyaoshaoma=noDataViewTemp.findViewById(R.id.llwoyaocanyu);
            TextView tvjiluwenzi=  noDataViewTemp.findViewById(R.id.tvjlwz);
            tvjiluwenzi.setText(Constants.toastinfoList.getValByKey("BC020001", UILApplication.getGResources().getString(R.string.refresh_footer_nodata)));

            // The button that calls gotoFengQiang(0) is shown only while
            // Constants.isFengQiangState is 0.
            if(Constants.isFengQiangState==0){
                tvyaoshaoma.setVisibility(View.VISIBLE);
                tvyaoshaoma.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gotoFengQiang(0);
                    }
                });
            }else{
                tvyaoshaoma.setVisibility(View.GONE);
            }
            return noDataViewTemp;
        }

        /***
         * 列表项视图
         * @param viewHolder
         * @param position
         * @param converView
         * @param parent
         * @return
         */
        private View initListView(WoDeFengQiangListAdapter.ViewHolder viewHolder, int position, View converView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (converView == null) {//新的view
                viewHolder = new WoDeFengQiangListAdapter.ViewHolder();
                //      contView为ListView中每一行的View对象
                converView =mInflater.inflate(layoutid, null);
                converView.setTag(viewHolder);
                initView(viewHolder, position, converView);
            } else {   //已保存的view列表
                viewHolder = (WoDeFengQiangListAdapter.ViewHolder) converView.getTag();
                //避免异步加载空指针
                if(viewHolder == null){
                    // The recycled view was a placeholder rather than a row, so a new row is
                    // inflated and its holder is built before the data is set.
                    viewHolder = new WoDeFengQiangListAdapter.ViewHolder();
                    converView =mInflater.inflate(layoutid, null);
                    initView(viewHolder, position, converView);
                    converView.setTag(viewHolder);
                }
            }
            // Row contents come from the subclass; the holder only caches the views found by
            // initView.
            basebf.setItemData(viewHolder, position);
            // The padding is set on every call because rows are recycled, so a view reused away
            // from position 0 must lose the top padding.
            if (position == 0) {
                converView.setPadding(0, UILApplication.getGResources().getDimensionPixelSize(R.dimen.dimens03), 0, 0);
            } else {
                converView.setPadding(0, 0, 0, 0);
            }
            return converView;
        }
        @Override
        public int getLoadFailHeight() {
            try{
                Rect frame = new Rect();
                listContent.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                // Visible window height minus the header height; for example, a frame from 60 to
                // 1920 and a header of 144 give 1716 pixels.
                int statusHeight = frame.bottom - frame.top - getResources().getDimensionPixelSize(R.dimen.header_height);
                loadFailHeight = statusHeight;
                return loadFailHeight;
            }catch(Exception e){
            }
            // The -1 fails getView's positive check, so the height is computed again on the next
            // placeholder.
            return -1;
        }
        final class ViewHolder{
            public TextView[]  tv;
            public ImageView logoFile, ivjiantou;
            public ImageView ivzhuangtai;
            public Button btnshaidan;
            public Button btnlijilingqu;
            public LinearLayout llqiangdaotiao,llfengexianriqi,llfengexiannian;

        }
        @Override
        public View getListView(int position, View convertView, ViewGroup parent) {
            return initListView(null, position, convertView, parent);
        }

        @Override
        public int getDataCount() {
            // Returns listData.getCount() in every case; zero is what routes getView to a
            // placeholder.
            return listData.getCount()==0 ? 0 : listData.getCount();
        }
    }
    public void DoNet() {
        if (listView != null) {
            // With the list present, loading goes through the list's own refresh after 200 ms
            // rather than calling requestDataByPage directly.
            listView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    listView.startRefresh();
                }
            }, 200);
        } else {
            // Without a list there is no pull-refresh to start, so page 1 is requested straight
            // away.
            requestDataByPage(basebf,1,false,true);
        }
    }

    public void requestDataByPage(WoDeFengQiangListContentFragment basebf, int pageIndex,boolean isshow,boolean js) {
        // Each list type 0 to 4 sends the same digit as the record category, with reply what 26
        // and page size 20. Any other listType sends nothing, and Constants.user must not be null.
        switch(listType){
            case 0:
                DoNetWork.getFengQiangRecordList(basebf, 26, isshow, "0", Constants.user.userid, 20, pageIndex);
                break;
            case 1:
                DoNetWork.getFengQiangRecordList(basebf, 26, isshow, "1", Constants.user.userid, 20, pageIndex);
                break;
            case 2:
                DoNetWork.getFengQiangRecordList(basebf, 26, isshow, "2", Constants.user.userid, 20, pageIndex);
                break;
            case 3:
                DoNetWork.getFengQiangRecordList(basebf, 26, isshow, "3", Constants.user.userid, 20, pageIndex);
                break;
            case 4:
                DoNetWork.getFengQiangRecordList(basebf, 26, isshow, "4", Constants.user.userid, 20, pageIndex);
                break;
        }
    }

    @Override
    public void doMessage(Message msg) {
        super.doMessage(msg);
        switch (msg.what) {
            case 26://数据
                // The success flag is set before parsing; if parsing throws, initListData clears
                // it again.
                setNetsuc(true);
                initListData((String) msg.obj);
                WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment.initRight(listData.getCount());
                break;
            case 27:
                WoDeFengQiangJiLuListActivity.WoDeFengQiangJiLuListFragment.initRight(listData.getCount());
                // On failure, msg.arg1 becomes the adapter's error type, which chooses the
                // placeholder.
                errorData = JSonAPI.getString((String)msg.obj, "message");
                if(adapter == null){
                    adapter = new WoDeFengQiangListAdapter(this,msg.arg1);
                    listView.setAdapter(adapter);
                }else{
                    // The placeholder changes only when the list is empty or shows a single row; a
                    // page of records stays on screen after a failed load more.
                    if(listData.getCount() == 0 || adapter.getCount()==1){
                        adapter.setErrorType(msg.arg1);
                        adapter.notifyDataSetChanged();
                    }
                }
                isAllLoad();
                break;
        }
    }

    /**
     * 是否全部加载完毕(上拉加载更多)
     * */
    public void isAllLoad()
    {
        // An empty list, or an adapter count of one, is treated as fully loaded so the footer
        // offers no further page.
        if(listData.getCount() == 0 || adapter.getCount()==1){
            listView.setAllLoad(true, 1);
        }else{
            // For example, with 3 pages in all, pageIndex 2 allows loading more, while pageIndex 3
            // marks the list complete.
            if (allPages <= pageIndex ) { //总页数小于等于当前获取到的页数
                listView.setAllLoad(true , pageIndex);
            } else {
                listView.setAllLoad(false , pageIndex);
            }
        }
    }
    private void initListData(String jsonStr) {
        try {
            JSONObject jobj = new JSONObject(jsonStr);
            // The payload is expected under message.body. A parse failure is caught below, marks
            // the load failed and shows the list as it then is.
            jobj = jobj.getJSONObject("message");
            JSONObject result = (JSONObject) jobj.get("body");
            JSONArray dataList = new JSONArray();
            // A missing message or body object throws and falls into the catch below.
            allPages = JSonAPI.getJSonInt(result, "pageTotal");//总页数
            pageIndex = JSonAPI.getJSonInt(result, "pageNo"); //当前页
            // A page number of 1 or less replaces the records with a fresh container; a later page
            // keeps the current container for the subclass to fill.
            if(pageIndex<=1){ //初始化 listdata
                listData = new WoDeFengQiangJiLuData();
            }
            // The "list" array is read only when pageTotal is positive; otherwise the subclass
            // receives an empty array.
            if(allPages>0){
                dataList = result.getJSONArray("list");
            }
            // Dispatches to the subclass's JSONArray overload, which fills listData.
            basebf.initListData(dataList);
            if(adapter == null){
                adapter = new WoDeFengQiangListAdapter(this);
                adapter.setErrorType(0);
                listView.setAdapter(adapter);
            }else{
                adapter.setErrorType(0);
                adapter.notifyDataSetChanged();
            }
            isAllLoad();

        } catch (Exception e) {
            e.printStackTrace();
            // Clearing the flag lets the next visibility change request the data again, while the
            // list keeps showing what it had.
            setNetsuc(false);
            if(adapter == null){
                adapter = new WoDeFengQiangListAdapter(this);
                listView.setAdapter(adapter);
            }else{
                adapter.notifyDataSetChanged();
            }
            isAllLoad();
        }
    }

    public boolean isNetsuc() {
        return netsuc;
    }

    public void setNetsuc(boolean netsuc) {
        this.netsuc = netsuc;
    }
}
