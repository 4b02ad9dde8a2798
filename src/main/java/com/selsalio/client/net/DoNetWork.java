/*
 * Builds the app's JSON requests, sends them and turns each reply into a Handler message for the
 * calling fragment. Most request methods put their fields in a list of name-value pairs and
 * flatten it with getSONPostBody. They pair it with a head from getSONPostHeader (business code,
 * system letter, timestamp, device data) and wrap both as {"message":{"head":…,"body":…}} with
 * getJSONParams. The result is posted through getClient, which rebuilds the shared static client
 * and re-applies the login cookie on every call, with an anonymous MyHttpResponseHandler. In most
 * methods its overrides send messageid when doRecode0000 runs and messageid + 1 from
 * doRecodeNot0000, doJSONError or doNetError, with arg1 set to 3, 2 or 4 respectively to tell
 * those paths apart. Several success paths also write the raw reply to a FileOperation cache,
 * often only for page 1, and some replace the shared Constants.user.
 */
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
import android.content.Context;
import com.selsalio.client.R;
import com.selsalio.client.period.PeriodManger;
import com.selsalio.client.push.JPushTools;
import com.selsalio.client.ui.EditTextLeft;
import android.os.Bundle;
import com.selsalio.client.paihangbang.PaiHangBang;
import com.selsalio.client.data.SplashImage;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.awardcode.data.PostData;
import org.json.JSONArray;


/**
 * 进行网络访问处理
 */


// Network request methods that build a request, send it through the shared client,
// and post results to the caller's handler.

/**
 * Network request helpers that build parameter lists for account, bank and
 * withdrawal calls and post them to the server.
 */




public class DoNetWork {
    static String TAG = "联网返回";
    /**
     * Single shared client. getClient overwrites it with a fresh instance on every call, and
     * initCookies adds its header to whichever instance is current at that moment, so a reference
     * kept from an earlier call no longer matches this field once another request has been built.
     */
    private static AsyncHttpClient client;
    /**
     * News-list business codes picked by the kindList index in getZiXunList, so valid indices are
     * 0 to 5. The chosen code also serves as the cache file name written when page 1 of that
     * category arrives.
     */
    private static String[] zixunListBusiCode = new String[]{"300203", "300205", "300207", "300209", "300210", "300211"};
    /**
     * Banner business codes picked by kindList in getZiXunBanner, valid indices 0 to 3. Each code
     * doubles as the cache file name for its reply. An index outside the range throws
     * ArrayIndexOutOfBoundsException while the header is being built, before anything is posted.
     */
    private static String[] zixunBannerBusiCode = new String[]{"300202", "300204", "300206", "300208"};

    /**
     * Builds a new client and stores it in the static field, discarding the previous one. The
     * Cookie header is copied from User.jsonid only when a user object exists, it is marked logged
     * in and the stored cookie text is non-empty. Otherwise the new client carries no cookie at
     * all.
     */
    public DoNetWork() {
        client = new AsyncHttpClient();

        // The checks run left to right, so Constants.user is tested for null before its isDenglu
        // flag is read. User.jsonid itself must be non-null for equals to run.
        if (Constants.user != null && Constants.user.isDenglu && !User.jsonid.equals("")) {
            client.addHeader("Cookie", User.jsonid);
        }
    }


    /**
     * Every call goes through the constructor, so each request made through getClient() starts on
     * a freshly built client with the login cookie re-applied from User.jsonid. Calling
     * getClient() twice inside one method yields two different instances.
     */
    public static AsyncHttpClient getClient() {
        new DoNetWork();// 用带有cookie的client 覆盖
        return client;
    }

    /**
     * Copies the session cookie from a response. It scans the headers in order, takes the first
     * Set-Cookie whose value is non-null, stores it in User.jsonid and adds it to the current
     * static client. The static client must already exist, which holds once getClient or the
     * constructor has run, and headers must be non-null.
     */
    public static void initCookies(Header[] headers) {
        /**
         * 存取cookies *
         */
        for (int i = 0; i < headers.length; i++) {

            // Header names are compared with equals, so only the exact spelling Set-Cookie
            // matches; a lowercase set-cookie header would be passed over.
            if (headers[i].getName().equals("Set-Cookie")) {
                String cookie = headers[i].getValue();
                if (cookie != null) {
                    User.jsonid = cookie;
                    client.addHeader("Cookie", User.jsonid);
                    // Stops after the first usable cookie, so later Set-Cookie headers in the same
                    // response are ignored. The whole header value, attributes included, becomes
                    // the stored cookie text that the constructor later sends back.
                    break;
                }
            }
        }
    }

    /**
     * Two-flag form with both flags false. The three-argument version appends src, imei and ua to
     * the very list it is given.
     */
    private static List<BasicNameValuePair> getPostParams(List<BasicNameValuePair> params) {
        return getPostParams(params, false, false);
    }

    /**
     * Wraps head and body as {"message":{"head":head,"body":body}}, the envelope that the request
     * methods in this class post. Any exception while filling it is swallowed and the object built
     * so far is returned.
     */
    public static JSONObject getJSONParams(JSONObject head, JSONObject body) {
        JSONObject json = new JSONObject();
        JSONObject messageJson = new JSONObject();
        try {
            messageJson.put("head", head);
            messageJson.put("body", body);
            json.put("message", messageJson);
        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Builds the text that is hashed for a request digest. Pairs go into a TreeMap, so names come
     * out in String order (uppercase before lowercase) and a repeated name keeps its last value. A
     * fixed entry named key is then added, replacing any caller pair of that name. Example: pairs
     * b=2 and a=1 give "a=1&b=2&key=" followed by the fixed value, since "a" < "b" < "key".
     */
    public static String getPostParamsString(List<BasicNameValuePair> params) {
        Map<String, String> sortedParams = new TreeMap<String, String>();
        for (int i = 0; i < params.size(); i++) {
            BasicNameValuePair nvp = params.get(i);
            sortedParams.put(nvp.getName(), nvp.getValue());
        }
        // Put after the caller's pairs, so it wins over a caller-supplied key. Because it lives in
        // the sorted map, it takes its sorted place in the output rather than coming last; a name
        // such as "lottery" sorts after it.
        sortedParams.put("key", "SIGN_KEY_PLACEHOLDER");

        StringBuffer buffer = new StringBuffer();
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            buffer.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append("&");
        }
        // Removes the trailing ampersand left by the loop. The map always holds at least the key
        // entry, so there is always one character to remove, even for an empty parameter list.
        buffer.deleteCharAt(buffer.length() - 1);
        String sign = buffer.toString();
        return sign;
    }

    /**
     * Digest of the sorted, key-extended string from getPostParamsString, computed by
     * IOUtils.getMD5. doGouMaiZhiFu passes the result to getSONPostHeader, which writes it as the
     * head's digest field.
     */
    public static String getPostParamsStringMD5(List<BasicNameValuePair> params) {
        String sign = IOUtils.getMD5(getPostParamsString(params));
        return sign;
    }

    /**
     * Copies each pair into a flat JSON object in list order; a repeated name ends up with its
     * last value. With org.json, putting a null value removes the name, so a pair whose value is
     * null is left out of the body rather than sent as null. Any error is swallowed and the
     * partial object is returned.
     */
    public static JSONObject getSONPostBody(List<BasicNameValuePair> params) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < params.size(); i++) {
                BasicNameValuePair nvp = params.get(i);
                body.put(nvp.getName(), nvp.getValue());
            }
        } catch (Exception e) {

        }
        return body;
    }

    /**
     * Head without a digest: the empty sign fails the length check in the three-argument form, so
     * no digest field is written.
     */
    public static JSONObject getSONPostHeader(String busiCode, String platName) {
        return getSONPostHeader(busiCode, platName, "");
    }

    /**
     * Builds the request head. messageID is "9999", then the 14-digit yyyyMMddHHmmss local time,
     * then a random two-digit number, 20 characters in all, and timeStamp repeats the same time
     * text. busiCode goes out as transactionType and platName as sysType. The device fields come
     * from Constants as they stand at call time.
     */
    @SuppressLint("SimpleDateFormat")
    public static JSONObject getSONPostHeader(String busiCode, String platName, String sign) {
        JSONObject head = new JSONObject();
        try {
            String datestr = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // Math.random() lies in [0,1), so Math.random()*90 + 10 lies in [10,100) and the int
            // cast yields 10 to 99: always two digits. Example: 0.5 gives 45 + 10 = 55.
            String msgID = "9999" + datestr + ((int) (Math.random() * 90 + 10));
            head.put("messageID", msgID);
            head.put("timeStamp", datestr);
            head.put("messengerID", "9999");
            head.put("transactionType", busiCode);
            head.put("sysType", platName);
            head.put("src", Constants.CHANNELID);
            // An empty IMEI or UA string is replaced by a readable marker instead of being sent
            // empty. These Constants fields must be non-null for equals to run.
            head.put("imei", Constants.imeiStr.equals("") ? "no imei" : Constants.imeiStr);
            head.put("ua", Constants.uaStr.equals("") ? "no ua" : Constants.uaStr);
            // digest is written only for a non-null, non-empty sign, so callers that do not sign
            // send no digest key at all.
            if (sign != null && sign.length() > 0) {
                head.put("digest", sign);
            }
            head.put("deviceId", Constants.DeviceID);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return head;
    }

    /**
     * Appends src, imei and ua to the caller's own list and returns that same list, so the
     * caller's list grows by three pairs. A null list is returned unchanged with nothing added.
     */
    public static List<BasicNameValuePair> getPostParams(
            List<BasicNameValuePair> params,
            boolean IsNeedUserid, boolean IsNeedSessionId) {
        if (params != null) {
            params.add(new BasicNameValuePair("src", Constants.CHANNELID));
            params.add(new BasicNameValuePair("imei", Constants.imeiStr));
            params.add(new BasicNameValuePair("ua", Constants.uaStr));
        }
        return params;
    }

    /**
     * Posts MSG_NET_BUKEYONG to the handler unless one is already queued, so repeated offline
     * checks leave at most one pending message of that kind.
     */
    public static void sendNetSetMsg(Handler myhandler) {
        if (!myhandler.hasMessages(Constants.MSG_NET_BUKEYONG))
            myhandler.sendEmptyMessage(Constants.MSG_NET_BUKEYONG);
    }

    /**
     * Same de-duplication, but the message is queued after delay milliseconds; getCaiPiaoQiHao
     * passes 100.
     */
    public static void sendNetSetMsg(Handler myhandler, int delay) {
        if (!myhandler.hasMessages(Constants.MSG_NET_BUKEYONG))
            myhandler.sendEmptyMessageDelayed(Constants.MSG_NET_BUKEYONG, delay);
    }

    /**
     * 错误码3002，登录状态置为失效
     */
    public static void doRecode3002(BaseActivity.BaseFragment baseact, String res) {
        // Marks the shared user as logged out before notifying, so the handler for what 62 already
        // sees the cleared state when it runs. The message text is the server's message field.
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
        // The first chain reacts to particular request ids before the code is looked at.
        // MSG_YIJIANFANKUI and MSG_FOOTBALL return at once, while MSG_GETQIHAO and
        // MSG_GAOPIN_JIANHAO send their own fail message and still fall through, so they can
        // produce two messages. Example: MESSAGEID MSG_GETQIHAO with recode "3002" sends
        // MSG_GETQIHAO_FAIL, then logs out and sends what 62.
        if (MESSAGEID == Constants.MSG_GETQIHAO) {
            baseact.sendEmptyMessage(Constants.MSG_GETQIHAO_FAIL);
        } else if (MESSAGEID == Constants.MSG_YIJIANFANKUI) {
            baseact.sendEmptyMessage(Constants.MSG_YIJIANFANKUI_FALL);
            return;
        } else if (MESSAGEID == Constants.MSG_FOOTBALL) {
            baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_FOOTBALL_FAIL, JSonAPI.getString(response, "message")));
            return;
        } else if (MESSAGEID == Constants.MSG_GAOPIN_JIANHAO) {
            baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_GAOPIN_JIANHAO_FAIL, JSonAPI.getString(response, "message")));
        }
        // recode must be decimal digits with an optional sign, or this throws
        // NumberFormatException. Leading zeros are dropped, so "0002" matches case 2 below.
        int recodeValue = Integer.parseInt(recode);
        switch (recodeValue) {
            // These two codes end handling without any message reaching the fragment.
            case 3000:
            case 4444:
                return;
            case 3001:
                baseact.sendMessage(baseact.getHandler().obtainMessage(46, JSonAPI.getString(response, "message")));
                return;
            case 1015:
                baseact.sendMessage(baseact.getHandler().obtainMessage(114, JSonAPI.getString(response, "message")));
                return;
            // Three codes share the logout path used by doRecode3002: the user is marked logged
            // out first, then what 62 carries the server message.
            case 3002:
            case 105003:
            case 2:
                Constants.user.setisDenglu(false);
                baseact.sendMessage(baseact.getHandler().obtainMessage(62, JSonAPI.getString(response, "message")));
                return;
            case 100107:
                baseact.sendMessage(baseact.getHandler().obtainMessage(114, JSonAPI.getString(response, "message")));
                return;
            case 100108:
                baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_QUIT_ACT, JSonAPI.getString(response, "message")));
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

        // Any code not handled above, for example 1234, reaches this line and is reported under
        // defaultMeseageID with the server's message text. Callers in this class pass 10,
        // MSG_SHIBAI_TOAST or messageid + 1 here.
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
        // Null guard for the fragment. errorData dereferences baseact in its first three branches
        // without checking it, so callers that may hold a null fragment should come through here.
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

        // Maps a request failure to a message by exception type. A socket timeout, a connect
        // timeout and a refused host each send their own what with the original request id as obj,
        // boxed as an Integer, so the receiver learns which request failed. Each send is skipped
        // when the fragment's handler is null.
        if (error instanceof SocketTimeoutException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_SOCKET_TIMEOUT, messageid));
        } else if (error instanceof ConnectTimeoutException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_CONNECT_TIMEOUT, messageid));
        } else if (error instanceof HttpHostConnectException) {
            if (baseact.getHandler() != null)
                baseact.sendMessage(baseact.getHandler().obtainMessage(Constants.MSG_CONNECT_HTTPHOST, messageid));
        } else {
            // Every other Throwable, including the parse exceptions getKaiJiangShiPin routes here,
            // becomes what 10 with the generic network-error toast text. The request id is not
            // carried in this case.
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
        // Turns the request id into its decimal text, e.g. 305 becomes "305", and passes it with
        // true to cancelRequests on the client returned by getClient(). The boolean from that call
        // is returned as is.
        AsyncHttpClient client = getClient();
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
        // Same steps as quxiao(int), returning the same boolean from cancelRequests.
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
        // Loads one page of draw results. With isb, the loading dialog is opened and bound to
        // messageid and failures are reported; without it, failures produce no message and only
        // success reaches the fragment.
        if (isb) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }

        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "";

        // Types up to 3 use business code 300301 keyed by lottery; higher types use 300306 keyed
        // by czId. The same split decides caching and listType in the success callback.
        if (lotteryType <= 3) {
            busiCode = "300301";
            para.add(new BasicNameValuePair("lottery", "" + lotteryNo));
        } else {
            busiCode = "300306";
            para.add(new BasicNameValuePair("czId", "" + lotteryNo));
        }
        para.add(new BasicNameValuePair("pageNo", "" + pageIndex));
        para.add(new BasicNameValuePair("pageSize", "" + Constants.PageSize));
        // "Z" is the system letter for this request group, which posts to HOST_URL_Z instead of
        // the client's default address.
        JSONObject mainhead = getSONPostHeader(busiCode, "Z");
        JSONObject mainbody = getSONPostBody(para);
        JSONObject json = getJSONParams(mainhead, mainbody);
        getClient().post(baseact, Constants.HOST_URL_Z, json, new MyHttpResponseHandler(baseact, messageid) {

            @Override
            public void doRecode0000(String res) {
                // Only page 1 of a low-type lottery is cached, under "300301" + lotteryNo. For
                // example, lotteryNo "001" gives the file name "300301001". Replies for high types
                // are never cached.
                if (pageIndex == 1) {
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    if (lotteryType <= 3) {
                        fo.save("300301" + lotteryNo, res);
                    }
                }
                KaiJiangJiLuData mKaiJiangJiLuData_Now = new KaiJiangJiLuData();
                // listType 4 marks replies from the 300301 path and 5 those from 300306.
                // lotteryType is copied so the parsed object records which lottery it holds.
                if (lotteryType <= 3) {
                    mKaiJiangJiLuData_Now.listType = 4;
                } else {
                    mKaiJiangJiLuData_Now.listType = 5;
                }
                mKaiJiangJiLuData_Now.lotteryType = lotteryType;
                // JSonGetKJJiLuData fills the prepared object from the reply. Its result is cast
                // back to KaiJiangJiLuData, and initItem runs before the object is posted under
                // messageid.
                KaiJiangJiLuData mkaijiangjilu = (KaiJiangJiLuData) JSonAPI.JSonGetKJJiLuData(mKaiJiangJiLuData_Now, res);
                mkaijiangjilu.initItem();
                Message msg = baseact.getHandler().obtainMessage(messageid, mkaijiangjilu);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String res, String recode) {
                int code_value = Integer.parseInt(recode);

                // A refusal is reported under messageid + 1 with arg1 3 and the server text,
                // whatever the code is.
                if (isb) {
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(res, "message"));
                    msg.arg1 = 3;
                    baseact.sendMessage(msg);
                }


            }

            @Override
            public void doJSONError(String response, Exception e) {
                // A reply that could not be handled as JSON goes to messageid + 1 with arg1 2,
                // which the receiver can tell apart from arg1 3.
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
        // Asks for the draw video of one lottery and issue. Only the success path is overridden:
        // it takes message.body.url out of the reply and posts that value under messageid.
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
                    // A reply without message, body or url throws here. errorDataCheckMsgID then
                    // reaches errorData's generic branch, because a JSON exception matches none of
                    // the timeout types, and what 10 is sent.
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
        // Requests the draw-location data with the caller's newFlag. On success the whole reply is
        // written to the file named by KaiJiangDiFang.filename before it is posted, so a later
        // reader of that file sees the same text the fragment got.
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
                fo.save(KaiJiangDiFang.filename, res);
                Message msg = baseFragment.getHandler().obtainMessage(messageid, res);
                baseFragment.sendMessage(msg);
            }
        });
    }

    /**
     * Like getKaiJiangDiFang but for one district. dqId goes out in the body and the reply is
     * cached under "300305_" + dqId; for example, dqId "11" gives "300305_11", so each district
     * keeps its own file.
     */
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
        // Restores a session from sessionId; with no connection it returns without sending
        // anything. The handler is built with messageid only, not the fragment. On success the
        // login is stored in Constants.user and the notice goes to the fragment of whatever screen
        // ScreenManager reports as current, which may differ from baseact.
        int type = NetworkUtil.getNetworkType(baseact.getActivity());
        if (type == NetworkUtil.NO_NET_CONNECT) {
            return;
        }
        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300613";
        para.add(new BasicNameValuePair("sessionId", sessionId));
        JSONObject mainhead = DoNetWork.getSONPostHeader(busiCode, "T");
        JSONObject mainbody = DoNetWork.getSONPostBody(para);
        JSONObject json = DoNetWork.getJSONParams(mainhead, mainbody);
        final MyHttpResponseHandler myHttpResponseHandler = new MyHttpResponseHandler(messageid) {
            @Override
            public void doRecode0000(String res) {
                Constants.user = JSonAPI.JSonToDengLu(res);
                Constants.user.setisDenglu(true);
                if (ScreenManager.getScreenManager().currentActivity() != null) {
                    // This local baseact shadows the parameter and is looked up when the reply
                    // arrives, not when the request was made.
                    BaseActivity.BaseFragment baseact = ScreenManager.getScreenManager().currentActivity().getFragment();
                    baseact.sendMessage(baseact.getHandler().obtainMessage(messageid));
                }
            }
        };
        // The business code is handed to the handler before posting, as the other login requests
        // in this class also do.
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
        // Checks whether a mobile number is registered before a password reset. The outcome is
        // inverted: doRecode0000 means the number is unknown and only a toast is shown, while code
        // 101202 means the account exists and its userId is posted under messageid.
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
                Message msg = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, "手机号不存在");
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String res, String recode) {
                int code_value = Integer.parseInt(recode);
                // Every code except 101202 goes through the shared doRecodeNot0000 with 10 as the
                // default what.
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
        // Requests trend-chart data for a lottery and type; isZip is always "1". The raw reply is
        // posted under messageid. No error overrides are written here, so failures follow the
        // handler's own handling, which receives isUseDialog.
        if (isUseDialog) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }

        List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
        String busiCode = "300504";
        para.add(new BasicNameValuePair("lottery", "" + lotteryNo));
        para.add(new BasicNameValuePair("type", "" + lotteryType));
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
        // Submits a bet. Offline, it queues the network-settings message and stops. Otherwise it
        // opens a loading dialog bound to messageid and sends userId, lottery, a fixed lotteryType
        // of 1, issue, multiple and per-period planMoney, then attaches the cart's tickets as a
        // JSON array.
        int type = NetworkUtil.getNetworkType(baseact.getActivity());
        if (type == NetworkUtil.NO_NET_CONNECT) {
            DoNetWork.sendNetSetMsg(baseact.getHandler());
            return;
        } else {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
            List<BasicNameValuePair> para = new ArrayList<BasicNameValuePair>();
            String busiCode = "1050";
            // Constants.user must be non-null here, since its userid is read while the body is
            // built.
            para.add(new BasicNameValuePair("userId", Constants.user.userid));
            para.add(new BasicNameValuePair("lottery", info.getLotteryNo()));
            para.add(new BasicNameValuePair("lotteryType", "" + 1));
            para.add(new BasicNameValuePair("issue", info.getPeriod()));
            para.add(new BasicNameValuePair("multiple", "" + cart.getBeiShu()));
            // planMoney is the cart total divided by the number of periods; for example, a total
            // of 20 over 5 periods gives 4.
            para.add(new BasicNameValuePair("planMoney", "" + (cart.getAllMoney() / cart.getZhuiQi())));

            JSONObject mainbody = getSONPostBody(para);
            try {
                // ticketList is put after getSONPostBody has run, so it stays a real JSON array
                // instead of a string pair. A failure here only prints, and the order then goes
                // out without tickets.
                mainbody.put("ticketList", cart.orderToJsonArray());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            JSONObject mainhead = getSONPostHeader(busiCode, "T");
            JSONObject json = getJSONParams(mainhead, mainbody);
            // getPostParams appends src, imei and ua to para itself. This happens after mainbody
            // was built, so those three pairs do not enter the JSON body; they only reach the list
            // handed to setTouZhuparams along with the message id.
            List<BasicNameValuePair> para2 = getPostParams(para);
            getClient().setTouZhuparams(para2, messageid);

            getClient().post(baseact, json, new MyHttpResponseHandler(baseact, messageid) {

                @Override
                public void doRecode0000(String res) {
                    // JSonTouZhuYeE is run on the reply before the fragment is notified, so
                    // whatever it updates is in place when the message is handled.
                    JSonAPI.JSonTouZhuYeE(res);

                    Message msg = baseact.getHandler().obtainMessage(messageid, res);
                    baseact.sendMessage(msg);
                }

                @Override
                public void doRecodeNot0000(String res, String recode) {
                    int code_value = Integer.parseInt(recode);
                    // 999901 shows the server text as a toast, 999902 posts it under what 1002213,
                    // and every other code goes through the shared doRecodeNot0000 with 10 as the
                    // default.
                    switch (code_value) {
                        case 999901:
                            Message msg = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(res, "message"));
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
                    DoNetWork.getHongBao(res);
                }

            });

        }
    }

