/*
 * Handles JPush broadcasts by action. A registration event records the bind flag, the app key and
 * the registration id through JPushTools, then passes the same pair to DoNetWork.doJPushInfo. A
 * notification that arrives while the app is in the foreground is removed from the tray and handed
 * to the current activity's details object, taken from the ScreenManager singleton. Opening a
 * notification runs doPush and then QiDong, which restarts this app's top activity, or
 * MainActivity, with the notification extras. Foreground state travels in the bundle under
 * "pstate" as one of the two constants below.
 */
package com.selsalio.client.push;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import cn.jpush.android.api.JPushInterface;

import com.selsalio.client.DetailContentActivity;
import com.selsalio.client.MainActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.jiaoxue.JieShaoActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    /**
     * Value of "pstate" when UILApplication.isForeground reports false; PROCESS_STATE_QIAN (2) is
     * used when it reports true.
     */
    public static final int PROCESS_STATE_HOU = 1;
    public static final int PROCESS_STATE_QIAN = 2;
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            String appKey=bundle.getString(JPushInterface.EXTRA_APP_KEY);
            // The value stored alongside the registration id is the JPush app key.
            JPushTools.setJPushBind(context, true);
            JPushTools.setJPushInfo(context, appKey, regId);
            DoNetWork.doJPushInfo(context, 0, appKey, regId);
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            processCustomMessage(context, bundle);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            // Read first so that this notification can be cleared from the tray once it is shown
            // inside the app.
            int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
            int process_state=isAppOnForeground(context);
            // Only the foreground case is handled; in the background nothing is done here, and the
            // user reaches the content later by opening the notification.
            if(process_state==PROCESS_STATE_QIAN){
                bundle.putInt("pstate", process_state);
                // Requires a current activity with a non-null details object; without one the
                // notification is neither cleared nor forwarded.
                if(ScreenManager.getScreenManager().currentActivity()!=null&&
                        ScreenManager.getScreenManager().currentActivity().details!=null){
                    JPushInterface.clearNotificationById(context, notifactionId);
                    // While a JieShaoActivity is on top, delivery is deferred to a background
                    // thread instead of calling doPush directly.
                    if(ScreenManager.getScreenManager().currentActivity() instanceof JieShaoActivity){
                        new Thread(new Runnable(){
                            @Override
                            public void run() {
                                // pstate is computed again here, so if the app went to the
                                // background during the wait the message carries 1 rather than 2.
                                Bundle bundle = intent.getExtras();
                                bundle.putInt("pstate", isAppOnForeground(context));
                                // Polls once a second; the loop ends only when the current
                                // activity is no longer a JieShaoActivity, which includes it
                                // becoming null.
                                while(ScreenManager.getScreenManager().currentActivity()
                                        instanceof JieShaoActivity){
                                    try {
                                        Thread.sleep(1000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                                Message msg=new Message();
                                msg.what=Constants.MSG_PUSH_SHOW;
                                msg.setData(bundle);
                                // Checked again because the current activity may have changed or
                                // been cleared while the thread waited.
                                if(ScreenManager.getScreenManager().currentActivity()!=null&&
                                        ScreenManager.getScreenManager().currentActivity().details!=null){
                                    ScreenManager.getScreenManager().currentActivity()
                                            .details.sendMessage(msg);
                                }
                            }
                        }).start();
                    }else{
                        // Any other activity gets the bundle immediately, on the receiver's own
                        // thread.
                        ScreenManager.getScreenManager().currentActivity().details.doPush(bundle);
                    }
                }
            }
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            doPush(context,intent);
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        }
    }

    private void processCustomMessage(Context context, Bundle bundle) {

    }
    // 打开对应的资讯详情页面
    // title 通知的title ,content 通知的内容
    public void gotoZiXunXiangQing(Context c,Bundle bundle){

        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String content = bundle.getString(JPushInterface.EXTRA_ALERT);
        Intent intent=new Intent();
        intent.setClass(c.getApplicationContext(), DetailContentActivity.class);
        // Starting an activity from the application context rather than from an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("title", title);
        // The date is the moment this method runs, not when the notification was sent.
        intent.putExtra("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        intent.putExtra("content", content);
        intent.putExtra("type", "push");
        c.getApplicationContext().startActivity(intent);
    }
    
    // 打开本应用当前的顶层页面，找不到时打开主页
    public void QiDong(Context c, Bundle bundle,int process_state){
        // Written into the caller's bundle first, so both the relaunch intent and the
        // MSG_PUSH_SHOW message carry the same date and pstate.
        bundle.putString("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        bundle.putInt("pstate", process_state);
        Intent i=new Intent();
        
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 running tasks and acts on the first whose top activity belongs to
        // this package.
        List<RunningTaskInfo> rs = am.getRunningTasks(100);
        for(RunningTaskInfo r:rs){ 
            if(r.topActivity.getPackageName().equals(c.getPackageName())){ 
                try {
                    // A top activity whose class name contains the ActivityAlias prefix is
                    // relaunched as MainActivity instead of being loaded by name.
                    if(r.topActivity.getClassName().indexOf("com.selsalio.client.ActivityAlias")>=0){
                        i=new Intent(c, MainActivity.class);
                    }else{
                        i=new Intent(c, Class.forName(r.topActivity.getClassName()));
                    }
                    // SINGLE_TOP lets an instance already at the top receive the intent instead of
                    // a new copy being created; NEW_TASK is needed because the start goes through
                    // the application context.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    i.putExtra("pushdata", bundle);
                    i.putExtra("push", true);
                    
                    c.getApplicationContext().startActivity(i);
                    // startActivity returns before the new activity is shown, so this message goes
                    // to whichever activity ScreenManager holds at this moment.
                    Message msg=new Message();
                    msg.what=Constants.MSG_PUSH_SHOW;
                    msg.setData(bundle);
                    
                    if(ScreenManager.getScreenManager().currentActivity()!=null&&
                            ScreenManager.getScreenManager().currentActivity().details!=null){
                        ScreenManager.getScreenManager().currentActivity().details.sendMessage(msg);
                    }
                    return;
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } 
        }
        // Fallback when no task matched or every matching class failed to load; unlike the matched
        // path, "push" is also set inside the bundle itself.
        i=new Intent(c, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        bundle.putBoolean("push", true);
        i.putExtra("pushdata", bundle);
        i.putExtra("push", true);
        c.getApplicationContext().startActivity(i);
    }
    
    
    public void doPush(Context c,Intent intent){
        Bundle bundle = intent.getExtras();
        // Forwards every extra of the opened notification together with the current foreground
        // state.
        QiDong(c, bundle, isAppOnForeground(c));
    }

    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }

    /**判断应用是否在前台**/
    public int isAppOnForeground(Context context) {
        // Maps the application's boolean check onto the constants: true gives 2, false gives 1.
        if(UILApplication.isForeground(context)){
            return PROCESS_STATE_QIAN;
        }else{
            return PROCESS_STATE_HOU;
        }
    }

}
