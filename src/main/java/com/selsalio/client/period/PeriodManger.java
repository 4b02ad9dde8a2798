/*
 * Keeps one process-wide instance that owns a PeriodAll holding a list of PeriodData entries, and
 * offers indexed and filtered views of that list. init merges a JSON reply into the list and drops
 * entries the reply no longer names. It then calls caiZhongFenLei, which rebuilds the index lists
 * in touzhuCenterdata and rewrites the saved cpChangYongStr preference. A one-second ticker calls
 * getZuiXiaoShiJian, jieshu and shumiao, which count down each selling entry and post handler
 * messages to the attached BaseFragment; every send is dropped while no fragment is attached. The
 * current lottery type and the JSON string live in static PeriodAll fields, shared by all
 * instances.
 */
package com.selsalio.client.period;

import android.content.Context;

import com.selsalio.client.BaseActivity.BaseFragment;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeriodManger implements Serializable {

    private static final long serialVersionUID = -2746221822257324059L;
    private BaseFragment act;
    private PeriodAll pAll = new PeriodAll();
    /**
     * Singleton, set by both constructors and cleared by destory.
     */
    private static PeriodManger pm;

    private PeriodManger(BaseFragment context, PeriodAll pAll) {
        this.act = context;
        this.setpAll(pAll);
        pm = this;
    }

    /**
     * init runs with this.pAll still at its field default, a fresh PeriodAll.
     */
    private PeriodManger(BaseFragment context, String jsonString) {
        this.act = context;
        this.setJsonString(jsonString);
        init(context, jsonString);
        pm = this;
    }

    /**
     * Slot 0 always holds Constants.caipiaoName[0], so list entry i lands at i+1; three entries
     * give four names.
     */
    public String[] getLotteyName(BaseFragment baseActivity) {
        String[] strings = new String[size() + 1];
        strings[0] = baseActivity.getString(Constants.caipiaoName[0]);
        for (int i = 0; i < size(); i++) {
            strings[i + 1] = baseActivity.getString(Constants.caipiaoName[get(i).getLotteryType()]);
        }
        return strings;
    }

    /**
     * Drops entries whose getType() is 2 or whose lottery type is 24, the same filter as
     * getNoGaoPin, so name k+1 belongs to getNoGaoPin(k).
     */
    public String[] getLotteyNameNoGaoPin(BaseFragment baseActivity) {
        Vector<String > vector=new Vector<>();
        vector.add(baseActivity.getString(Constants.caipiaoName[0]));
        for (int i = 0; i < size(); i++) {
            if(!(get(i).getType()==2)&&!(get(i).getLotteryType()==24))
                vector.add(baseActivity.getString(Constants.caipiaoName[get(i).getLotteryType()]));
        }
        String[] strings=new String[vector.size()];
        for (int i = 0; i <strings.length; i++) {
            strings[i]=vector.get(i);
        }
        return strings;
    }

    /**
     * With type 7 it also drops entries whose getType() is 3; any other type drops only lottery
     * type 24. The filter matches getNoJingJiCai and getIndexNoJingJiCai, offset by the leading
     * name.
     */
    public String[] getLotteyNameNoJingJiCai(BaseFragment baseActivity, int type) {
        Vector<String > vector=new Vector<>();
        vector.add(baseActivity.getString(Constants.caipiaoName[0]));
        for (int i = 0; i < size(); i++) {
            if(type==7)
            {//去掉竞技彩彩种
                if(!(get(i).getType()==3)&&!(get(i).getLotteryType()==24))
                    vector.add(baseActivity.getString(Constants.caipiaoName[get(i).getLotteryType()]));
            }
            else {
                if(!(get(i).getLotteryType()==24))
                    vector.add(baseActivity.getString(Constants.caipiaoName[get(i).getLotteryType()]));
            }
        }
        String[] strings=new String[vector.size()];
        for (int i = 0; i <strings.length; i++) {
            strings[i]=vector.get(i);
        }
        return strings;
    }

    public void init(BaseFragment context, String jsonString) {
        try {
            // A fresh daojishicaizhong is installed first, so it is empty after every call until
            // getZuiXiaoShiJian refills it.
            getpAll().daojishicaizhong = new Vector<>();
            JSONObject object = new JSONObject(jsonString);
            // Expects {"message":{"body":{"lotteryList":...}}}; a missing key throws JSONException
            // and takes the catch path below.
            JSONObject list = (JSONObject) object.getJSONObject("message").get("body");
            String lotteryList = list.getString("lotteryList");
            // The local keeps the previous PeriodAll so the is30s flags can be carried over even
            // when this.pAll is replaced.
            PeriodAll pAll = this.pAll;
            // When Constants.caizhongpaixu is false the list starts empty and takes JSON order;
            // otherwise the existing order stays and add replaces matching entries in place.
            if (!Constants.caizhongpaixu)//判断是否进入手过排序
                this.pAll = new PeriodAll();
            // Every existing entry is flagged old; those not replaced by add keep the flag and are
            // removed after parsing.
            for (int i = 0; i < this.getpAll().listPeriodData.size(); i++) {
                this.getpAll().listPeriodData.get(i).setIsold(true);
            }

            // The literal text "null" skips parsing, so nothing is removed and caiZhongFenLei is
            // not run, yet state still becomes 1.
            if (lotteryList.equals("null") == false) {
                JSONArray lotteryList2 = new JSONArray(lotteryList);
                PeriodData data = new PeriodData();
                for (int i = 0; i != lotteryList2.length(); i++) {
                    data = new PeriodData();
                    data.setHaveqihao(true);
                    JSONObject matchObject = lotteryList2.getJSONObject(i);
                    data.setPeriod(matchObject.getString("issue"));
                    data.setLotteryNo(matchObject.getString("lottery"));
                    data.setEndTime(matchObject.getString("endTime"));
                    data.setStartTime(matchObject.getString("startTime"));
                    data.setIsold(false);
                    data.setHuoquzhong(false);
                    String countdownTime = JSonAPI.getJSonString(
                            matchObject, "countdownTime");
                    // An empty countdownTime becomes -1, the value the countdown code treats as
                    // having no countdown.
                    if (countdownTime.length() == 0) {
                        data.setCountdown(-1L);
                    } else {
                        data.setCountdown(Long.valueOf(countdownTime));
                    }
                    if (data.getCountdown() > 0) {
                        data.setIs30s(true);
                    } else {
                        data.setIs30s(false);
                    }
                    // When the same lottery is still on the same issue, the old is30s flag is kept
                    // across the refresh.
                    if (pAll != null) {
                        PeriodData oldData = pAll.get(data.getLotteryNo());
                        if (oldData != null && oldData.getPeriod().equals(data.getPeriod())) {
                            data.setIs30s(oldData.isIs30s());
                        }
                    }
                    // Entries whose code maps to index 0 in Constants.getCaiPiaoIndex are skipped;
                    // passing i inserts a new type at its JSON position.
                    if (Constants.getCaiPiaoIndex(data.getLotteryNo()) != 0) add(i, data);
                }
                // The i-- after remove keeps the loop from skipping the entry that shifts into
                // slot i.
                for (int i = 0; i < this.getpAll().listPeriodData.size(); i++) {
                    if (this.getpAll().listPeriodData.get(i).isIsold() == true) {
                        this.getpAll().listPeriodData.remove(i);
                        i--;
                    }
                }

                caiZhongFenLei(context);

            }
            // State 1 marks a parsed reply; on JSONException the classification still runs over
            // the current list and state becomes 2.
            this.getpAll().state = 1;
        } catch (JSONException e) {
            e.printStackTrace();
            caiZhongFenLei(context);
            this.getpAll().state = 2;
        }
    }

    public void setListPeriodData(List<PeriodData> listPeriodData) {
        this.getpAll().listPeriodData = listPeriodData;
    }

    public List<PeriodData> getListPeriodData() {
        return this.getpAll().listPeriodData;
    }

    /**
     * Rebuilds the five index lists: slot 0 holds every position, slots 1 to 3 the positions whose
     * getType() is 1, 2 or 3, and slot 4 the positions whose code appears in cpChangYongStr split
     * on "@". The stored numbers are positions in listPeriodData, so this must be rerun after any
     * change to the list's order or size.
     */
    public void caiZhongFenLei(BaseFragment context) {
        List<Integer> layout_default = new ArrayList<Integer>();
        List<Integer> layout_dltzhcp = new ArrayList<Integer>();
        List<Integer> layout_worldcupzhcp = new ArrayList<Integer>();
        List<Integer> layout_otherzhcp = new ArrayList<Integer>();
        List<Integer> layout_favcaizhong = new ArrayList<Integer>();
        // Stays 0 when no "FC_SSQ" entry exists, so the fallback favourite is the first entry.
        int ssqindex = 0;
        Vector<String> xiaochangyong = IOUtils.splits(Constants.cpChangYongStr, "@");
        for (int j = 0; j < getpAll().listPeriodData.size(); j++) {
            layout_default.add(j);
            if (getpAll().listPeriodData.get(j).getLotteryNo().equals("FC_SSQ"))
                ssqindex = j;
            switch (getpAll().listPeriodData.get(j).getType()) {
                case 1:
                    layout_dltzhcp.add(j);
                    break;
                case 2:
                    layout_worldcupzhcp.add(j);
                    break;
                case 3:
                    layout_otherzhcp.add(j);
                    break;
            }
            if (xiaochangyong.contains(getpAll().listPeriodData.get(j).getLotteryNo()))
                layout_favcaizhong.add(j);
        }

        // With no favourite found, position ssqindex becomes the only favourite, and its code is
        // saved when a fragment with an activity is attached and the position exists.
        if (layout_favcaizhong.size() == 0) {
            layout_favcaizhong.add(ssqindex);
            if (context != null && context.getActivity() != null && ssqindex < getpAll().listPeriodData.size()) {
                Constants.cpChangYongStr = getpAll().listPeriodData.get(ssqindex).getLotteryNo();
                context.saveSharedPreferencesString("cpchangyong", Constants.cpChangYongStr);
            }
        } else {
            // Stored codes that no longer match an entry are dropped; i-- compensates for the
            // shift.
            for (int i = 0; i < xiaochangyong.size(); i++) {
                if (getByLotteryNo(xiaochangyong.get(i)) == null) {
                    xiaochangyong.remove(i);
                    i--;
                }
            }
            if (context != null && context.getActivity() != null) {
                String tempString = "";
                for (int i = 0; i < xiaochangyong.size(); i++) {
                    tempString += xiaochangyong.get(i) + "@";
                }
                // Cuts the trailing "@": [A,B] gives "A@B@" and then "A@B". The string is not
                // empty here because at least one stored code matched an entry and survives the
                // filter.
                tempString = tempString.substring(0, tempString.length() - 1);
                Constants.cpChangYongStr = tempString;
                context.saveSharedPreferencesString("cpchangyong", Constants.cpChangYongStr);
            }
        }

        // touzhuCenterdata must already have five slots, since set is used rather than add.
        getpAll().touzhuCenterdata.set(0, layout_default);
        getpAll().touzhuCenterdata.set(4, layout_favcaizhong);
        getpAll().touzhuCenterdata.set(2, layout_worldcupzhcp);
        getpAll().touzhuCenterdata.set(1, layout_dltzhcp);
        getpAll().touzhuCenterdata.set(3, layout_otherzhcp);
    }

    /**
     * Replaces the first entry with the same lottery type and keeps its position; otherwise
     * inserts at index, or appends when index is past the end (size 2, index 5 appends at 2).
     */
    public void add(int index, PeriodData periodData) {
        for (int i = 0; i < getpAll().listPeriodData.size(); i++) {
            if (getpAll().listPeriodData.get(i).getLotteryType() == periodData.getLotteryType()) {
                getpAll().listPeriodData.set(i, periodData);
                return;
            }
        }
        if (index >= getpAll().listPeriodData.size()) {
            getpAll().listPeriodData.add(periodData);
        } else {
            getpAll().listPeriodData.add(index, periodData);
        }
    }

    public int size() {
        return getpAll().listPeriodData.size();
    }

    public PeriodData set(int index, PeriodData pData) {
        return getpAll().listPeriodData.set(index, pData);
    }

    public PeriodData get(int index) {
        return getpAll().listPeriodData.get(index);
    }


    /**
     * Rebuilds the filtered list on each call; index counts within it, and an index out of range
     * throws IndexOutOfBoundsException.
     */
    public PeriodData getNoGaoPin(int index) {
        List<PeriodData> lists=new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if(!(get(i).getType()==2)&&!(get(i).getLotteryType()==24))
                lists.add(get(i));
        }
        return lists.get(index);
    }

    public PeriodData getNoJingJiCai(int index, int type) {
        List<PeriodData> lists=new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if(type==7)
            {
                if(!(get(i).getType()==3)&&!(get(i).getLotteryType()==24))
                    lists.add(get(i));
            }
            else {
                if(!(get(i).getLotteryType()==24))
                    lists.add(get(i));
            }
        }
        return lists.get(index);
    }

    /**
     * classify picks slot 0 to 4 built by caiZhongFenLei; index is a position within that slot,
     * mapped back to listPeriodData.
     */
    public PeriodData get(int classify, int index) {
        return getpAll().listPeriodData.get(getpAll().touzhuCenterdata.get(classify).get(index));
    }

    public int size(int classify) {
        return getpAll().touzhuCenterdata.get(classify).size();
    }

    public PeriodData get(String key) {
        return getpAll().get(key);
    }

    /**
     * Position of the first entry with the given lottery type, or -1.
     */
    public int getIndex(int type) {
        for (int i = 0; i < getpAll().listPeriodData.size(); i++) {
            if (getpAll().listPeriodData.get(i).getLotteryType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The position is counted in the filtered list, without the leading name that
     * getLotteyNameNoGaoPin adds.
     */
    public int getIndexNoGaoPin(int type) {
        List<PeriodData> lists=new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if(!(get(i).getType()==2)&&!(get(i).getLotteryType()==24))
                lists.add(get(i));
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getLotteryType() == type) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Arguments come type first, then classify, the reverse of getNoJingJiCai.
     */
    public int getIndexNoJingJiCai(int type, int classify) {
        List<PeriodData> lists=new ArrayList<>();
        for (int i = 0; i < size(); i++) {
            if(classify==7)
            {
                if(!(get(i).getType()==3)&&!(get(i).getLotteryType()==24))
                    lists.add(get(i));
            }
            else {
                if(!(get(i).getLotteryType()==24))
                    lists.add(get(i));
            }
        }
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).getLotteryType() == type) {
                return i;
            }
        }
        return -1;
    }

    public PeriodData getByType(int type) {
        for (int i = 0; i < getpAll().listPeriodData.size(); i++) {
            if (getpAll().listPeriodData.get(i).getLotteryType() == type) {
                return getpAll().listPeriodData.get(i);
            }
        }
        return null;
    }

    public PeriodData getByLotteryNo(String LotteryNo) {
        for (int i = 0; i < getpAll().listPeriodData.size(); i++) {
            if (getpAll().listPeriodData.get(i).getLotteryNo().equals(LotteryNo)) {
                return getpAll().listPeriodData.get(i);
            }
        }
        return null;
    }

    /**
     * Attaching a fragment while huoquqihao is set posts MSG_QIHAODAOJIQI_JIESHU to it at once;
     * detaching with null sends nothing.
     */
    public void setActivity(BaseFragment context) {
        act = context;
        if (isHuoquqihao()) {
            if (act == null) return;
            sendEmptyMessage(Constants.MSG_QIHAODAOJIQI_JIESHU);
        }
    }

    /**
     * 移除时间记录器监听者
     */
    public void removeActivity(BaseFragment activity) {
        if (act == null) return;
        // Compares class names, so any instance of the same fragment class detaches the current
        // one.
        if (act.getClass().toString().equals(activity.getClass().toString()))
            setActivity(null);

    }

    public BaseFragment getActivity() {
        return act;
    }

    public void notifyListener() {
    }

    /**
     * Works only for a current lottery type other than 0 and 24. daoJiShi lowers 0 to -1, so
     * shumiao's call with -1 fires after the countdown has passed 0 and schedules
     * MSG_QIHAODAOJIQI_JIESHU five seconds later.
     */
    public boolean curLotteryCountdown(long sec) {
        boolean flag = false;
        PeriodData curPeriodData = getByType(PeriodAll.lotteryType);
        if (Integer.valueOf(PeriodAll.lotteryType) != 0
                && Integer.valueOf(PeriodAll.lotteryType) != 24) {
            if (curPeriodData != null) {
                if (curPeriodData.getCountdown() == sec) {
                    flag = true;
                    sendEmptyMessage(Constants.MSG_QIHAODAOJIQI_JIESHU, 5 * 1000);
                }
            }
        }
        return flag;
    }

    /**
     * Returns the smallest countdown among selling entries whose countdown is not -1, in
     * milliseconds, and records every selling lottery type at that minimum in daojishicaizhong.
     * Countdowns [-1, 40, 12], all selling, seed secMin at 40, lower it to 12 and return 12000.
     * With none qualifying it returns -1000 and collects the selling entries whose countdown is
     * -1.
     */
    public long getZuiXiaoShiJian() {
        getpAll().daojishicaizhong = new Vector<Integer>();

        long secMin = -1;
        // Seeding with the first qualifying value keeps -1 from winning the minimum comparison.
        for (int i = 0; i < size(); i++) {
            if (get(i).getCountdown() != -1) {
                if (get(i).isSelling()) {
                    secMin = get(i).getCountdown();
                    break;
                }
            }
        }
        for (int i = 0; i < size(); i++) {
            long sec = get(i).getCountdown();
            if (get(i).isSelling() == true) {
                if (sec != -1) {
                    if (secMin > sec) {
                        secMin = sec;
                    }
                }
            }
        }

        //获取时间等于最短时间的彩种id
        for (int i = 0; i < size(); i++) {
            if (secMin == get(i).getCountdown() && get(i).isSelling()) {
                getpAll().daojishicaizhong.add(get(i).getLotteryType());
            }
        }

        return secMin * 1000;
    }

    /**
     * Lowers each selling entry's countdown by one while it is 0 or more, so 0 becomes -1 and then
     * stays there; state is never changed, so the result is always false.
     */
    public boolean daoJiShi() {
        boolean state = false;

        for (int i = 0; i < size(); i++) {
            PeriodData pData = get(i);
            long sec = pData.getCountdown();
            if (sec >= 0) {
                if (pData.isSelling() == true) {
                    // The entry is changed in place; set writes the same object back.
                    pData.setCountdown(sec - 1);
                    set(i, pData);
                }
            }
        }
        return state;
    }

    /**
     * Skips the post when a message with this code is already queued, so repeated ticks do not
     * stack delayed checks.
     */
    public void sendEmptyMessage(int what, int delay) {
        if (act == null) return;
        if (!act.getHandler().hasMessages(what))
            act.sendEmptyMessage(what, delay);
    }

    public void sendMessage(int what, int value) {
        if (act == null) return;
        // value is boxed and passed as the message obj.
        act.sendMessage(act.getHandler().obtainMessage(
                what, value));
    }

    /**
     * The long is boxed into a Long as the message obj.
     */
    public void sendMessage(int what, long value) {
        if (act == null) return;
        act.sendMessage(act.getHandler().obtainMessage(
                what, value));
    }

    public void sendEmptyMessage(int what) {
        if (act == null) return;
        act.sendEmptyMessage(what);
    }

    /**
     * Runs once per tick: counts down, posts MSG_QIHAODAOJIQI, then, for the current lottery type,
     * posts MSG_QIHAODAOJIQI_30 with the remaining seconds while isafart30 holds and
     * MSG_QIHAODAOJIQI_0 with the type when its countdown is 0.
     */
    public void shumiao() {
        if (daoJiShi()) {// 计算时间
            if (act != null) {
                if (getpAll().daojishicaizhong.contains(PeriodAll.lotteryType)) {// 当前彩种是倒计时彩种
                    sendEmptyMessage(Constants.MSG_QIHAODAOJIQI_shengyin);
                } else {
                    sendEmptyMessage(Constants.MSG_QIHAODAOJIQI);
                }
            }
        } else {
            sendEmptyMessage(Constants.MSG_QIHAODAOJIQI);
        }


        if (PeriodAll.lotteryType != 0) {
            PeriodData data = getByType(PeriodAll.lotteryType);
            if (data != null && data.isafart30()) {
                sendMessage(Constants.MSG_QIHAODAOJIQI_30, getByType(PeriodAll.lotteryType).getCountdown());
            }
        }

        if (PeriodAll.lotteryType != 0) {
            PeriodData data = getByType(PeriodAll.lotteryType);
            // A missing entry counts as -1, so no zero message is sent.
            long count = data != null ? data.getCountdown() : -1;
            if(count==0){
                sendMessage(Constants.MSG_QIHAODAOJIQI_0, PeriodAll.lotteryType);
            }
        }

        curLotteryCountdown(-1);// 当期彩种倒计时判断
    }

    /**
     * Counts down once more and marks each lottery type in daojishicaizhong as expired and being
     * fetched. It stops the fragment's player and schedules a check in five seconds when the
     * current type is 0 or among them, then sets huoquqihao so a later setActivity repeats the
     * check.
     */
    public void jieshu() {
        daoJiShi();

        // Relies on daojishicaizhong having been filled by the getZuiXiaoShiJian call that
        // precedes this one.
        for (int i = 0; i < getpAll().daojishicaizhong.size(); i++) {
            PeriodData pData = getByType(getpAll().daojishicaizhong
                    .get(i));
            if (pData != null) {
                pData.setIsguoqi(true);
                pData.setHuoquzhong(true);
            }
        }
        if (act != null)
            act.stopPlayer();

        if (PeriodAll.lotteryType == 0
                || getpAll().daojishicaizhong
                .contains(PeriodAll.lotteryType)) {
            sendEmptyMessage(Constants.MSG_QIHAODAOJIQI_JIESHU, 5000);// 5s后检查能不能投注更新期号数据
        }
        getpAll().huoquqihao = true;
    }

    public void cancel() {
        getpAll().huoquqihao = false;
    }

    public void setHuoquqihao(boolean huoquqihao) {
        getpAll().huoquqihao = huoquqihao;
    }

    public boolean isHuoquqihao() {
        return getpAll().huoquqihao;
    }

    public void setState(int state) {
        if(getpAll() == null){
            return;
        }
        getpAll().state = state;
        // State 2 marks failure and clears haveqihao on every entry.
        if (getpAll().state == 2) {
            for (int i = 0; i < size(); i++) {
                get(i).setHaveqihao(false);
            }
        }
    }

    public int getState() {
        return getpAll().state;
    }

    public void setLotteryType() {
        PeriodAll.lotteryType = 0;
    }

    public void setLotteryType(int classify) {
        PeriodAll.lotteryType = classify;
    }

    public int getLotteryType() {
        return PeriodAll.lotteryType;
    }

    public void setNoQiHao() {
        for (int i = 0; i < size(); i++) {
            get(i).setHaveqihao(false);
        }
    }

    /**
     * Failure path: state 2, no entry has an issue, and huoquqihao is cleared.
     */
    public void qihaoshibai() {
        setState(2);
        setNoQiHao();
        cancel();
    }

    public static PeriodManger load(BaseFragment act) {
        return PeriodAll.load(act);
    }

    public void save(Context act) {
		getpAll().save(act);
    }

    /**
     * Static, so the value is shared across instances and outlives destory.
     */
    public static void setJsonString(String json) {
        PeriodAll.jsonString = json;
    }

    public static String getJsonString() {
        return PeriodAll.jsonString;
    }

    public void setTimeId(String timeId) {
        getpAll().timeId = timeId;
    }

    public String getTimeId() {
        return getpAll().timeId;
    }

    public void setpAll(PeriodAll pAll) {
        this.pAll = pAll;
    }

    /**
     * Creates an empty PeriodAll after destory has nulled it, so calls through a kept reference
     * work on empty data.
     */
    public PeriodAll getpAll() {
        if (pAll == null) {
            pAll = new PeriodAll();
        }
        return pAll;
    }

    /**
     * When an instance exists, jsonString is ignored and nothing is parsed.
     */
    public static PeriodManger getInstance(BaseFragment context,
                                           String jsonString) {
        if (pm == null) {
            pm = new PeriodManger(context, jsonString);
        }
        return pm;
    }

    /**
     * On an existing instance only pAll is replaced; context is ignored and the old fragment stays
     * attached.
     */
    public static PeriodManger getInstance(BaseFragment context,
                                           PeriodAll pAll) {
        if (pm == null) {
            pm = new PeriodManger(context, pAll);
        } else {
            pm.pAll = pAll;
        }
        return pm;
    }

    /**
     * Returns null before the first getInstance call with arguments and after destory.
     */
    public static PeriodManger getInstance() {
        return pm;
    }

    /**
     * Clearing the fields stops a kept reference from posting to the old fragment.
     */
    public static void destory() {
        if (pm != null) {
            pm.pAll = null;
            pm.act = null;
        }
        pm = null;
    }


}
