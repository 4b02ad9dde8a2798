/*
 * Base for text HTTP callbacks that turns a server reply into calls on subclass hooks. onSuccess
 * optionally DES-decrypts the text and reads its "message" object. For the head/body format it
 * checks the head's resCode, then the body's own resCode in doHeaderRecode0; the flat format is
 * checked through JSonGetCode. Success ends in the abstract doRecode0000, while other codes and
 * parse errors go to overridable error hooks. Those hooks only prompt through DoNetWork when
 * needError or errorfankui is set. Each outcome may post MSG_REFRESH_TO_INIT to the owning
 * fragment, and onFinish clears the dialog and the requests tagged with msgid.
 */
package com.selsalio.client.net;

import android.os.Message;
import android.util.Log;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DesUtil;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.http.AsyncHttpClient;
import com.selsalio.client.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Iterator;

import org.json.JSONObject;

public abstract class MyHttpResponseHandler extends TextHttpResponseHandler {

    /**
     * needError starts true, but the no-arg constructor clears it. Together with errorfankui it
     * decides whether failures are reported.
     */
    boolean needError = true;
    boolean errorfankui = false;
    boolean processPullToRefreshView = true;
    public BaseActivity.BaseFragment baseact;
    private AsyncHttpClient client;
    private String busiCode = "";
    private int tempint = -1;
    /**
     * Compared with doRefreshView's outcome. 0 refreshes on every outcome and 1 also refreshes on
     * failures, while a value such as 2 refreshes only on success.
     */
    public int refreshType = 0;// 0 刷新view即刷新所有

    public MyHttpResponseHandler() {
        baseact = null;
        needError = false;
        errorfankui = false;
        // Only this constructor sets the DES flag from Constants.isDes; the others keep the
        // superclass's value.
        setDes(Constants.isDes);

    }

    /**
     * Binds to the details fragment of the current screen. With no screen open, there is no
     * fragment to refresh or report to.
     */
    public MyHttpResponseHandler(int msgid) {
        if (ScreenManager.getScreenManager().currentActivity() != null) {
            baseact = ScreenManager.getScreenManager().currentActivity().details;
        } else {
            baseact = null;
        }
        this.msgid = msgid;

    }

    public MyHttpResponseHandler(BaseActivity.BaseFragment baseact, int msgid) {
        this.baseact = baseact;
        this.msgid = msgid;

    }

    /**
     * @param needError   true： 启动网络状态提示 false：不启动网络状态提示
     */
    public MyHttpResponseHandler(BaseActivity.BaseFragment baseact, int msgid, boolean needError) {
        this.baseact = baseact;
        this.msgid = msgid;
        this.needError = needError;
        errorfankui = false;
    }

    /**
     * @param needError   true： 启动网络状态提示 false：不启动网络状态提示
     * @param errorfankui 是否是报错反馈界面，true：是，false：不是
     */
    public MyHttpResponseHandler(BaseActivity.BaseFragment baseact, int msgid, boolean needError, boolean errorfankui) {
        this.baseact = baseact;
        this.msgid = msgid;
        this.needError = needError;
        this.errorfankui = errorfankui;
    }

    /**
     * msgid is not set here, so dialog matching and request cancelling use whatever value it
     * already holds.
     */
    public MyHttpResponseHandler(BaseActivity.BaseFragment baseact, boolean needError) {
        this.baseact = baseact;
        this.needError = needError;
    }

    /**
     * Receives the body object of a head/body reply. If reading resCode fails, including on a null
     * body, the reply counts as success. Once the code has been read, any later exception,
     * including one from doRecode0000, is rethrown and lands in onSuccess's catch as a JSON error.
     */
    public void doHeaderRecode0(String responseString, JSONObject head) {
        boolean hasCode = false;
        try {
            String recode = head.getString("resCode");
            hasCode = true;

            int recodes;
            try {
                recodes = Integer.parseInt(recode);
            } catch (Exception e) {
                recodes = -1;
            }
            // Success means numeric 0, "0", "000000" or any code ending in "00". For example,
            // "100" passes, while "abc" parses to -1 and fails.
            boolean right = recodes == 0 || recode.equals("0") || recode.equals("000000") || recode.endsWith("00");
            if (right) {
                doRecode0000(responseString);
                doRefreshView(0);
            } else {
                // These three codes go to DoNetWork.doRecode3002 when prompts are on. With prompts
                // off they reach doRecodeNot0000, whose default then does nothing.
                if (recodes == 2 || recodes == 3002 || recodes == 105003) {
                    if (needError || errorfankui) {
                        DoNetWork.doRecode3002(baseact, head.toString());
                    } else {
                        doRecodeNot0000(head.toString(), recode);
                    }
                } else {
                    doRecodeNot0000(head.toString(), recode);
                }
                doRefreshView(1);

            }

        } catch (Exception e) {
            if (hasCode) {
                throw new RuntimeException(e);
            }
            doRecode0000(responseString);
            doRefreshView(0);
        }
    }

    public abstract void doRecode0000(String responseString);

    public void doRecodeNot0000(String responseString, String recode) {
        if (needError || errorfankui) {
            DoNetWork.doRecodeNot0000(baseact, responseString, recode, msgid, 10);
        }
    }