;

    /**
     * Adds the red-packet fields to a bet's pair list. An empty id sends isRedPackage "n" with a
     * blank id and money; any other id sends "y" with both values. selectHongbaoId must be
     * non-null for equals to run.
     */
    public static void setHongBaoTouZHu(List<BasicNameValuePair> params, String selectHongbaoId, String selectHongbaoMoney)
    {
        if (selectHongbaoId.equals(""))
        {
            params.add(new BasicNameValuePair("isRedPackage", "n"));
            params.add(new BasicNameValuePair("redPackageId", ""));
            params.add(new BasicNameValuePair("redPackageMoney", ""));
        } else
        {
            params.add(new BasicNameValuePair("isRedPackage", "y"));
            params.add(new BasicNameValuePair("redPackageId", "" + selectHongbaoId));
            params.add(new BasicNameValuePair("redPackageMoney", "" + selectHongbaoMoney));
        }
    }


    /**
     * Asks the shared user to reload red-packet information through initHongBaoAllInfo with the
     * fixed arguments true, "redPackage" and 0; Constants.user must be non-null.
     */
    public static void getHongBao(String userid)
    {
        Constants.user.initHongBaoAllInfo(userid, true, "redPackage", 0);
    }

    // 首页数据（300100），成功时缓存到本地
    public static void getZhuYeData(final BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg)
    {
        // Fetches the home page (300100) with an empty body and caches the reply under "300100"
        // before posting it. Failures are reported under messageid + 1 only when needDlg is set,
        // so a refresh started without a dialog fails without any message.
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300100", "Z"), getSONPostBody(params));
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                FileOperation fo = new FileOperation(baseact.getMyBfa());
                fo.save("300100", response);
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                if (needDlg)
                {
                    Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                    // arg1 3 marks a refusal. The JSON-error branch below sets no arg1, and an
                    // obtained Message starts with arg1 0.
                    m.arg1 = 3;
                    baseact.sendMessage(m);
                }
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                if (needDlg)
                {
                    Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                    baseact.sendMessage(m);
                }
            }
        });
    }


    /**
     * Fetches the home draw summary (300105) without a dialog, caches it under "300105" and posts
     * it. Unlike getZhuYeData, failures are reported under messageid + 1 whatever needDlg is.
     * processPullToRefreshView is cleared on the handler before posting.
     */
    public static void getZhuYeKaiJiang(final BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg)
    {
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300105", "Z"), getSONPostBody(params));

        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                FileOperation fo = new FileOperation(baseact.getMyBfa());
                fo.save("300105", response);
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                m.arg1 = 3;
                baseact.sendMessage(m);
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(m);
            }
        };
        mhrh.processPullToRefreshView = false;
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, mhrh);
    }


    /**
     * Loads a page of one news category; kindList picks the business code from zixunListBusiCode,
     * so it must be 0 to 5. Only page 1 is cached, under that code, so the stored file holds the
     * first page of that category.
     */
    public static void getZiXunList(final BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg, final int kindList, final int pageSize, final int pageNo)
    {
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pageSize", "" + pageSize));
        params.add(new BasicNameValuePair("pageNo", "" + pageNo));
        JSONObject jsonParams = getJSONParams(getSONPostHeader(zixunListBusiCode[kindList], "Z"), getSONPostBody(params));
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                if (pageNo == 1)
                {
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    fo.save(zixunListBusiCode[kindList], response);
                }
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                m.arg1 = 3;
                baseact.sendMessage(m);
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(m);
            }
        });
    }

    /**
     * Same flow as getZiXunList but with the fixed code 310701, which is also the cache name for
     * page 1. Only the success override is written, so failures follow the handler's own handling.
     */
    public static void getMaShangJiangZiXunList(BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg, int kindList, final int pageSize, final int pageNo)
    {
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("pageSize", "" + pageSize));
        params.add(new BasicNameValuePair("pageNo", "" + pageNo));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("310701", "Z"), getSONPostBody(params));
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                if (pageNo == 1)
                {
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    fo.save("310701", response);
                }
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }
        });
    }

    /**
     * Loads a page of the current user's messages (300608). Constants.user must be non-null, since
     * its userid is read when the body is built. Nothing is cached.
     */
    public static void getXiaoXiList(BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg, final int pageCount, final int pageNumber)
    {
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", Constants.user.userid));
        params.add(new BasicNameValuePair("pageCount", pageCount + ""));
        params.add(new BasicNameValuePair("pageNumber", pageNumber + ""));

        JSONObject jsonParams = getJSONParams(getSONPostHeader("300608", "T"), getSONPostBody(params));
        getClient().post(bf, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                m.arg1 = 3;
                baseact.sendMessage(m);
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(m);
            }
        });
    }

    //300608，删除消息
    public static void getXiaoXiListdelete(BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg, final String userId, final String messageState)
    {
        // Sends the same business code 300608 as getXiaoXiList, but with messageState and an empty
        // messageId in place of the paging fields; success and error routing are the same.
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("messageState", messageState + ""));
        params.add(new BasicNameValuePair("messageId", ""));

        JSONObject jsonParams = getJSONParams(getSONPostHeader("300608", "T"), getSONPostBody(params));

        getClient().post(bf, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                m.arg1 = 3;
                baseact.sendMessage(m);
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(m);
            }
        });
    }

    //彩票期号 1054
    public static void getCaiPiaoQiHao(BaseActivity.BaseFragment bf, final int messageid, final String lottery, final boolean needDlg)
    {
        // Fetches the current issue for a lottery. Offline, MSG_GETQIHAO_FAIL is sent at once and,
        // when needDlg is set, the network-settings message follows 100 ms later.
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            bf.getHandler().sendEmptyMessage(Constants.MSG_GETQIHAO_FAIL);
            if (needDlg)
                sendNetSetMsg(bf.getHandler(), 100);
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("lottery", lottery));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("1054", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                // Carries the lottery type across the refresh: an existing manager's type is read
                // before init replaces its data, then written back. A manager created here gets
                // type 0. The manager is saved before the fragment is told.
                int type = 0;
                if (Constants.periodMg != null)
                {
                    Constants.periodMg.getActivity();
                    type = Constants.periodMg.getLotteryType();
                    Constants.periodMg.init(baseact, response);
                } else
                {
                    Constants.periodMg = PeriodManger.getInstance(null, response);
                }
                Constants.periodMg.setLotteryType(type);
                Constants.periodMg.save(baseact.getMyBfa());

                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            // Network failures run the handler's normal failure handling first and then also send
            // MSG_GETQIHAO_FAIL, so the caller hears of the failure on its issue-fail id.
            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t)
            {
                super.onFailure(statusCode, headers, res, t);
                baseact.getHandler().sendEmptyMessage(Constants.MSG_GETQIHAO_FAIL);
            }
        };
        // The handler skips its pull-to-refresh step for this request, as processPullToRefreshView
        // is cleared before posting.
        mhrh.processPullToRefreshView = false;
        getClient().post(bf, jsonParams, mhrh);
    }

    /**
     * Convenience form that always passes needDlg true.
     */
    public static void getCaiPiaoQiHao(BaseActivity.BaseFragment bf, final int messageid, final String lottery)
    {
        getCaiPiaoQiHao(bf, messageid, lottery, true);
    }

    /**
     * Password login from the screen's mobileEVdl and pswEVdl fields. Constants.user is replaced
     * with an empty User before validation, so even a rejected attempt leaves a fresh logged-out
     * user. Passwords of 6 to 16 characters pass; 5 or 17 characters open a hint dialog and stop
     * before any request is built.
     */
    public static void doDengLu(BaseActivity.BaseFragment bf, final int messageid, final boolean shifoubaocun)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        Constants.user = new User();
        // Both fields are looked up on the fragment's activity and cast to EditTextLeft, so the
        // method can run only on a screen that has these two views.
        String mobile = ((EditTextLeft) bf.getActivity().findViewById(R.id.mobileEVdl)).getText().toString();
        final String psw = ((EditTextLeft) bf.getActivity().findViewById(R.id.pswEVdl)).getText().toString();
        if (psw.length() < 6 || psw.length() > 16)
        {
            bf.createTiShiDialog(bf, "密码长度必须是6到16位！");
            return;
        }
        // Constants.cellId takes the typed mobile before the request, so it holds it whether or
        // not the login succeeds.
        Constants.cellId = mobile;

        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("accountName", mobile));
        params.add(new BasicNameValuePair("password", psw));
        // imei and ua are repeated in the body here, in addition to the copies getSONPostHeader
        // puts in the head.
        params.add(new BasicNameValuePair("imei", Constants.imeiStr));
        params.add(new BasicNameValuePair("ua", Constants.uaStr));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300602", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                Constants.user = JSonAPI.JSonToDengLu(response);
                Constants.user.setisDenglu(true);
                Constants.user.password = psw;
                // On success the parsed user is marked logged in and keeps the typed password. obj
                // carries the shifoubaocun flag passed in by the caller, boxed as a Boolean.
                Message m = baseact.getHandler().obtainMessage(messageid, shifoubaocun);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                // 100202 shows the server text as a toast; every other code goes through the
                // shared doRecodeNot0000 with 10 as the default.
                if (num != 100202)
                    DoNetWork.doRecodeNot0000(baseact, response, busiCode, messageid, 10);
                else
                {
                    Message m = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(response, "message"));
                    baseact.sendMessage(m);
                }
            }
        };
        mhrh.setBusiCode("300602");
        getClient().post(bf, jsonParams, mhrh);
    }

    /**
     * Requests a binding code for a phone or email under the caller-chosen busicode. Code 999901
     * shows the server message as a toast; other codes use the shared routing with default 10.
     */
    public static void doBangDingYanZhengMa(BaseActivity.BaseFragment bf, final int messageid, final String userid, final String cell, String email,
                                            final String busicode)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("phoneNumber", cell));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("userId", userid));
        JSONObject jsonParams = getJSONParams(getSONPostHeader(busicode, "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                if (num != 999901)
                    DoNetWork.doRecodeNot0000(baseact, response, busiCode, messageid, 10);
                else
                {
                    Message m = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(response, "message"));
                    baseact.sendMessage(m);
                }
            }
        };
        getClient().post(bf, jsonParams, mhrh);
    }

    /**
     * Requests a password-reset code (1008) for a phone number. 101103 posts what 337008, 999901
     * shows a toast, and the rest take the shared routing with default 10.
     */
    public static void doZhaoMiYanZhengMa(BaseActivity.BaseFragment bf, final int messageid, final String userid, final String cell)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("cell", cell));
        params.add(new BasicNameValuePair("userId", userid));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("1008", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                int num = Integer.parseInt(busiCode);
                switch (num)
                {
                    case 101103:
                        Message m = baseact.getHandler().obtainMessage(337008, JSonAPI.getString(response, "message"));
                        baseact.sendMessage(m);
                        break;
                    case 999901:
                        // Reuses the m declared in the previous case, since all cases of a switch
                        // share one scope in Java.
                        m = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(response, "message"));
                        baseact.sendMessage(m);
                        break;
                    default:
                        DoNetWork.doRecodeNot0000(baseact, response, busiCode, messageid, 10);
                        break;
                }
            }
        };
        getClient().post(bf, jsonParams, mhrh);
    }


    //获取最新消息
    public static void getZuiXinXiaoXi(BaseActivity.BaseFragment bf, final int messageId, final String userid)
    {
        // Polls for the newest message time (300609) without a dialog. On success
        // message.body.messageTime is posted under messageId. A reply missing those fields throws
        // and the exception is dropped, so the fragment then receives nothing.
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userid));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300609", "T"), getSONPostBody(params));
        getClient().post(bf, jsonParams, new MyHttpResponseHandler(bf, messageId, false)
        {
            @Override
            public void doRecode0000(String response)
            {
                try
                {
                    JSONObject json = new JSONObject(response);
                    JSONObject body = (JSONObject) json.getJSONObject("message").get("body");
                    Message m = baseact.getHandler().obtainMessage(messageId, body.get("messageTime"));
                    baseact.sendMessage(m);
                } catch (Exception e)
                {

                }
            }
        });

    }


    //注册
    public static void doZhuCe(BaseActivity.BaseFragment bf, final int messageid, final String mobile, final String psw)
    {
        // Registers with the mobile as both userName and mobile. Success builds a new logged-in
        // User from the arguments, not from the reply, so nothing the server returned is kept.
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userName", mobile));
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", psw));
        params.add(new BasicNameValuePair("channelId", Constants.CHANNELID));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300601", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                Constants.user = new User();
                Constants.user.setisDenglu(true);
                Constants.user.userName = mobile;
                Constants.user.mobile = mobile;
                Constants.user.password = psw;
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }
        };
        // The business code is handed to the handler here; doZhuCeYanZhen posts the same code
        // without doing so.
        mhrh.setBusiCode("300601");
        getClient().post(bf, jsonParams, mhrh);
    }

    //注册
    public static void doZhuCeYanZhen(BaseActivity.BaseFragment bf, final int messageid, final String mobile, final String psw, final String yanzhengma,
                                      final String activityId, final String type)
    {
        // Second registration form posting the same 300601 code, with verification code,
        // activityId and type. Success sets up Constants.user from the arguments as doZhuCe does.
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", psw));
        params.add(new BasicNameValuePair("yanzhengma", yanzhengma));
        params.add(new BasicNameValuePair("activityId", activityId));
        params.add(new BasicNameValuePair("type", type));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300601", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                Constants.user = new User();
                Constants.user.userName = mobile;
                Constants.user.mobile = mobile;
                Constants.user.password = psw;
                Constants.user.setisDenglu(true);
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }
        };
        getClient().post(bf, jsonParams, mhrh);
    }


    /**
     * Reports the push registration id with platform, channel and the current user's id and mobile
     * (300606). Offline it returns without any message. The handler has no fragment, and on
     * success the push alias is set through JPushTools to the current user id.
     */
    public static void doJPushInfo(Context context, final int messageid, final String key, final String registId)
    {
        int netType = NetworkUtil.getNetworkType(context);
        if (netType == NetworkUtil.NO_NET_CONNECT)
        {
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("platform", Constants.platform));
        params.add(new BasicNameValuePair("src", Constants.CHANNELID));
        // The user id and mobile are read from Constants.user at call time (empty while logged out).
        params.add(new BasicNameValuePair("userId", Constants.user.userid));// 用户id
        params.add(new BasicNameValuePair("mobile", Constants.user.mobile));// 手机号
        params.add(new BasicNameValuePair("jpushAppKey", key));// 极光开发者key
        params.add(new BasicNameValuePair("jpushRegistrationID", registId));// 极光注册id
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300606", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler( messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                JPushTools.setJPushID(context, Constants.user.userid);
            }
        };
        // Both error-reporting flags on the handler are cleared before posting, since there is no
        // fragment to report to.
        mhrh.errorfankui = false;
        mhrh.needError = false;
        getClient().post(context, jsonParams, mhrh);
    }





	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param type
	 *            数据类型
	 * @param index
	 *            索引
	 * @param lottery
	 *            彩种
	 * @param pageIndex
	 *            数据的页码（第几页）
	 */
	public static void doGetPaiHangBangData(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int type,
			final int index, String lottery, final int pageIndex) {
		// Ranking request (2014) with dataType, lotteryId and a fixed number "1";
		// String.format("%s", 3) gives "3". On success the reply is posted with a Bundle holding
		// type, index, pageindex and lottery, which echo the request's arguments. Failures go to
		// messageid + 1, with arg1 3 or 2, and with no arg1 on a network error.
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("dataType",
				String.format("%s", type)));
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", lottery)));
		postBody.add(new BasicNameValuePair("number", "1"));

		body = getJSONParams(getSONPostHeader("2014", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				Bundle b = new Bundle();
				b.putInt("type", type);
				b.putInt("index", index);
				b.putInt("pageindex", pageIndex);
				b.putString("lottery", lottery);
				m.setData(b);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			@Override
			public void doNetError(Throwable e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			};
		};
		// The pull-to-refresh step of the handler is turned off for this request only;
		// doPaiHangBang below leaves it as the handler sets it.
		_monitor.processPullToRefreshView = false;
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param index
	 *            索引
	 * @param pageIndex
	 *            页码
	 */
	public static void doPaiHangBang(final BaseActivity.BaseFragment ba, final int messageid,
			boolean hasDialog, final int index, final int pageIndex) {
		// Ranking page. busiCode and type come from the PaiHangBang arrays at index, so index must
		// be valid for both. Page 1 is cached under busiCode + index; for example, index 2 appends
		// "2" to busiCode[2]. Failures use arg1 3, 2 and 4 for refusal, parse error and network
		// error.
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		final String busiCode = PaiHangBang.busiCode[index];
		String type = PaiHangBang.bdType[index];
		postBody.add(new BasicNameValuePair("type", type));
		postBody.add(new BasicNameValuePair("userName", ""));
		postBody.add(new BasicNameValuePair("curPage", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				if (pageIndex == 1) {
					FileOperation fo = new FileOperation(baseact.getMyBfa());
					fo.save(busiCode + index, obj);
				}
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			@Override
			public void doNetError(Throwable e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 4;
				baseact.sendMessage(m);
			};
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 执行排行请求
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            接收到成功返回后发送的消息标志
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param index
	 *            索引
	 * @param pageIndex
	 *            页码
	 * @param lotteryId
	 *            彩种id
	 * @param timeStr
	 *            日期字符串
	 * @param issueOrDate
	 *            发送到服务器的时间类型
	 */
	public static void doPaiHangBangType(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int index,
			final int pageIndex, String lotteryId, String timeStr,
			int issueOrDate) {
		// Ranking page filtered by lottery and by period or date. issueOrDate 1 sends timeStr as
		// issue; any other value sends it as curDate and adds type unless that entry is "-1".
		// Caching and error routing match doPaiHangBang, except the refusal text is read through
		// JSonAPI.getMessage.
		String bdType1 = lotteryId;
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		final String busiCode = PaiHangBang.busiCode[index];
		String type = PaiHangBang.bdType[index];
		if (issueOrDate == 1) {
			postBody.add(new BasicNameValuePair("issue", String
					.format("%s", timeStr)));
		} else {
			if (!type.equals("-1"))
				postBody.add(new BasicNameValuePair("type", type));
			postBody.add(new BasicNameValuePair("curDate", timeStr));
		}
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", bdType1)));
		postBody.add(new BasicNameValuePair("userName", ""));
		postBody.add(new BasicNameValuePair("curPage", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, false) {

			@Override
			public void doRecode0000(String obj) {
				if (pageIndex == 1) {
					FileOperation fo = new FileOperation(baseact.getMyBfa());
					fo.save(busiCode + index, obj);
				}
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getMessage(obj, "message"));
				// 消息附加数据，第几个错误返回
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 2;
				baseact.sendMessage(m);
			};

			@Override
			public void doNetError(Throwable error) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				// 消息附加数据，第几个错误返回
				m.arg1 = 4;
				baseact.sendMessage(m);
			};
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 代购投注详情
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            请求成功返回时相应的消息标志
	 * @param lottery
	 *            彩种编号
	 * @param orderId
	 *            购买订单ID
	 * @param issue
	 *            期号
	 */
	public static void doDaiGouTouZhuXiangQing(final BaseActivity.BaseFragment ba,
			final int messageid, String lottery, String orderId, String issue) {
		// Order detail (1074) by issue, lottery and orderId; a dialog is always shown. Offline,
		// only the network-settings message is queued and no request is made.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
		ba.progressDialog.setMessageid(ba, messageid);
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("issue", issue));
		postBody.add(new BasicNameValuePair("lottery", lottery));
		postBody.add(new BasicNameValuePair("orderId", orderId));
		body = getJSONParams(getSONPostHeader("1074", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {
			@Override
			public void doRecode0000(String obj) {
				// Same result as obtainMessage(messageid, obj): a pooled Message is taken and what
				// and obj are set on it afterwards.
				Message m = baseact.getHandler().obtainMessage();
				m.what = messageid;
				m.obj = obj;
				baseact.sendMessage(m);
			}

		};
		getClient().post(ba, body, _monitor);

	}

	/**
	 * 重置密码
	 * 
	 * @param ba
	 * @param messageid
	 * @param userName
	 * @param checkCode
	 * @param userId
	 */
	public static void doChongZhiMiMa(final BaseActivity.BaseFragment ba,
			final int messageid, final String userName,
			final String checkCode, final String userId) {
		// Password reset (300612). On success the checkCode from message.body is posted under
		// messageid; if the reply lacks it, the exception is swallowed and no message is sent.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
		ba.progressDialog.setMessageid(ba, messageid);
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("checkCode", checkCode));
		postBody.add(new BasicNameValuePair("accountName", userName));
		postBody.add(new BasicNameValuePair("userId", userId));
		body = getJSONParams(getSONPostHeader("300612", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {
			@Override
			public void doRecode0000(String obj) {
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					Message m = baseact.getHandler().obtainMessage(messageid,
							JSonAPI.getJSonString(jo, "checkCode"));
					baseact.sendMessage(m);
				} catch (Exception e) {
				}
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// 999904, 999905 and 999901 show the server message as a toast; any other code
				// takes the shared routing with default 10.
				switch (Integer.parseInt(retCode)) {
				case 999904:
				case 999905:
				case 999901:
					Message m = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST,
							JSonAPI.getString(obj, "message"));
					baseact.sendMessage(m);
					break;
				default:
					DoNetWork.doRecodeNot0000(baseact, obj, retCode, messageid, 10);
					break;
				}

			}

		};
		getClient().post(ba, body, _monitor);

	}

	/**
	 * 参赛记录
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            请求成功返回时相应的消息标志
	 * @param lotteryId
	 *            彩种
	 * @param pageIndex
	 *            数据的页码（第几页）
	 * @param hasDialog
	 *            是否含有旋转框
	 * @param isUseCache
	 *            是否使用缓存
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param isPrized
	 *            状态
	 * @param userId
	 *            用户id
	 */
	public static void doCanSaiJiLu(final BaseActivity.BaseFragment ba, final int messageid,
			String lotteryId, final int pageIndex, boolean hasDialog,
			boolean isUseCache, String startTime, String endTime,
			String isPrized, String userId) {
		// Competition record page (1071) filtered by lottery, status and date range, 10 rows per
		// page. Success carries pageIndex in arg1; a refusal sends the whole raw reply as obj, not
		// just the message text.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("lottery", String
				.format("%s", lotteryId)));
		postBody.add(new BasicNameValuePair("status", String
				.format("%s", isPrized)));
		postBody.add(new BasicNameValuePair("beginTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageNo", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageAmount", "10"));
		body = getJSONParams(getSONPostHeader("1071", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, isUseCache) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 提现申请
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param params
	 *            依次为 userName, userId, province, city, bankName, cardId,
	 *            realName, cardNum, amount
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 */
	public static void doTiXian(final BaseActivity.BaseFragment ba, final int messageid,
			final String[] params, boolean hasDialog) {
		// Withdrawal request (1080). params is read by position against nine field names, so it
		// needs at least nine entries in the order userName, userId, province, city, bankName,
		// cardId, realName, cardNum, amount. Fewer throw ArrayIndexOutOfBoundsException; extra
		// entries are not sent.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		String busiCode = "1080";
		JSONObject body;
		String[] postup = { "userName", "userId", "province", "city",
				"bankName", "cardId", "realName", "cardNum", "amount" };
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		for (int i = 0; i < postup.length; i++) {
			postBody.add(new BasicNameValuePair(postup[i], params[i]));
		}

		body = getJSONParams(getSONPostHeader(busiCode, "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				// Success posts message.body.message. If that path is missing, the fixed success
				// text is posted instead, so the caller receives messageid either way.
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					Message m = baseact.getHandler().obtainMessage(messageid,
							jo.get("message"));
					baseact.sendMessage(m);
				} catch (Exception e) {
					Message m = baseact.getHandler().obtainMessage(messageid,
							"提现申请成功");
					baseact.sendMessage(m);
				}

			}

		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户提现记录信息
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param pageIndex
	 *            页码
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param userId
	 *            用户id
	 */
	public static void doTiXianJiLu(final BaseActivity.BaseFragment ba,
			final int messageid, final int pageIndex, boolean hasDialog,
			String startTime, String endTime, String userId) {
		// Withdrawal history page (5082) for a date range, 10 rows per page. arg1 carries
		// pageIndex on success, and a refusal passes the raw reply to messageid + 1.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("startTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageIndex", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		JSONObject body = getJSONParams(getSONPostHeader("5082", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户获奖记录信息
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param lotteryId
	 *            彩种
	 * @param pageIndex
	 *            页码
	 * @param hasDialog
	 *            请求服务器时是否需要弹出旋转框
	 * @param isUseCache
	 * @param startTime
	 *            开始日期
	 * @param endTime
	 *            结束日期
	 * @param isPrized
	 *            是否中奖
	 * @param userId
	 *            用户id
	 */
	public static void doHuoJiangJiLu(final BaseActivity.BaseFragment ba,
			final int messageid, String lotteryId, final int pageIndex,
			boolean hasDialog, boolean isUseCache, String startTime,
			String endTime, String isPrized, String userId) {
		// Prize history page (5083) filtered by lottery and isPrized, 10 rows per page. Routing
		// matches doTiXianJiLu, and the handler receives isUseCache as its third argument.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}
		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("lotteryId", String
				.format("%s", lotteryId)));
		postBody.add(new BasicNameValuePair("isPrized", String
				.format("%s", isPrized)));
		postBody.add(new BasicNameValuePair("startTime", String
				.format("%s", startTime)));
		postBody.add(new BasicNameValuePair("endTime", String
				.format("%s", endTime)));
		postBody.add(new BasicNameValuePair("pageIndex", String.format("%s",
				pageIndex)));
		postBody.add(new BasicNameValuePair("pageCount", "10"));
		body = getJSONParams(getSONPostHeader("5083", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, isUseCache) {

			@Override
			public void doRecode0000(String obj) {
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				m.arg1 = pageIndex;
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						obj);
				m.arg1 = 3;
				baseact.sendMessage(m);
			}

			@Override
			public void doJSONError(String obj, Exception e) {
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				m.arg1 = 2;
				baseact.sendMessage(m);
			}
		};
		getClient().post(ba, body, _monitor);
	}

	/**
	 * 请求用户历史中奖记录信息(我的福彩时需要使用)
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param hasDialog
	 * @param userId
	 * @param isOwner
	 *            true-表示是我的福彩
	 */
	public static void doHuoJiangXinXi(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, String userId,
			boolean isOwner) {
		// Fetches prize totals (2013) with pageAmount 4; no dialog is opened, though hasDialog
		// reaches the handler. Success reads totalScore and realPrizeTimes from message.body. With
		// isOwner they are copied into Constants.user and arg1 is 0, otherwise arg1 is 1; a Bundle
		// repeats isOwner and both values. Any parse error is swallowed without a message.
		if (NetworkUtil.getNetworkType(ba.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(ba.getHandler());
			return;
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("userId", userId));
		postBody.add(new BasicNameValuePair("pageAmount", "4"));
		body = getJSONParams(getSONPostHeader("2013", "T"),
				getSONPostBody(postBody));
		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				try {
					JSONObject jo = new JSONObject(obj);
					jo = jo.getJSONObject("message");
					jo = (JSONObject) jo.get("body");
					String totalScore = jo.getString("totalScore");
					String realPrizeTimes = jo.getString("realPrizeTimes");
					Message m = baseact.getHandler()
							.obtainMessage(messageid);
					if (isOwner) {
						Constants.user.totalScore = totalScore;
						Constants.user.realPrizeTimes = realPrizeTimes;
						m.arg1 = 0;
					} else
						m.arg1 = 1;
					Bundle data = new Bundle();
					data.putBoolean("isOwner", isOwner);
					data.putString("totalScore", totalScore);
					data.putString("realPrizeTimes", realPrizeTimes);
					m.setData(data);
					baseact.sendMessage(m);
				} catch (Exception e) {
				}
			}

		};
		getClient().post(ba, body, _monitor);
	};

	/**
	 * 请求资讯Banner
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作成功后的消息代码
	 * @param hasDialog
	 * @param kindList
	 *            zixunBannerBusiCode 中的索引
	 * @param newFlag
	 */
	public static void getZiXunBanner(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog, final int kindList, String newFlag) {
		// Banner for one news category: kindList indexes zixunBannerBusiCode, 0 to 3. Every
		// successful reply is cached under that code, not just a first page.
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		postBody.add(new BasicNameValuePair("newFlag", newFlag));
		body = getJSONParams(
				getSONPostHeader(zixunBannerBusiCode[kindList], "Z"),
				getSONPostBody(postBody));

		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				FileOperation fo = new FileOperation(baseact.getMyBfa());
				fo.save(zixunBannerBusiCode[kindList], obj);
				Message m = baseact.getHandler().obtainMessage(messageid, obj);
				baseact.sendMessage(m);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				// The switch has only a default branch, so every code leads to messageid + 1 with
				// arg1 3.
				switch (Integer.parseInt(retCode)) {
				// 默认错误处理
				default:
					// 错误信息文字消息
					Message m = baseact.getHandler().obtainMessage(
							messageid + 1, JSonAPI.getString(obj, "message"));
					// 消息附加数据，第几个错误返回
					m.arg1 = 3;
					baseact.sendMessage(m);
					break;
				}

			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			}

		};
		getClient().post(ba, Constants.HOST_URL_Z, body, _monitor);
	}

	/**
	 * 获取搜索URL
	 * 
	 * @param ba
	 *            Fragment
	 * @param messageid
	 *            操作失败时的消息代码基数
	 * @param hasDialog
	 */
	public static void getZiXunSouSuo(final BaseActivity.BaseFragment ba,
			final int messageid, boolean hasDialog) {
		// Fetches the news search URL (300201) with an empty body. Success stores it in
		// Constants.zixun_SouSuo_URL and sends no message, so messageid only matters for errors,
		// which use messageid + 1.
		if (hasDialog) {
			ba.progressDialog = ba.createLoadingDialog(ba.getMyBfa());
			ba.progressDialog.setMessageid(ba, messageid);
		}

		JSONObject body;
		List<BasicNameValuePair> postBody = new ArrayList<BasicNameValuePair>();
		body = getJSONParams(getSONPostHeader("300201", "Z"),
				getSONPostBody(postBody));

		MyHttpResponseHandler _monitor = new MyHttpResponseHandler(ba,
				messageid, hasDialog) {

			@Override
			public void doRecode0000(String obj) {
				Constants.zixun_SouSuo_URL = JSonAPI.JSonToZiXunSouSuoURL(obj);
			}

			@Override
			public void doRecodeNot0000(String obj, String retCode) {
				switch (Integer.parseInt(retCode)) {
				// 默认错误处理
				default:
					// 错误信息文字消息
					Message m = baseact.getHandler().obtainMessage(
							messageid + 1, JSonAPI.getString(obj, "message"));
					// 消息附加数据，第几个错误返回
					m.arg1 = 3;
					baseact.sendMessage(m);
					break;
				}

			}

			@Override
			public void doJSONError(String obj, Exception e) {
				// 错误信息文字消息
				Message m = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				baseact.sendMessage(m);
			}

		};
		getClient().post(ba, Constants.HOST_URL_Z, body, _monitor);
	}


	// 获取建号信息，并缓存到本地
	public static void getJianHao(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, final String lottery)
	{
		// Number-building data (300501) for a lottery. Success caches under "300501" +
		// Constants.getCaiPiaoIndex(lottery), giving each lottery its own file, then posts the
		// reply.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", lottery));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("300501", "Z"),
				getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						FileOperation fileOp = new FileOperation(
								baseact.getMyBfa());
						fileOp.save("300501" + Constants.getCaiPiaoIndex(lottery), response);

						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	// 获取保存的建号 服务器
	public static void getJianHaoList(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, final String lottery,
			final int pageSize, final int pageNo)
	{
		// Saved number list (300502) for a lottery, page by page. Only page 1 is cached, under
		// "300502" + the lottery index.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("lottery", lottery));
		params.add(new BasicNameValuePair("pageSize", "" + pageSize));
		params.add(new BasicNameValuePair("pageNo", "" + pageNo));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("300502", "Z"),
				getSONPostBody(params));

		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 只有第一页的时候才保存到本地
						if (pageNo == 1)
						{
							FileOperation fileOp = new FileOperation(
									baseact.getMyBfa());
							fileOp.save("300502" + Constants.getCaiPiaoIndex(lottery), response);
						}

						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	// 意见反馈
	public static void getYiJianFanKui(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String content, String userId)
	{
		// Feedback submission (300604) with a fixed platForm "android". The reply is posted raw
		// and failures go to messageid + 1.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("platForm", "android"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300604", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 保存晒单信息
	 ************************************************************************/
	public static void getWoDeSaiDan(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String content,
			String userId, String winId, String[] urls)
	{
		// Saves a share post (10040407) with text and three image URLs. urls must hold at least
		// three entries or ArrayIndexOutOfBoundsException is thrown. The handler receives true
		// whatever waitEnable is.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("content", content));
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("URLS1", urls[0]));
		params.add(new BasicNameValuePair("URLS2", urls[1]));
		params.add(new BasicNameValuePair("URLS3", urls[2]));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040407", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, true)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 检查更新
	 ************************************************************************/
	public static void getJianChaGengXin(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable)
	{
		// Update check (300607) sending screen size, platform, channel and a fixed package type
		// and version string. JSonAPI.JSonToVersionReview processes the reply before it is posted
		// under messageid.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("width", "" + Constants.width));
		params.add(new BasicNameValuePair("height", "" + Constants.height));
		params.add(new BasicNameValuePair("platform", Constants.platform));
		params.add(new BasicNameValuePair("pkgType", "zhcw"));
		params.add(new BasicNameValuePair("src", Constants.CHANNELID));
		params.add(new BasicNameValuePair("version", "5120"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300607", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 保存是否进行更新的 版本信息
						JSonAPI.JSonToVersionReview(response);
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 推送--短信分享
	 ************************************************************************/
	public static void getDuanXinFaSong(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, String userId, String type, boolean flag)
	{
		// SMS share (10040503) with userId and type. flag both opens the dialog and is passed to
		// the handler.
		if (flag)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("type", type));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040503", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, flag)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 晒单点赞
	 ************************************************************************/
	public static void getShaiDanDianZhan(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, boolean waitEnable,
			final int index, String winId)
	{
		// Like on a share post (10040417). The content argument is sent as userId, winId as
		// shareId, and praisedType is empty. On success arg1 carries index, the list position the
		// caller passed in.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("userId", content));
		params.add(new BasicNameValuePair("shareId", winId));
		params.add(new BasicNameValuePair("praisedType", ""));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040417", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						msg.arg1 = index;
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 获取短信条数
	 ************************************************************************/
	public static void getHuoQuDuanXinTiaoShu(final BaseActivity.BaseFragment baseact,
			final int messageid, String content, String userId, boolean flag,
			int mSaidanType)
	{
		// Fetches the SMS count (10040408) for userId; flag both opens the dialog and is passed to
		// the handler.
		if (flag)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", userId));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("10040408", "F"),
				getSONPostBody(params));

		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, flag)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/************************************************************************
	 * 推送
	 ************************************************************************/
	public static void getTuiSongSheZhi(final BaseActivity.BaseFragment baseact,
			final int messageid, String jVersion, String msg,
			boolean waitEnable, int length)
	{
		// Push settings (300605): msg is sent as userId, jVersion as key and length, in decimal,
		// as flag.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", msg));
		params.add(new BasicNameValuePair("key", jVersion));
		params.add(new BasicNameValuePair("flag", "" + length));

		JSONObject jsonParams = getJSONParams(getSONPostHeader("300605", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 客户端地址更新获取 300308
	 ************************************************************************/
	public static void getKeHuDuanDiZhi(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable)
	{
		// Client address update (300308) posted to HOST_URL_Z with an empty body; the reply is
		// posted raw.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求->进行显示
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300308", "Z"),
				getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_Z, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 获取个人信息---个人中心
	 ************************************************************************/
	public static void doGetPersonalInfo(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean waitEnable, String uid, String userID)
	{
		// Personal info (1004). Only success is overridden, and it posts the raw reply under
		// messageid after the user check below.
		if (waitEnable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("accountName", uid));
		params.add(new BasicNameValuePair("userId", "" + userID));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("1004", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, waitEnable)
				{

					@Override
					public void doRecode0000(String response)
					{
						// Requests with messageid 10045 skip parsing, so they never touch
						// Constants.user; all other ids parse the reply with JSonToUserInfo_T.
						if (messageid != 10045)
						{
							User userInfo = JSonAPI.JSonToUserInfo_T(response);
							// 仅当返回的是当前登录用户时才更新
							if (userInfo.userid.equals(Constants.user.userid))
							{
								Constants.user = userInfo;
							}
						}
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						baseact.sendMessage(msg);
					}

				});
	}

	/************************************************************************
	 * 个人资料修改
	 ************************************************************************/
	/**
	 * 用户昵称修改
	 */
	// 个人中心
	public static void doGetPersonalInfoUp(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean modifyEnbale, String uid, String userID,
			String oldPassword, String userName)
	{
		// Profile update (300603): uid goes as userName, the userName argument as password, and
		// oldPassword alongside. Success replaces Constants.user with the JSonToDengLu parse of
		// the reply and posts the server message text.
		if (modifyEnbale)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();

		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", "" + userID));
		params.add(new BasicNameValuePair("password", "" + userName));
		params.add(new BasicNameValuePair("oldPassword", "" + oldPassword));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, modifyEnbale)
				{

					@Override
					public void doRecode0000(String response)
					{
						// 保存登录的信息
						Constants.user = JSonAPI.JSonToDengLu(response);
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, JSonAPI.getMessage(response, "message"));
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

				});
	}

	/**
	 * 实名验证
	 */
	// 个人中心
	public static void doGetPersonalInfoconfirm(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean modifyEnbale, String uid, String userID,
			String realName, String idCard)
	{
		// Real-name verification through the same 300603 code with realName and idCard. Success
		// posts the server message, and network failures, like refusals and parse errors, go to
		// messageid + 1.
		if (modifyEnbale)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", "" + userID));
		params.add(new BasicNameValuePair("realName", "" + realName));
		params.add(new BasicNameValuePair("idCard", "" + idCard));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, modifyEnbale)
				{

					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, JSonAPI.getMessage(response, "message"));
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

					@Override
					public void doNetError(Throwable error)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 修改性别 ---个人中心
	 */
	public static void doGetPersonalInSex(final BaseActivity.BaseFragment baseact,
			final int messageid, boolean enable, String uid, String userID, int sex)
	{
		// Sex update through 300603 together with a fixed birthday string. Success echoes the sent
		// sex value in arg1.
		if (enable)
		{
			baseact.progressDialog = baseact.createLoadingDialog(
					baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		// 发送请求
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userName", uid));
		params.add(new BasicNameValuePair("userId", userID));
		params.add(new BasicNameValuePair("sex", "" + sex));
		params.add(new BasicNameValuePair("birthday", "2015-1-1"));
		JSONObject jsonParams = getJSONParams(getSONPostHeader("300603", "T"),
				getSONPostBody(params));
		getClient().post(baseact, jsonParams,
				new MyHttpResponseHandler(baseact, messageid, enable)
				{
					@Override
					public void doRecode0000(String response)
					{
						Message msg = baseact.getHandler()
								.obtainMessage(messageid, response);
						msg.arg1 = sex;
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String response, String recode)
					{
						Integer.parseInt(recode);
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, JSonAPI.getString(response, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception e)
					{
						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}

					@Override
					public void doNetError(Throwable error)
					{

						Message msg = baseact.getHandler().obtainMessage(
								messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}


    /**
     * Fetches the avatar (300611) by userName. Refusals use the shared doRecodeNot0000 with
     * messageid + 1 as its default, so any code it does not map lands on this request's error id.
     */
    public static void doGetPersonalInPhoto(final BaseActivity.BaseFragment baseact, final int messageid,
                                            boolean isProgress, final String userName) {
        if (isProgress) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userName", userName));
        JSONObject header = getSONPostHeader("300611", "T");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, isProgress) {

            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                DoNetWork.doRecodeNot0000(baseact, responseString, busiCode, messageid,
                        messageid + 1);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

            @Override
            public void doNetError(Throwable throwable) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 验证手机号码
     */
    public static void doGetyanzhengfirst(final BaseActivity.BaseFragment baseact, final int messageid,
                                          boolean ProgressShow, String mobile) {

        // Phone check through 300603 using the current user's userName and userid plus the new
        // mobile; Constants.user must be set.
        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userName", Constants.user.userName));
        nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        nameValuePairs.add(new BasicNameValuePair("cell", mobile));

        JSONObject header = getSONPostHeader("300603", "T");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                Message msg = baseact.getHandler().obtainMessage((messageid + 1),
                        JSonAPI.getString(responseString, "message"));
                msg.arg1 = 3;
                baseact.sendMessage(msg);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

            @Override
            public void doNetError(Throwable throwable) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 绑定手机号
     */
    public static void doBangDingShouJi(final BaseActivity.BaseFragment baseact, final int messageid,
                                        boolean ProgressShow, String mobile_email, String checkCode) {

        // Binds a mobile (10020119) with bingFlag "M" and a check code. Only success is
        // overridden.
        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        nameValuePairs.add(new BasicNameValuePair("mobileEmail", mobile_email));
        nameValuePairs.add(new BasicNameValuePair("bingFlag", "M"));
        nameValuePairs.add(new BasicNameValuePair("checkCode", checkCode));

        JSONObject header = getSONPostHeader("10020119", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }
        });
    }

    /**
     * 删除消息；成功时 arg1 带回 messageState，arg2 带回 index
     */
    public static void doXiaoxiDelete(BaseActivity.BaseFragment baseact, int messageid, boolean ProgressShow,
                                      final String messageId, final int messageState, final int index) {

        // Deletes one message (300610). Success echoes messageState in arg1 and the list index in
        // arg2, so both travel back with the reply.
        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        nameValuePairs.add(new BasicNameValuePair("messageState", messageState + ""));
        nameValuePairs.add(new BasicNameValuePair("messageId", messageId));
        JSONObject header = getSONPostHeader("300610", "T");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                msg.arg1 = messageState;
                msg.arg2 = index;
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                Message msg = baseact.getHandler().obtainMessage((messageid + 1),
                        JSonAPI.getString(responseString, "message"));
                msg.arg1 = 3;
                baseact.sendMessage(msg);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

            @Override
            public void doNetError(Throwable throwable) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * Fetches client prompt text (10020406) with the caller's timeId, opening the dialog through
     * LoadingProgressDialog.show.
     */
    public static void getClientToastText(BaseActivity.BaseFragment baseact, final int messageid,
                                          boolean isdialog, final String timeId) {
        if (isdialog) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("timeId", timeId + ""));
        JSONObject header = getSONPostHeader("10020406", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, isdialog) {
            @Override
            public void doRecode0000(String responseString) {
                String timeidAfter = JSonAPI.getMessage(responseString, "timeId");
                // The reply is posted only when the server's timeId differs from the one sent; an
                // equal timeId produces no message at all.
                if (!timeId.equals(timeidAfter)) {
                    Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                Message msg = baseact.getHandler().obtainMessage((messageid + 1),
                        JSonAPI.getString(responseString, "message"));
                msg.arg1 = 3;
                baseact.sendMessage(msg);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage((messageid + 1),
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }
        });

    }

    /**
     * 获取验证码
     */
    public static void getCheckCode(BaseActivity.BaseFragment baseact, final int messageid,
                                    boolean ProgressShow, final String type, final String mobile, final String password) {

        // Requests a verification code (10020107). type "BM" adds the current user id and "LOGIN"
        // adds the password to the body.
        if (ProgressShow) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        if (type.equals("BM")) {
            nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        }
        if (type.equals("LOGIN")) {
            nameValuePairs.add(new BasicNameValuePair("password", password));
        }

        JSONObject header = getSONPostHeader("10020107", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                switch (recode) {
                    case 999901:
                        // On 999901 a toast appears only for type "LoginPW"; other types get no
                        // message for that code. Every other code sends what 10 with arg1 3.
                        if (type.equals("LoginPW")) {
                            Message msg = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST,
                                    JSonAPI.getString(responseString, "message"));
                            baseact.sendMessage(msg);
                        }
                        break;
                    default:
                        Message msg = baseact.getHandler().obtainMessage(10,
                                JSonAPI.getString(responseString, "message"));
                        msg.arg1 = 3;
                        baseact.sendMessage(msg);
                        break;
                }

            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * Form without a password: it passes "", which enters the body only when type is "LOGIN".
     */
    public static void getCheckCode(BaseActivity.BaseFragment baseact, final int messageid,
                                    boolean ProgressShow, final String type, final String mobile) {
        getCheckCode(baseact, messageid, ProgressShow, type, mobile, "");
    }

    /**
     * Registration (10020101) with check code and invite code. Code 600004 goes to
     * MSG_AWARDCODE_Registered_yanzhengma and all others to what 10, each with arg1 3.
     */
    public static void getRegistered(BaseActivity.BaseFragment baseact, final int messageid, boolean ProgressShow, String mobile,
                                     String checkCode, String password, String inviteCode) {

        if (ProgressShow) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        nameValuePairs.add(new BasicNameValuePair("checkCode", checkCode));
        nameValuePairs.add(new BasicNameValuePair("password", password));
        nameValuePairs.add(new BasicNameValuePair("inviteCode", inviteCode));

        JSONObject header = getSONPostHeader("10020101", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                switch (recode) {
                    case 600004:
                        Message msg1 = baseact.getHandler().obtainMessage(Constants.MSG_AWARDCODE_Registered_yanzhengma,
                                JSonAPI.getString(responseString, "message"));
                        msg1.arg1 = 3;
                        baseact.sendMessage(msg1);
                        break;
                    default:
                        Message msg2 = baseact.getHandler().obtainMessage(10,
                                JSonAPI.getString(responseString, "message"));
                        msg2.arg1 = 3;
                        baseact.sendMessage(msg2);
                        break;
                }

            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * Background login (10020102) by cell and password with no dialog. Success stores the parsed
     * user, marks it logged in, keeps the password and posts messageid. Refusal and parse-error
     * overrides have empty bodies, so they send nothing.
     */
    public static void getLogin(BaseActivity.BaseFragment baseact, final int messageid, final String cell, final String psw) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cell", cell));
        nameValuePairs.add(new BasicNameValuePair("userPwd", psw));

        JSONObject header = getSONPostHeader("10020102", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid) {
            @Override
            public void doRecode0000(String responseString) {
                Constants.user = JSonAPI.JSonToDengLu(responseString);
                Constants.user.setisDenglu(true);
                Constants.user.password = psw;
                Message msg = baseact.getHandler().obtainMessage(messageid);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {

            }

            @Override
            public void doJSONError(String responseString, Exception exception) {

            }
        });
    }

    /**
     * Automatic login without a fragment; an empty cell returns at once. On success the notice
     * goes to the current screen's fragment, and the activity, fragment and handler are each
     * checked for null, so it is skipped when no screen can take it. The password is not stored on
     * this path.
     */
    public static void getLoginZiDongDengLu(Context context, final String cell, final String psw,
                                            final int messageid) {
        if (cell.equals("")) {
            return;
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cell", cell));
        nameValuePairs.add(new BasicNameValuePair("userPwd", psw));
        JSONObject header = getSONPostHeader("10020102", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        MyHttpResponseHandler handler = new MyHttpResponseHandler(messageid) {

            @Override
            public void doRecode0000(String responseString) {
                Constants.user = JSonAPI.JSonToDengLu(responseString);
                Constants.user.setisDenglu(true);
                if (null != ScreenManager.getScreenManager().currentActivity()) {
                    BaseActivity.BaseFragment fragment = ScreenManager.getScreenManager().currentActivity()
                            .getFragment();
                    if (null != fragment) {
                        if (null != fragment.getHandler()) {
                            Message msg = fragment.getHandler().obtainMessage(messageid);
                            fragment.sendMessage(msg);
                        }
                    }
                }
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
            }

        };
        handler.setBusiCode("10020102");
        getClient().post(context, params, handler);
    }

    /**
     * Splash image query (10020507) with screen size, platform, a fixed version string and timeId.
     * Offline it returns without a message.
     */
    public static void dogetSplashImage(BaseActivity.BaseFragment baseact, final int messageid,
                                        final String timeId2) {
        if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            return;
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("width", Constants.width + ""));
        nameValuePairs.add(new BasicNameValuePair("height", Constants.height + ""));
        nameValuePairs.add(new BasicNameValuePair("type", Constants.platform));
        nameValuePairs.add(new BasicNameValuePair("version", "5120"));
        nameValuePairs.add(new BasicNameValuePair("timeId", timeId2 + ""));
        JSONObject header = getSONPostHeader("10020507", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, false) {
            @Override
            public void doRecode0000(String responseString) {
                SplashImage splashImage = JSonAPI.jsonGetSplashImage(responseString);
                // A message is sent only when jsonGetSplashImage returns a non-null object, so an
                // unparsable reply goes unreported.
                if (splashImage != null) {
                    Message msg = baseact.getHandler().obtainMessage(messageid, splashImage);
                    baseact.sendMessage(msg);
                }
            }
        });

    }

    /**
     * Login from the screen fields with an optional identCode, which is added only when non-empty.
     * Constants.user is reset and cellId set before the request, as in doDengLu, but no length
     * check is made here.
     */
    public static void getLogin(final BaseActivity.BaseFragment baseact, final int messageid,
                                final boolean shifoubaocun, final String identCode) {
        if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(baseact.getHandler());
            return;
        }
        Constants.user = new User();
        EditTextLeft mobileEVdl = (EditTextLeft) baseact.getActivity().findViewById(R.id.mobileEVdl);
        final String cell = mobileEVdl.getText().toString();
        EditTextLeft pswEVdl = (EditTextLeft) baseact.getActivity().findViewById(R.id.pswEVdl);
        final String psw = pswEVdl.getText().toString();
        Constants.cellId = cell;
        baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                baseact.getString(R.string.qingshaodengStr), baseact.getString(R.string.dengluingStr), true);
        baseact.progressDialog.setMessageid(baseact, messageid);
        List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cell", cell));
        nameValuePairs.add(new BasicNameValuePair("userPwd", psw));
        if (!identCode.equals("")) {
            nameValuePairs.add(new BasicNameValuePair("identCode", identCode));
        }
        JSONObject header = getSONPostHeader("10020102", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid) {

            @Override
            public void doRecode0000(String responseString) {
                Constants.user = JSonAPI.JSonToDengLu(responseString);
                Constants.user.setisDenglu(true);
                Constants.user.password = psw;
                Message msg = baseact.getHandler().obtainMessage(messageid, shifoubaocun);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                // Switches on the raw code text, so leading zeros count: "010205" matches, while
                // "10205" falls to default. "0102298" passes the whole reply under
                // MSG_DS_Login_YZM instead of only its message text.
                switch (busiCode) {
                    case "010205":
                    case "100201":
                        Message msg1 = baseact.getHandler().obtainMessage(Constants.MSG_AWARDCODE_Login_NO,
                                JSonAPI.getString(responseString, "message"));
                        msg1.arg1 = 3;
                        baseact.sendMessage(msg1);
                        break;
                    case "0102298":
                        Message msg2 = baseact.getHandler().obtainMessage(Constants.MSG_DS_Login_YZM,
                                responseString);
                        msg2.arg1 = 3;
                        baseact.sendMessage(msg2);
                        break;
                    default:
                        Message msg3 = baseact.getHandler().obtainMessage(10,
                                JSonAPI.getString(responseString, "message"));
                        msg3.arg1 = 3;
                        baseact.sendMessage(msg3);
                        break;
                }
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * Login without an identification code; passes "" so no identCode is sent.
     */
    public static void getLogin(BaseActivity.BaseFragment baseact, final int messageid,
                                final boolean shifoubaocun) {
        getLogin(baseact, messageid, shifoubaocun, "");
    }

    /**
     * Account info (10020103). The dialog opens only with showDialog, but the handler always
     * receives true. Success replaces Constants.user only when the parsed userid matches the
     * current one.
     */
    public static void getUserInfo_M(final BaseActivity.BaseFragment baseact, final int messageid,
                                     boolean showDialog, final String userId) {
        if (showDialog) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        JSONObject header = getSONPostHeader("10020103", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, true) {
            @Override
            public void doRecode0000(String responseString) {
                User useNow = JSonAPI.JSonToUserInfo_M(responseString);
                if (useNow.userid.equals(Constants.user.userid)) {
                    Constants.user = useNow;
                }
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);

                Message msg = baseact.getHandler().obtainMessage((messageid + 1),
                        JSonAPI.getString(responseString, "message"));
                msg.arg1 = 3;
                baseact.sendMessage(msg);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * Full user info (10020121), parsed with JSonToUserInfo(response, "") and adopted only for the
     * current user id. No dialog is opened here.
     */
    public static void getUserAllInfo(final BaseActivity.BaseFragment baseact, final int messageid,
                                      boolean isdialog, final String userId) {
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        JSONObject header = getSONPostHeader("10020121", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, isdialog) {
            @Override
            public void doRecode0000(String responseString) {
                User useNow = JSonAPI.JSonToUserInfo(responseString, "");
                if (useNow.userid.equals(Constants.user.userid)) {
                    Constants.user = useNow;
                }
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                int recode = Integer.parseInt(busiCode);
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        JSonAPI.getString(responseString, "message"));
                msg.arg1 = 3;
                baseact.sendMessage(msg);
            }

            @Override
            public void doJSONError(String responseString, Exception exception) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1,
                        Constants.getNetErrorToastInfo());
                baseact.sendMessage(msg);
            }

        });
    }


    /**
     * 获取用户个人信息
     */
    public static void getUserInfo_U(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String strUser_id) {

        // User info (10020124) without a dialog. Success adopts the parsed user only when its
        // userid equals the current one; failures are reported only when isDL is true.
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        bodyparams.add(new BasicNameValuePair("userId", strUser_id));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020124", "U"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {
                User user = JSonAPI.JSonToUserInfo_U(message);
                //更新
                if (user.userid.equals(Constants.user.userid)) {
                    Constants.user = user;

                }
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                if (isDL) {
                    String info = JSonAPI.getString(message, "message");
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    msg.arg1 = 3;
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doJSONError(String response, Exception e) {
                if (isDL) {
                    String info = Constants.getNetErrorToastInfo();
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    baseact.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 用于完善或修改用户个人信息
     */
    public static void getCompleteUserInfo(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, String real_name, String id_card, final Integer sex, final String type) {
        // Completes profile data (10020104). Refusals go to what 10 with arg1 3, and parse errors
        // to messageid + 1.
        if (isDL) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("userId", user_id));
        application_content.add(new BasicNameValuePair("realName", real_name));
        application_content.add(new BasicNameValuePair("idCard", id_card));
        application_content.add(new BasicNameValuePair("sex", sex + ""));
        application_content.add(new BasicNameValuePair("type", type));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020104", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {
                String info = JSonAPI.getMessage(message, "message");
                Message msg = baseact.getHandler().obtainMessage(messageid, info);
                // arg1 carries sex only for type "1" with a non-null sex; the Integer is unboxed
                // here, so the null check must stay before it.
                if (type.equals("1") && sex != null) {
                    msg.arg1 = sex;
                }
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }
        });

    }

    /**
     * 修改密码时,验证验证码是否正确
     */
    public static void getCheckYanZhengMa(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String checkCode, String mobile) {
        // Checks a verification code (10020122). Refusals go through the shared routing with
        // MSG_SHIBAI_TOAST as the default; a parse error sends messageid + 1 with a fixed
        // network-failure text.
        if (isDL) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("checkCode", checkCode));
        application_content.add(new BasicNameValuePair("mobile", mobile));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020122", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                DoNetWork.doRecodeNot0000(baseact, message, recode, messageid, Constants.MSG_SHIBAI_TOAST);
            }

            @Override
            public void doJSONError(String response, Exception e) {
                Message msg = baseact.getHandler().obtainMessage(messageid + 1, "联网失败");
                baseact.sendMessage(msg);
            }
        });

    }

    /**
     * 设置新密码
     */
    public static void doSetNewMiMa(BaseActivity.BaseFragment bfa, final int messageid, String newPwd, String checkCode, String mobile, String idCard) {
        // Sets a new password (10021005) from check code, mobile and ID card. A dialog is always
        // shown, and only success, which posts the server message, is overridden.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }

        bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
        bfa.progressDialog.setMessageid(bfa, messageid);

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("checkCode", checkCode));
        application_content.add(new BasicNameValuePair("mobile", mobile));
        application_content.add(new BasicNameValuePair("idCard", idCard));
        application_content.add(new BasicNameValuePair("newPwd", newPwd));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10021005", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, true) {
            @Override
            public void doRecode0000(String message) {
                String info = JSonAPI.getMessage(message, "message");
                Message msg = baseact.getHandler().obtainMessage(messageid, info);
                baseact.sendMessage(msg);
            }

        });

    }

    /***
     * 获取中奖快报
     */
    public static void getZhongJiangKuaiBao(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL) {

        // Prize bulletin (10020316); the business code is also placed in the body. Success caches
        // under "10020316"; failures of every kind are reported only when isDL is true.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }

        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        bodyparams.add(new BasicNameValuePair("busiCode", "10020316"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020316", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {

                new FileOperation(baseact.getMyBfa()).save("10020316", message);
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                if (isDL) {
                    String info = JSonAPI.getString(message, "message");
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    msg.arg1 = 3;
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doJSONError(String response, Exception e) {
                if (isDL) {
                    String info = Constants.getNetErrorToastInfo();
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doNetError(Throwable error) {
                if (isDL) {
                    String info = Constants.getNetErrorToastInfo();
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    baseact.sendMessage(msg);
                }
            }
        });


    }

    /**
     * 查询码上领奖的功能是否开启
     */
    public static void getMaShangJiangstatus(Context myContext, final int messageid, final boolean isDL) {
        // Context variant: asks whether the activity with id "1" is open and stores the result in
        // Constants.isMaShangJiang without messaging anyone. Offline it returns silently.
        if (NetworkUtil.getNetworkType(myContext) == NetworkUtil.NO_NET_CONNECT) {
            return;
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        //码上领奖功能的id
        bodyparams.add(new BasicNameValuePair("activityId", "1"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020317", "M"), getSONPostBody(bodyparams));
        MyHttpResponseHandler mHttpHandler = new MyHttpResponseHandler(messageid) {
            @Override
            public void doRecode0000(String message) {
                Constants.isMaShangJiang = JSonAPI.getMaShangJiangStatus(message);

            }
        };
        mHttpHandler.setBusiCode("10020317");
        getClient().post(myContext, baseparams, mHttpHandler);
    }

    /**
     * Fragment variant of the same query. It also posts the reply under messageid after updating
     * Constants.isMaShangJiang, so the flag is already set when the message is handled.
     */
    public static void getMaShangJiangstatus(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL) {
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            return;
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        //码上领奖功能的id
        bodyparams.add(new BasicNameValuePair("activityId", "1"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020317", "M"), getSONPostBody(bodyparams));
        MyHttpResponseHandler mHttpHandler = new MyHttpResponseHandler(bfa, messageid, false) {
            @Override
            public void doRecode0000(String message) {
                Constants.isMaShangJiang = JSonAPI.getMaShangJiangStatus(message);
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }
        };
        mHttpHandler.setBusiCode("10020317");
        getClient().post(bfa, baseparams, mHttpHandler);
    }

    /**
     * 修改用户昵称方法
     */
    public static void getChangeUserName(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String userId, String username) {
        // Nickname change (10020112). Refusals are shown as what 10 and parse errors as messageid
        // + 1, each only when isDL is true.
        if (isDL) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("userId", userId));
        application_content.add(new BasicNameValuePair("userName", username));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020112", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {

                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                if (isDL) {
                    String info = JSonAPI.getString(message, "message");
                    Message msg = baseact.getHandler().obtainMessage(10, info);
                    msg.arg1 = 3;
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doJSONError(String response, Exception e) {
                if (isDL) {
                    String info = Constants.getNetErrorToastInfo();
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    baseact.sendMessage(msg);
                }
            }
        });
    }

    /**
     * 更改登陆密码
     */
    public static void getChangePassword(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String userId, String
            oldpsw, String newpsw) {
        // Password change (10020106) with old and new password. Refusals always go to what 10 with
        // arg1 3.
        if (isDL) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("userId", userId));
        application_content.add(new BasicNameValuePair("password", oldpsw));
        application_content.add(new BasicNameValuePair("newPwd", newpsw));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020106", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {

                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);

            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }
        });
    }



    /**
     * 按类型请求注册开关标志
     */
    public static void doRegSwitchFlag(BaseActivity.BaseFragment bfa, final int messageid, String type) {
        // Registration switch query (10020120) by type. A dialog is always shown, and every
        // failure kind reaches messageid + 1.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }

        bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
        bfa.progressDialog.setMessageid(bfa, messageid);

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("type", type));


        JSONObject baseparams = getJSONParams(getSONPostHeader("10020120", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid) {
            @Override
            public void doRecode0000(String message) {
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);

                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }

            @Override
            public void doNetError(Throwable error) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }

        });

    }

    /**
     * 通过兑奖码兑奖
     */
    public static void getAwarding(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, String ticket) {
        // Redeems an award code (10020301). With isDL the dialog is made non-cancelable, so the
        // back key cannot dismiss it while the request runs.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (isDL) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
            bfa.progressDialog.setCancelable(false);
        }

        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();

        bodyparams.add(new BasicNameValuePair("userId", user_id));
        bodyparams.add(new BasicNameValuePair("awardCode", ticket));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020301", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {

            @Override
            public void doRecode0000(String message) {
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);

                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }

            @Override
            public void doNetError(Throwable error) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);

                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 获取中奖记录
     */
    public static void getAwardRecords(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, final String type, final String user_id, final int pageAmount, final int pageNo) {
        // Prize records page (10020302). Page 1 is cached under "10020302" + user_id + type; for
        // example, user "42" and type "1" give "10020302421". Refusals go to what 10, parse errors
        // to messageid + 1 with arg1 2.
        if (isDL) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        bodyparams.add(new BasicNameValuePair("type", type));
        bodyparams.add(new BasicNameValuePair("userId", user_id));
        bodyparams.add(new BasicNameValuePair("pageAmount", pageAmount + ""));
        bodyparams.add(new BasicNameValuePair("pageNo", pageNo + ""));

        final JSONObject baseparams = getJSONParams(getSONPostHeader("10020302", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {
                // 缓存第一页中奖记录
                if (pageNo == 1) {
                    new FileOperation(baseact.getMyBfa())
                            .save("10020302" + user_id + type, message);
                }

                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);

                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);

            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                msg.arg1 = 2;
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 获取追期中奖记录
     */
    public static void getPeriodicRecords(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, int pageAmount, int pageNo) {
        // Periodic prize records (10020303); not cached. Refusals are shown through
        // MSG_SHIBAI_TOAST with arg1 3.
        if (isDL) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        bodyparams.add(new BasicNameValuePair("userId", user_id));
        bodyparams.add(new BasicNameValuePair("pageAmount", pageAmount + ""));
        bodyparams.add(new BasicNameValuePair("pageNo", pageNo + ""));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020303", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {

                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);

                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(Constants.MSG_SHIBAI_TOAST, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                msg.arg1 = 2;
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 提交领奖邮寄信息
     */
    public static void getReceivePostData(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, String ticket, PostData postData) {
        // Submits the mailing data for an award ticket (10020114) from the fields of postData,
        // which must be non-null.
        if (isDL) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();

        bodyparams.add(new BasicNameValuePair("userId", user_id));
        bodyparams.add(new BasicNameValuePair("ticketNum", ticket));
        bodyparams.add(new BasicNameValuePair("cell", postData.cell));
        bodyparams.add(new BasicNameValuePair("name", postData.name));
        bodyparams.add(new BasicNameValuePair("idCard", postData.idCard));
        bodyparams.add(new BasicNameValuePair("province", postData.province));
        bodyparams.add(new BasicNameValuePair("city", postData.city));
        bodyparams.add(new BasicNameValuePair("address", postData.address));
        bodyparams.add(new BasicNameValuePair("postCode", postData.postCode));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020114", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {

            @Override
            public void doRecode0000(String message) {
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);

                String info = JSonAPI.getString(message, "message");
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();
                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                baseact.sendMessage(msg);
            }

        });
    }



	
	
	/**
	 * Award detail (10020115) for userId and ticketNum. Refusals go to what 10 with arg1 3.
	 */
	public static void getReceiveDetail(BaseActivity.BaseFragment bfa,
			final int messageid, boolean createDig, String useid, String ticketNum) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", useid));
		params.add(new BasicNameValuePair("ticketNum", ticketNum));

		JSONObject header = getSONPostHeader("10020115", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Bank list (10020403) for an area, sent with timeId. Refusals go to messageid + 1 with arg1
	 * 3.
	 */
	public static void getBankList(BaseActivity.BaseFragment bfa,
			int messageid, boolean createDig, String timeId, String areaCode) {

		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));

		JSONObject header = getSONPostHeader("10020403", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}


	/**
	 * Province and city list (10020404), with the same body and routing as getBankList.
	 */
	public static void getProvinceCityList(BaseActivity.BaseFragment bfa,
			int messageid, boolean createDig, String timeId, String areaCode) {

		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));

		JSONObject header = getSONPostHeader("10020404", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}


	/**
	 * Bank withdrawal (10020201). The dialog is opened before validation.
	 */
	public static void getWithdrawToBank(BaseActivity.BaseFragment bfa,
			final int messageid, String[] str, boolean createDig) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}

		// If any entry of str is null or empty, a hint dialog appears, the loading dialog is
		// dismissed and nothing is sent.
		for (int i=0;i<str.length;i++){
			if(str[i]==null||str[i].equals("")){
				bfa.createTiShiDialog(bfa, "信息不完整，请补充完整！");
				if (bfa.progressDialog != null) {
					bfa.progressDialog.dismiss();
				}
				return;
			}
		}

		// str is read by position against these nine names, so it needs at least nine entries in
		// this order.
		String[] valuename = {"userId","bankName","branchBankName","bankCardId","realName","idCard","money","province","city"};
		List<BasicNameValuePair> params = new ArrayList<>();
		for (int i=0;i<valuename.length;i++) {
			params.add(new BasicNameValuePair(valuename[i], str[i]));
		}

		JSONObject header = getSONPostHeader("10020201", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Account statement page (10020202) for a date range and operation type.
	 */
	public static void getAccountList(BaseActivity.BaseFragment bfa,
			final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add( new BasicNameValuePair("startTime",startTime));
		params.add(new BasicNameValuePair("endTime",endTime));
		params.add(new BasicNameValuePair("oprType",oprType));
		params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10020202", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				// Page 1 is cached under "10020202" + userId, so each user keeps one first-page
				// file.
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10020202" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Coin statement page (10040409) sending userId, pageAmount and pageNo. Page 1 is cached under
	 * "10040409" + userId.
	 */
	public static void getAccountListCaiDou(BaseActivity.BaseFragment bfa,
			 final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040409", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040409" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**
	 * Share list page (10040406) for userId and itemId with 20 rows per page. Page 1 is cached
	 * under "10040406" + userId.
	 */
	public static void getAccountListShaiDan(BaseActivity.BaseFragment bfa,
			 final int messageid, boolean createDig,final String userId, String startTime,
			String endTime, String oprType, final int pageAmount, final int pageNo,String itemId) {
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("itemId",itemId));
		params.add(new BasicNameValuePair("pageAmount","20"));//每页20条数据
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040406", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040406" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {
				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**获取晒单赞此条
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param oprType
	 * @param pageAmount
	 * @param pageNo
	 * @param itemId
	 */
	public static void getAccountListShaiDanZan(BaseActivity.BaseFragment bfa,
									final int messageid, boolean createDig,final String userId, String startTime,
									String endTime, String oprType, final int pageAmount, final int pageNo,String itemId) {
		// Likes list page (10040419) with the same body as getAccountListShaiDan; page 1 is cached
		// before the reply is posted.
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}
		List<BasicNameValuePair> params =new ArrayList<>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("itemId",itemId));
		params.add(new BasicNameValuePair("pageAmount","20"));//每页20条数据
		params.add(new BasicNameValuePair("pageNo",pageNo+""));

		JSONObject header = getSONPostHeader("10040419", "F");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				if(pageNo==1) {
					FileOperation fm = new FileOperation(baseact.getMyBfa());
					String tag = "10040406" + userId;
					fm.save(tag, result);
				}
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**提现列表
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 * @param startTime
	 * @param endTime
	 * @param pageAmount
	 * @param pageNo
	 */
	public static void getWithdrawList(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String userId, String startTime,
             String endTime, final int pageAmount, final int pageNo) {
        // Withdrawal list page (10020203). Page 1 is cached under "10020203" + userId.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("userId",userId));
        params.add( new BasicNameValuePair("startTime",startTime));
        params.add(new BasicNameValuePair("endTime",endTime));
        params.add(new BasicNameValuePair("pageAmount",pageAmount+""));
        params.add(new BasicNameValuePair("pageNo",pageNo+""));

        JSONObject header = getSONPostHeader("10020203", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                if(pageNo==1) {
                    FileOperation fm = new FileOperation(baseact.getMyBfa());
                    String tag = "10020203" + userId;
                    fm.save(tag, result);
                }
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);
                Message message = baseact.getHandler().obtainMessage(
                        Constants.MSG_SHIBAI_TOAST, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);
    }

    /**提现手续费
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param optType
	 * @param amount
	 */
	public static void getWithdrawRate(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String optType, String amount) {
        // Fee query (10020204) for an operation type and amount. Refusals go to what 10 with arg1
        // 3.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("optType",optType));
        params.add( new BasicNameValuePair("amount",amount));

        JSONObject header = getSONPostHeader("10020204", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);

                Message message = baseact.getHandler().obtainMessage(
                        10, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);
    }

	/**提现至支付宝
	 *
	 * @param bfa
	 * @param messageid
	 * @param str
	 * @param createDig
	 */
	public static void getWithdrawToAlipay(BaseActivity.BaseFragment bfa,
			final int messageid, String[] str, boolean createDig) {
		// Alipay withdrawal (10020205). Validation is the same as in getWithdrawToBank; str is
		// then read against userId, alipayAccount, realName, idCard and money, so at least five
		// entries are needed.
		if (createDig) {
			bfa.progressDialog = LoadingProgressDialog.show(bfa
					.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
					.getText(R.string.shujuxiazaizhongStr), true);
			bfa.progressDialog.setMessageid(bfa, messageid);
		}

		for (int i=0;i<str.length;i++){
			if(str[i]==null||str[i].equals("")){
				bfa.createTiShiDialog(bfa, "信息不完整，请补充完整！");
				if (bfa.progressDialog != null) {
					bfa.progressDialog.dismiss();
				}
				return;
			}
		}

		String[] valuename = {"userId","alipayAccount","realName","idCard","money"};
		List<BasicNameValuePair> params = new ArrayList<>();
		for (int i=0;i<valuename.length;i++) {
			params.add(new BasicNameValuePair(valuename[i], str[i]));
		}

		JSONObject header = getSONPostHeader("10020205", "M");
		JSONObject data = getSONPostBody(params);
		JSONObject postBodyN = getJSONParams(header, data);
		MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

			@Override
			public void doRecode0000(String result) {
				Message message = baseact.getHandler().obtainMessage(messageid,
						result);
				baseact.sendMessage(message);
			}

			@Override
			public void doRecodeNot0000(String result, String code) {

				Integer.parseInt(code);
				Message message = baseact.getHandler().obtainMessage(
						10, JSonAPI.getString(result, "message"));
				message.arg1 = 3;
				baseact.sendMessage(message);

			}

			@Override
			public void doJSONError(String result, Exception e) {
				Message message = baseact.getHandler().obtainMessage(
						messageid + 1, Constants.getNetErrorToastInfo());
				baseact.sendMessage(message);
			}
		};
		getClient().post(bfa, postBodyN, mhrh);
	}

	/**获取最后一次提现支付宝绑定信息
	 *
	 * @param bfa
	 * @param messageid
	 * @param createDig
	 * @param userId
	 */
	public static void getLastWithdrawAlipay(BaseActivity.BaseFragment bfa,
             final int messageid, boolean createDig,final String userId) {
        // Last Alipay binding (10020206) for userId. Every failure kind goes to messageid + 1.
        if (createDig) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa
                            .getActivity(), bfa.getText(R.string.qingshaodengStr), bfa
                            .getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> params =new ArrayList<>();
        params.add(new BasicNameValuePair("userId",userId));

        JSONObject header = getSONPostHeader("10020206", "M");
        JSONObject data = getSONPostBody(params);
        JSONObject postBodyN = getJSONParams(header, data);
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bfa, messageid, createDig) {

            @Override
            public void doRecode0000(String result) {
                Message message = baseact.getHandler().obtainMessage(messageid,
                        result);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String result, String code) {

                Integer.parseInt(code);

                Message message = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(result, "message"));
                message.arg1 = 3;
                baseact.sendMessage(message);

            }

            @Override
            public void doJSONError(String result, Exception e) {
                Message message = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        };
        getClient().post(bfa, postBodyN, mhrh);

    }



    /**
     * 微信提现
     */
    public static void getWithdrawToWeiXin(
            final BaseActivity.BaseFragment context, final int messageid, String[] values, boolean showDialog) {
        // WeChat withdrawal (10020207). The non-cancelable dialog is opened before validation.
        if (showDialog) {
            context.progressDialog = LoadingProgressDialog
                    .show(
                            context.getActivity(),
                            context.getText(R.string.qingshaodengStr),
                            context.getText(R.string.shujuxiazaizhongStr), true);
            context.progressDialog.setCancelable(false);
            context.progressDialog.setMessageid(context, messageid);
        }
        // Every entry of values is checked, but only the first two are sent, as userId and money.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].equals("")) {
                context.createTiShiDialog(context, "信息不完整，请补充完整！");
                if (context.progressDialog != null) {
                    context.progressDialog.dismiss();
                }
                return;
            }
        }
        String[] keys = {
                "userId", "money"
        };
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < keys.length; i++) {
            valuePairs.add(new BasicNameValuePair(keys[i], values[i]));
        }
        JSONObject params = getJSONParams(
                getSONPostHeader("10020207", "M"), getSONPostBody(valuePairs));

        getClient().post(context, params, new MyHttpResponseHandler(
                context, messageid, showDialog) {

            @Override
            public void doRecode0000(String content) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid, content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact
                        .getHandler()
                        .obtainMessage(10, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        });
    }

    /**
     * 话费提现接口10060508
     */
    public static void getWithdrawToHuaFei(
            final BaseActivity.BaseFragment context, final int messageid, String[] values, boolean showDialog) {
        // Phone-credit withdrawal (10060508). Every entry is checked, then the first four become
        // cell, userId, money and prizeMoney.
        if (showDialog) {
            context.progressDialog = LoadingProgressDialog
                    .show(
                            context.getActivity(),
                            context.getText(R.string.qingshaodengStr),
                            context.getText(R.string.shujuxiazaizhongStr), true);
            context.progressDialog.setCancelable(false);
            context.progressDialog.setMessageid(context, messageid);
        }
        for (int i = 0; i < values.length; i++) {
            if (values[i] == null || values[i].equals("")) {
                context.createTiShiDialog(context, "信息不完整，请补充完整！");
                if (context.progressDialog != null) {
                    context.progressDialog.dismiss();
                }
                return;
            }
        }
        String[] keys = {
                "cell", "userId", "money", "prizeMoney"
        };
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < keys.length; i++) {
            valuePairs.add(new BasicNameValuePair(keys[i], values[i]));
        }
        JSONObject params = getJSONParams(
                getSONPostHeader("10060508", "M"), getSONPostBody(valuePairs));

        getClient().post(context, params, new MyHttpResponseHandler(
                context, messageid, showDialog) {

            @Override
            public void doRecode0000(String content) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid, content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact
                        .getHandler()
                        .obtainMessage(10, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        });
    }

    /**
     * 10020117
     */
    public static void getLastPostData(final BaseActivity.BaseFragment bfa, final int messageid,
                                       boolean showDialog, String userId, final int ticketNum) {
        // Last mailing data (10020117) for userId. ticketNum is not sent but is echoed in arg1 on
        // both success and refusal.
        if (showDialog) {
            bfa.progressDialog = LoadingProgressDialog.show(
                    bfa.getActivity(),
                    bfa.getText(R.string.qingshaodengStr),
                    bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", userId));
        JSONObject params = getJSONParams(
                getSONPostHeader("10020117", "M"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa,
                messageid, showDialog) {

            @Override
            public void doRecode0000(String content) {

                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                message.arg1 = ticketNum;
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {

                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, alertStr);
                message.arg1 = ticketNum;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }

            @Override
            public void doNetError(Throwable error) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        });
    }

    /**
     * 中奖榜记录
     */
    public static void doZhongJiangBangJiLu(final BaseActivity.BaseFragment bfa, final int messageid,
                                            final String type, final int pageNo, boolean showDialog, boolean showResultDialog) {
        // Prize board page (10020307) of 10 rows. showDialog opens the dialog, while
        // showResultDialog goes to the handler.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (showDialog) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("type", type));
        valuePairs.add(new BasicNameValuePair("pageNo", pageNo + ""));
        valuePairs.add(new BasicNameValuePair("pageAmount", "10"));
        JSONObject params = getJSONParams(
                getSONPostHeader("10020307", "M"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa,
                messageid, showResultDialog) {

            @Override
            public void doRecode0000(String content) {

                // 第一页数据缓存到本地
                if (pageNo == 1) {
                    // Page 1 is cached under "10020307" + type. Success carries pageNo in arg1;
                    // failures use arg1 3, 2 and 4, and a refusal passes the raw reply.
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    fo.save("10020307" + type, content);
                }
                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                message.arg1 = pageNo;
                baseact.sendMessage(message);

            }

            @Override
            public void doRecodeNot0000(String content, String recode) {

                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, content);

                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 2;
                baseact.sendMessage(message);
            }

            @Override
            public void doNetError(Throwable error) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 4;
                baseact.sendMessage(message);
            }
        });
    }

    /**
     * 获取最新中奖信息
     */
    public static void getNewWinData(final BaseActivity.BaseFragment bfa, final int messageId, String timeId,
                                     String strType) {
        // Newest win data (10020308) since timeId for a type. The parse-error path checks the
        // handler for null before sending.
        List<BasicNameValuePair> valueParis = new ArrayList<BasicNameValuePair>();
        valueParis.add(new BasicNameValuePair("timeId", timeId));
        valueParis.add(new BasicNameValuePair("type", strType));
        JSONObject params = getJSONParams(
                getSONPostHeader("10020308", "M"), getSONPostBody(valueParis));
        getClient().post(bfa, params, new MyHttpResponseHandler(
                bfa, messageId) {
            @Override
            public void doRecode0000(String content) {
                Message message = baseact.getHandler().obtainMessage(messageId,
                        content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact.getHandler().obtainMessage(
                        messageId + 1, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                if (baseact.getHandler() != null) {
                    Message message = baseact.getHandler().obtainMessage(
                            messageId + 1, Constants.getNetErrorToastInfo());
                    baseact.sendMessage(message);
                }
            }
        });
    }

    /**
     * 用户上传头像
     */
    public static void getUpPhoto(final BaseActivity.BaseFragment bfa, final int messageId,
                                  String userId, String headImgUrl, boolean controlProgressDialog) {// 上传图片
        // Saves a new avatar URL (10020123) for userId. Offline it queues the network-settings
        // message instead.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (controlProgressDialog) {

            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageId);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", userId));
        valuePairs.add(new BasicNameValuePair("headImgUrl", headImgUrl));
        JSONObject params = getJSONParams(getSONPostHeader("10020123", "U"),
                getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa, messageId) {
            @Override
            public void doRecode0000(String content) {
                Message message = baseact.getHandler().obtainMessage(messageId,
                        content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact.getHandler().obtainMessage(
                        messageId + 1, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                if (baseact.getHandler() != null) {
                    Message message = baseact.getHandler().obtainMessage(
                            messageId + 1, Constants.getNetErrorToastInfo());
                    baseact.sendMessage(message);
                }

            }
        });
    }

    // 获取用户信息接口
    public static void getUserInfo_F(final BaseActivity.BaseFragment bfa, final int messageid,
                                     boolean showDialog, String userId) {
        // User info (10040408) built from parallel key and value arrays of one entry each.
        if (showDialog) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(),
                    bfa.getText(R.string.qingshaodengStr),
                    bfa.getText(R.string.shujuxiazaizhongStr), true);

            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        String keysBeforeEcn[] = new String[]{"userId"};
        String valuesBeforeEcn[] = new String[]{userId};
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        for (int i = 0; i < keysBeforeEcn.length; i++) {
            valuePairs.add(new BasicNameValuePair(keysBeforeEcn[i],
                    valuesBeforeEcn[i]));
        }
        JSONObject params = getJSONParams(
                getSONPostHeader("10040408", "F"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(
                bfa, messageid, true) {
            @Override
            public void doRecode0000(String content) {

                User user = JSonAPI.JSonToUserInfo_F(content);
                // The parsed user replaces Constants.user only when its userid equals the current
                // one.
                if (user.userid.equals(Constants.user.userid)) {// 仅在是当前用户时更新
                    Constants.user = user;
                }

                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                baseact.sendMessage(message);
            }
        });
    }

    /**
     * 10040304 查询记录列表
     */
    public static void getFengQiangRecordList(final BaseActivity.BaseFragment bfa, final int messageid,
                                              boolean showDialog, final String type,
                                              final String userId, final int pageAmount, final int pageNo) {
        // Record list page (10040304). Page 1 is cached under "10040304" + userId + type; refusals
        // go to what 10.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (showDialog) {
            bfa.progressDialog = LoadingProgressDialog
                    .show(
                            bfa.getActivity(),
                            bfa.getText(R.string.qingshaodengStr),
                            bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("type", type));
        valuePairs.add(new BasicNameValuePair("userId", userId));
        valuePairs.add(new BasicNameValuePair("pageAmount", pageAmount + ""));
        valuePairs.add(new BasicNameValuePair("pageNo", pageNo + ""));
        JSONObject params = getJSONParams(
                getSONPostHeader("10040304", "F"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa,
                messageid, true) {

            @Override
            public void doRecode0000(String content) {
                // 第一页数据缓存到本地
                if (pageNo == 1) {
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    fo.save("10040304" + userId + type, content);
                }
                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功
                Integer.parseInt(recode);
                String alertStr = JSonAPI.getString(content, "message");
                Message message = baseact
                        .getHandler()
                        .obtainMessage(10, alertStr);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 2;
                baseact.sendMessage(message);
            }
        });

    }

    // 充值兑换接口
    public static void doChongZhiDuiHuan(final BaseActivity.BaseFragment bfa, final int messageid,
                                         boolean showDialog, String userId, String count, String type,
                                         String chaType, String chaCount) {

        // Recharge exchange (10040410) with count, type and the difference type and count.
        // Refusals pass the raw reply to messageid + 1.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (showDialog) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", userId));
        valuePairs.add(new BasicNameValuePair("count", count));
        valuePairs.add(new BasicNameValuePair("type", type));
        valuePairs.add(new BasicNameValuePair("chaType", chaType));
        valuePairs.add(new BasicNameValuePair("chaCount", chaCount));
        JSONObject params = getJSONParams(
                getSONPostHeader("10040410", "F"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa, messageid) {
            @Override
            public void doRecode0000(String content) {

                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                baseact.sendMessage(message);

            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功

                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, content);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 2;
                baseact.sendMessage(message);

            }
        });
    }

    /**
     * 10040203 请求最新或往期揭晓数据接口
     */
    public static void doZuiXinOrWangQiJieXiao(final BaseActivity.BaseFragment bfa, final int messageid,
                                               final int pageNo, boolean showDialog, final String issueName,
                                               String itemId, String issueStatus) {
        // Latest or past draw page (10040203) for an issue and item, 20 rows per page; nothing is
        // cached.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (showDialog) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("issueName", issueName));
        valuePairs.add(new BasicNameValuePair("itemId", itemId));
        valuePairs.add(new BasicNameValuePair("issueStatus", issueStatus));
        valuePairs.add(new BasicNameValuePair("pageNo", pageNo + ""));
        valuePairs.add(new BasicNameValuePair("pageAmount", "20"));
        JSONObject params = getJSONParams(
                getSONPostHeader("10040203", "F"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa, messageid) {
            @Override
            public void doRecode0000(String content) {

                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                baseact.sendMessage(message);

            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功

                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, content);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 2;
                baseact.sendMessage(message);

            }
        });
    }

    /**
     * 10040416 充值查询交易状态接口
     */
    public static void doChaXunChongZhiZhuangTai(
            final BaseActivity.BaseFragment bfa, final int messageid, String outTradeId, boolean showDialog) {
        // Recharge status query (10040416) by outTradeId. All three failure kinds reach messageid
        // + 1, with arg1 3, 2 or 4.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (showDialog) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }
        List<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("outTradeId", outTradeId));
        JSONObject params = getJSONParams(
                getSONPostHeader("10040416", "F"), getSONPostBody(valuePairs));
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa, messageid) {
            @Override
            public void doRecode0000(String content) {
                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                baseact.sendMessage(message);
            }

            @Override
            public void doRecodeNot0000(String content, String recode) {
                // 不成功

                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, content);
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 2;
                baseact.sendMessage(message);

            }

            @Override
            public void doNetError(Throwable error) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                message.arg1 = 4;
                baseact.sendMessage(message);
            }
        });
    }


	/**
	 *
	 * <p>
	 * 方法名称: doGouMaiTongTongZhiFu | 描述: 购买彩票统筹支付
	 * </p>
	 *
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId
	 * @param itemId
	 * @param issueName
	 * @param timeNumber
	 * @param maAccount
	 *            : 商户账户代码
	 * @param account
	 *            : 对方账户代码
	 * @param payFlag
	 * @param ePay
	 * @param payType
	 * @param ipAddr
	 * @param city
	 * @param platform
	 * @param returnUrl
	 */
	public static void doGouMaiTongTongZhiFu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String itemId, final String issueName, final String timeNumber, final String maAccount, final String account, final String payFlag, final String ePay, final String payType,
			final String ipAddr, final String city, final String platform, final String returnUrl) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		// This method uses three ids: messageid on success, messageid + 1 for codes 403061 and
		// 403062 with the raw reply, and messageid + 2 for every other failure.
		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
			//不允许取消
			fragment.progressDialog.setCancelable(false);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueName", issueName));
		param.add(new BasicNameValuePair("timeNumber", timeNumber));
		param.add(new BasicNameValuePair("maAccount", maAccount));
		param.add(new BasicNameValuePair("account", account));
		param.add(new BasicNameValuePair("payFlag", payFlag));
		param.add(new BasicNameValuePair("ePay", ePay));
		param.add(new BasicNameValuePair("payType", payType));
		param.add(new BasicNameValuePair("ipAddr", ipAddr));
		param.add(new BasicNameValuePair("city", city));
		param.add(new BasicNameValuePair("platform", platform));
		param.add(new BasicNameValuePair("returnUrl", returnUrl));
		// Posts business code 10040306 with all thirteen payment fields in one flat body.
		JSONObject param1 = getJSONParams(getSONPostHeader("10040306", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				int recode1 = Integer.parseInt(recode);
				// Codes 403061 and 403062 pass the whole reply to messageid + 1. Any other code
				// sends the message text to messageid + 2, the id also used for parse and network
				// errors.
				switch (recode1) {
				case 403061:
				case 403062:
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, result);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 2, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable e) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}
	
	/**
	 * 
	 * <p>方法名称: doDingDanZhiFu | 描述: 订单支付</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId
	 * @param itemId
	 * @param issueName
	 * @param timeNumber
	 * @param maAccount
	 * @param account
	 * @param payFlag
	 * @param ePay
	 * @param payType
	 */
	public static void doDingDanZhiFu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog,
			final String userId, final String itemId, final String issueName, final String timeNumber, final String maAccount, final String account, 
			final String payFlag, final String ePay, final String payType){
		// Order payment with the same 10040306 code as doGouMaiTongTongZhiFu but without ipAddr,
		// city, platform and returnUrl; the dialog stays cancelable. Routing is the same:
		// messageid, then messageid + 1 for 403061 and 403062, then messageid + 2 for the rest.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueName", issueName));
		param.add(new BasicNameValuePair("timeNumber", timeNumber));
		param.add(new BasicNameValuePair("maAccount", maAccount));
		param.add(new BasicNameValuePair("account", account));

		param.add(new BasicNameValuePair("payFlag", payFlag));
		param.add(new BasicNameValuePair("ePay", ePay));
		param.add(new BasicNameValuePair("payType", payType));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040306", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				int recode1 = Integer.parseInt(recode);
				switch (recode1) {
				case 403061:
				case 403062:
					Message msg = baseact.getHandler().obtainMessage(messageid + 1, result);
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 2, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable e) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 2, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}

	/**
	 * 
	 * <p>方法名称: getGoodsInfo | 描述: 兑换商品详情</p>
	 * @param fragment
	 * @param messageid
	 * @param issueId
	 * @param type
	 * @param itemId
	 * @param isNeedShowLoadingDialog
	 */
	public static void getGoodsInfo(final BaseActivity.BaseFragment fragment, final int messageid, final String issueId, String type,final String itemId,
			boolean isNeedShowLoadingDialog) {
		// Goods detail (10040101) by type, itemId and issueId.
		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}

		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		param.add(new BasicNameValuePair("type", type));
		param.add(new BasicNameValuePair("itemId", itemId));
		param.add(new BasicNameValuePair("issueId", issueId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040101", "F"), getSONPostBody(param));
		// 执行异步网络操作
		MyHttpResponseHandler tmp=new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				// issueId must be a decimal integer, since it is parsed into arg1 here; text such
				// as "A1" throws NumberFormatException inside the callback.
				msg.arg1 = Integer.parseInt(issueId); 
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				int recode1 = Integer.parseInt(recode);
				switch (recode1) {
				default:
					Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(result, "message"));
					msg1.arg1 = 3;
					baseact.sendMessage(msg1);
					break;
				}
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				if (baseact.getHandler() != null) {
					Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
					msg2.arg1 = 2;
					baseact.sendMessage(msg2);
				}
			}

			/**
			 * 网络异常错误执行
			 */
			@Override
			public void doNetError(Throwable e) {
				// 请求出错
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		
		//该类请求不进行结束下拉刷新界面的操作
		tmp.processPullToRefreshView=false;
		getClient().post(fragment, param1, tmp);
	}

	/**
	 * <p>方法名称: doDiZhiLieBiao | 描述: 地址列表</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 */
	public static void doDiZhiLieBiao(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}

		if(isNeedShowLoadingDialog){
			// 显示异步线程提示框
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Address list (10040411) for userId.
		param.add(new BasicNameValuePair("userId", userId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040411", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				// 存入地址配置文件
				new FileOperation(baseact.getMyBfa()).save("10040411" + userId, result);
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doTianJiaDiZhi | 描述: 添加地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param accepter 收货人
	 * @param cell 电话
	 * @param area 地区
	 * @param address 地址
	 * @param isDefault 是否默认
	 */
	public static void doTianJiaDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String accepter, final String cell, final String area, final String address,
			final String isDefault) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Adds an address (10040412). Refusals pass the raw reply to messageid + 1 with arg1 3.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("accepter", accepter));
		param.add(new BasicNameValuePair("cell", cell));
		param.add(new BasicNameValuePair("area", area));
		param.add(new BasicNameValuePair("address", address));
		param.add(new BasicNameValuePair("isDefault", isDefault));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040412", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doXiuGaiDiZhi | 描述: 修改地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param accepter 收货人
	 * @param cell 电话
	 * @param area 地区
	 * @param address 地址
	 * @param isDefault 是否默认
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doXiuGaiDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String accepter, final String cell, final String area, final String address,
			final String isDefault, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Edits an address (10040413) with the same fields as doTianJiaDiZhi plus acceptAddressId.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("accepter", accepter));
		param.add(new BasicNameValuePair("cell", cell));
		param.add(new BasicNameValuePair("area", area));
		param.add(new BasicNameValuePair("address", address));
		param.add(new BasicNameValuePair("isDefault", isDefault));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040413", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * 
	 * <p>方法名称: doSheZhiMoRenDiZhi | 描述: 设置默认地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doSheZhiMoRenDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Marks an address as default (10040414); routing matches the other address calls.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));

		JSONObject param1 = getJSONParams(getSONPostHeader("10040414", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doShanChuDiZhi | 描述: 删除地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param acceptAddressId 接收地址ID
	 */
	public static void doShanChuDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String acceptAddressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Deletes an address (10040415); routing matches the other address calls.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("acceptAddressId", acceptAddressId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040415", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doShiWuLingQu | 描述: 实物领取</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑换id
	 */
	public static void doShiWuLingQu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Claims a physical prize (10040404) by winId.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040404", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doXuNiLingQu | 描述: 虚拟领取</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑换id
	 */
	public static void doXuNiLingQu(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Claims a virtual prize (10040405) by winId.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040405", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * <p>方法名称: doLingQuXuanZeDiZhi | 描述: 领取选择地址</p>
	 * @param fragment
	 * @param messageid
	 * @param isNeedShowLoadingDialog
	 * @param userId 用户ID
	 * @param winId 兑奖id
	 * @param addressId 地址id
	 */
	public static void doLingQuXuanZeDiZhi(final BaseActivity.BaseFragment fragment, final int messageid, boolean isNeedShowLoadingDialog, final String userId, final String winId, final String addressId) {
		// 验证网络是否可用
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		// 显示异步线程提示框
		if(isNeedShowLoadingDialog){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment, messageid);
		}
		// 配置参数
		List<BasicNameValuePair> param = new ArrayList<BasicNameValuePair>();
		// Claims a prize to a saved address (10040401) by winId and addressId.
		param.add(new BasicNameValuePair("userId", userId));
		param.add(new BasicNameValuePair("winId", winId));
		param.add(new BasicNameValuePair("addressId", addressId));
		JSONObject param1 = getJSONParams(getSONPostHeader("10040401", "F"), getSONPostBody(param));
		// 执行异步网络操作
		getClient().post(fragment, param1, new MyHttpResponseHandler(fragment, messageid) {
			@Override
			public void doRecode0000(String result) {
				Message msg = baseact.getHandler().obtainMessage(messageid, result);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String result, String recode) {
				Message msg1 = baseact.getHandler().obtainMessage(messageid + 1, result);
				msg1.arg1 = 3;
				baseact.sendMessage(msg1);
			}

			@Override
			public void doJSONError(String result, Exception error) {
				// 数据解析出错
				Message msg2 = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg2.arg1 = 2;
				baseact.sendMessage(msg2);
			}

		});
	}

	/**
	 * 提交领奖收货地址
	 * 
	 * @param messageid
	 *            ,消息id
	 */
	public static void doLingTianXieDiZhi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId,
										  String accepter, String cell, String area, String address, String winId) {
		// Claims a prize with a typed-in address (10040402). The address fields follow userId and
		// winId in the body.
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("area", area));
		params.add(new BasicNameValuePair("address", address));
		params.add(new BasicNameValuePair("accepter", accepter));
		params.add(new BasicNameValuePair("cell", cell));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040402", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	/**
	 * Claims a virtual prize to a phone number (10040403). Offline it queues the network-settings
	 * message instead.
	 */
	public static void doLingQuXuNi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId, String cell,
									String winId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("cell", cell));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040403", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	/**
	 * Calculation detail (10040206) for one issueId.
	 */
	public static void doJiSuanXiangQing(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String issueId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("issueId", issueId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040206", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);

			}

		});
	}

	/**
	 * Converts a prize to coins (10040418) by winId.
	 */
	public static void getChongZhiDuiCaiDou(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog, String userId,
											String winId) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("winId", winId));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040418", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}

	/**
	 * Province and city list (10040501), with the same fields as getProvinceCityList under a
	 * different code.
	 */
	public static void getProvinceCityListFengQiang(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,
													String timeId, String areaCode) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(baseact.getHandler());
			return;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timeId", timeId));
		params.add(new BasicNameValuePair("areaCode", areaCode));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10040501", "F"), getSONPostBody(params));
		getClient().post(baseact, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);
			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

		});
	}
	
	
	/**
	 * 获取用户拥有售彩类型
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 * @param lottery
	 */
	
	public static void doServiceInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId,String lottery) {
		// Lottery service info (10110101) posted to HOST_URL_S. Parse errors are dropped when the
		// fragment no longer has a handler.
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery",lottery));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10110101", "S"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_S, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
			
		
		});
	}

	
	
	/**
	 * 定制彩票 读取定制类型
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 */
	public static void doDaoQiTiShi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName){
		// Defaults processPullToRefreshView to false.
		doDaoQiTiShi(baseact,messageid,dialog,userId, lotteryName,false);
	}
	/**
	 * Expiry notice (10130107) posted to HOST_URL_DS. The caller's processPullToRefreshView is
	 * copied onto the handler before posting.
	 */
	public static void doDaoQiTiShi(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName, boolean processPullToRefreshView) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130107", "DA"),getSONPostBody(params));
		MyHttpResponseHandler handler = new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		};
		handler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, handler);
	}
	
	
	
	
	/**
	 * 定制彩票 获取某个彩种的购买信息
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId
	 * @param lotteryName 彩种
	 * @param loc 回传位置
	 * 
	 */
	
	public static void doGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName,String type){
		// Defaults loc to 0.
		doGouMaiInfo(baseact,messageid,dialog,userId, lotteryName,0,type);
	}
	/**
	 * Purchase info (10130201) posted to HOST_URL_DS. loc comes back in arg2 on success.
	 */
	public static void doGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName,final int loc,String type) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("type", type));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130201", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				msg.arg2=loc;
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		
		});
	}
	

	/**
	 * 定制彩票 提交购买信息
	 * @param baseact
	 * @param messageid
	 * @param dialog
	 * @param userId 用户id
	 * @param lottery 彩种名称
	 */
	
	public static void doGouMaiZhiFu(BaseActivity.BaseFragment baseact,final int messageid,boolean dialog,String userId,String lottery,String tcId,String totalMoney, String payFlag,
			 String payMoney, String redMoney, String hotPoint,String menuType,String payType,String provinceCode){
		
		// Submits a purchase (10130202) to HOST_URL_DS; with a dialog it is made non-cancelable.
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
			baseact.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("lottery", lottery));
		params.add(new BasicNameValuePair("tcId", tcId));
		params.add(new BasicNameValuePair("totalMoney", totalMoney));
		params.add(new BasicNameValuePair("payFlag", payFlag));
		params.add(new BasicNameValuePair("payMoney", payMoney));
		params.add(new BasicNameValuePair("redMoney", redMoney));
		params.add(new BasicNameValuePair("hotPoint", hotPoint));
		params.add(new BasicNameValuePair("menuType", menuType));
		params.add(new BasicNameValuePair("payType", payType));
		params.add(new BasicNameValuePair("provinceCode", provinceCode));
		// The head's digest is the MD5 of these pairs sorted by name with the fixed key entry:
		// hotPoint, key, lottery, menuType, payFlag, payMoney, payType, provinceCode, redMoney,
		// tcId, totalMoney, userId. Note that key lands second, not last.
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130202", "DA",getPostParamsStringMD5(params)),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		});
		
		
	}
	
	/*定制彩票 再点购买*/
	public static void doReDianGouMaiInfo(BaseActivity.BaseFragment baseact, final int messageid, boolean dialog,String userId, String lotteryName){
		// Repeat-purchase info (10130204) posted to HOST_URL_DS.
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lotteryName",lotteryName));
		params.add(new BasicNameValuePair("userId", userId));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130204", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Integer.parseInt(code);
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						JSonAPI.getString(content, "message"));
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				if(baseact.getHandler()==null)return;
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			

			@Override
			public void doNetError(Throwable error) {// 网络超时等错误
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);

			}
		
		});
		
	}
	
	/**
	 * Payment status (10130203) posted to HOST_URL_DS. Refusals pass the raw reply to messageid +
	 * 1.
	 */
	public static void doChaXunZhiFuZhuangTai(BaseActivity.BaseFragment baseact, final int messageid,String userId,
			 String orderId,boolean dialog,String type) {
		if (NetworkUtil.getNetworkType(baseact.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			DoNetWork.sendNetSetMsg(baseact.getHandler());
			return	;
		}
		if (dialog) {
			baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
			baseact.progressDialog.setMessageid(baseact, messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId",userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("type", type));
		JSONObject jsonParameter = getJSONParams(getSONPostHeader("10130203", "DA"),getSONPostBody(params));
		getClient().post(baseact, Constants.HOST_URL_DS, jsonParameter, new MyHttpResponseHandler(baseact, messageid) {
			@Override
			public void doRecode0000(String content) {
				Message msg = baseact.getHandler().obtainMessage(messageid, content);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String content, String code) {// 不是0000的处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, content);
				msg.arg1 = 3;
				baseact.sendMessage(msg);

			}

			@Override
			public void doJSONError(String content, Exception e) {// 异常处理办法
				Message msg = baseact.getHandler().obtainMessage(messageid + 1,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}
			
		});
		
	}
	
	


	/**
	 * 轮播图数据，有新数据时存入缓存
	 * @param fragment
	 * @param messageid
	 * @param newFlag
	 * @param type
	 * @param processPullToRefreshView
	 */
	public static void getDS_BannerData(final BaseActivity.BaseFragment fragment,
			final int messageid, final String newFlag, final String type, boolean processPullToRefreshView) {
		// Banner data (600101). Offline it queues the network-settings message and stops.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// An empty newFlag is sent as "-1", but the comparison in the callback still uses the
		// original argument.
		params.add(new BasicNameValuePair("newFlag", newFlag.equals("") ? "-1" : newFlag));
		params.add(new BasicNameValuePair("type", "" + type));
		final JSONObject header = getSONPostHeader("600101", "Z");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		MyHttpResponseHandler responseHandler = new MyHttpResponseHandler(fragment, messageid, false) {

			@Override
			public void doRecode0000(String str) {
				String flag = JSonAPI.getMessage(str, "newFlag");
				// The reply is cached under "600101" + type only when its newFlag differs from the
				// one passed in and its list is non-empty. For example, sending "7" and getting
				// "8" with three items saves it; getting "7" back does not. The reply is posted
				// either way.
				if (!newFlag.equals(flag) && JSonAPI.getArrayJSonSize(str, "list") > 0) {
					new FileOperation(baseact.getMyBfa()).save("600101" + type, str);
				}
				Message msg = baseact.getHandler().obtainMessage(messageid, str);
				baseact.sendMessage(msg);
			}

			@Override
			public void doRecodeNot0000(String responseString, String code) {
				int recode = Integer.parseInt(code);
				switch (recode) {
					default:
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(responseString, "message"));
						msg.arg1 = 3;
						baseact.sendMessage(msg);
						break;
				}
			}

			@Override
			public void doJSONError(String responseString, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 2;
				baseact.sendMessage(msg);
			}

			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		};
		responseHandler.processPullToRefreshView = processPullToRefreshView;
		getClient().post(fragment, Constants.HOST_URL_Z, jsonParams, responseHandler);
	}

	// 查询开关方法
	public static void getSwitchFlg(final BaseActivity.BaseFragment fragment,
			final int messageid,final String[] lotterys) {
		// Defaults isloading to true.
		getSwitchFlg(fragment, messageid, lotterys, true);
	}
	/**
	 * Switch query (10020134). The body carries count as text and a list of {"code": …} objects;
	 * for example, {"X","Y"} gives count "2" and list [{"code":"X"},{"code":"Y"}].
	 */
	public static void getSwitchFlg(final BaseActivity.BaseFragment fragment,
			final int messageid,final String[] lotterys,boolean isloading) {
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}

		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("count", "" + lotterys.length));
		JSONObject bodys = getSONPostBody(params);
		JSONArray jsons = new JSONArray();
		for (int i = 0; i < lotterys.length; i++) {
			try {
				JSONObject temp = new JSONObject();
				temp.put("code", lotterys[i]);
				jsons.put(temp);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		try {
			// list is added after getSONPostBody has run, so it stays a JSON array.
			bodys.put("list", jsons);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		final JSONObject header = getSONPostHeader("10020134", "U");
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {
					@Override
					public void doRecode0000(String response) {
						Message message = baseact.getHandler().obtainMessage(messageid, response);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
						default:
							Message msg = baseact.getHandler().obtainMessage(messageid + 1,
									JSonAPI.getString(body, "message"));
							msg.arg1 = 3;
							baseact.sendMessage(msg);
							break;
						}
					}
					@Override
					public void doJSONError(String response, Exception error) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
							baseact.sendMessage(msg);
						}
					}
				});
	}
	/**
	 *  首页菜单数据
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param timedFlag
	 * @param timeid
	 */
	public static void doHomeMenu(final BaseActivity.BaseFragment fragment,
									 final int messageid, final boolean isloading,String timedFlag,final String timeid) {
		// Home menu (10110301) posted to HOST_URL_S with lottery and timeId.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		params.add(new BasicNameValuePair("timeId", timeid));
		final JSONObject header = getSONPostHeader("10110301", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						try {
							FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
							JSONObject obj = new JSONObject(str);
							JSONObject obj_msg = obj.getJSONObject("message");
							JSONObject obj_body = obj_msg.getJSONObject("body");
							String timeId  = obj_body.getString("timeId");
							// A timeId different from the one sent means new data: it is cached
							// with dsSaveCache under "ds" and "10110301" and posted under
							// messageid. An equal timeId posts under messageid + 2 without
							// caching.
							if(!timeid.equals(timeId)){
								//缓存数据
								fileOperation.dsSaveCache("ds","10110301",str);
								Message msg = baseact.getHandler().obtainMessage(messageid,str);
								baseact.sendMessage(msg);
							}else{
								Message msg = baseact.getHandler().obtainMessage(messageid+2,str);
								baseact.sendMessage(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
						default:
							Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(responseString, "message"));
							msg.arg1 = 3;
							baseact.sendMessage(msg);
							break;
						}

					}

					@Override
					public void doJSONError(String responseString, Exception e) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  最新热点
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param lottery
	 */
	public static void latestHotSpot(final BaseActivity.BaseFragment fragment,
										 final int messageid, final boolean isloading,final String lottery) {
		// Latest hot spots (10110201). Every successful reply is cached with dsSaveCache under
		// "ds" and "10110201" before posting.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", lottery));
		final JSONObject header = getSONPostHeader("10110201", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						//存入缓存
						FileOperation fileOperation = new FileOperation(baseact.getMyBfa());
						fileOperation.dsSaveCache("ds","10110201",str);
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(responseString, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String responseString, Exception e) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 *  查询模块失效提示
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void expirePrompt(final BaseActivity.BaseFragment fragment,
										final int messageid, final boolean isloading,String timedFlag,final String moduleFlag,final String actionType) {
		// Module expiry query (10110707) for the current user and moduleFlag, with a
		// non-cancelable dialog; the posting and routing are done by dsHomeMenuCallback.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
			fragment.progressDialog.setCancelable(false);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		params.add(new BasicNameValuePair("userId", Constants.user.userid));
		params.add(new BasicNameValuePair("modelId", moduleFlag));
		final JSONObject header = getSONPostHeader("10110707", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		dsHomeMenuCallback(fragment, Constants.HOST_URL_S,messageid, jsonParams,moduleFlag,actionType);
	}
	/**
	 * Shared poster for expirePrompt. moduleFlag and actionType must be decimal integers, since
	 * success parses them into arg1 and arg2.
	 */
	private static void dsHomeMenuCallback(final BaseActivity.BaseFragment fragment,String url,
										 final int messageid,JSONObject jsonParams,final String moduleFlag,final String actionType) {
		getClient().post(fragment,url,jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						msg.arg1 = Integer.parseInt(moduleFlag);
						msg.arg2 = Integer.parseInt(actionType);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(responseString, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String responseString, Exception e) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  热点关注
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void hotConcern(final BaseActivity.BaseFragment fragment,
										final int messageid, final boolean isloading,final String timedFlag) {
		// Hot topics (10110601) for the current user; Constants.user must be non-null.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if (isloading) {
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("lottery", timedFlag));
		params.add(new BasicNameValuePair("userId", Constants.user.userid));
		final JSONObject header = getSONPostHeader("10110601", "S");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);

		getClient().post(fragment,Constants.HOST_URL_S, jsonParams,
				new MyHttpResponseHandler(fragment, messageid){

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid+1,JSonAPI.getString(responseString, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}

					}

					@Override
					public void doJSONError(String responseString, Exception e) {
						if(baseact.getHandler() != null){
							Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
							msg.arg1 = 2;
							baseact.sendMessage(msg);
						}

					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 * 天乐扣金注册
	 *
	 * @param fragment
	 * @param messageid
	 */
	public static void doZhuceTLKJ(final BaseActivity.BaseFragment fragment,
								   final int messageid, final boolean isloading,String userid) {
		// Account registration (10020135). Every failure goes to what 10: refusals with arg1 3,
		// parse errors with the reply's message text, network errors with arg1 4.
		if (isloading) {
			fragment.progressDialog = LoadingProgressDialog.show(fragment.getActivity(),fragment.getText(R.string.qingshaodengStr), fragment.getText(R.string.shujuxiazaizhongStr),true);
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userid));
		final JSONObject header = getSONPostHeader("10020135", "U");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams, new MyHttpResponseHandler(
				fragment, messageid,isloading) {
			@Override
			public void doRecode0000(String str) {
				Message msg = baseact.getHandler().obtainMessage(messageid,str);
				baseact.sendMessage(msg);
			}
			@Override
			public void doRecodeNot0000(String responseString, String code) {
				int recode = Integer.parseInt(code);
				switch (recode) {
				default:
					Message msg = baseact.getHandler().obtainMessage(10,
							JSonAPI.getString(responseString, "message"));
					msg.arg1 = 3;
					baseact.sendMessage(msg);
					break;
				}
			}
			@Override
			public void doJSONError(String responseString, Exception e) {
				Message msg = baseact.getHandler().obtainMessage(10,
						JSonAPI.getString(responseString, "message"));
				baseact.sendMessage(msg);
			}
			@Override
			public void doNetError(Throwable error) {
				Message msg = baseact.getHandler().obtainMessage(10,
						Constants.getNetErrorToastInfo());
				msg.arg1 = 4;
				baseact.sendMessage(msg);
			}
		});
	}
	/**
	 *  走势数据
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param timeId
	 */
	public static void getZCWTable(final BaseActivity.BaseFragment fragment,final int messageid,final boolean isloading,String timeId) {
		// Trend table (10040706) since timeId. The handler always receives true.
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("timeId", timeId));
		final JSONObject header = getSONPostHeader("10040706", "F");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid,true) {
					@Override
					public void doRecode0000(String str) {
						Message message = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								Message msg = baseact.getHandler().obtainMessage(messageid + 1,
										JSonAPI.getString(body, "message"));
								msg.arg1 = 3;
								baseact.sendMessage(msg);
								break;
						}
					}
					@Override
					public void doJSONError(String responseString, Exception error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 *  修改邀请码
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 */
	public static void getXiuGaiYaoQingMa(final BaseActivity.BaseFragment fragment,
										  final int messageid, final boolean isloading,String userId,String agentCode) {
		// Invite code change (10020137). Failures are reported only when isloading is true.
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("agentCode", agentCode));
		final JSONObject header = getSONPostHeader("10020137", "U");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid,isloading) {
					@Override
					public void doRecode0000(String str) {
						Message message = baseact.getHandler().obtainMessage(messageid,str);
						baseact.sendMessage(message);
					}
					@Override
					public void doRecodeNot0000(String body, String code) {
						int recode = Integer.parseInt(code);
						switch (recode) {
							default:
								if(isloading){
									Message msg = baseact.getHandler().obtainMessage(10,
											JSonAPI.getString(body, "message"));
									msg.arg1 = 3;
									baseact.sendMessage(msg);
								}
								break;
						}
					}
					@Override
					public void doJSONError(String responseString, Exception error) {
						if(isloading){
							Message msg = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
							baseact.sendMessage(msg);
						}
					}
				});
	}
	/**
	 * 娱乐充值
	 * @param fragment
	 * @param messageid
	 * @param isloading
	 * @param userId
	 * @param money
	 * @param oprSys
	 * @param tradeType
	 */
	public static void doDS_ChongZhi(final BaseActivity.BaseFragment fragment,
										 final int messageid,final boolean isloading,String userId,String money,String oprSys,String tradeType){
		// Recharge (10100113). Refusals pass the raw reply to messageid + 1 with arg1 3, and parse
		// errors use arg1 2.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		// 娱乐充值接口
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("money", money));
		params.add(new BasicNameValuePair("oprSys", oprSys));
		params.add(new BasicNameValuePair("tradeType", tradeType));
		final JSONObject header = getSONPostHeader("10100113", "A");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid, str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,responseString);
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String response, Exception error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}
				});
	}
	/**
	 * 查询充值订单
	 * @param fragment
	 * @param messageid
	 * @param userId
	 * @param orderId
	 */
	public static void doDS_ChongZhiChaXun(final BaseActivity.BaseFragment fragment, final int messageid, String userId, String orderId, String oprSys,String oprType, boolean isloading){

		// Recharge order query (10100206) by orderId, oprSys and oprType. All three failure kinds
		// reach messageid + 1.
		if (NetworkUtil.getNetworkType(fragment.getActivity()) == NetworkUtil.NO_NET_CONNECT) {
			sendNetSetMsg(fragment.getHandler());
			return;
		}
		if(isloading){
			fragment.progressDialog = fragment.createLoadingDialog(fragment.getMyBfa());
			fragment.progressDialog.setMessageid(fragment,messageid);
		}
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("orderId", orderId));
		params.add(new BasicNameValuePair("oprSys", oprSys));
		params.add(new BasicNameValuePair("oprType", oprType));
		final JSONObject header = getSONPostHeader("10100206", "A");
		final JSONObject bodys = getSONPostBody(params);
		JSONObject jsonParams = getJSONParams(header, bodys);
		getClient().post(fragment,jsonParams,
				new MyHttpResponseHandler(fragment, messageid) {

					@Override
					public void doRecode0000(String str) {
						Message msg = baseact.getHandler().obtainMessage(messageid, str);
						baseact.sendMessage(msg);
					}

					@Override
					public void doRecodeNot0000(String responseString, String code) {
						Message msg = baseact.getHandler().obtainMessage(messageid+1,responseString);
						msg.arg1 = 3;
						baseact.sendMessage(msg);
					}

					@Override
					public void doJSONError(String responseString, Exception e) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 2;
						baseact.sendMessage(msg);
					}

					@Override
					public void doNetError(Throwable error) {
						Message msg = baseact.getHandler().obtainMessage(messageid + 1,Constants.getNetErrorToastInfo());
						msg.arg1 = 4;
						baseact.sendMessage(msg);
					}
				});
	}

	/**
	 * 走势图数据（无操作）
	 *
	 * @param fragment
	 * @param messageid
	 */
	public static void doTuBiaoZouShiData(final BaseActivity.BaseFragment fragment, final int messageid,
                                          String lotteryId, String timeId, String type, final boolean isloading) {
	}

}
