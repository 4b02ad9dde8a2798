package com.selsalio.client.net;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.data.KaiJiangDiFang;
import com.selsalio.client.data.KaiJiangJiLuData;
import com.selsalio.client.data.User;
import com.selsalio.client.http.AsyncHttpClient;
import com.selsalio.client.lottery.BaseCart;
import com.selsalio.client.period.PeriodData;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.json.JSONException;
import org.json.JSONObject;

public class DoNetWork {
    static String TAG = "联网返回";
    private static AsyncHttpClient client;
    private static String[] zixunListBusiCode = new String[]{"300203", "300205", "300207", "300209", "300210", "300211"};
    private static String[] zixunBannerBusiCode = new String[]{"300202", "300204", "300206", "300208"};

    public DoNetWork() {
        client = new AsyncHttpClient();

        if (Constants.user != null && Constants.user.isDenglu && !User.jsonid.equals("")) {
            client.addHeader("Cookie", User.jsonid);
        }
    }


    public static AsyncHttpClient getClient() {
        // Every call builds a new AsyncHttpClient and replaces the static one, so state set on a
        // client from an earlier getClient() call does not carry over to the client returned here.
        // When logged in with a non-empty User.jsonid, the new client carries the cookie header.
        new DoNetWork();// 用带有cookie的client 覆盖
        return client;
    }

    public static void initCookies(Header[] headers) {
        /**
         * 存取cookies *
         */
        for (int i = 0; i < headers.length; i++) {

            // Only the first Set-Cookie header with a non-null value is kept, stored whole. The
            // name match is case-sensitive. This writes to the current static client, so
            // getClient() or the constructor must have run first.
            if (headers[i].getName().equals("Set-Cookie")) {
                String cookie = headers[i].getValue();
                if (cookie != null) {
                    User.jsonid = cookie;
                    client.addHeader("Cookie", User.jsonid);
                    break;
                }
            }
        }
    }

    private static List<BasicNameValuePair> getPostParams(List<BasicNameValuePair> null_para) {
        return getPostParams(null_para, false, false);
    }

