package com.selsalio.client.net;
import android.content.Context;
import android.os.Message;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.FileOperation;
import com.selsalio.client.awardcode.data.PostData;
import com.selsalio.client.data.User;
import com.selsalio.client.ui.LoadingProgressDialog;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

// Network request methods that build a request, send it through the shared client,
// and post results to the caller's handler.
public class DoNetWork {
    /**
     * 获取用户个人信息
     */
    public static void getUserInfo_U(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String strUser_id) {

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
                // The raw reply is forwarded, not the parsed user, so the handler parses it again
                // if it needs fields.
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                // Failures are posted only when a dialog was requested. A background refresh fails
                // without any message.
                if (isDL) {
                    String info = JSonAPI.getString(message, "message");
                    // Failures go to messageid + 1, so the caller's handler must treat that what
                    // as the error path.
                    Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                    // arg1 3 marks a reply the server rejected, as against a local parse or
                    // network failure.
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
        // The dialog is created before the request so the handler, built with the same flag, can
        // pair with it through messageid.
        if (isDL) {
            bfa.progressDialog = bfa.createLoadingDialog(bfa.getMyBfa());
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> application_content = new ArrayList<BasicNameValuePair>();
        application_content.add(new BasicNameValuePair("userId", user_id));
        application_content.add(new BasicNameValuePair("realName", real_name));
        application_content.add(new BasicNameValuePair("idCard", id_card));
        // Integer plus "" turns a null sex into the text "null", so this field is always sent.
        application_content.add(new BasicNameValuePair("sex", sex + ""));
        application_content.add(new BasicNameValuePair("type", type));

        JSONObject baseparams = getJSONParams(getSONPostHeader("10020104", "U"), getSONPostBody(application_content));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {
                // Success sends only the server's message text, not the whole reply.
                String info = JSonAPI.getMessage(message, "message");
                Message msg = baseact.getHandler().obtainMessage(messageid, info);
                // arg1 carries the sex code only when type is "1" and sex is non-null. Otherwise
                // it stays 0, as obtained messages start with arg1 0. Type must be non-null here.
                if (type.equals("1") && sex != null) {
                    msg.arg1 = sex;
                }
                baseact.sendMessage(msg);
            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                Integer.parseInt(recode);
                String info = JSonAPI.getString(message, "message");
                // A rejection is posted under the fixed what 10, not messageid + 1, so the handler
                // must also handle 10. Parse errors still use messageid + 1.
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                // Parse errors are posted whatever isDL is. The dialog flag only decides whether
                // the dialog was opened.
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
        // The dialog is tied to messageid so it can be matched with the reply.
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
                // A correct code is passed on as the raw reply text under messageid.
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }

            @Override
            public void doRecodeNot0000(String message, String recode) {
                // Rejections are handled by the shared static helper, with 1110 passed along with
                // messageid.
                DoNetWork.doRecodeNot0000(baseact, message, recode, messageid, 1110);
            }

            @Override
            public void doJSONError(String response, Exception e) {
                // This path posts fixed text rather than Constants.getNetErrorToastInfo().
                Message msg = baseact.getHandler().obtainMessage(messageid + 1, "联网失败");
                baseact.sendMessage(msg);
            }
        });

    }

