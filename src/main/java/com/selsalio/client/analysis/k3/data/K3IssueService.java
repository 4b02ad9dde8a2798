/*
 * Counts down the current draw period for one city, broadcasts the remaining time about once per
 * second, and keeps the local draw-result database current. onStartCommand sets the city and
 * starts the loop thread. That loop posts message 0 to fetch period data and message 1 to fetch
 * draw results, and doMessage turns these into getNewIssueData or updateK3KJNumber calls. Replies
 * come back through the same handler under the request codes: period replies rebuild issueData,
 * and result replies go to updateDB_k3 for parsing, database writes and broadcasts. isGetNewIssue
 * and isGetNewKJ are set when a request starts and cleared when its reply code arrives, so the
 * loop sends no second request of that kind while one is pending.
 */
package com.selsalio.client.analysis.k3.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.K3NewNetWork;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import com.selsalio.client.analysis.db.DBManager;

/**
 * 快3的期号服务
 */
public class K3IssueService extends Service {

    private static final String TAG = "K3IssueService";

    /**
     * Current period, read by the loop thread every tick; null until a period reply parses and
     * again after a city change.
     */
    K3IssueData issueData;

    Intent intent;

    /**
     * Exit flag for the loop thread; volatile because it is written from the main thread and read
     * by the loop.
     */
    private volatile boolean isStop = false;

    /**
     * The loop thread; replaced by a new one when the previous one has terminated.
     */
    public Thread ttt = null;
    /**
     * Tick counters for result polling: getKjTime is set to 150 when a period ends and drops by
     * one each tick, and both are zeroed when the expected result arrives or a client binds.
     */
    private int getKjNum = 0, getKjTime = 0;
    private boolean isRefresh = false;
    private Handler handler = new Handler(new MyHandlerCallback());

    public boolean isGetNewIssue = false, isGetNewKJ = false;

    /**
     * Raw JSON of the last period reply; its timeId goes into the next period request, and it is
     * cleared on a city change.
     */
    public String newIssueDataStirng = "";

    /**
     * Empty until a start command brings a non-empty city code.
     */
    public String cityCode = "";

    public Binder binder;

    /**
     * At most one result-fetch thread is held; each new request replaces it.
     */
    MyUpdateK3KJNumberThread updateK3KJNumberThread;

    @Override
    public IBinder onBind(Intent intent) {
        // The binder is created once, and the same instance is returned for every bind.
        if (binder == null) {
            binder = new K3IssueServiceBinder();
        }
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSelf();
        stopThread();
        issueData = null;
        intent = null;
        if (handler != null) {
            // Pending messages are dropped so no fetch is started after the service is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (updateK3KJNumberThread != null) {
            // Quitting its looper lets the result thread's run() return.
            updateK3KJNumberThread.interrupt();
            updateK3KJNumberThread.onDestory();
        }
        updateK3KJNumberThread = null;
    }

