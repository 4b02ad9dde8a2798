/*
 * Lets the user pick a delivery address for a prize and then claim the prize to that address or,
 * when the item allows it, exchange it instead. The activity only hosts the nested fragment, which
 * shows a locally cached address list at once and refetches it from the server on every resume.
 * The picked address id lives in the shared Constants.xuanzedizhi. Buttons open confirm dialogs, a
 * confirmed dialog fires a network request, and the reply comes back to doMessage keyed by message
 * code. A success dialog, or a result from the add-address screen, ends this screen and returns
 * the caller's index with request code 11.
 */
package com.selsalio.client.fengqiang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.fengqiang.data.DiZhiLiBiao;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class WoDeFengQiangDiZhiXuanZe extends BaseActivity {
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // baseact must be set before createAcvityFragment, because it is passed in as the host.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
    }

    public void onResume() {
        super.onResume();
        // Activity-level analytics; the fragment reports its own page start and end by title.
        MobclickAgent.onResume(this);
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    public String getInnerClassName() {
        // Gives the name of the nested fragment class below, so the hosted fragment is the address
        // picker.
        return WoDeFengQiangDiZhiXuanZeFragment.class.getName();
    }

    /**
     * The fragment needs arguments "windid", "itemExchNum", "itemExchSta" and optionally "index",
     * all read in onCreateView before initUI and onResume use them.
     */
    public static class WoDeFengQiangDiZhiXuanZeFragment extends BaseFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = inflater.inflate(R.layout.activity_dizhixuanze, null);
            windId = getArguments().getString("windid");
            itemExchNum = getArguments().getString("itemExchNum");
            itemExchSta = getArguments().getString("itemExchSta");
            // An absent "index" stays -1, the same value this screen uses to mean no list
            // position.
            index = getArguments().getInt("index", -1);
            return view;
        }

        public void onResume() {
            super.onResume();
            // titleView is assigned in initUI, so initUI must already have run when this resumes.
            MobclickAgent.onPageStart(titleView.getTitleText());
            // Refetches the list on every resume, including the return from the add-address
            // screen; the reply is handled under code 1004041100 in doMessage.
            DoNetWork.doDiZhiLieBiao(this, 1004041100, false, Constants.user.userid);
        }

        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        // 地址选择
        DiZhiLiBiao dizhidata;
        /**
         * windId identifies the prize for both requests; itemExchNum is only shown in the exchange
         * prompt; itemExchSta decides whether the exchange option appears.
         */
        String windId, itemExchSta, itemExchNum;
        ListView list;
        LinearLayout tianjia, dh;
        View view;
        TextView sm;
        LinearLayout shifouzhichi;
        DiZhixuanzeAdapter adapter;
        /**
         * Position handed over by the caller and passed back in the result intent so it can tell
         * which entry was handled.
         */
        int index = -1;
        /**
         * Stops the add-address screen from reopening on every refetch while the list stays empty,
         * which would otherwise loop each time this page resumes.
         */
        boolean tianjiaOpened = false;

        @Override
        public void initUI() {
            titleView = (TitleView) view.findViewById(R.id.dizhixuzetitle);
            titleView.setTitleText("地址选择");
            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setRightText("地址管理");
            titleView.setOnClick(this);

            list = (ListView) view.findViewById(R.id.addressTiJiaolist);
            tianjia = (LinearLayout) view.findViewById(R.id.BtnTiJiaoDiZhi);
            tianjia.setOnClickListener(this);
            adapter = new DiZhixuanzeAdapter(this);
            sm = (TextView) view.findViewById(R.id.tvshuomingxz);
            shifouzhichi = (LinearLayout) view.findViewById(R.id.shifouzhichi);
            // Only the value "1" shows the exchange option; dh gets its click listener only in
            // that branch. A null itemExchSta throws here.
            if (itemExchSta.equals("1")) {// 支持实物奖励
                shifouzhichi.setVisibility(View.VISIBLE);
                dh = (LinearLayout) view.findViewById(R.id.Btnshiwuxuanzeduihuan);
                dh.setOnClickListener(this);
            } else {// 不支持实物奖励
                shifouzhichi.setVisibility(View.GONE);
            }

            // 把说明文字中的字面量 "\n" 转成换行
            String sm1 = Constants.toastinfoList.getValByKey("BC040033");
            int idx = sm1.indexOf("\\n");
            while (idx >= 0) {
                sm1 = sm1.replace("\\n", "\n");
                idx = sm1.indexOf("\\n");
            }
            sm.setText(sm1);

            // Cached list key is "10040411" plus the user id, so user id 42 reads "1004041142".
            FileOperation diZhiGuanLiFile = new FileOperation(getMyBfa());
            if (Constants.user != null) {// 先读取本地缓存的地址列表
                String dizhiGuangli = diZhiGuanLiFile.load("10040411" + Constants.user.userid);
                // An empty string means nothing is cached; the server refetch in onResume fills
                // the list later either way.
                if (!dizhiGuangli.equals("")) {// 有缓存时直接显示
                    dizhidata = JSonAPI.JSonDiZhiGuLiList(dizhiGuangli);
                    list.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(list);
                    adapter.notifyDataSetChanged();
                }
            }

        }

        @Override
        public void doMessage(Message msg) {
            super.doMessage(msg);
            String json;
            switch (msg.what) {
                // Address list reply: parse it, attach the adapter, then either open the add
                // screen or redraw the rows.
                case 1004041100:

                    json = (String) msg.obj;
                    dizhidata = JSonAPI.JSonDiZhiGuLiList(json);
                    list.setAdapter(adapter);
                    setListViewHeightBasedOnChildren(list);
                    // A null or empty list opens the add screen only the first time; later empty
                    // replies just fall through to nothing being drawn.
                    if ((dizhidata == null || dizhidata.size() == 0) && !tianjiaOpened) {// 没有地址时直接进入添加地址页面
                        tianjiaOpened = true;
                        Intent intent = new Intent(getMyBfa(), WoDeFengQaingAddress.class);
                        intent.putExtra("windid", windId);
                        intent.putExtra("index", index);
                        // Request code 11 is checked in onActivityResult, which forwards the
                        // returned index to this screen's caller.
                        startActivityForResult(intent, 11);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                    break;

                // Claim succeeded: the reply nests the text at message.body.message, and dialog id
                // 101018 makes its button close the screen with a result.
                case 1004040100:

                    json = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject redirect = obj.getJSONObject("message");
                        JSONObject map = (JSONObject) redirect.get("body");
                        String message = JSonAPI.getJSonString(map, "message");
                        createTiShiDialog(message, "知道了 ", 101018);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Claim failed: the text sits at the top-level "message" key and dialog id 0 does
                // nothing extra on confirm.
                case 1004040101:

                    json = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(json);
                        String message = JSonAPI.getJSonString(obj, "message");
                        createTiShiDialog(message, "知道了", 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                // Exchange succeeded: same nested message.body.message layout as a successful
                // claim and the same closing dialog id 101018.
                case 100404180:

                    json = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(json);
                        JSONObject map = obj.getJSONObject("message");
                        Object objbody = map.get("body");
                        String messag = JSonAPI.getJSonString((JSONObject) objbody, "message");
                        createTiShiDialog(messag, "知道了", 101018);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                // Exchange failed: the top-level "message" is shown in a plain dialog with no
                // follow-up action.
                case 100404181:
                    json = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(json);
                        String message = JSonAPI.getJSonString(obj, "message");
                        createTiShiDialog(message, "知道了");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }

        /**
         * Confirm buttons arrive here by the id given when the dialog was created.
         */
        public void doDialogYesFragment(int id) {
            super.doDialogYesFragment(id);
            switch (id) {
                // Returns the caller's index with requestCode 11 and closes, after either success
                // dialog.
                case 101018:
                    Intent intent = new Intent();
                    intent.putExtra("index", index);
                    intent.putExtra("requestCode", 11);
                    getMyBfa().setResult(RESULT_OK, intent);
                    getMyBfa().finish();
                    break;

                // Claim confirmed: sends the prize id with whichever address id the list last
                // stored in Constants.xuanzedizhi; the reply arrives as 1004040100 or 1004040101.
                case 1004040110:
                    DoNetWork.doLingQuXuanZeDiZhi(this, 1004040100, true, Constants.user.userid, windId,
                            Constants.xuanzedizhi);
                    break;

                case 100404180:
                    // Exchange confirmed: reuses 100404180 as the request code, so the success
                    // reply lands in the matching doMessage case.
                    DoNetWork.getChongZhiDuiCaiDou(this, 100404180, true, Constants.user.userid, windId);
                    break;

                default:
                    break;
            }
        }

        public void processButtonFragment(View v) {
            int id = v.getId();
            super.processButtonFragment(v);
            switch (id) {
                case R.id.btnleft:

                    getMyBfa().finish();
                    break;

                case R.id.btnright:
                    Intent zhuanmaiIntent = new Intent(getMyBfa(), WoDeFengQiangDiZhiGuanli.class);
                    startActivity(zhuanmaiIntent);
                    break;
                case R.id.BtnTiJiaoDiZhi:
                    // The claim is not sent directly; it waits for the confirm dialog with id
                    // 1004040110.
                    createQueRenDialog(this, Constants.toastinfoList.getValByKey("DC040036"), 1004040110);
                    break;

                case R.id.Btnshiwuxuanzeduihuan:
                    // Builds the prompt as prefix text, the item count and suffix text, with
                    // defaults when the keys are missing, and confirms under id 100404180.
                    createQueRenDialog(this, Constants.toastinfoList.getValByKey("DC040077", "将礼品兑换为") + itemExchNum
                            + Constants.toastinfoList.getValByKey("DC040078", "个彩豆到您的账户中"), 100404180);
                    break;

                default:
                    break;
            }
        }

        /**
         * Reads rows straight from the fragment's dizhidata, so replacing that field and calling
         * notifyDataSetChanged is how the list is redrawn.
         */
        public class DiZhixuanzeAdapter extends BaseAdapter {
            private LayoutInflater mInflater;
            public WoDeFengQiangDiZhiXuanZeFragment act;

            public DiZhixuanzeAdapter(WoDeFengQiangDiZhiXuanZeFragment act) {
                this.act = act;
                mInflater = LayoutInflater.from(this.act.getActivity());
            }

            @Override
            public int getCount() {
                // A null list counts as zero rows, so attaching the adapter before any data
                // arrives is fine.
                return act.dizhidata == null ? 0 : act.dizhidata.size();
            }

            @Override
            public Object getItem(int position) {

                return act.dizhidata == null ? null : act.dizhidata.getItem(position);
            }

            @Override
            public long getItemId(int position) {

                return position;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                // A fresh holder is never passed in; initListView takes it from the recycled
                // view's tag or makes a new one.
                return initListView(null, position, view, viewGroup);
            }

            final class ViewHolder {
                public TextView name, phone, address, moren;
                public CheckBox shezhimoren;
                public ImageView shang, xia, zuo, you;
                public LinearLayout edit, dellet;
            }

            // 绑定列表项的控件和数据
            private void initView(ViewHolder holder, final int position, View view) {

                holder.name = (TextView) view.findViewById(R.id.addressname2);
                holder.phone = (TextView) view.findViewById(R.id.addressphone2);
                holder.address = (TextView) view.findViewById(R.id.addresscontent2);
                holder.shang = (ImageView) view.findViewById(R.id.shangkuang2);
                holder.xia = (ImageView) view.findViewById(R.id.xiakuang2);
                holder.zuo = (ImageView) view.findViewById(R.id.zuokuang2);
                holder.you = (ImageView) view.findViewById(R.id.youkuang2);
                holder.shezhimoren = (CheckBox) view.findViewById(R.id.morenSave2);

                // Any isDefault value other than "0" counts as the default address and shows all
                // four frame images.
                if (act.dizhidata.getItem(position).isDefault.equals("0")) {// 不是默认地址，则框框框隐藏
                    holder.xia.setVisibility(View.INVISIBLE);
                    holder.zuo.setVisibility(View.INVISIBLE);
                    holder.you.setVisibility(View.INVISIBLE);
                    holder.shang.setVisibility(View.INVISIBLE);
                } else {// 是默认地址，则显示
                    holder.xia.setVisibility(View.VISIBLE);
                    holder.zuo.setVisibility(View.VISIBLE);
                    holder.you.setVisibility(View.VISIBLE);
                    holder.shang.setVisibility(View.VISIBLE);
                }

                // Binding a selected row also records it as lastSelect and as the chosen address
                // id, so the selection survives a redraw.
                if (!act.dizhidata.getItem(position).isSelect) {
                    holder.shezhimoren.setChecked(false);
                } else {
                    holder.shezhimoren.setChecked(true);
                    act.dizhidata.lastSelect = position;
                    Constants.xuanzedizhi = act.dizhidata.getItem(position).id;
                }

                holder.phone.setText(act.dizhidata.getItem(position).cell);
                holder.address.setText(act.dizhidata.getItem(position).area + act.dizhidata.getItem(position).address);
                holder.name.setText(act.dizhidata.getItem(position).accepter);

                holder.shezhimoren.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When nothing was selected before, lastSelect stays -1 here and is set
                        // during the redraw that notifyDataSetChanged starts, when this row binds
                        // as selected.
                        if (act.dizhidata.lastSelect != -1) {
                            // Clears the old row's flag so only one row stays checked; for
                            // example, clicking row 2 while row 0 is selected leaves only row 2
                            // selected after the redraw.
                            act.dizhidata.getItem(act.dizhidata.lastSelect).isSelect = false;
                            act.dizhidata.lastSelect = position;
                        }

                        act.dizhidata.getItem(position).isSelect = true;
                        DiZhixuanzeAdapter.this.notifyDataSetChanged();
                        Constants.xuanzedizhi = act.dizhidata.getItem(position).id;
                    }
                });
            }

            // 初始化
            private View initListView(ViewHolder holder, final int position, View view, ViewGroup viewGroup) {
                // A new row view gets a new holder stored in its tag so a recycled view can hand
                // it back.
                if (view == null) {
                    holder = new ViewHolder();
                    view = mInflater.inflate(R.layout.dizhixuanze_item, null);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                    // A recycled view without a holder tag is thrown away and a new row is
                    // inflated in its place.
                    if (holder == null) {
                        holder = new ViewHolder();
                        view = mInflater.inflate(R.layout.dizhixuanze_item, null);
                        view.setTag(holder);
                    }
                }
                // Every call binds the holder's views and data again, for new and recycled rows
                // alike.
                initView(holder, position, view);
                return view;
            }

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only a successful return from the add-address screen, started with request code 11,
            // is handled.
            if (requestCode == 11 && resultCode == RESULT_OK) {
                if (data != null) {
                    int it = data.getExtras().getInt("index");
                    // An index of -1 or a missing adapter keeps this screen open; otherwise the
                    // returned index goes to this screen's caller and the screen closes.
                    if (it != -1 && adapter != null) {
                        Intent intent = new Intent();
                        intent.putExtra("index", it);
                        intent.putExtra("requestCode", 11);
                        getMyBfa().setResult(RESULT_OK, intent);
                        getMyBfa().finish();
                    }
                }
            }
        }

    }
}