    /**
     * 设置新密码
     */
    public static void doSetNewMiMa(BaseActivity.BaseFragment bfa, final int messageid, String newPwd, String checkCode, String mobile, String idCard) {
        // When NetworkUtil reports -1, no request is sent. The fragment's handler gets the
        // network-settings message instead.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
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
        // The handler flag is always true here, matching the dialog that is always opened above.
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, true) {
            @Override
            public void doRecode0000(String message) {
                // Only the server's message text is forwarded on success.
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

        // This check comes first, so no dialog is opened and nothing is cached when offline.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }

        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        // The business code goes in the body as well as in the header.
        bodyparams.add(new BasicNameValuePair("busiCode", "10020316"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020316", "M"), getSONPostBody(bodyparams));
        getClient().post(bfa, baseparams, new MyHttpResponseHandler(bfa, messageid, isDL) {
            @Override
            public void doRecode0000(String message) {

                // Each successful reply overwrites the saved copy under the business code, so the
                // last good result stays available.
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

            // Transport failures are overridden here, so they reach the caller as messageid + 1
            // when isDL is set.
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
        // With no network it returns quietly, unlike the fragment methods that post the
        // network-settings message.
        if (NetworkUtil.getNetworkType(myContext) == -1) {
            return;
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        //码上领奖功能的id
        bodyparams.add(new BasicNameValuePair("activityId", "1"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020317", "M"), getSONPostBody(bodyparams));
        // This overload has no fragment, so it opens no dialog and posts no message. Its only
        // effect is setting the global flag; callers must read Constants.isMaShangJiang
        // afterwards.
        MyHttpResponseHandler mHttpHandler = new MyHttpResponseHandler(messageid) {
            @Override
            public void doRecode0000(String message) {
                Constants.isMaShangJiang = JSonAPI.getMaShangJiangStatus(message);

            }
        };
        // The handler is tagged with the same business code as the request header.
        mHttpHandler.setBusiCode("10020317");
        getClient().post(myContext, baseparams, mHttpHandler);
    }

    public static void getMaShangJiangstatus(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL) {
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
            return;
        }
        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();
        //码上领奖功能的id
        bodyparams.add(new BasicNameValuePair("activityId", "1"));
        JSONObject baseparams = getJSONParams(getSONPostHeader("10020317", "M"), getSONPostBody(bodyparams));
        // The dialog flag is always false, so this status check never shows a loading dialog.
        MyHttpResponseHandler mHttpHandler = new MyHttpResponseHandler(bfa, messageid, false) {
            @Override
            public void doRecode0000(String message) {
                // The global flag is set before the message is sent, so the fragment's handler
                // sees the new value.
                Constants.isMaShangJiang = JSonAPI.getMaShangJiangStatus(message);
                Message msg = baseact.getHandler().obtainMessage(messageid, message);
                baseact.sendMessage(msg);

            }
        };
        // The handler is tagged with the same business code as the header, as in the Context
        // overload.
        mHttpHandler.setBusiCode("10020317");
        getClient().post(bfa, baseparams, mHttpHandler);
    }

    /**
     * 修改用户昵称方法
     */
    public static void getChangeUserName(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String userId, String username) {
        // The dialog is shown only when requested. Success is always posted under messageid.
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
                    // A rejection goes to the fixed what 10, but only when a dialog was requested.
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
        // The dialog is opened only when requested, and is tied to messageid.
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
                // Unlike the nickname request, this rejection is posted even when isDL is false.
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);

            }

            @Override
            public void doJSONError(String response, Exception e) {
                // Parse errors are posted whether or not a dialog was requested.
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
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }

        // This request always opens a dialog, as it has no isDL flag.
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
                // Both rejections and parse errors come back as messageid + 1. Only a rejection
                // sets arg1 to 3.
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

            // Transport failures report through messageid + 1, the same as a parse failure.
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
        // The network is checked before the dialog, so no dialog is left open when offline.
        if (NetworkUtil.getNetworkType(bfa.getActivity()) == -1) {
            sendNetSetMsg(bfa.getHandler());
            return;
        }
        if (isDL) {
            // The redemption dialog cannot be cancelled, so it stays up while the code is
            // redeemed.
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
                // Rejection and failure both use messageid + 1. arg1 3 singles out the server's
                // refusal.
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

            // A transport failure is reported even when isDL is false.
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
        // No network check is made here. An offline call opens the dialog and relies on the
        // handler's failure paths.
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
                // Rejected record queries go to what 10, while parse errors go to messageid + 1
                // with arg1 2.
                Message msg = baseact.getHandler().obtainMessage(10, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);

            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                // arg1 2 tells the handler that the reply could not be parsed.
                msg.arg1 = 2;
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 获取追期中奖记录
     */
    public static void getPeriodicRecords(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, int pageAmount, int pageNo) {
        // No network check is made here either, so the dialog opens even when offline.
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
                // A rejection for this list is posted under the fixed what 1110, not messageid + 1
                // or 10.
                Message msg = baseact.getHandler().obtainMessage(1110, info);
                msg.arg1 = 3;
                baseact.sendMessage(msg);


            }

            @Override
            public void doJSONError(String response, Exception e) {
                String info = Constants.getNetErrorToastInfo();

                Message msg = baseact.getHandler().obtainMessage(messageid + 1, info);
                // arg1 2 marks a parse failure, the same as in the award-record request.
                msg.arg1 = 2;
                baseact.sendMessage(msg);
            }

        });
    }

    /**
     * 提交领奖邮寄信息
     */
    public static void getReceivePostData(BaseActivity.BaseFragment bfa, final int messageid, final boolean isDL, String user_id, String ticket, PostData postData) {
        // No network check is made before the dialog or the request.
        if (isDL) {
            bfa.progressDialog = LoadingProgressDialog.show(bfa.getActivity(), bfa.getText(R.string.qingshaodengStr), bfa.getText(R.string.shujuxiazaizhongStr), true);
            bfa.progressDialog.setMessageid(bfa, messageid);
        }

        List<BasicNameValuePair> bodyparams = new ArrayList<BasicNameValuePair>();

        bodyparams.add(new BasicNameValuePair("userId", user_id));
        bodyparams.add(new BasicNameValuePair("ticketNum", ticket));
        // Every field of postData is read, so postData must be non-null.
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
                // A rejection is posted under the fixed what 10, and parse errors go to messageid
                // + 1.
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


}
