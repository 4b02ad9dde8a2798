package com.selsalio.client.net;

import android.content.Context;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.data.SplashImage;
import com.selsalio.client.data.User;
import com.selsalio.client.ui.EditTextLeft;
import com.selsalio.client.ui.LoadingProgressDialog;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Static entry points for the app's JSON POST calls. Each builds a header from a service code, a
 * body from name/value pairs, and posts both through the shared client. Results return as Handler
 * messages to the calling fragment. By convention success uses messageid and failure uses
 * messageid + 1, e.g. 4000 and 4001.
 */
public class DoNetWork {

    public static void doGetPersonalInPhoto(final BaseActivity.BaseFragment baseact, final int messageid,
                                            boolean isProgress, final String userName) {
        // The dialog is created before the request is posted, so it is already showing when any
        // callback runs.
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
                // JSON and network failures both post the generic network-error text to messageid
                // + 1.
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

        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        // userName and userId come from the current session, so a user must be loaded in
        // Constants.user.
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
                // The server's "message" text goes to messageid + 1. Here and in the similar
                // handlers below, arg1 = 3 marks a business error.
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

        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        // bingFlag "M" is sent with every request; the value to bind travels in mobileEVdl-style
        // field mobileEmail.
        nameValuePairs.add(new BasicNameValuePair("mobileEmail", mobile_email));
        nameValuePairs.add(new BasicNameValuePair("bingFlag", "M"));
        nameValuePairs.add(new BasicNameValuePair("checkCode", checkCode));

        JSONObject header = getSONPostHeader("10020119", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            // Only success is overridden here. Every failure falls to the base handler's
            // behaviour.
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

        if (ProgressShow) {
            baseact.progressDialog = baseact.createLoadingDialog(baseact.getMyBfa());
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", Constants.user.userid));
        // The int state is sent as its decimal text, e.g. 2 becomes "2".
        nameValuePairs.add(new BasicNameValuePair("messageState", messageState + ""));
        nameValuePairs.add(new BasicNameValuePair("messageId", messageId));
        JSONObject header = getSONPostHeader("300610", "T");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, ProgressShow) {
            @Override
            public void doRecode0000(String responseString) {
                Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                // arg1 and arg2 echo the request's messageState and index. The receiver can then
                // update the right list row without parsing the response.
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

    public static void getClientToastText(BaseActivity.BaseFragment baseact, final int messageid,
                                          boolean isdialog, final String timeId) {
        if (isdialog) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();

        // timeId + "" turns a null timeId into the text "null" rather than failing.
        nameValuePairs.add(new BasicNameValuePair("timeId", timeId + ""));
        JSONObject header = getSONPostHeader("10020406", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, isdialog) {
            @Override
            public void doRecode0000(String responseString) {
                // The response is forwarded only when the server's timeId differs from the one
                // sent. An equal timeId posts nothing, so the caller keeps what it has.
                String timeidAfter = JSonAPI.getMessage(responseString, "timeId");
                if (!timeId.equals(timeidAfter)) {
                    Message msg = baseact.getHandler().obtainMessage(messageid, responseString);
                    baseact.sendMessage(msg);
                }
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                // The error text reaches messageid + 1 with arg1 = 3. JSON errors send the generic
                // network text instead.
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

        if (ProgressShow) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("mobile", mobile));
        // Only type "BM" adds userId, and only "LOGIN" adds password. Other types send just type
        // and mobile.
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
                // Integer.parseInt throws if busiCode is not a decimal number. A leading zero is
                // dropped, so "0999901" would also match 999901.
                switch (recode) {
                    case 999901:
                        // Code 999901 produces a message only for type "LoginPW". For any other
                        // type it is ignored without notice.
                        if (type.equals("LoginPW")) {
                            Message msg = baseact.getHandler().obtainMessage(1110,
                                    JSonAPI.getString(responseString, "message"));
                            baseact.sendMessage(msg);
                        }
                        break;
                    default:
                        // Other business errors go to the fixed what 10, not to messageid + 1.
                        // Callers must handle 10 to see them.
                        Message msg = baseact.getHandler().obtainMessage((10),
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

    public static void getCheckCode(BaseActivity.BaseFragment baseact, final int messageid,
                                    boolean ProgressShow, final String type, final String mobile) {
        // Convenience form for types that need no password; it sends "" as the password.
        getCheckCode(baseact, messageid, ProgressShow, type, mobile, "");
    }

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
                    // Code 600004 is routed to the fixed what 100201015, so the caller can react
                    // to it apart from other errors.
                    case 600004:
                        Message msg1 = baseact.getHandler().obtainMessage(100201015,
                                JSonAPI.getString(responseString, "message"));
                        msg1.arg1 = 3;
                        baseact.sendMessage(msg1);
                        break;
                    default:
                        // As in getCheckCode, remaining business errors post to the fixed what 10.
                        Message msg2 = baseact.getHandler().obtainMessage((10),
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
     * Login without a progress dialog. Only success is reported, as a message with no payload.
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
                // The password is kept on the in-memory user after a successful login.
                Constants.user = JSonAPI.JSonToDengLu(responseString);
                Constants.user.setisDenglu(true);
                Constants.user.password = psw;
                Message msg = baseact.getHandler().obtainMessage(messageid);
                baseact.sendMessage(msg);
            }

            // Business and JSON failures are left empty, so the caller gets no reply for them.
            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {

            }

            @Override
            public void doJSONError(String responseString, Exception exception) {

            }
        });
    }

    public static void getLoginZiDongDengLu(Context context, final String cell, final String psw,
                                            final int messageid) {
        // An empty cell means there is nothing to log in with, so no request is made. cell must be
        // non-null, since equals is called on it.
        if (cell.equals("")) {
            return;
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cell", cell));
        nameValuePairs.add(new BasicNameValuePair("userPwd", psw));
        JSONObject header = getSONPostHeader("10020102", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        // This handler has no fragment. On success the message goes to whichever fragment is
        // current when the response arrives. If there is no activity, fragment or handler at that
        // time, nothing is posted.
        MyHttpResponseHandler handler = new MyHttpResponseHandler(messageid) {

            @Override
            public void doRecode0000(String responseString) {
                // Unlike the interactive logins, this path does not store psw on the user.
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

            // Failures of this background login produce no message.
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

    public static void dogetSplashImage(BaseActivity.BaseFragment baseact, final int messageid,
                                        final String timeId2) {
        // No network means no request and no message. The splash screen then simply gets no image.
        if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
            return;
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("width", Constants.width + ""));
        nameValuePairs.add(new BasicNameValuePair("height", Constants.height + ""));
        nameValuePairs.add(new BasicNameValuePair("type", Constants.platform));
        // The version value is sent as a fixed string, whatever is installed.
        nameValuePairs.add(new BasicNameValuePair("version", "5120"));
        nameValuePairs.add(new BasicNameValuePair("timeId", timeId2 + ""));
        JSONObject header = getSONPostHeader("10020507", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        // The request runs without a progress dialog.
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, false) {
            @Override
            public void doRecode0000(String responseString) {
                SplashImage splashImage = JSonAPI.jsonGetSplashImage(responseString);
                // A response that does not parse into a SplashImage posts nothing.
                if (splashImage != null) {
                    Message msg = baseact.getHandler().obtainMessage(messageid, splashImage);
                    baseact.sendMessage(msg);
                }
            }
        });

    }

    public static void getLogin(final BaseActivity.BaseFragment baseact, final int messageid,
                                final boolean shifoubaocun, final String identCode) {
        // A network type of -1 posts the network-settings message and returns before any dialog or
        // request is made.
        if (NetworkUtil.getNetworkType(baseact.getActivity()) == -1) {
            sendNetSetMsg(baseact.getHandler());
            return;
        }
        // The session is replaced with a blank User before the request is sent. If the login
        // fails, the previous login state stays cleared.
        Constants.user = new User();
        // The credentials are read from views in the hosting activity, so that activity must
        // contain mobileEVdl and pswEVdl.
        EditTextLeft mobileEVdl = (EditTextLeft) baseact.getActivity().findViewById(R.id.mobileEVdl);
        final String cell = mobileEVdl.getText().toString();
        EditTextLeft pswEVdl = (EditTextLeft) baseact.getActivity().findViewById(R.id.pswEVdl);
        final String psw = pswEVdl.getText().toString();
        // cellId is recorded before the request is sent, so it is set even if the login fails.
        Constants.cellId = cell;
        baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                baseact.getString(R.string.qingshaodengStr), baseact.getString(R.string.dengluingStr), true);
        baseact.progressDialog.setMessageid(baseact, messageid);
        List<BasicNameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cell", cell));
        nameValuePairs.add(new BasicNameValuePair("userPwd", psw));
        // identCode is sent only when it is non-empty. The overload without identCode passes "".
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
                // The message carries shifoubaocun as its obj, so the receiver can decide whether
                // to keep the credentials.
                Message msg = baseact.getHandler().obtainMessage(messageid, shifoubaocun);
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String responseString, String busiCode) {
                // This switch compares busiCode as a string, so leading zeros count: "010205" and
                // "10205" are different codes here. Methods that call Integer.parseInt would treat
                // them as the same number.
                switch (busiCode) {
                    case "010205":
                    case "100201":
                        // Codes "010205" and "100201" share one fixed what, 100201025, and it does
                        // not depend on messageid.
                        Message msg1 = baseact.getHandler().obtainMessage(100201025,
                                JSonAPI.getString(responseString, "message"));
                        msg1.arg1 = 3;
                        baseact.sendMessage(msg1);
                        break;
                    // This case passes the raw response rather than its "message" field, so the
                    // receiver can read other fields from it.
                    case "0102298":
                        Message msg2 = baseact.getHandler().obtainMessage(10102298,
                                responseString);
                        msg2.arg1 = 3;
                        baseact.sendMessage(msg2);
                        break;
                    default:
                        Message msg3 = baseact.getHandler().obtainMessage((10),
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

    public static void getLogin(BaseActivity.BaseFragment baseact, final int messageid,
                                final boolean shifoubaocun) {
        getLogin(baseact, messageid, shifoubaocun, "");
    }

    public static void getUserInfo_M(final BaseActivity.BaseFragment baseact, final int messageid,
                                     boolean showDialog, final String userId) {
        if (showDialog) {
            baseact.progressDialog = LoadingProgressDialog.show(baseact.getActivity(),
                    baseact.getText(R.string.qingshaodengStr),
                    baseact.getText(R.string.shujuxiazaizhongStr), true);
            baseact.progressDialog.setMessageid(baseact, messageid);
        }
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        // This userId may differ from the logged-in user; see the check below.
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        JSONObject header = getSONPostHeader("10020103", "M");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, true) {
            @Override
            public void doRecode0000(String responseString) {
                User useNow = JSonAPI.JSonToUserInfo_M(responseString);
                // Constants.user is replaced only when the returned user is the one already logged
                // in. Looking up another userId leaves the session untouched, but the response is
                // still forwarded.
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

    public static void getUserAllInfo(final BaseActivity.BaseFragment baseact, final int messageid,
                                      boolean isdialog, final String userId) {
        // No dialog is created here; isdialog is only handed to the response handler.
        List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", userId));
        JSONObject header = getSONPostHeader("10020121", "U");
        JSONObject body = getSONPostBody(nameValuePairs);
        JSONObject params = getJSONParams(header, body);
        getClient().post(baseact, params, new MyHttpResponseHandler(baseact, messageid, isdialog) {
            @Override
            public void doRecode0000(String responseString) {
                User useNow = JSonAPI.JSonToUserInfo(responseString, "");
                // As in getUserInfo_M, only a response for the current user replaces
                // Constants.user.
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

}
