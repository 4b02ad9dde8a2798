/*
 * Holds the action strings used to send and receive the app's internal broadcasts, so senders and
 * receivers compare against the same constant.
 */
package com.selsalio.client.ty;

public class MyBoradcastReceiverAction {

    /**
     * Login and logout actions; ACTION_DENGLU is a separate lowercase action, not an alias of
     * ACTION_LOGIN.
     */
    public final static String ACTION_LOGOUT = "com.selsalio.client.base.Logout";
    public final static String ACTION_LOGIN = "com.selsalio.client.base.Login";
    public final static String ACTION_DENGLU = "com.selsalio.client.base.denglu";
    public final static String ACTION_TO_LOCK = "com.selsalio.client.base.LOCK";//直接锁屏
    public final static String ACTION_TO_UNLOCK = "com.selsalio.client.base.UNLOCK";//解锁后的业务操作
    public final static String ACTION_TO_HOUTAI = "com.selsalio.client.base.HOUTAI";//切换到后台运行
    public final static String ACTION_TO_QIANTAI = "com.selsalio.client.base.QIANTAI";//切换到前台运行
    public final static String ACTION_BASE_HIDEFLASH = "com.selsalio.client.base.hideflash";
    public final static String ACTION_LOCATION_R = "com.selsalio.client.base.location.R";
    public final static String ACTION_LOCATION_E = "com.selsalio.client.base.location.e";
    public final static String ACTION_LOCATION_S = "com.selsalio.client.base.location.s";
    public final static String ACTION_LOCATION_C = "com.selsalio.client.base.changecity";
    /**
     * Uses the com.selsalio.kuaisan prefix, unlike the others. Receivers match the full string, so
     * keep it exactly as written.
     */
    public final static String ACTION_LOCATION_H = "com.selsalio.kuaisan.base.location.hd";
    /**
     * Actions for the start, end and error of a database update. Receivers must match case
     * exactly: start is lowercase, but END and ERROR are uppercase.
     */
    public final static String ACTION_UPDATE_DB_START = "com.selsalio.client.base.updatedb.start";
    public final static String ACTION_UPDATE_DB_END = "com.selsalio.client.base.updatedb.END";
    public final static String ACTION_UPDATE_DB_ERROR = "com.selsalio.client.base.updatedb.ERROR";
    public final static String ACTION_K3_LINGQU = "com.selsalio.client.base.K3.LINGQU";

    /**
     * Issue-related actions that differ from each other only in their last segment, so each must
     * be copied whole.
     */
    public final static String ACTION_ISSUE_NEWKJ = "com.selsalio.client.base.issue.haveNewkj";
    public final static String ACTION_ISSUE_CHANGE = "com.selsalio.client.base.issue.change";
    public final static String ACTION_ISSUE_GETNEW = "com.selsalio.client.base.issue.getNewkj";
    public final static String ACTION_ISSUE_DAOJISHI = "com.selsalio.client.base.issue.daojishi";

    /**
     * Shares the com.selsalio.client.base.issue prefix with the group above, though it is declared
     * apart.
     */
    public final static String ACTION_KJANIM = "com.selsalio.client.base.issue.KAIJIANG";
    public final static String ACTION_K3_hidezndb = "com.selsalio.client.k3.hidezndb";
    public final static String ACTION_GET_SWITCH = "com.selsalio.client.base.android.getSwitch";
    /**
     * Equals the platform's ConnectivityManager.CONNECTIVITY_ACTION string, which the system
     * sends, so receivers of this one hear connectivity changes rather than app events.
     */
    public static final String connect_change = "android.net.conn.CONNECTIVITY_CHANGE";
}
