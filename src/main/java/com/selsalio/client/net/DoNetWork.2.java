package com.selsalio.client.net;
import android.content.Context;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.data.User;
import com.selsalio.client.period.PeriodManger;
import com.selsalio.client.push.JPushTools;
import com.selsalio.client.ui.EditTextLeft;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public class DoNetWork
{
    /**
     * The array index is kindList, so getZiXunList needs kindList from 0 to 5 or it throws
     * ArrayIndexOutOfBoundsException. Each entry is both the request's busiCode and the local
     * cache file name.
     */
    private static String[] zixunListBusiCode = new String[] {"300203","300205","300207","300209","300210","300211"};

    public static void setHongBaoTouZHu(List<BasicNameValuePair> params, String selectHongbaoId, String selectHongbaoMoney)
    {
        // selectHongbaoId must not be null. An empty id means no red package. Both branches add
        // the same three keys, so the server always gets isRedPackage, redPackageId and
        // redPackageMoney.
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


    public static void getHongBao(String userid)
    {
        Constants.user.initHongBaoAllInfo(userid, true, "redPackage", 0);
    }

    // 首页数据（300100），成功时缓存到本地
    public static void getZhuYeData(final BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg)
    {
        // The loading dialog is created and bound to messageid before the post, so it exists by
        // the time the response arrives.
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // "Z" requests go explicitly to HOST_URL_Z. "T" requests use the post overload without a
        // URL.
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300100", "Z"), getSONPostBody(params));
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, new MyHttpResponseHandler(bf, messageid, needDlg)
        {
            @Override
            public void doRecode0000(String response)
            {
                FileOperation fo = new FileOperation(baseact.getMyBfa());
                // The cache file is named after the busiCode and is written only on success,
                // before the handler is notified.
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
                    // Failures are reported on messageid + 1 with the server message and arg1 set
                    // to 3. When needDlg is false, a failure sends nothing.
                    Message m = baseact.getHandler().obtainMessage(messageid + 1, JSonAPI.getString(response, "message"));
                    m.arg1 = 3;
                    baseact.sendMessage(m);
                }
            }

            @Override
            public void doJSONError(String response, Exception e)
            {
                if (needDlg)
                {
                    // JSON errors also go to messageid + 1, carrying the generic network error
                    // text and leaving arg1 unset.
                    Message m = baseact.getHandler().obtainMessage(messageid + 1, Constants.getNetErrorToastInfo());
                    baseact.sendMessage(m);
                }
            }
        });
    }


    /**
     * No loading dialog is created here, even when needDlg is true. Failures are always reported,
     * unlike getZhuYeData.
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
        // The flag is cleared before posting, so this handler is configured before any response
        // can arrive.
        mhrh.processPullToRefreshView = false;
        getClient().post(bf, Constants.HOST_URL_Z, jsonParams, mhrh);
    }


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
                // Only page 1 is cached, so loading page 2 or later never overwrites the stored
                // first page under the same busiCode file.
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
     * Only success is overridden, so failures fall back to the default behaviour of
     * MyHttpResponseHandler.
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
                // As in getZiXunList, only the first page is cached under 310701.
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

    public static void getXiaoXiList(BaseActivity.BaseFragment bf, final int messageid, final boolean needDlg, final int pageCount, final int pageNumber)
    {
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        // The user id comes from Constants.user when the request is built.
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
        if (needDlg)
        {
            bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
            bf.progressDialog.setMessageid(bf, messageid);
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userId));
        params.add(new BasicNameValuePair("messageState", messageState + ""));
        params.add(new BasicNameValuePair("messageId", ""));

        // This uses the same busiCode 300608 as getXiaoXiList, with messageState and an empty
        // messageId in place of the paging fields.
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
        // A network type of -1 is treated as offline. Message 12 is always sent. The network
        // prompt appears only when needDlg is true, and no request is made.
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
        {
            bf.getHandler().sendEmptyMessage(12);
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
                // The lottery type is read before init so a re-parse keeps the current selection.
                // On the first load there is no manager, so type stays 0 and the new manager
                // starts with type 0.
                int type = 0;
                if (Constants.periodMg != null)
                {
                    Constants.periodMg.getActivity();
                    type = Constants.periodMg.getLotteryType();
                    Constants.periodMg.init(baseact, response);
                } else
                {
                    // The first manager is built with a null activity. Later responses re-init the
                    // existing instance instead of replacing it.
                    Constants.periodMg = PeriodManger.getInstance(null, response);
                }
                Constants.periodMg.setLotteryType(type);
                // The type is set again after init because init may reset it. The restored state
                // is then saved to storage.
                Constants.periodMg.save(baseact.getMyBfa());

                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable t)
            {
                // The default failure handling runs first. Message 12 then goes out, the same one
                // the offline branch sends, so callers handle both cases the same way.
                super.onFailure(statusCode, headers, res, t);
                baseact.getHandler().sendEmptyMessage(12);
            }
        };
        mhrh.processPullToRefreshView = false;
        getClient().post(bf, jsonParams, mhrh);
    }

    /**
     * This overload always shows the network prompt when offline.
     */
    public static void getCaiPiaoQiHao(BaseActivity.BaseFragment bf, final int messageid, final String lottery)
    {
        getCaiPiaoQiHao(bf, messageid, lottery, true);
    }

    public static void doDengLu(BaseActivity.BaseFragment bf, final int messageid, final boolean shifoubaocun)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        // The global user is replaced before the password check. A rejected password therefore
        // still clears the previous user.
        Constants.user = new User();
        String mobile = ((EditTextLeft) bf.getActivity().findViewById(R.id.mobileEVdl)).getText().toString();
        final String psw = ((EditTextLeft) bf.getActivity().findViewById(R.id.pswEVdl)).getText().toString();
        // Passwords of 6 to 16 characters, inclusive, pass. Shorter or longer input shows a prompt
        // and sends no request.
        if (psw.length() < 6 || psw.length() > 16)
        {
            bf.createTiShiDialog(bf, "密码长度必须是6到16位！");
            return;
        }
        // cellId is stored before the request is sent, so it holds the typed mobile even if login
        // fails.
        Constants.cellId = mobile;

        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);

        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("accountName", mobile));
        params.add(new BasicNameValuePair("password", psw));
        params.add(new BasicNameValuePair("imei", Constants.imeiStr));
        params.add(new BasicNameValuePair("ua", Constants.uaStr));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300602", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                // The user comes from the server response. The password is kept from the typed
                // value.
                Constants.user = JSonAPI.JSonToDengLu(response);
                Constants.user.setisDenglu(true);
                Constants.user.password = psw;
                // The payload is the Boolean shifoubaocun, not the response text. The receiver
                // must cast it accordingly.
                Message m = baseact.getHandler().obtainMessage(messageid, shifoubaocun);
                baseact.sendMessage(m);
            }

            @Override
            public void doRecodeNot0000(String response, String busiCode)
            {
                // Integer.parseInt throws NumberFormatException if busiCode is not numeric.
                int num = Integer.parseInt(busiCode);
                // Only 100202 is routed to message 1110 with the server text. Every other code
                // goes to the shared handler with 10 as its last argument.
                if (num != 100202)
                    DoNetWork.doRecodeNot0000(baseact, response, busiCode, messageid, 10);
                else
                {
                    Message m = baseact.getHandler().obtainMessage(1110, JSonAPI.getString(response, "message"));
                    baseact.sendMessage(m);
                }
            }
        };
        mhrh.setBusiCode("300602");
        getClient().post(bf, jsonParams, mhrh);
    }

    /**
     * The caller supplies the header busiCode, so one method serves several verification code
     * requests.
     */
    public static void doBangDingYanZhengMa(BaseActivity.BaseFragment bf, final int messageid, final String userid, final String cell, String email,
                                            final String busicode)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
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
                // Code 999901 goes to message 1110. All others use the shared error path.
                if (num != 999901)
                    DoNetWork.doRecodeNot0000(baseact, response, busiCode, messageid, 10);
                else
                {
                    Message m = baseact.getHandler().obtainMessage(1110, JSonAPI.getString(response, "message"));
                    baseact.sendMessage(m);
                }
            }
        };
        getClient().post(bf, jsonParams, mhrh);
    }

    public static void doZhaoMiYanZhengMa(BaseActivity.BaseFragment bf, final int messageid, final String userid, final String cell)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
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
                // 101103 goes to message 337008 and 999901 goes to message 1110. Both carry the
                // server message text. Any other code uses the shared error path.
                switch (num)
                {
                    case 101103:
                        Message m = baseact.getHandler().obtainMessage(337008, JSonAPI.getString(response, "message"));
                        baseact.sendMessage(m);
                        break;
                    case 999901:
                        m = baseact.getHandler().obtainMessage(1110, JSonAPI.getString(response, "message"));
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
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userId", userid));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300609", "T"), getSONPostBody(params));
        // needDlg is false, so no dialog is involved and only success produces a message.
        getClient().post(bf, jsonParams, new MyHttpResponseHandler(bf, messageId, false)
        {
            @Override
            public void doRecode0000(String response)
            {
                // If message.body.messageTime is missing or the response is not JSON, nothing is
                // sent to the handler.
                try
                {
                    JSONObject json = new JSONObject(response);
                    JSONObject body = (JSONObject) json.getJSONObject("message").get("body");
                    // The payload is whatever type the messageTime value has in the JSON, not a
                    // String.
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
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
        {
            sendNetSetMsg(bf.getHandler());
            return;
        }
        bf.progressDialog = bf.createLoadingDialog(bf.getMyBfa());
        bf.progressDialog.setMessageid(bf, messageid);
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("userName", mobile));
        // The mobile number is sent as both the user name and the mobile.
        params.add(new BasicNameValuePair("mobile", mobile));
        params.add(new BasicNameValuePair("password", psw));
        params.add(new BasicNameValuePair("channelId", Constants.CHANNELID));
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300601", "T"), getSONPostBody(params));
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler(bf, messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                // On success, the user is built from the entered values rather than from the
                // response, and is marked logged in.
                Constants.user = new User();
                Constants.user.setisDenglu(true);
                Constants.user.userName = mobile;
                Constants.user.mobile = mobile;
                Constants.user.password = psw;
                Message m = baseact.getHandler().obtainMessage(messageid, response);
                baseact.sendMessage(m);
            }
        };
        mhrh.setBusiCode("300601");
        getClient().post(bf, jsonParams, mhrh);
    }

    //注册
    public static void doZhuCeYanZhen(BaseActivity.BaseFragment bf, final int messageid, final String mobile, final String psw, final String yanzhengma,
                                      final String activityId, final String type)
    {
        int netType = NetworkUtil.getNetworkType(bf.getActivity());
        if (netType == -1)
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
        // This uses the same busiCode 300601 as doZhuCe, and also sends the verification code, the
        // activity id and the type.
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


    public static void doJPushInfo(Context context, final int messageid, final String key, final String registId)
    {
        // When offline this returns silently, with no prompt or message, because no fragment or
        // handler is available.
        int netType = NetworkUtil.getNetworkType(context);
        if (netType == -1)
        {
            return;
        }
        List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
        params.add(new BasicNameValuePair("platform", Constants.platform));
        params.add(new BasicNameValuePair("src", Constants.CHANNELID));
        // The user id and name are read from Constants.user at call time. userName is sent as the
        // mobile field.
        params.add(new BasicNameValuePair("userId", Constants.user.userid));// 用户id
        params.add(new BasicNameValuePair("mobile", Constants.user.userName));// 用户名
        params.add(new BasicNameValuePair("jpushAppKey", key));// 极光开发者key
        params.add(new BasicNameValuePair("jpushRegistrationID", registId));// 极光注册id
        JSONObject jsonParams = getJSONParams(getSONPostHeader("300606", "T"), getSONPostBody(params));
        // The handler is built with only a message id, so there is no fragment to receive
        // messages.
        MyHttpResponseHandler mhrh = new MyHttpResponseHandler( messageid)
        {
            @Override
            public void doRecode0000(String response)
            {
                // On success, the current Constants.user.userid is passed to JPushTools, read when
                // the response arrives.
                JPushTools.setJPushID(context, Constants.user.userid);
            }
        };
        mhrh.errorfankui = false;
        mhrh.needError = false;
        getClient().post(context, jsonParams, mhrh);
    }



}