    public void stopThread() {
        if (ttt != null) {
            // The flag is set before the interrupt, so the loop ends whether it is between ticks
            // or sleeping, because an interrupted sleep lands in the catch that also sets the
            // flag.
            isStop = true;
            ttt.interrupt();
        }
        ttt = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent changes no state and starts no thread.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        try {
            String cCode = intent.getStringExtra("cityCode");
            isRefresh = intent.getBooleanExtra("isRefresh", false);
            // Only a non-empty code that differs from the current one counts as a city change:
            // cached reply, counters and period are cleared, a refresh is forced, and a
            // placeholder text with an empty time is broadcast.
            if (cCode != null && !cCode.equals("") && !cityCode.equals(cCode)) {
                cityCode = cCode;
                newIssueDataStirng = "";
                getKjNum = 0;
                getKjTime = 0;
                isRefresh = true;
                isGetNewKJ = false;
                issueData = null;

                Intent itent_smy = new Intent("com.selsalio.client.base.issue.daojishi");
                itent_smy.putExtra("issue", "正在获取数据");
                itent_smy.putExtra("time", "");
                sendBroadcast(itent_smy);
            }
            // A refresh requests both results and period data unless each is already pending;
            // without one, period data is fetched only when none is known yet.
            if (isRefresh) {
                isRefresh = false;
                if (!isGetNewKJ) {
                    updateK3KJNumber(cityCode, false, "");
                }
                if (!isGetNewIssue) {
                    getNewIssueData(1013030210);
                }
            } else if (issueData == null && !isGetNewIssue) {
                getNewIssueData(1013030210);
            }
            // A terminated loop thread is replaced; a thread still in state NEW is started, and
            // the catch covers a start that fails.
            if (ttt == null) {
                ttt = newThread();
                ttt.start();
            } else if (!ttt.isAlive()) {
                if (ttt.getState() == Thread.State.TERMINATED) {
                    isStop = true;
                    ttt = newThread();
                }
                if (ttt.getState() == Thread.State.NEW) {
                    try {
                        ttt.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    public Thread newThread() {
        isStop = false;
        // The new thread is stored in ttt as well as returned.
        ttt = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isStop) {
                        long startTime_while = System.currentTimeMillis();
                        // A local copy keeps one period object for the whole tick even if a reply
                        // replaces the field meanwhile.
                        K3IssueData issueData = K3IssueService.this.issueData;
                        if (issueData != null) {
                            // While time remains, shumiao advances the countdown and the tick
                            // broadcast carries the shown issue, the full issue and the remaining
                            // time.
                            if (issueData.getCountdown() > 0) {
                                issueData.shumiao();

                                intent = new Intent("com.selsalio.client.base.issue.daojishi");
                                intent.putExtra("issue", issueData.showIssue());
                                intent.putExtra("issueall", issueData.getIssue());
                                intent.putExtra("time", issueData.showCountdownTime());
                                sendBroadcast(intent);
                            } else {
                                // Only the tick where the countdown is exactly zero ends the
                                // period: it becomes prvIssue, result polling starts for 150
                                // ticks, and a change broadcast is sent.
                                if (issueData.getCountdown() == 0) {
                                    issueData.jieshu();
                                    issueData.setPrvIssue(issueData.getIssue());
                                    getKjNum = 0;
                                    getKjTime = 150;// 其实是 2:30 ，未开奖提示
                                    intent = new Intent("com.selsalio.client.base.issue.change");
                                    intent.putExtra("issue", issueData.showIssue());
                                    intent.putExtra("issueall", issueData.getIssue());
                                    intent.putExtra("time", issueData.showCountdownTime());
                                    sendBroadcast(intent);
                                }
                                // While the countdown stays at zero or below, a new period is
                                // requested on every tick with nothing pending.
                                if (!isGetNewIssue) {
                                    handler.sendEmptyMessage(0);
                                }
                            }
                        } else if (!isGetNewIssue) {
                            handler.sendEmptyMessage(0);
                        }

                        // getKjTime falls on every tick, even when a request is pending, so 150
                        // ticks give about 150 seconds of polling.
                        if (getKjTime > 0) {
                            if (!isGetNewKJ) {
                                handler.sendEmptyMessage(1);
                            }
                            getKjTime--;
                        }
                        // getKjNum, unlike getKjTime, falls only on ticks where a request is
                        // actually sent.
                        if (getKjNum > 0 && !isGetNewKJ) {
                            handler.sendEmptyMessage(1);
                            getKjNum--;
                        }
                        // Sleeps out the rest of a 1000 ms tick: work taking 120 ms gives an 880
                        // ms sleep; an overrun starts the next tick at once.
                        long drift = 1000 - (System.currentTimeMillis() - startTime_while);
                        if (drift < 0) {
                            continue;
                        }
                        Thread.sleep(drift);
                    }

                } catch (Exception e) {
                    isStop = true;
                }
            }

        };
        return ttt;
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean value) {
        this.isStop = value;
    }

    private class MyHandlerCallback implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            doMessage(msg);
            return true;
        }
    }

    public void doMessage(Message message) {
        switch (message.what) {
            case 0:
                getNewIssueData(1013030210);
                break;

            case 1:
                // The current period's prvIssue goes with the request, so a reply containing that
                // period can end polling.
                updateK3KJNumber(cityCode, false, issueData == null ? "" : issueData.getPrvIssue());
                break;

            case 1013030210:
                // The reply JSON is kept before parsing, so its timeId is sent with the next
                // request; nowTime defaults to "--".
                newIssueDataStirng = (String) message.obj;
                String nowTime = JSonAPI.getMessage(newIssueDataStirng, "nowTime", "--");
                setNewIssueData(newIssueDataStirng, nowTime, cityCode);
                isGetNewIssue = false;
                break;

            case 1013030211:
                isGetNewIssue = false;
                break;
            // Rebuilds the period from the previously kept JSON, taking only nowTime from this
            // reply.
            case 1013030212:
                isGetNewIssue = false;
                String sms = JSonAPI.getMessage((String) message.obj, "nowTime", "--");
                setNewIssueData(newIssueDataStirng, sms, cityCode);
                break;

            case 1013030100:
                // Clears the results guard first; the bundle's provinceCode is passed as
                // updateDB_k3's city argument, together with the reply JSON and prvIssue.
                isGetNewKJ = false;
                Bundle bd = message.getData();
                String okhms = bd.getString("timeid1");
                String exokhms = bd.getString("timeid2");
                String oldExTimeId = bd.getString("oldExTimeId");
                String prvIssue = bd.getString("prvissue");
                String provinceCode = bd.getString("provinceCode");
                updateDB_k3(null, (String) (message.obj), provinceCode, true, true, prvIssue);
                break;
            case 1013030101:
                isGetNewKJ = false;
                break;
            default:
                break;
        }

    }

    public void getNewIssueData(int what) {
        // The guard is raised before the call, so the loop stops posting message 0 until a reply
        // code clears it.
        isGetNewIssue = true;
        String timeid = "-1";
        if (!newIssueDataStirng.equals("")) {
            // With no earlier reply the request sends "-1" as timeId.
            timeid = JSonAPI.getMessage(newIssueDataStirng, "timeId", "-1");
        }
        K3NewNetWork.getK3NewIssueData(K3IssueService.this, handler, what, Constants.DS_LOT_K3, cityCode, timeid,
                false, false);
    }

    public void setNewIssueData(String json, String nowTime, String cityCode) {
        try {
            // Throws unless the JSON has a "message" object holding "body"; the catch then leaves
            // the current issueData as it was.
            JSONObject message = new JSONObject(json).getJSONObject("message");
            JSONObject bodys = (JSONObject) message.get("body");
            String issue = JSonAPI.getString(bodys, "issue", "--");
            String startTime = JSonAPI.getString(bodys, "startTime", "--");
            String endTime = JSonAPI.getString(bodys, "endTime", "--");
            K3IssueData myIssueData = new K3IssueData();
            myIssueData.setIssue(issue);
            myIssueData.setCityCode(cityCode);
            myIssueData.setStartTime(startTime);
            myIssueData.setEndTime(endTime);
            myIssueData.setNowTime(nowTime);
            String sendLottery = Constants.DS_LOT_K3;
            myIssueData.setLotteryNo(sendLottery);
            // Called after issue, times and nowTime have been set on the object.
            myIssueData.setCountdown();
            // prvIssue is carried over from the old period, so polling keeps checking for the
            // period that just ended.
            myIssueData.setPrvIssue(issueData == null ? "" : issueData.getPrvIssue());
            issueData = myIssueData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateK3KJNumber(String cityCode, boolean showdlg, String prvIssue) {
        // The guard is raised before the thread starts, so a later tick does not start a second
        // fetch.
        isGetNewKJ = true;
        if (updateK3KJNumberThread == null) {
            updateK3KJNumberThread = new MyUpdateK3KJNumberThread(cityCode, showdlg, prvIssue);
            updateK3KJNumberThread.start();
        } else {
            // A running fetch is interrupted and its looper quit before the replacement starts.
            if (updateK3KJNumberThread.isAlive()) {
                updateK3KJNumberThread.interrupt();
                updateK3KJNumberThread.onDestory();
            }
            updateK3KJNumberThread = new MyUpdateK3KJNumberThread(cityCode, showdlg, prvIssue);
            updateK3KJNumberThread.start();
        }
    }

    public class K3IssueServiceBinder extends Binder {

        public K3IssueService K3IssueService() {
            // Binding through this method clears both counters, which stops any result polling in
            // progress.
            getKjNum = 0;
            getKjTime = 0;
            return K3IssueService.this;
        }
    }

    /**
     * Runs one result request on its own thread with a Looper and keeps the thread in loop() until
     * onDestory quits it.
     */
    public class MyUpdateK3KJNumberThread extends Thread {

        String cityCode, prvIssue;

        boolean showdlg;

        /**
         * Volatile because run() sets it on this thread while onDestory reads it from another.
         */
        volatile Looper myStartLooper;

        public void onDestory() {
            if (myStartLooper != null) {
                myStartLooper.quit();
            }
            myStartLooper = null;
        }

        public MyUpdateK3KJNumberThread(String cityCode, boolean showdlg, String prvIssue) {
            this.cityCode = cityCode;
            this.showdlg = showdlg;
            this.prvIssue = prvIssue;
        }

        @Override
        public void run() {
            // The looper is prepared before the request and then loops, so the thread stays alive
            // after the call returns.
            Looper.prepare();
            myStartLooper = Looper.myLooper();
            updateK3DB_Net(cityCode, prvIssue, showdlg);
            Looper.loop();
        }
    }

    public void updateK3DB_Net(String cityCode, String prvIssue, boolean showdlg) {
        // Newest stored winning number for the city, taken from the first row of the query; empty
        // when none is stored.
        String prvlastnumber = "";// 上一期中奖号码
        int prvtimeid = -1;// 暂时不用
        String prvexTimeid = "-1";
        DBService dbService_k3 = new DBService(K3IssueService.this);
        ArrayList<String> tntaledata = dbService_k3.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,
                K3SQLString.getFirstIssueString(cityCode), null);
        if (tntaledata != null && tntaledata.size() != 0) {
            prvlastnumber = tntaledata.get(0);
        }
        // exTimeId is read from the second column of the first row, defaulting to "-1" when that
        // row or column is absent.
        ArrayList<ArrayList<String>> tntaledata1 = dbService_k3.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3,
                K3SQLString.getK3timeidString(cityCode), 2, null);
        if (tntaledata1 != null && tntaledata1.size() > 0) {
            ArrayList<String> data1 = tntaledata1.get(0);
            if (data1.size() >= 2) {
                prvexTimeid = data1.get(1);
            }
        }
        String provinceCode = "";
        // provinceCode "5000" is sent only when no winning number is stored for the city;
        // otherwise it is empty.
        if (prvlastnumber.equals("")) {
            provinceCode = "5000";
        }

        // The reply arrives on the handler under code 1013030100, and prvtimeid is always sent as
        // "-1".
        K3NewNetWork.doK3KJNumber(K3IssueService.this, handler, 1013030100, Constants.DS_LOT_K3,
                cityCode, prvlastnumber, provinceCode, prvtimeid + "", prvexTimeid, showdlg, false, prvIssue);
    }

    /**
     * 数据库k3解析数据到List
     *
     * @param item 一期开奖数据
     */
    public ArrayList<String> updateDB_k3(JSONObject item) {
        // Returns [issue, awardNum, awardTime], or an empty list, which callers read as a bad row.
        ArrayList<String> cpdata = new ArrayList<String>();
        try {
            String issue = item.getString("issue");// 期号
            String win_lott_number = item.getString("awardNum");// 中奖号码
            // A winning number must be exactly five characters long, or the row is rejected with
            // an empty list.
            if (issue == null || win_lott_number == null || win_lott_number.length() != 5) {
                return cpdata;
            }
            cpdata.add(issue);// issue 期号
            cpdata.add(win_lott_number);// lottery_number 中奖号码
            String stime = JSonAPI.getJSonString(item, "awardTime", "");
            cpdata.add(stime);// 日期
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpdata;
    }

    /**
     * 解析开奖数据，更新快3数据库并发送广播
     */
    public void updateDB_k3(String filepath, final String jsonStr, final String cityCode, final boolean update,
            final boolean exupdate, final String prvIssue) {
        // Parsing and database writes run on a new thread each call; all results are reported by
        // broadcast.
        new Thread() {
            @Override
            public void run() {
                try {
                    JSONObject message = new JSONObject(jsonStr).getJSONObject("message");
                    JSONObject bodys = message.getJSONObject("body");
                    String timeId = JSonAPI.getString(bodys, "timeId", "");
                    String exTimeId = JSonAPI.getString(bodys, "exTimeId", "");
                    JSONArray updatejsons = null;
                    ArrayList<ArrayList<String>> lastdata_zb = new ArrayList<ArrayList<String>>();
                    ArrayList<String> lastdata_zb_issue = new ArrayList<String>();
                    // 远程发送过来的，原包升级
                    boolean inErroer = false;
                    String isNeedUp = JSonAPI.getString(bodys, "type", "");
                    // For a network reply whose type is "1", the data is not written here: an
                    // update-start broadcast carries the download url and the raw JSON, and the
                    // method stops.
                    if (filepath == null && isNeedUp.equals("1")) {
                        Intent intent = new Intent("com.selsalio.client.base.updatedb.start");
                        intent.putExtra("lottery", Constants.DS_LOT_K3);
                        intent.putExtra("cityCode", cityCode);
                        String downurl = JSonAPI.getString(bodys, "url", "");
                        intent.putExtra("downurl", downurl);
                        intent.putExtra("json", jsonStr);
                        sendBroadcast(intent);
                        return;
                    }
                    // Each row of "list" is parsed; one bad row clears everything, broadcasts
                    // ERROR and stops before any write.
                    if (update) {
                        updatejsons = bodys.getJSONArray("list");// 数组
                        if (updatejsons != null && updatejsons.length() >= 0) {
                            int jsonlength = updatejsons.length();
                            for (int i = 0; i < jsonlength; i++) {
                                JSONObject item = (JSONObject) updatejsons.get(i);
                                ArrayList<String> lott_rowdata_s = updateDB_k3(item);
                                if (lott_rowdata_s.size() == 0) {
                                    inErroer = true;
                                } else {
                                    lastdata_zb.add(lott_rowdata_s);
                                    lastdata_zb_issue.add(lott_rowdata_s.get(0));
                                }
                            }
                        }
                        //// 出现错误 /////
                        if (inErroer) {
                            lastdata_zb.clear();
                            lastdata_zb_issue.clear();
                            Intent intent = new Intent("com.selsalio.client.base.updatedb.ERROR");
                            sendBroadcast(intent);
                            return;
                        }
                    }
                    // File rows merge by issue: if the file repeats an issue already at index 0,
                    // index 0 is replaced; new issues are appended.
                    if (filepath != null) {
                        String jsonstr_s = FileOperation.getInstance().read(filepath);
                        JSONArray jsons_s = new JSONArray(jsonstr_s);// 数组
                        if (jsons_s != null && jsons_s.length() >= 0) {
                            int jsonlength = jsons_s.length();
                            for (int i = 0; i < jsonlength; i++) {
                                JSONObject item = (JSONObject) jsons_s.get(i);
                                ArrayList<String> lott_rowdata_s = updateDB_k3(item);
                                if (lott_rowdata_s.size() == 0) {
                                    inErroer = true;
                                } else if (lastdata_zb_issue.contains(lott_rowdata_s.get(0))) {
                                    int index = lastdata_zb_issue.indexOf(lott_rowdata_s.get(0));
                                    lastdata_zb.set(index, lott_rowdata_s);// 替换同一期的数据
                                } else {
                                    lastdata_zb.add(lott_rowdata_s);
                                    lastdata_zb_issue.add(lott_rowdata_s.get(0));
                                }
                            }
                        }
                        ///// 出现错误 /////
                        if (inErroer) {
                            lastdata_zb.clear();
                            lastdata_zb_issue.clear();
                            Intent intent = new Intent("com.selsalio.client.base.updatedb.ERROR");
                            sendBroadcast(intent);
                            return;
                        }
                    }

                    // "exlist" rows merge the same way; when it is absent the "list" array is
                    // parsed again, and when update is false and exlist is missing nothing is
                    // parsed.
                    if (exupdate) {
                        // 没有exlist时沿用上面的list数组
                        JSONArray execute = updatejsons;
                        try {
                            execute = bodys.getJSONArray("exlist");// 数组
                        } catch (Exception e) {
                        }
                        if (execute != null && execute.length() >= 0) {
                            int executelength = execute.length();
                            for (int i = 0; i < executelength; i++) {
                                JSONObject item = (JSONObject) execute.get(i);
                                ArrayList<String> lott_rowdata_s2 = updateDB_k3(item);
                                if (lott_rowdata_s2.size() == 0) {
                                    inErroer = true;
                                } else if (lastdata_zb_issue.contains(lott_rowdata_s2.get(0))) {
                                    int index = lastdata_zb_issue.indexOf(lott_rowdata_s2.get(0));
                                    lastdata_zb.set(index, lott_rowdata_s2);// 替换同一期的数据
                                } else {
                                    lastdata_zb_issue.add(lott_rowdata_s2.get(0));
                                    lastdata_zb.add(lott_rowdata_s2);
                                }
                            }
                        }
                        //// 出现错误 /////
                        if (inErroer) {
                            lastdata_zb.clear();
                            lastdata_zb_issue.clear();
                            Intent intent = new Intent("com.selsalio.client.base.updatedb.ERROR");
                            sendBroadcast(intent);
                            return;
                        }
                    }
                    // Nothing is written when no rows were collected.
                    if (lastdata_zb.size() > 0) {
                        DBService dbService_t3 = new DBService(UILApplication.getContext());
                        boolean updateOK = dbService_t3.insertOrUpdateAll_K3(DBManager.DB_TYPE_K3,
                                "LotInfo", lastdata_zb, cityCode);
                        boolean isTo = false;
                        if (updateOK) {
                            // Time ids are stored only after the rows were written, with empty
                            // values saved as "-1".
                            timeId = timeId.equals("") ? "-1" : timeId;
                            exTimeId = exTimeId.equals("") ? "-1" : exTimeId;
                            dbService_t3.insertOrUpdateTimeId(DBManager.DB_TYPE_K3, cityCode, timeId, exTimeId);
                            dbService_t3.removeDataK3(DBManager.DB_TYPE_K3, cityCode,
                                    5000);
                            isTo = true;
                        } else {
                            isTo = false;
                        }
                        // haveNewkj is broadcast after every successful write.
                        if (isTo) {
                            Intent intent = new Intent("com.selsalio.client.base.issue.haveNewkj");
                            sendBroadcast(intent);
                            SharedPreferences haveNewEnvSp = getSharedPreferences("data", Context.MODE_PRIVATE);
                            String rengcitycode = haveNewEnvSp.getString("dsk3pc", "");
                            // When the batch contains the expected period, polling ends; the
                            // KAIJIANG alert is sent only if the city matches the stored "dsk3pc"
                            // preference and the app is in the foreground.
                            if (prvIssue != null && !prvIssue.equals("") && lastdata_zb_issue.contains(prvIssue)) {
                                getKjNum = 0;
                                getKjTime = 0;
                                if (rengcitycode.equals(cityCode) && UILApplication.isForeground(getApplicationContext())) {
                                    Intent intent1 = new Intent("com.selsalio.client.base.issue.KAIJIANG");// 提醒开奖
                                    intent1.putExtra("citycode", cityCode);
                                    intent1.putExtra("prvIssue", prvIssue);
                                    sendBroadcast(intent1);
                                }
                            }
                            // END is broadcast only for updates read from a file.
                            if (filepath != null) {
                                Intent intent2 = new Intent("com.selsalio.client.base.updatedb.END");
                                sendBroadcast(intent2);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        interrupt();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