    public void doRefreshView(int isSucess) {
        if (baseact != null && processPullToRefreshView) {

            // Success always qualifies, but failure (1) only when refreshType is 0 or 1;
            // refreshType 2 with isSucess 1 sends nothing. The fragment's refresh type must also
            // be non-null, and it travels as the message object.
            if (isSucess == 0 || refreshType == 0 || refreshType == isSucess) {
                if (baseact.getRefreshType() != null) {
                    Message mm = baseact.getHandler().obtainMessage();
                    mm.obj = baseact.getRefreshType();
                    mm.what = Constants.MSG_REFRESH_TO_INIT;
                    mm.arg1 = isSucess;
                    baseact.sendMessage(mm);
                }
            }
        }
    }

    public void doJSONError(String responseString, Exception e) {
        if (needError || errorfankui) {
            DoNetWork.errorDataCheckMsgID(baseact, e, msgid);
        }
    }

    public void doNetError(Throwable e) {
        if (needError || errorfankui) {
            DoNetWork.errorDataCheckMsgID(baseact, e, msgid);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        String response = responseString;
        try {
            // The dialog is dismissed before parsing, so it closes even when parsing fails.
            doDialogDismiss();
            String temp = "";
            String recode = "";
            if (isDes()) {
                temp = DesUtil.decryptDES(responseString, "12345678");
                // An empty decryption result leaves the raw text in use.
                if (!temp.equals("")) {
                    response = temp;
                }
                if (Constants.isLog) {
                    Log.d("解密recode", msgid + response);
                }
            } else {
                if (Constants.isLog) {
                    Log.d("原始=recode", msgid + response);
                }
            }
            JSONObject jsonObj = new JSONObject(response);
            jsonObj = jsonObj.getJSONObject("message");

            boolean containbody = false;
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Either key selects the head/body format. A reply with only "body" fails at the
                // head lookup below and is handled as a JSON error.
                if (key.equals("body") || key.equals("head")) {
                    containbody = true;
                    break;
                }

            }

            if (containbody) {// 有消息头
                JSONObject head = (JSONObject) jsonObj.get("head");
                JSONObject object = jsonObj.optJSONObject("body");

                recode = JSonAPI.JSonGetbusiCode(head, "resCode");
                int recodes = 0;
                try {
                    recodes = Integer.parseInt(recode);
                } catch (Exception e) {
                    recodes = -1;
                }
                boolean right = recodes == 0 || recode.equals("0") || recode.equals("000000") || recode.endsWith("00");
                if (right) {
                    // The body, which is null when absent, is then checked on its own resCode.
                    doHeaderRecode0(response, object);
                } else {
                    if (recodes == 2 || recodes == 3002 || recodes == 105003) {
                        if (needError || errorfankui) {
                            DoNetWork.doRecode3002(baseact, head.toString());
                        } else {
                            doRecodeNot0000(head.toString(), recode);
                        }
                    } else {
                        doRecodeNot0000(head.toString(), recode);
                    }
                    doRefreshView(1);

                }

                try {
                    DoNetWork.initCookies(headers);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cookies were stored just above, so this branch returns before the trailing
                // cookie step.
                return;
            } else {
                recode = JSonAPI.JSonGetCode(response);
            }

            if (recode.equals("0000")) {// 接口返回成功
                doRecode0000(response);
                doRefreshView(0);

            } else if (!recode.equals("4567")) {
                // Code "4567" gets no callback and no refresh. Any other code besides "0000" is a
                // failure.
                doRecodeNot0000(response, recode);
                doRefreshView(1);
            }

        } catch (Exception e) {
            // Exceptions from parsing or from the hooks end here. They are reported as a JSON
            // error and refreshed as a failure, and cookies are not stored.
            Log.d("------" + msgid, "链接异常" + e.toString());
            e.printStackTrace();
            doJSONError(response, e);
            doRefreshView(1);
            return;
        }
        try {
            DoNetWork.initCookies(headers);
        } catch (Exception e) {
        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        Log.d("------" + msgid, "链接失败" + throwable.toString());
        if (responseString != null) {
            Log.d("------" + msgid, "链接失败responseString" + responseString.toString());
        }
        throwable.printStackTrace();
        // The failure refresh is posted before the error prompt.
        doRefreshView(1);
        doNetError(throwable);
    }

    public void doDialogDismiss() {
        // Only the dialog opened for this msgid is closed, and its dismiss message is cleared
        // before dismissing.
        if (baseact != null && baseact.progressDialog != null && baseact.progressDialog.isShowing() && baseact.progressDialog.getMessageid() == msgid) {
            baseact.progressDialog.setDismissMessage(null);

            try {
                baseact.progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onFinish() {
        // Cancels requests tagged with msgid as text, but only once setClient has supplied a
        // client. The method is final, so this cleanup always runs.
        if (client != null) {
            client.cancelRequests(msgid + "");
        }
        doDialogDismiss();
    }

    @Override
    public void setClient(AsyncHttpClient client) {
        this.client = client;
    }

    public AsyncHttpClient getClient() {
        return client;
    }

    public int getTempint() {
        return tempint;
    }

    public void setTempint(int tempint) {
        this.tempint = tempint;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }

}
