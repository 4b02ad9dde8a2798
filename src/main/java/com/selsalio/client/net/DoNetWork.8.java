package com.selsalio.client.net;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.data.User;
import com.selsalio.client.ui.LoadingProgressDialog;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * Static request helpers. Each one builds a body from name-value pairs, adds a header carrying a
 * numeric interface code, posts it, and reports back through the fragment's handler. Success
 * arrives on messageid with the raw response. Failures arrive on messageid + 1, or on the fixed
 * what value 10 in some methods.
 */
public class DoNetWork {

    /**
     * 微信提现
     */
    public static void getWithdrawToWeiXin(
            final BaseActivity.BaseFragment context, final int messageid, String[] values, boolean showDialog) {
        if (showDialog) {
            context.progressDialog = LoadingProgressDialog
                    .show(
                            context.getActivity(),
                            context.getText(R.string.qingshaodengStr),
                            context.getText(R.string.shujuxiazaizhongStr), true);
            // The dialog cannot be cancelled, so the user cannot back out of the withdrawal while
            // the request runs.
            context.progressDialog.setCancelable(false);
            context.progressDialog.setMessageid(context, messageid);
        }
        // The loading dialog is already up when this check runs, so the early return must dismiss
        // it. A single null or empty entry stops the request before anything is posted.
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
            // values is read by position against keys, so it must hold at least two entries in the
            // order userId, money. An empty array passes the check above and then throws
            // ArrayIndexOutOfBoundsException here. Entries beyond the two keys are checked for
            // emptiness but never sent.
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
                // A refusal is posted to the fixed what value 10 with arg1 3, not to messageid +
                // 1. The receiving handler has to treat 10 as the refusal path for this request.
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
        if (showDialog) {
            context.progressDialog = LoadingProgressDialog
                    .show(
                            context.getActivity(),
                            context.getText(R.string.qingshaodengStr),
                            context.getText(R.string.shujuxiazaizhongStr), true);
            // The dialog is not cancelable for the call-charge withdrawal either.
            context.progressDialog.setCancelable(false);
            context.progressDialog.setMessageid(context, messageid);
        }
        // The dialog is shown before validation, so a missing value has to close it here before
        // returning.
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
            // The same positional rule applies with four keys. values must be ordered cell,
            // userId, money, prizeMoney and hold at least four entries. An empty array gets past
            // the check above and fails here.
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
                // A refusal goes to what 10 with arg1 3, the same as the WeChat withdrawal, not to
                // messageid + 1.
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
                // arg1 carries ticketNum on success and on refusal so the receiver can match the
                // reply to its ticket. The JSON-error and network-error paths leave arg1 at 0, so
                // they cannot be matched this way.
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
                // The ticket number travels with the refusal too. The receiver can then tell which
                // ticket the failure belongs to.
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
                // Network failures share messageid + 1 and the generic network toast text with
                // JSON errors. Neither sets arg1.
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
        // With no network, sendNetSetMsg is posted and the method returns before any dialog opens.
        // The handler then gets nothing on messageid or messageid + 1.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
        // The page size is fixed at 10, and pageNo is sent as decimal text. For example, page 2 is
        // sent as "2".
        valuePairs.add(new BasicNameValuePair("pageAmount", "10"));
        JSONObject params = getJSONParams(
                getSONPostHeader("10020307", "M"), getSONPostBody(valuePairs));
        // The loading dialog depends on showDialog, but the handler is given showResultDialog.
        // Callers can therefore set the two separately.
        getClient().post(bfa, params, new MyHttpResponseHandler(bfa,
                messageid, showResultDialog) {

            @Override
            public void doRecode0000(String content) {

                // 第一页数据缓存到本地
                if (pageNo == 1) {
                    // Only the first page is saved, under "10020307" followed by type. For
                    // example, type "1" is stored as "100203071". Later pages go only to the
                    // handler.
                    FileOperation fo = new FileOperation(baseact.getMyBfa());
                    fo.save("10020307" + type, content);
                }
                Message message = baseact.getHandler().obtainMessage(messageid,
                        content);
                // arg1 holds the page number so the receiver can tell the first page from later
                // ones.
                message.arg1 = pageNo;
                baseact.sendMessage(message);

            }

            @Override
            public void doRecodeNot0000(String content, String recode) {

                // Unlike most refusals here, the whole response body is forwarded instead of its
                // "message" field. The receiver has to parse it.
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, content);

                // On messageid + 1, arg1 separates the failure kinds. 3 is a server refusal, 2 is
                // an unreadable reply and 4 is a network failure.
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
                // arg1 4 marks a network failure, which separates it from an unreadable reply (2)
                // carrying the same toast text.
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
                // An unreadable reply is dropped when the host has no handler. The success and
                // refusal paths in this method have no such check.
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
        // The network check runs first, so no loading dialog is created when there is no
        // connection.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
                // As in the other methods, a JSON error is reported only when a handler exists,
                // and is otherwise ignored.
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

                // The parsed user replaces the global one only when the ids match. A reply about
                // another account leaves Constants.user unchanged. The parsed user's userid must
                // be non-null for this comparison.
                User user = JSonAPI.JSonToUserInfo_F(content);
                if (user.userid.equals(Constants.user.userid)) {// 仅在是当前用户时更新
                    Constants.user = user;
                }

                // The message is posted after the global user has been updated. The receiver
                // therefore already sees the new Constants.user.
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
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
                    // The first page is cached under "10040304" + userId + type. For example,
                    // userId "88" with type "2" is stored as "10040304882".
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
                // A refusal goes to what 10 rather than messageid + 1. A JSON error still goes to
                // messageid + 1 with arg1 2.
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

        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
                // arg1 3 marks a refusal. obj is the raw response body, so the receiver reads the
                // server's message itself.
                message.arg1 = 3;
                baseact.sendMessage(message);
            }

            @Override
            public void doJSONError(String content, Exception e) {
                Message message = baseact.getHandler().obtainMessage(
                        messageid + 1, Constants.getNetErrorToastInfo());
                // arg1 2 separates an unreadable reply from a refusal (3) on the same messageid +
                // 1.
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
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
        // The page size here is fixed at 20, unlike the winners list, which uses 10.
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
                // The raw response body is forwarded with arg1 3. The receiver parses it.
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
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
                // The raw body is forwarded on a refusal, and arg1 3 separates it from the JSON
                // error (2) and the network error (4) below.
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
                // This method reports network failures itself with arg1 4, so the receiver sees
                // all three failure kinds on messageid + 1.
                message.arg1 = 4;
                baseact.sendMessage(message);
            }
        });
    }
}