    public static JSONObject getJSONParams(JSONObject head, JSONObject body) {
        JSONObject json = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            // The result is {"message":{"head":...,"body":...}}. If a put throws, the partly
            // filled object is returned.
            messageJson.put("head", head);
            messageJson.put("body", body);
            json.put("message", messageJson);
        } catch (Exception e) {

        }
        return json;
    }

    public static String getPostParamsString(List<BasicNameValuePair> null_para) {
        // TreeMap orders keys by natural String order, so the signed string does not depend on the
        // order of the caller's pairs. For example, b=2 then a=1 gives "a=1&b=2&key=" followed by
        // the fixed key. A duplicate name keeps its last value, and a caller pair named "key" is
        // overwritten by the put below.
        Map<String, String> sortedParams = new TreeMap<String, String>();
        for (int i = 0; i < null_para.size(); i++) {
            BasicNameValuePair nvp = null_para.get(i);
            sortedParams.put(nvp.getName(), nvp.getValue());
        }
        sortedParams.put("key", "SIGN_KEY_PLACEHOLDER");

        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            buffer.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        // Drops the trailing '&'. The buffer is never empty here because "key" is always in the
        // map.
        buffer.deleteCharAt(buffer.length() - 1);
        String sign = buffer.toString();
        return sign;
    }

    public static String getPostParamsStringMD5(List<BasicNameValuePair> null_para) {
        String sign = IOUtils.getMD5(getPostParamsString(null_para));
        return sign;
    }

    public static JSONObject getSONPostBody(List<BasicNameValuePair> null_para) {
        JSONObject body = new JSONObject();
        try {
            // A repeated name keeps its last value. If a put throws, the loop stops and the pairs
            // added so far are returned.
            for (int i = 0; i < null_para.size(); i++) {
                BasicNameValuePair nvp = null_para.get(i);
                body.put(nvp.getName(), nvp.getValue());
            }
        } catch (Exception e) {

        }
        return body;
    }

    public static JSONObject getSONPostHeader(String busiCode, String platName) {
        return getSONPostHeader(busiCode, platName, "");
    }

    @SuppressLint("SimpleDateFormat")
    public static JSONObject getSONPostHeader(String busiCode, String platName, String sign) {
        JSONObject head = new JSONObject();
        try {
            String datestr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // The ID is 20 characters: "9999", the 14-digit timestamp, then a two-digit number.
            // Math.random()*90+10 lies in [10,100), so the cast gives 10..99. Requests in the same
            // second differ only in that suffix.
            String msgID = "9999" + datestr + ((int) (Math.random() * 90 + 10));
            head.put("messageID", msgID);
            head.put("timeStamp", datestr);
            head.put("messengerID", "9999");
            head.put("transactionType", busiCode);
            head.put("sysType", platName);
            head.put("src", Constants.CHANNELID);
            // imeiStr and uaStr must be non-null. An empty value is sent as the placeholder text.
            head.put("imei", Constants.imeiStr.equals("") ? "no imei" : Constants.imeiStr);
            head.put("ua", Constants.uaStr.equals("") ? "no ua" : Constants.uaStr);
            // Added only for a non-empty sign. The two-argument overload passes "", so it sends no
            // digest.
            if (sign != null && sign.length() > 0) {
                head.put("digest", sign);
            }
            head.put("deviceId", Constants.DeviceID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return head;
    }

    public static List<BasicNameValuePair> getPostParams(
            List<BasicNameValuePair> null_para,
            boolean IsNeedUserid, boolean IsNeedSessionId) {
        // Mutates and returns the caller's list. A null list is returned as null. The three pairs
        // are appended even if already present.
        if (null_para != null) {
            null_para.add(new BasicNameValuePair("src", Constants.CHANNELID));
            null_para.add(new BasicNameValuePair("imei", Constants.imeiStr));
            null_para.add(new BasicNameValuePair("ua", Constants.uaStr));
        }
        return null_para;
    }

    public static void sendNetSetMsg(Handler myhandler) {
        // At most one message 9 is pending, so repeated calls do not queue duplicates.
        if (!myhandler.hasMessages(9))
            myhandler.sendEmptyMessage(9);
    }

    public static void sendNetSetMsg(Handler myhandler, int delay) {
        if (!myhandler.hasMessages(9))
            myhandler.sendEmptyMessageDelayed(9, delay);
    }

    /**
     * 错误码3002，登录状态置为失效
     */
    public static void doRecode3002(BaseActivity.BaseFragment baseact, String res) {
        // Constants.user must be non-null. Login is cleared before the message is sent.
        Constants.user.setisDenglu(false);
        Message msg = baseact.getHandler().obtainMessage(62, JSonAPI.getString(res, "message"));
        baseact.sendMessage(msg);
    }

    /**
     * 不正确的json返回码会触发，消息里面带着服务器返回的错误信息
     *
     * @param baseact
     * @param response
     * @param recode
     * @param MESSAGEID
     * @param defaultMeseageID
     */
    public static void doRecodeNot0000(BaseActivity.BaseFragment baseact, String response, String recode, int MESSAGEID, int defaultMeseageID) {
        // For 11 and 88 the extra message is sent and then the recode switch still runs, so two
        // messages can go out. For 43 and 50 the method returns before the recode is looked at.
        if (MESSAGEID == 11) {
            baseact.sendEmptyMessage(12);
        } else if (MESSAGEID == 43) {
            baseact.sendEmptyMessage(44);
            return;
        } else if (MESSAGEID == 50) {
            baseact.sendMessage(baseact.getHandler().obtainMessage(51, JSonAPI.getString(response, "message")));
            return;
        } else if (MESSAGEID == 88) {
            baseact.sendMessage(baseact.getHandler().obtainMessage(89, JSonAPI.getString(response, "message")));
        }
        // recode must be a decimal integer string; anything else throws NumberFormatException.
        // Codes not listed below fall through to defaultMeseageID.
        int recodeValue = Integer.parseInt(recode);
        switch (recodeValue) {
            case 3000:
            case 4444:
                return;
            case 3001:
                baseact.sendMessage(baseact.getHandler().obtainMessage(46, JSonAPI.getString(response, "message")));
                return;
            case 1015:
                baseact.sendMessage(baseact.getHandler().obtainMessage(114, JSonAPI.getString(response, "message")));
                return;
            case 3002:
            case 105003:
            case 2:
                // Login is cleared before message 62 is posted, so the receiver already sees the
                // logged-out state.
                Constants.user.setisDenglu(false);
                baseact.sendMessage(baseact.getHandler().obtainMessage(62, JSonAPI.getString(response, "message")));
                return;
            case 100107:
                baseact.sendMessage(baseact.getHandler().obtainMessage(114, JSonAPI.getString(response, "message")));
                return;
            case 100108:
                baseact.sendMessage(baseact.getHandler().obtainMessage(33209, JSonAPI.getString(response, "message")));
                return;
            case 7777:
            case 8888:
                baseact.sendMessage(baseact.getHandler().obtainMessage(3710185, JSonAPI.getString(response, "message")));
                return;
            case 100109:
                baseact.sendMessage(baseact.getHandler().obtainMessage(337008, JSonAPI.getString(response, "message")));
                return;
            case 100203:
                baseact.sendMessage(baseact.getHandler().obtainMessage(100203, JSonAPI.getString(response, "message")));
                return;
        }

        Message msg = baseact.getHandler().obtainMessage(defaultMeseageID, JSonAPI.getString(response, "message"));
        baseact.sendMessage(msg);
    }

    /**
     * 任何有BaseFragment的地方都可以这么用
     *
     * @param error
     * @param MESSAGEID
     */
    public static void errorDataCheckMsgID(BaseActivity.BaseFragment baseact, Throwable error, int MESSAGEID) {
        if (baseact != null) {
            errorData(baseact, error, MESSAGEID);
        }
    }

    /**
     * 联网出错时按异常类型发送对应消息
     *
     * @param baseact
     * @param error
     * @param messageid
     */
    public static void errorData(BaseActivity.BaseFragment baseact, Throwable error, int messageid) {

        // In the first three branches, what is 1, 2 or 3 and messageid travels as the message
        // object. Any other Throwable, including null, reaches the last branch, which sends 10
        // with the toast text and does not pass messageid.
        if (error instanceof SocketTimeoutException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(1, messageid));
        } else if (error instanceof ConnectTimeoutException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(2, messageid));
        } else if (error instanceof HttpHostConnectException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(3, messageid));
        } else {
            if (baseact != null && baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(10, Constants.getNetErrorToastInfo()));
        }
    }

    /**
     * 取消以此消息号为标记的请求
     *
     * @param messageid
     */
    public static boolean quxiao(int messageid) {
        AsyncHttpClient client = getClient();
        // The tag is messageid in decimal, for example 1203 becomes "1203". It must match the tag
        // the request was sent with.
        String request = "" + messageid;
        boolean isok = client.cancelRequests(true, request);
        return isok;
    }

    /**
     * 取消以此消息号为标记的请求
     *
     * @param fragment
     * @param messageid
     */
    public static boolean quxiao(BaseActivity.BaseFragment fragment, int messageid) {
        AsyncHttpClient client = getClient();
        String request = "" + messageid;
        boolean isok = client.cancelRequests(true, request);
        return isok;
    }


    /**
     * 开奖记录联网接口
     * messageid 请求标志
     * baseact 上下文
     */
    public static void getKaiJiang(final BaseActivity.BaseFragment baseact, final int messageid, final int pageIndex, final int lotteryType, final String lotteryNo, final boolean isb) {
        // isb controls both the dialog and whether failures are reported. Failures go to messageid
        // + 1 with arg1 = 3 for a server error code and 2 for a JSON error.
        if (isb) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }

        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "";

        // Type 3 or below uses 300301 with "lottery"; higher types use 300306 with "czId". The
        // list type (4 or 5) below follows the same split.
        if (lotteryType <= 3) {
            busiCode = "300301";
            para.add(new BasicNameValuePair("lottery", "" + lotteryNo));
        } else {
            busiCode = "300306";
            para.add(new BasicNameValuePair("czId", "" + lotteryNo));
        }
        para.add(new BasicNameValuePair("pageNo", "" + pageIndex));
        para.add(new BasicNameValuePair("pageSize", "" + 10));
        JSONObject mainhead = getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = getSONPostBody(para);
        JSONObject json = getJSONParams(mainhead, mainbody);
        getClient().post(baseact, Constants.HOST_URL_Z, json, new MyHttpResponseHandler(baseact, messageid) {

            @Override
            public void doRecode0000(String res) {
                // Only page 1 of types 3 and below is cached, under "300301" + lotteryNo. Each
                // refresh of the first page overwrites it.
                if (pageIndex == 1) {
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    if (lotteryType <= 3) {
                        fo.save("300301" + lotteryNo, res);
                    }
                }
                KaiJiangJiLuData mKaiJiangJiLuData_Now = new KaiJiangJiLuData();
                if (lotteryType <= 3) {
                    mKaiJiangJiLuData_Now.listType = 4;
                } else {
                    mKaiJiangJiLuData_Now.listType = 5;
                }
                mKaiJiangJiLuData_Now.lotteryType = lotteryType;
                KaiJiangJiLuData mkaijiangjilu = (KaiJiangJiLuData) JSonAPI.JSonGetKJJiLuData(mKaiJiangJiLuData_Now, res);
                mkaijiangjilu.initItem();
                Message msg = baseact.getHandler().obtainMessage(messageid, mkaijiangjilu);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String res, String recode) {
                int code_value = Integer.parseInt(recode);

                if (isb) {
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(res, "message"));
                    msg.arg1 = 3;
                    baseact.sendMessage(msg);
                }


            }

            @Override
            public void doJSONError(String response, Exception e) {
                if (isb) {
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                    msg.arg1 = 2;
                    baseact.sendMessage(msg);
                }

            }

        });
    }

    /**
     * 开奖视频
     *
     * @param baseFragment
     * @param messageid
     * @param period
     * @param lottery
     * @param isUseDialog
     */
    public static void getKaiJiangShiPin(final BaseActivity.BaseFragment baseFragment, final int messageid, final String
            period, final String lottery, boolean isUseDialog) {
        if (isUseDialog) {
            // 显示进度dialog
            baseFragment.progressDialog = baseFragment.createLoadingDialog(baseFragment.getMyBfa());
            baseFragment.progressDialog.setMessageid(baseFragment, messageid);
        }
        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300307";
        para.add(new BasicNameValuePair("lottery", "" + lottery));
        para.add(new BasicNameValuePair("issueNo", "" + period));
        JSONObject mainhead = getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = getSONPostBody(para);
        JSONObject json = getJSONParams(mainhead, mainbody);
        getClient().post(baseFragment, Constants.HOST_URL_Z, json, new MyHttpResponseHandler(baseFragment,
                messageid) {
            @Override
            public void doRecode0000(String res) {
                try {
                    JSONObject json = new JSONObject(res);
                    JSONObject jsonmessage = json.getJSONObject("message");
                    JSONObject body = (JSONObject) jsonmessage.get("body");
                    // 发送handler
                    Message msg = baseFragment.getHandler().obtainMessage(messageid, body.get("url"));
                    baseFragment.sendMessage(msg);
                } catch (Exception e) {
                    // A parse failure here is not a network exception, so errorData answers it
                    // with message 10.
                    DoNetWork.errorDataCheckMsgID(baseFragment, e, messageid);
                }

            }
        });
    }


    /**
     * 从网络获取开奖地方数据并缓存
     *
     * @param baseFragment
     * @param messageid
     * @param newFlag
     * @param isUseDialog
     */
    public static void getKaiJiangDiFang(final BaseActivity.BaseFragment baseFragment, final int messageid,
                                         final String newFlag, boolean isUseDialog) {
        if (isUseDialog) {
            // 显示进度dialog
            baseFragment.progressDialog = baseFragment.createLoadingDialog(baseFragment.getMyBfa());
            baseFragment.progressDialog.setMessageid(baseFragment, messageid);
        }
        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300304";
        para.add(new BasicNameValuePair("newFlag", "" + newFlag));
        JSONObject mainhead = getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = getSONPostBody(para);
        JSONObject json = getJSONParams(mainhead, mainbody);
        getClient().post(baseFragment, Constants.HOST_URL_Z, json, new MyHttpResponseHandler
                (baseFragment, messageid) {
            @Override
            public void doRecode0000(String res) {
                FileOperation fo = new FileOperation(baseFragment.getMyBfa());
                // Saved before the fragment is notified. The file is overwritten on every success,
                // whatever newFlag is.
                fo.save(KaiJiangDiFang.filename, res);
                Message msg = baseFragment.getHandler().obtainMessage(messageid, res);
                baseFragment.sendMessage(msg);
            }
        });
    }

    public static void getKaiJiangDiFangList(final BaseActivity.BaseFragment baseFragment, final int messageid,
                                             final String dqId, boolean isUseDialog) {
        if (isUseDialog) {
            // 显示进度dialog
            baseFragment.progressDialog = baseFragment.createLoadingDialog(baseFragment.getMyBfa());
            baseFragment.progressDialog.setMessageid(baseFragment, messageid);
        }
        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300305";
        para.add(new BasicNameValuePair("dqId", "" + dqId));
        JSONObject mainhead = getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = getSONPostBody(para);
        JSONObject json = getJSONParams(mainhead, mainbody);
        getClient().post(baseFragment, Constants.HOST_URL_Z, json, new MyHttpResponseHandler
                (baseFragment, messageid) {
            @Override
            public void doRecode0000(String res) {
                FileOperation fo = new FileOperation(baseFragment.getMyBfa());
                // The cache key is "300305_" + dqId, for example dqId "11" gives "300305_11".
                fo.save("300305" + "_" +
                        dqId, res);
                Message msg = baseFragment.getHandler().obtainMessage(messageid, res);
                baseFragment.sendMessage(msg);
            }
        });
    }

    /**
     * 会话式登录
     *
     * @param baseact
     */
    public static void doSessionDengLu(final BaseActivity.BaseFragment baseact, final int messageid, String sessionId) {
        // With no network (-1), this returns without sending any message to the fragment.
        int type = NetworkUtil.getNetworkType(baseact.getActivity());
        if (type == -1) {
            return;
        }
        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300613";
        para.add(new BasicNameValuePair("sessionId", sessionId));
        JSONObject mainhead = DoNetWork.getSONPostHeader(busiCode, "T");
        JSONObject mainbody = DoNetWork.getSONPostBody(para);
        JSONObject json = DoNetWork.getJSONParams(mainhead, mainbody);
        // This handler is not bound to baseact. On success it replaces Constants.user and notifies
        // whichever fragment is current, which may not be the caller.
        final MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(messageid) {
            @Override
            public void doRecode0000(String res) {
                Constants.user = JSonAPI.JSonToDengLu(res);
                Constants.user.setisDenglu(true);
                if (ScreenManager.getScreenManager().currentActivity() != null) {
                    BaseActivity.BaseFragment baseact = ScreenManager.getScreenManager().currentActivity().getFragment();
                    baseact.sendMessage(baseact.getHandler().obtainMessage(messageid));
                }
            }
        };
        myHttpResponseHandler.setBusiCode(busiCode);
        DoNetWork.getClient().post(baseact, json, myHttpResponseHandler);
    }

    /**
     * 找回密码，验证手机号码
     *
     * @param baseact
     * @param sMoblie
     */
    public static void doZhaoMiYanZhengMobile(final BaseActivity.BaseFragment baseact, final String sMoblie, final int messageid) {
        baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
        baseact.progressDialog.setMessageid(baseact, messageid);

        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "1012";
        para.add(new BasicNameValuePair("mobile", sMoblie));
        JSONObject mainhead = DoNetWork.getSONPostHeader(busiCode, "T");
        JSONObject mainbody = DoNetWork.getSONPostBody(para);
        JSONObject json = DoNetWork.getJSONParams(mainhead, mainbody);
        final MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(baseact, messageid) {
            @Override
            public void doRecode0000(String res) {
                // Here a 0000 reply means the number was not found, and 1110 is sent. The found
                // case arrives as recode 101202 and carries the userId.
                Message msg = baseact.getHandler().obtainMessage(1110, "手机号不存在");
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String res, String recode) {
                int code_value = Integer.parseInt(recode);
                if (code_value != 101202) {
                    DoNetWork.doRecodeNot0000(baseact, res, recode, messageid, 10);
                } else {// 101202 时返回userId
                    Message msg = baseact.getHandler().obtainMessage(messageid, JSonAPI.getString(res, "userId"));
                    baseact.sendMessage(msg);
                }
            }

        };
        myHttpResponseHandler.setBusiCode(busiCode);
        DoNetWork.getClient().post(baseact, json, myHttpResponseHandler);
    }


    /**
     * 获取投注走向图联网数据
     *
     * @param baseact
     * @param messageid
     * @param lotteryNo
     * @param lotteryType
     * @param lotteryPlay
     * @param isUseDialog
     */
    public static void getTbzs(final BaseActivity.BaseFragment baseact, final int messageid, String lotteryNo, String lotteryType, String lotteryPlay, boolean isUseDialog) {
        if (isUseDialog) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }

        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300504";
        para.add(new BasicNameValuePair("lottery", "" + lotteryNo));
        para.add(new BasicNameValuePair("type", "" + lotteryType));
        // The trend data is requested with isZip set to "1".
        para.add(new BasicNameValuePair("isZip", "1"));
        JSONObject mainhead = DoNetWork.getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = DoNetWork.getSONPostBody(para);
        JSONObject json = DoNetWork.getJSONParams(mainhead, mainbody);
        DoNetWork.getClient().post(baseact, Constants.HOST_URL_Z, json, new MyHttpResponseHandler(baseact, messageid, isUseDialog) {
            @Override
            public void doRecode0000(String res) {
                Message msg = baseact.getHandler().obtainMessage(messageid, res);
                baseact.sendMessage(msg);
            }
        });
    }

    /**
     * 投注
     *
     * @param baseact      当前Fragment
     * @param messageid    消息号
     * @param cart         投注内容
     * @param info         当期信息
     * @param useridString
     */
    public static void doDingDanTiJiao(final BaseActivity.BaseFragment baseact, final int messageid, BaseCart cart, PeriodData info, final String useridString) {
        // With no network, only message 9 is sent and no dialog is shown.
        int type = NetworkUtil.getNetworkType(baseact.getActivity());
        if (type == -1) {
            DoNetWork.sendNetSetMsg(baseact.getHandler());
            return;
        } else {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
            List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
            String busiCode = "1050";
            para.add(new BasicNameValuePair("userId", Constants.user.userid));
            para.add(new BasicNameValuePair("lottery", info.getLotteryNo()));
            // The lottery type is always sent as 1.
            para.add(new BasicNameValuePair("lotteryType", "" + 1));
            para.add(new BasicNameValuePair("issue", info.getPeriod()));
            para.add(new BasicNameValuePair("multiple", "" + cart.getBeiShu()));
            // Per-period amount, for example a total of 60 over 3 periods gives 20.
            para.add(new BasicNameValuePair("planMoney", "" + (cart.getAllMoney() / cart.getZhuiQi())));

            JSONObject mainbody = getSONPostBody(para);
            try {
                // ticketList goes in after the flat pairs. If it fails, the order is still sent
                // without it.
                mainbody.put("ticketList", cart.orderToJsonArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject mainhead = getSONPostHeader(busiCode, "T");
            JSONObject json = getJSONParams(mainhead, mainbody);
            // getPostParams appends src, imei and ua to this same list in place, so para and para2
            // are one list. The JSON body was built earlier, so it does not contain those three
            // pairs.
            List<BasicNameValuePair> para2 = getPostParams(para);
            getClient().setTouZhuparams(para2, messageid);

            getClient().post(baseact, json, new MyHttpResponseHandler(baseact, messageid) {

                @Override
                public void doRecode0000(String res) {
                    JSonAPI.JSonTouZhuYeE(res);

                    Message msg = baseact.getHandler().obtainMessage(messageid, res);
                    baseact.sendMessage(msg);
                }

                @Override
                public void doRecodeNot0000(String res, String recode) {
                    int code_value = Integer.parseInt(recode);
                    switch (code_value) {
                        // 999901 and 999902 are handled here. Every other code goes to the shared
                        // handler with 10 as the default message.
                        case 999901:
                            Message msg = baseact.getHandler().obtainMessage(1110, JSonAPI.getString(res, "message"));
                            baseact.sendMessage(msg);
                            break;
                        case 999902:
                            Message msg1 = baseact.getHandler().obtainMessage(1002213, JSonAPI.getString(res, "message"));
                            baseact.sendMessage(msg1);
                            break;
                        default:
                            DoNetWork.doRecodeNot0000(baseact, res, recode, messageid, 10);
                            break;
                    }
                    // Runs after every non-0000 reply, whatever the code and whether or not a
                    // message was already sent above.
                    DoNetWork.getHongBao(res);
                }

            });

        }
    }

}
