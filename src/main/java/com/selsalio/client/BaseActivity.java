/*
 * Common base for the app's screens and their content fragments. BaseActivity registers each
 * screen with ScreenManager, starts PeriodService, builds the screen's single fragment in
 * createAcvityFragment, and keeps one dialog slot, dlg, through which the activity and fragment
 * dialog builders show their dialogs, so a new one replaces the one showing. BaseFragment runs a
 * main-looper Handler whose messages go to doMessage. Requests started with a fragment and a
 * message id are handled there by that id: the replies every screen shares are handled here, and
 * subclasses add their own. Static helpers read and write one preferences file through the
 * application context, and the goto* methods either start other screens or post navigation
 * messages to the main screen's fragment.
 */
package com.selsalio.client;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.LocalAccessor;
import com.selsalio.client.Utils.NomenConstants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.Utils.Tools;
import com.selsalio.client.analysis.db.DBManager;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.goumai.DS_GouMaiTiYanActivity;
import com.selsalio.client.analysis.goumai.DS_KS_GouMaiFuWuActivity;
import com.selsalio.client.analysis.goumai.DS_SD_GouMaiFuWuActivity;
import com.selsalio.client.awardcode.data.ToastInfoList;
import com.selsalio.client.data.NativeUrlInfoList;
import com.selsalio.client.data.SplashImage;
import com.selsalio.client.fengqiang.DuiHuanActivity;
import com.selsalio.client.fengqiang.GoodsXiangQingActivity;
import com.selsalio.client.fengqiang.WoDeFengQiangJiLuListActivity;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.fenxi.JianHaoActivity;
import com.selsalio.client.geren.DengLuActivity;
import com.selsalio.client.geren.GeRenWoDeCanSai;
import com.selsalio.client.geren.ZhuCeZhangHuActivity;
import com.selsalio.client.jiekou.RefreshType;
import com.selsalio.client.jiekou.RefreshWebView;
import com.selsalio.client.jiekou.TransferDataInFragment;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.net.LYHDoNetWork;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.paihangbang.PaiHangBangActivity;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.period.PeriodService;
import com.selsalio.client.push.JPushTools;
import com.selsalio.client.push.MyReceiver;
import com.selsalio.client.tbzs.TBZSWebViewActivity;
import com.selsalio.client.touzhu.TouZhuXuanHaoActivity;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.LoadingProgressDialog;
import com.selsalio.client.ui.PullToRefreshView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.zixun.ZiXunActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Base of every screen: one activity holds one fragment (getInnerClassName()), made with the
 * Intent's extras as its arguments. The activity keeps the screen stack, the shared dialog, the
 * preferences and the start-up data.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Preferences file shared with the rest of the app.
     */
    public static final String SP_NAME = "data";
    /**
     * Tag of the content fragment, so that createAcvityFragment can find it again after a restore
     * instead of adding a second one.
     */
    private static final String FRAGMENT_TAG = "details";
    /**
     * Preference key for the timeId of the last 3D update reply. update3DDB_Net sends it, using
     * "-1" before any is stored, and updateDB_3d writes a new one.
     */
    private static final String SP_3D_TIMEID = "ds3dtimeid";
    /**
     * Private message ids for start-up replies. BaseFragment.doMessage handles them next to the
     * shared ids from Constants.
     */
    private static final int MSG_TOAST_LIST = 1002040600;
    private static final int MSG_SPLASH_IMAGE = 1002050700;
    private static final int MSG_SERVICE_INFO = 1011010100;
    private static final int MSG_AUTO_LOGIN = 1002010200;

    /**
     * The screen's content fragment. doDialogYes and the activity-level dialogs forward to it, and
     * toMain posts to the main screen's one. createAcvityFragment returns its fragment without
     * storing it here.
     */
    public BaseFragment details;
    public BaseActivity baseact;
    /**
     * The one dialog slot. showDlg closes what it holds before showing a new dialog, and onDestroy
     * closes it so no dialog window outlives the activity.
     */
    public Dialog dlg;
    private boolean isqihaoAactivity;
    /**
     * The pressed-ball popup. It is kept so that hideXuanQiuTiShi can close it before the next one
     * is shown and when the screen is destroyed.
     */
    private PopupWindow xuanQiuTiShi;

    /**
     * Two-button dialog callback of createDialogQueRen and createDialogHaveX.
     */
    public interface DialogClickListener {
        void onClickLeftButton(DialogInterface dialog, int which);

        void onClickRightButton(DialogInterface dialog, int which);
    }

    /**
     * Class name of the screen's fragment, or null for a screen without one.
     */
    public abstract String getInnerClassName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on creation; onResume pushes the same activity again each time it returns to
        // the front.
        ScreenManager.getScreenManager().pushActivity(this);
        // The contest clock: one thread for the process, however often it is started.
        startService(new Intent(this, PeriodService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenManager.getScreenManager().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregister first, then close the shared dialog and the popup. Their windows belong to
        // this activity and would leak if left open when it goes.
        ScreenManager.getScreenManager().popActivity(this);
        if (dlg != null && dlg.isShowing()) {
            dlg.dismiss();
        }
        hideXuanQiuTiShi();
        super.onDestroy();
    }

    /**
     * Shows the screen's fragment in a container of its own: a new one made from
     * getInnerClassName() with the Intent's extras, or, after a restore, the one the fragment
     * manager brought back.
     */
    public BaseFragment createAcvityFragment(Bundle savedInstanceState, BaseActivity activity) {
        // A screen without a fragment gets no container layout here and builds its own content.
        if (getInnerClassName() == null) {
            return null;
        }
        setContentView(R.layout.base_fragment_container);
        FragmentManager fm = getSupportFragmentManager();
        BaseFragment fragment = null;
        // After a restore, the fragment manager has already brought back the old fragment under
        // FRAGMENT_TAG. Adding a new one as well would stack two fragments in the container.
        if (savedInstanceState != null) {
            fragment = (BaseFragment) fm.findFragmentByTag(FRAGMENT_TAG);
        }
        if (fragment == null) {
            // Fragment.instantiate builds the class by name through its public no-argument
            // constructor and gives it the Intent's extras as arguments. Those extras may be null.
            fragment = (BaseFragment) Fragment.instantiate(this, getInnerClassName(), getIntent().getExtras());
            // replace rather than add, so the container only ever holds this fragment. commit is
            // asynchronous, so the fragment's view does not exist yet when this method returns.
            fm.beginTransaction().replace(R.id.base_fragment_container, fragment, FRAGMENT_TAG).commit();
        }
        return fragment;
    }

    public BaseFragment getFragment() {
        return details;
    }

    public void setIsqihaoAactivity(boolean isqihaoAactivity) {
        this.isqihaoAactivity = isqihaoAactivity;
    }

    public boolean isIsqihaoAactivity() {
        return isqihaoAactivity;
    }

    /* ---------------- start-up data ---------------- */

    /**
     * Device, channel and cached server data the rest of the app reads from Constants.
     */
    public void initData(BaseActivity activity) {
        // Each version field falls back to "0" or "", so later string handling never meets null.
        Constants.apilevel = Build.VERSION.SDK_INT;
        Constants.release = Build.VERSION.RELEASE == null || Build.VERSION.RELEASE.length() == 0 ? "0"
                : Build.VERSION.RELEASE;
        Constants.uaStr = Build.MODEL == null ? "" : Build.MODEL;
        try {
            // getDeviceId can throw without the phone-state permission, and the service may be
            // missing. Both cases leave an empty id.
            TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            String imei = tm == null ? null : tm.getDeviceId();
            Constants.imeiStr = imei == null ? "" : imei;
        } catch (Exception e) {
            Constants.imeiStr = "";
        }
        initChannelSrc();
        // An existing user object is kept, because it may already hold a logged-in state. Only a
        // missing one is created.
        if (Constants.user == null) {
            Constants.user = new com.selsalio.client.data.User();
        }
        // The cached server texts and link list are loaded here. getNetData later asks the server
        // for newer ones and doMessage saves the replies.
        Constants.toastinfoList = ToastInfoList.load(activity);
        Constants.urlInfo = NativeUrlInfoList.load(activity);
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The intro counts as seen only if it was seen under this very version name, so a new
        // version shows it again.
        Constants.jieshaoisShow = sp.getBoolean("isShow", false)
                && Constants.versionName.equals(sp.getString("versionName", ""));
    }

    /**
     * The channel id from assets/channel.txt, its last four characters being the version.
     */
    public void initChannelSrc() {
        // Example: a file holding "abc1234" gives "abc" followed by Constants.versionName. Text
        // shorter than four characters is used whole, and a missing file gives an empty id.
        String channel = Tools.getFromAssets("channel.txt");
        channel = channel == null ? "" : channel.trim();
        if (channel.length() >= 4) {
            Constants.CHANNELID = channel.substring(0, channel.length() - 4) + Constants.versionName;
        } else {
            Constants.CHANNELID = channel;
        }
    }

    /* ---------------- preferences ---------------- */

    /** The app's preferences file, through the application, so that a fragment not yet attached reads it too. */
    private static SharedPreferences sp() {
        // The same SharedPreferences object comes back for the same name, so each helper call
        // reads the one in-memory copy.
        return UILApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getSharedPreferencesString(String key) {
        // A missing key reads as "", never null.
        return sp().getString(key, "");
    }

    public static String getSharedPreferencesString(String key, String def) {
        return sp().getString(key, def);
    }

    public static boolean getSharedPreferencesBoolean(String key) {
        return sp().getBoolean(key, false);
    }

    public static boolean getSharedPreferencesBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static int getSharedPreferencesInt(String key, int def) {
        return sp().getInt(key, def);
    }

    public static void saveSharedPreferencesString(String key, String value) {
        // commit writes synchronously on the calling thread, so the value is on disk when the
        // method returns. Each save is a separate write.
        sp().edit().putString(key, value).commit();
    }

    public static void saveSharedPreferencesInt(String key, int value) {
        sp().edit().putInt(key, value).commit();
    }

    public static void saveSharedPreferencesBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).commit();
    }

    /* ---------------- small helpers ---------------- */

    public void onVibrator() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 50 ms pulse as touch feedback.
            vibrator.vibrate(50);
        }
    }

    /**
     * Shows msg and puts the cursor in editText (when given).
     */
    public void getFoucs(String msg, EditText editText) {
        getFoucs(msg, editText, true);
    }

    public void getFoucs(String msg, EditText editText, boolean showKeyboard) {
        // A null or empty msg shows no toast, so this can be used just to move focus.
        if (msg != null && msg.length() > 0) {
            ToastUtils.showToast(this, msg);
        }
        if (editText != null) {
            editText.requestFocus();
            // Selecting at the text length places the cursor after the last character.
            editText.setSelection(editText.getText().length());
            if (showKeyboard) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT is a soft request; the system may still leave the keyboard
                    // hidden.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }

    /**
     * The enlarged ball shown above a number ball while it is pressed: text at the ball whose
     * centre is x and top is y, height high, on the background of its ball type.
     */
    public void showXuanQiuTiShi(String text, int x, int y, int height, int qiuType) {
        // Any earlier popup is closed first, so at most one is showing. A finishing activity gets
        // no new popup because its window is going away.
        hideXuanQiuTiShi();
        if (isFinishing() || getWindow() == null) {
            return;
        }
        TextView tv = (TextView) LayoutInflater.from(this).inflate(R.layout.xuanqiu_tishi, null);
        tv.setText(text);
        // qiuType indexes Constants.tishiqiuBG. An index out of range or a -1 entry keeps the
        // layout's own background.
        if (qiuType >= 0 && qiuType < Constants.tishiqiuBG.length && Constants.tishiqiuBG[qiuType] != -1) {
            tv.setBackgroundResource(Constants.tishiqiuBG[qiuType]);
        }
        // Example: height 90 gives width 60, and the popup's top-left corner is (x - 30, y - 90).
        // It is centred on x with its bottom edge at y.
        int width = height * 2 / 3;
        xuanQiuTiShi = new PopupWindow(tv, width, height);
        // showAtLocation throws if the decor view is not attached to a window yet. In that case
        // the popup is dropped and the field stays null.
        try {
            xuanQiuTiShi.showAtLocation(getWindow().getDecorView(), Gravity.LEFT | Gravity.TOP, x - width / 2,
                    y - height);
        } catch (Exception e) {
            xuanQiuTiShi = null;
        }
    }

    public void hideXuanQiuTiShi() {
        if (xuanQiuTiShi != null) {
            try {
                // dismiss can throw if the window has already gone. The field is cleared either
                // way.
                xuanQiuTiShi.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            xuanQiuTiShi = null;
        }
    }

    /* ---------------- activity-level dialogs ---------------- */

    /**
     * Confirm dialog; yes calls doDialogYes(id).
     */
    public void createQueRenDialog(BaseActivity owner, String title, String msg, int id) {
        // Uses the default yes/no labels and -1 for gravity, which keeps the builder's default
        // message alignment.
        createQueRenDialog(owner, title, msg, "确定", "取消", id, -1);
    }

    public void createQueRenDialog(final BaseActivity owner, String title, String msg, String yes, String no,
                                   final int id, int gravity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (gravity != -1) {
            builder.setMessageGravity(gravity);
        }
        builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Yes goes to the owner activity's doDialogYes. That method may quit or finish the
                // screen, or pass the id on to the fragment.
                owner.doDialogYes(id);
            }
        });
        builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // No goes straight to the owner's fragment, because the activity has no cancel
                // hook. Without a fragment, no only closes the dialog.
                if (owner.details != null) {
                    owner.details.doDialogCanelFragment(id);
                }
            }
        });
        showDlg(builder.create());
    }

    /**
     * Yes of an activity-level confirm dialog: 28 quits the app; others go to the fragment, and 0
     * (DLG_FINISH_ACTIVITY) then closes the screen.
     */
    public void doDialogYes(int id) {
        // The start-up flags are reset before leaving. ScreenManager is then asked to pop its
        // screens with null as the one to keep, and this screen finishes itself.
        if (id == Constants.DLG_QUIT) {
            Constants.isShowSplash = false;
            Constants.first = true;
            ScreenManager.getScreenManager().popAllActivityExceptOne(null);
            finish();
            return;
        }
        if (details != null) {
            // The fragment acts first, so it can still use the screen before finish is called
            // below.
            details.doDialogYesFragment(id);
        }
        // Only DLG_FINISH_ACTIVITY closes the screen here; other ids leave it open.
        if (id == Constants.DLG_FINISH_ACTIVITY) {
            finish();
        }
    }

    public void createTiShiDialog(String msg) {
        createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, "确定", -1, -1);
    }

    public void createTiShiDialog(String msg, String btn) {
        createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, btn, -1, -1);
    }

    public void createTiShiDialog(BaseActivity owner, String title, String msg, int id) {
        createTiShiDialog(owner, title, msg, "确定", id, -1);
    }

    /**
     * One-button notice; the button calls doDialogYes(id) when id is not -1.
     */
    public void createTiShiDialog(final BaseActivity owner, String title, String msg, String btn, final int id,
                                  int gravity) {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (gravity != -1) {
            builder.setMessageGravity(gravity);
        }
        builder.setPositiveButton(btn, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // An id of -1 makes a plain notice whose button only closes it.
                if (id != -1) {
                    owner.doDialogYes(id);
                }
            }
        });
        showDlg(builder.create());
    }

    /**
     * Two-button dialog whose buttons go to listener (left = negative, right = positive).
     */
    public void createDialogQueRen(FragmentActivity activity, String title, String msg, String left, String right,
                                   int gravity, final DialogClickListener listener) {
        // The dialog is built on the given activity's context but still goes into this activity's
        // dlg slot, replacing whatever that slot shows.
        showDlg(queRenBuilder(activity, title, msg, left, right, gravity, listener).create());
    }

    /**
     * As createDialogQueRen, on the dialog layout with a close (X) button, which only closes it.
     */
    public void createDialogHaveX(FragmentActivity activity, String title, String msg, String left, String right,
                                  int gravity, final DialogClickListener listener) {
        CustomDialog.Builder builder = queRenBuilder(activity, title, msg, left, right, gravity, listener);
        // setMidletButton with an empty label adds the X. Its listener only dismisses, so the
        // DialogClickListener hears nothing when the dialog is closed this way.
        builder.setMidletButton("", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        showDlg(builder.create());
    }

    private CustomDialog.Builder queRenBuilder(FragmentActivity activity, String title, String msg, String left,
                                               String right, int gravity, final DialogClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (gravity != -1) {
            builder.setMessageGravity(gravity);
        }
        builder.setNegativeButton(left, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Each button dismisses the dialog before calling back. A null listener leaves two
                // plain close buttons.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickLeftButton(dialog, which);
                }
            }
        });
        builder.setPositiveButton(right, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClickRightButton(dialog, which);
                }
            }
        });
        return builder;
    }

    /**
     * Notice that a free service was claimed (msg, or a default text); its button
     * goes to the fragment as doDialogYesFragment(id).
     */
    public void createLingQuChengGongDialog(final BaseActivity owner, final int id, String msg, int type) {
        // A null or empty msg falls back to the default success text resource.
        if (msg == null || msg.length() == 0) {
            msg = UILApplication.getResString(R.string.lingquchenggongStr);
        }
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(UILApplication.getResString(R.string.tishiStr));
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The id is passed on as it is, with no -1 check, unlike the one-button notices.
                if (owner.details != null) {
                    owner.details.doDialogYesFragment(id);
                }
            }
        });
        showDlg(builder.createSuccess1());
    }

    void showDlg(Dialog dialog) {
        // Showing a dialog on a finishing activity can throw a bad-token error, so the dialog is
        // dropped instead.
        if (isFinishing()) {
            return;
        }
        // At most one dialog per activity: the one showing is closed first and the new one takes
        // its place in dlg, so onDestroy closes whichever dialog is current.
        if (dlg != null && dlg.isShowing()) {
            try {
                dlg.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dlg = dialog;
        dlg.show();
    }

    /**
     * The fragment of a screen: hooks called by the base (initUI once the view exists, doMessage
     * for every message of its handler, processButtonFragment for clicks, the dialog results...),
     * the shared net-layer messages, dialogs and the goto* navigation helpers.
     */
    public static abstract class BaseFragment extends Fragment implements View.OnClickListener,
            TransferDataInFragment {

        /**
         * Callback of showQiHaoSelectDialog.
         */
        public interface OnSelectDialogListener {
            void clickConfirm(String selected);
        }

        public TitleView titleView;
        public LoadingProgressDialog progressDialog;
        public PullToRefreshView mPullToRefreshView;
        /**
         * The child fragment manager. It is set in onViewCreated, so it is null until the view
         * exists.
         */
        public FragmentManager fragmentManager;
        /**
         * A flag that subclasses set and read; this class never touches it.
         */
        public boolean isPrepared;

        /**
         * The activity this fragment was attached to. getMyBfa falls back to it once no fragment
         * in the parent chain reports an activity.
         */
        private BaseActivity myBfa;
        private Handler handler;
        /**
         * Set by setRefreshType only when the object implements RefreshType; otherwise it is
         * cleared.
         */
        private RefreshType refreshType;
        private RefreshWebView refreshWebView;
        /**
         * Held for subclasses through the getter and setter; the class itself does not use it.
         */
        private BaseFragment childFragment;
        /**
         * The fragment switchContent showed last. It is compared by identity so that switching to
         * it again does nothing.
         */
        private BaseFragment contentFragment;
        private MediaPlayer player;
        /**
         * The sound resource the player was created for. startPlayer reuses the player for the
         * same id and rebuilds it for another.
         */
        private int playerResId;
        /**
         * Data of the pending push dialog. It is set when the confirm dialog opens and read by
         * doDialogYesFragment when yes is pressed. The fields start as "" rather than null.
         */
        private String pushType = "";
        private String pushContent = "";
        private String pushUrl = "";
        private String pushTitle = "";
        /**
         * Arguments of the pending getMealPermission call, in the order loc, content, actionType,
         * selectType, bigId. doMealPermission consumes them once when the matching reply arrives.
         */
        private String[] mealParams;

        /* ---------------- life cycle ---------------- */

        @Override
        public void onAttach(Context context) {
            super.onAttach(context);
            // Only a BaseActivity host is remembered; any other host leaves myBfa null.
            if (context instanceof BaseActivity) {
                myBfa = (BaseActivity) context;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The handler is created before the view, so messages can be sent to this fragment as
            // soon as it exists.
            getHandler();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Set before initUI, so subclasses can add child fragments from there.
            fragmentManager = getChildFragmentManager();
            initUI();
        }

        @Override
        public void onDestroyView() {
            // removeListener runs before the view is torn down, while its widgets can still be
            // reached.
            removeListener();
            super.onDestroyView();
        }

        @Override
        public void onDestroy() {
            // Releases the sound and clears the handler queue. removeCallbacksAndMessages(null)
            // drops every pending message and posted Runnable, so no doMessage or delayed task
            // runs after destroy.
            stopPlayer();
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            super.onDestroy();
        }

        public BaseActivity getMyBfa() {
            // Walks up through parent fragments, so a nested child finds the screen's activity
            // from the first ancestor that has a BaseActivity. When none has one, for example
            // after detach, the activity saved in onAttach is returned, which may be null.
            Fragment parent = this;
            while (parent != null) {
                if (parent.getActivity() instanceof BaseActivity) {
                    return (BaseActivity) parent.getActivity();
                }
                parent = parent.getParentFragment();
            }
            return myBfa;
        }

        public void finish() {
            if (getMyBfa() != null) {
                // Finishes the whole screen, not just this fragment. Does nothing without an
                // activity.
                getMyBfa().finish();
            }
        }

        /* ---------------- hooks ---------------- */

        /**
         * Called once the fragment's view exists.
         */
        public void initUI() {
        }

        /**
         * Called when the view goes, to detach listeners (TextWatchers...).
         */
        public void removeListener() {
        }

        public void transferDataInFragment(int type, Bundle b) {
        }

        public void onScreenChange(boolean isLandscape) {
        }

        public int isKuai3() {
            return 1;
        }

        public void initJinEData() {
        }

        public void setZuiXinKeFu(boolean show) {
        }

        public void closeBoard() {
        }

        public void closeBoard(View v) {
        }

        public void showBoard(View v) {
        }

        public void closeDSKeyBoard() {
        }

        /**
         * Hides a countdown notice if one shows; true when it did.
         */
        public boolean setDaoJiShiToastHide() {
            return false;
        }

        /* ---------------- clicks ---------------- */

        /** Set while a click is handled: pages that call super.onClick from processButtonFragment don't loop. */
        private boolean inClick;

        @Override
        public void onClick(View v) {
            // If a subclass calls onClick again from inside processButtonFragment, that call
            // returns at once.
            if (inClick) {
                return;
            }
            inClick = true;
            try {
                processButtonFragment(v);
            } finally {
                // The flag is reset in finally, so a click handler that throws does not block
                // every later click.
                inClick = false;
            }
        }

        public void processButtonFragment(View v) {
            // Clicks are routed by view id, so most pages only override the int form.
            processButtonFragment(v.getId());
        }

        public void processButtonFragment(int id) {
        }

        /* ---------------- messages ---------------- */

        public Handler getHandler() {
            if (handler == null) {
                // Bound to the main looper, so doMessage always runs on the UI thread, even when a
                // network thread sends the message.
                handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        try {
                            doMessage(msg);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                };
            }
            return handler;
        }

        public Message obtainMessage(int what) {
            return getHandler().obtainMessage(what);
        }

        public void sendMessage(Message msg) {
            // A message already targeted at this handler is sent as it is. Any other message is
            // copied (what, args, obj, data) into a fresh one of ours, so a message that another
            // handler owns or has queued is never re-sent.
            if (msg.getTarget() == getHandler()) {
                getHandler().sendMessage(msg);
            } else {
                Message m = getHandler().obtainMessage();
                m.copyFrom(msg);
                getHandler().sendMessage(m);
            }
        }

        public void sendEmptyMessage(int what) {
            getHandler().sendEmptyMessage(what);
        }

        /**
         * Delays are in milliseconds, as in Handler. This and the sendMessageDelayed(int, ...)
         * forms all post an empty message.
         */
        public void sendEmptyMessage(int what, int delay) {
            getHandler().sendEmptyMessageDelayed(what, delay);
        }

        public void sendMessageDelayed(int what, int delay) {
            getHandler().sendEmptyMessageDelayed(what, delay);
        }

        public void sendMessageDelayed(int what, long delay) {
            getHandler().sendEmptyMessageDelayed(what, delay);
        }

        public void sendMessageDelayed(Message msg, int delay) {
            // Always copies, so the caller's Message stays its own to reuse or recycle.
            Message m = getHandler().obtainMessage();
            m.copyFrom(msg);
            getHandler().sendMessageDelayed(m, delay);
        }

        public void sendMessageDelayed(Runnable r, int delay) {
            // The Runnable goes on the same handler, so onDestroy's
            // removeCallbacksAndMessages(null) cancels it too.
            getHandler().postDelayed(r, delay);
        }

        /**
         * The messages every screen shares: those of the net layer, push and start-up replies.
         */
        public void doMessage(Message msg) {
            switch (msg.what) {
                case Constants.MSG_SOCKET_TIMEOUT:
                case Constants.MSG_CONNECT_TIMEOUT:
                case Constants.MSG_CONNECT_HTTPHOST:
                    // Socket timeout, connect timeout and host errors all show the same
                    // network-error text.
                    showToast(Constants.getNetErrorToastInfo());
                    break;
                case Constants.MSG_NET_BUKEYONG:
                    // With no network, the user is offered the system wireless settings instead of
                    // a toast.
                    createNetSetDialog();
                    break;
                case Constants.MSG_SHIBAI:
                case Constants.MSG_JINEBUZU:
                case Constants.MSG_FOOTBALL_FAIL:
                case Constants.MSG_GAOPIN_JIANHAO_FAIL:
                case Constants.MSG_ZHUCE_ZHANYONG:
                case Constants.MSG_DENGLU_SUODING_ZHAOMI:
                case Constants.MSG_GET_REG_YANZHENGMA_DUO:
                case Constants.MSG_MIMA_XIANGTONG:
                case Constants.MSG_SHIBAI_TOAST:
                case Constants.MSG_SHOW_TOAST:
                    // msg.obj carries the text. showToast(Object) skips null and empty text.
                    showToast(msg.obj);
                    break;
                case Constants.MSG_SHIBAI_QUIT_ACT:
                    showToast(msg.obj);
                    // The toast is queued first, then the whole screen closes.
                    finish();
                    break;
                case 62:
                    // A non-String obj becomes "", which loginExpired replaces with its default
                    // text.
                    loginExpired(msg.obj instanceof String ? (String) msg.obj : "");
                    break;
                case Constants.MSG_ZIDONGDENGLU:
                case Constants.MSG_SESSION_DENGLU:
                case Constants.MSG_AWARDCODE_Login:
                case MSG_AUTO_LOGIN:
                    // A login succeeded (login page, auto login, web session): the side menu and tabs follow.
                    if (getMyBfa() != null && Constants.user != null && Constants.user.isDenglu) {
                        getMyBfa().sendBroadcast(new Intent("com.selsalio.client.base.Login"));
                        // The log-in's chat token, which a RongCloud push hands on (ConversationActivity reads "tokenry").
                        saveSharedPreferencesString("tokenry", Constants.user.tokenRy);
                        // The device's push registration, once known, is reported again with the user.
                        String regId = JPushTools.getJPushRegistrationID(getMyBfa());
                        // The push registration is reported only when a registration id exists and
                        // JPushTools.getJPushID does not already equal this user's id, so a
                        // repeated login with the same id sends nothing more.
                        if (regId.length() > 0 && !Constants.user.userid.equals(JPushTools.getJPushID(getMyBfa()))) {
                            DoNetWork.doJPushInfo(getMyBfa(), 0, JPushTools.getJPushAppKey(getMyBfa()), regId);
                        }
                    }
                    break;
                case Constants.MSG_PUSH_SHOW:
                    doPush(msg.getData());
                    break;
                case Constants.MSG_QIHAODAOJIQI_JIESHU:
                    // The contest clock asks for the current issues (one closed, or the page came back); 11 brings them.
                    DoNetWork.getCaiPiaoQiHao(this, Constants.MSG_GETQIHAO, "FC_SSQ,FC_3D", false);
                    break;
                case 10002:
                    // Only a RefreshType in obj is completed, with arg1 passed on. Anything else
                    // is ignored.
                    if (msg.obj instanceof RefreshType) {
                        ((RefreshType) msg.obj).doComplete(msg.arg1);
                    }
                    break;
                case Constants.MSG_MAIN_JCGX:
                    // The update check stores its result in Constants; the dialog appears only if
                    // that result says there is a new version.
                    if (Constants.haveNewVersion) {
                        createGengXinDialog(this, Constants.newVerTitle, Constants.description,
                                "下载更新", Constants.MSG_MAIN_JCGX, Constants.isMust);
                    }
                    break;
                case MSG_TOAST_LIST:
                    if (Constants.toastinfoList != null && getMyBfa() != null) {
                        // init parses the reply into the cached list, and save persists it.
                        // initData loads it from there on the next start.
                        Constants.toastinfoList.init((String) msg.obj);
                        Constants.toastinfoList.save(getMyBfa());
                    }
                    break;
                case Constants.MSG_KHDTYDZ:
                    if (Constants.urlInfo != null && getMyBfa() != null) {
                        Constants.urlInfo.init((String) msg.obj);
                        Constants.urlInfo.save(getMyBfa());
                    }
                    break;
                case MSG_SPLASH_IMAGE:
                    // saveSplashImage returns early for a null image or an empty picture URL.
                    saveSplashImage((SplashImage) msg.obj);
                    break;
                case Constants.MSG_GET_ZUIXINNEWS:
                    // The newest message's time: news while it differs from the one last seen in the message centre.
                    if (Constants.user != null && msg.obj != null) {
                        String time = msg.obj.toString();
                        // Example: user 42 stores the time under "42tempmessageTime". haveNews is
                        // true only for a non-empty time that differs from the value under
                        // "42messageTime".
                        saveSharedPreferencesString(Constants.user.userid + "tempmessageTime", time);
                        Constants.user.haveNews = time.length() > 0
                                && !time.equals(getSharedPreferencesString(Constants.user.userid + "messageTime"));
                        BaseActivity main = ScreenManager.getScreenManager().getActivity(MainActivity.class);
                        // The main screen's marker is updated only when that screen is in the
                        // stack and its fragment is set.
                        if (main instanceof MainActivity && main.details != null) {
                            ((MainActivity) main).setZuiXinNews(Constants.user.haveNews);
                        }
                    }
                    break;
                case Constants.MSG_DS_TaoCanQuanXian:
                    // The reply is matched against the arguments kept by getMealPermission.
                    doMealPermission(msg);
                    break;
                case Constants.MSG_FengQiang_UserInfo_DuiHuan:
                    // The activity area's "beans" entries: with the bean balance fresh, the exchange page follows.
                    if (getMyBfa() != null) {
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with request code 100.
                        startActivityForResult(new Intent(getMyBfa(), DuiHuanActivity.class).putExtra("PayKind", 0), 100);
                    }
                    break;
                case Constants.MSG_DS_SD_GouMaiInfo:
                case Constants.MSG_DS_KS_GouMaiInfo:
                case Constants.MSG_DS_SDKS_GouMaiInfo:
                    // The reply id picks the screen: K3 info opens the K3 purchase screen, 3D info
                    // the 3D one, and the trial id sent by gotoGouMaiTiYan opens the trial screen.
                    // arg2 goes on as loc and obj as the raw reply.
                    Intent buy = new Intent(getMyBfa(), msg.what == Constants.MSG_DS_KS_GouMaiInfo ? DS_KS_GouMaiFuWuActivity.class
                            : msg.what == Constants.MSG_DS_SD_GouMaiInfo ? DS_SD_GouMaiFuWuActivity.class : DS_GouMaiTiYanActivity.class);
                    buy.putExtra("loc", "" + msg.arg2);
                    buy.putExtra("data", (String) msg.obj);
                    start(buy, 1);
                    break;
            }
        }

        private void loginExpired(String text) {
            if (Constants.user != null) {
                // The shared user is logged out first, even when no activity is left to send the
                // broadcast or show the dialog.
                Constants.user.setisDenglu(false);
            }
            if (getMyBfa() == null) {
                return;
            }
            getMyBfa().sendBroadcast(new Intent("com.selsalio.client.base.Logout"));
            if (text == null || text.length() == 0) {
                text = "登录已失效，请重新登录";
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(UILApplication.getResString(R.string.tishiStr));
            builder.setMessage(text);
            builder.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Re-login opens the log-in screen with request code 1.
                    gotoDengLu(1);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        private void createNetSetDialog() {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(UILApplication.getResString(R.string.tishiStr));
            builder.setMessage("网络连接不可用，是否进行设置？");
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // A device may have no wireless settings screen. The failure is only
                        // printed.
                        startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        /* ---------------- pull to refresh ---------------- */

        public void setRefreshType(Object refresh) {
            // Accepts any object: a non-RefreshType clears refreshType, and a PullToRefreshView is
            // also kept in mPullToRefreshView. A later call with something else leaves that field
            // as it was.
            refreshType = refresh instanceof RefreshType ? (RefreshType) refresh : null;
            if (refresh instanceof PullToRefreshView) {
                mPullToRefreshView = (PullToRefreshView) refresh;
            }
        }

        public RefreshType getRefreshType() {
            return refreshType;
        }

        public PullToRefreshView getmPullToRefreshView() {
            return mPullToRefreshView;
        }

        public void setRefreshWebView(RefreshWebView refreshWebView) {
            this.refreshWebView = refreshWebView;
        }

        /* ---------------- toasts ---------------- */

        public void showToast(String text) {
            // Null or empty text shows nothing.
            if (text != null && text.length() > 0) {
                ToastUtils.showToast(text);
            }
        }

        public void showToast(int resId) {
            ToastUtils.showToast(resId);
        }

        public void showToast(Object text) {
            if (text != null) {
                // Any object is shown through its toString, so a reply object shows its text form.
                showToast(text.toString());
            }
        }

        public void showToastLeng(String text) {
            if (text != null && text.length() > 0) {
                // The duration is switched to long for this one toast and then set to short, so
                // the toasts after it are short whatever the setting was before.
                ToastUtils.setDuration(UILApplication.getContext(), android.widget.Toast.LENGTH_LONG);
                ToastUtils.showToast(text);
                ToastUtils.setDuration(UILApplication.getContext(), android.widget.Toast.LENGTH_SHORT);
            }
        }

        /**
         * The text of a server reply's head.message (or text itself when it is no reply).
         */
        public String getNetMessage(String text) {
            if (text == null) {
                return "";
            }
            // Example: a reply whose message field holds "done" gives "done". Plain text without
            // such a field, or with an empty one, comes back unchanged.
            String message = JSonAPI.getString(text, "message", "");
            return message == null || message.length() == 0 ? text : message;
        }

        public void showNetMessage(String text) {
            showToast(getNetMessage(text));
        }

        public void showNetMessage(String text, int what) {
            showNetMessage(text);
        }

        /* ---------------- preferences ---------------- */

        public String getSharedPreferencesString(String key) {
            return BaseActivity.getSharedPreferencesString(key);
        }

        public String getSharedPreferencesString(String key, String def) {
            return BaseActivity.getSharedPreferencesString(key, def);
        }

        public boolean getSharedPreferencesBoolean(String key) {
            return BaseActivity.getSharedPreferencesBoolean(key);
        }

        public boolean getSharedPreferencesBoolean(String key, boolean def) {
            return BaseActivity.getSharedPreferencesBoolean(key, def);
        }

        public int getSharedPreferencesInt(String key) {
            // A missing key reads as 0.
            return BaseActivity.getSharedPreferencesInt(key, 0);
        }

        public int getSharedPreferencesInt(String key, int def) {
            return BaseActivity.getSharedPreferencesInt(key, def);
        }

        public void saveSharedPreferencesString(String key, String value) {
            BaseActivity.saveSharedPreferencesString(key, value);
        }

        public void saveSharedPreferencesInt(String key, int value) {
            BaseActivity.saveSharedPreferencesInt(key, value);
        }

        public void saveSharedPreferencesBoolean(String key, boolean value) {
            BaseActivity.saveSharedPreferencesBoolean(key, value);
        }

        public void saveSharedPreferences(String key, String value) {
            // Old-style names kept as overloads; both simply forward to the typed savers.
            saveSharedPreferencesString(key, value);
        }

        public void saveSharedPreferences(String key, boolean value) {
            saveSharedPreferencesBoolean(key, value);
        }

        /* ---------------- loading dialog ---------------- */

        /**
         * A shown loading dialog; tag it with setMessageid(fragment, msgid): the reply of that
         * request dismisses it, cancelling it cancels the request.
         */
        public LoadingProgressDialog createLoadingDialog() {
            // Uses the screen's activity and the default downloading text.
            return createLoadingDialog(getMyBfa());
        }

        public LoadingProgressDialog createLoadingDialog(BaseActivity activity) {
            return createLoadingDialog(activity, UILApplication.getResString(R.string.shujuxiazaizhongStr));
        }

        public LoadingProgressDialog createLoadingDialog(Context context) {
            return createLoadingDialog(getMyBfa());
        }

        public LoadingProgressDialog createLoadingDialog(BaseActivity activity, String message) {
            // One loading dialog per fragment: a showing one is closed first, and the field then
            // points at the new one.
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The title is the please-wait resource and the message is the caller's text. The
            // dialog is already showing when it is returned.
            progressDialog = LoadingProgressDialog.show(activity, UILApplication.getResString(R.string.qingshaodengStr), message, true);
            return progressDialog;
        }

        /* ---------------- dialogs ---------------- */

        public void createQueRenDialog(BaseFragment owner, String msg, int id) {
            createQueRenDialog(owner, UILApplication.getResString(R.string.tishiStr), msg, id);
        }

        public void createQueRenDialog(BaseFragment owner, String title, String msg, int id) {
            createQueRenDialog(owner, title, msg, "确定", "取消", id,
                    -1);
        }

        public void createQueRenDialog(BaseFragment owner, String title, String msg, String yes, String no, int id) {
            createQueRenDialog(owner, title, msg, yes, no, id, -1);
        }

        /**
         * Confirm dialog: yes calls owner.doDialogYesFragment(id), no doDialogCanelFragment(id).
         */
        public void createQueRenDialog(final BaseFragment owner, String title, String msg, String yes, String no,
                                       final int id, int gravity) {
            // Without an attached activity nothing is shown, and the owner gets no callback.
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(title);
            builder.setMessage(msg);
            if (gravity != -1) {
                builder.setMessageGravity(gravity);
            }
            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // owner, which may be a different fragment from this one, receives the result.
                    owner.doDialogYesFragment(id);
                }
            });
            builder.setNegativeButton(no, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    owner.doDialogCanelFragment(id);
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        public void createTiShiDialog(String msg) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, "确定", -1);
        }

        public void createTiShiDialog(String msg, String btn) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, btn, -1);
        }

        public void createTiShiDialog(String msg, int id) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, "确定", id);
        }

        public void createTiShiDialog(String msg, String btn, int id) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, btn, id);
        }

        public void createTiShiDialog(BaseFragment owner, String msg) {
            createTiShiDialog(owner, UILApplication.getResString(R.string.tishiStr), msg, "确定", -1);
        }

        public void createTiShiDialog(BaseActivity activity, String msg) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), msg, "确定", -1);
        }

        public void createTiShiDialog(BaseFragment owner, String msg, int id) {
            createTiShiDialog(owner, UILApplication.getResString(R.string.tishiStr), msg, "确定", id);
        }

        /**
         * One-button notice; the button calls owner.doDialogYesFragment(id) when id is not -1.
         */
        public void createTiShiDialog(final BaseFragment owner, String title, String msg, String btn, final int id) {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(btn, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // An id of -1 makes a plain notice; its button only closes it.
                    if (id != -1) {
                        owner.doDialogYesFragment(id);
                    }
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        /**
         * Success notice (the success layout); its button calls owner.doDialogYesFragment(id).
         */
        public void createTiShiDialog1(final BaseFragment owner, String msg, final int id) {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(UILApplication.getResString(R.string.tishiStr));
            builder.setMessage(msg);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    owner.doDialogYesFragment(id);
                }
            });
            // Built with the success layout; the id goes to the owner without a -1 check.
            getMyBfa().showDlg(builder.createSuccess1());
        }

        /**
         * New version: download opens the download URL; a compulsory update leaves the app when
         * refused.
         */
        public void createGengXinDialog(final BaseFragment owner, String title, String msg, String yes, final int id,
                                        final boolean isMust) {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(title);
            builder.setMessage(msg);
            builder.setPositiveButton(yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // The download URL opens in whichever app handles it; a missing handler is
                        // only printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.newVersionUrl)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A compulsory update also quits after opening the link, so the old version is
                    // not used further.
                    if (isMust) {
                        getMyBfa().doDialogYes(Constants.DLG_QUIT);
                    }
                }
            });
            // Refusing a compulsory update quits the app. Refusing an optional one reports a
            // cancel for id to the owner.
            builder.setNegativeButton(isMust ? "退出" : "以后再说", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (isMust) {
                        getMyBfa().doDialogYes(Constants.DLG_QUIT);
                    } else {
                        owner.doDialogCanelFragment(id);
                    }
                }
            });
            CustomDialog dialog = builder.create(!isMust);
            getMyBfa().showDlg(dialog);
        }

        /**
         * Offers the free trial of the data service; yes claims it (the trial screen).
         */
        public void createLiJiLingQuDialog(final BaseFragment owner, final int id, String msg, final int modeType) {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle(UILApplication.getResString(R.string.tishiStr));
            // A null or empty msg falls back to the default offer text.
            builder.setMessage(msg == null || msg.length() == 0 ? UILApplication.getResString(R.string.lijilingquStr) : msg);
            builder.setPositiveButton("立即领取", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Claiming goes through gotoGouMaiTiYan, which sends a visitor to log in
                    // first.
                    gotoGouMaiTiYan(modeType);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    owner.doDialogCanelFragment(id);
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        /**
         * On the main screen, once logged in: offers the free K3 trial if the user has not had it.
         */
        public void showK3LiJiLingQuDialog() {
            if (Constants.user == null || !Constants.user.isDenglu || getMyBfa() == null) {
                return;
            }
            // Example: user 42 uses the key "k3lingqu42", so the offer appears once per user on
            // this device. The flag is saved before the dialog shows, so closing the dialog
            // straight away still counts as offered.
            String key = "k3lingqu" + Constants.user.userid;
            if (getSharedPreferencesBoolean(key, false)) {
                return;
            }
            saveSharedPreferencesBoolean(key, true);
            createLiJiLingQuDialog(this, 1000000, "", 1);
        }

        /**
         * The user's invitation link (url + code) as a QR code, and the code with a copy button.
         */
        public void createWoDeTuiGuangMaDialog(BaseFragment owner, final int id, final String code, final String url) {
            if (getMyBfa() == null) {
                return;
            }
            CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
            builder.setTitle("我的推广码");
            LinearLayout content = new LinearLayout(getMyBfa());
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView qrCode = new ImageView(getMyBfa());
            // The QR code encodes url and code joined together, drawn 180 dp wide converted to
            // pixels.
            qrCode.setImageBitmap(Tools.createQRCodeBitmap(url + code, new DensityUtil(getMyBfa()).dip2px(180)));
            content.addView(qrCode);
            TextView codeView = new TextView(getMyBfa());
            codeView.setText(code);
            content.addView(codeView);
            builder.setContentView(content);
            builder.setPositiveButton("复制", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Uses the application context's clipboard. If the service is missing, nothing
                    // is copied and no toast appears.
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) UILApplication
                            .getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setText(code);
                        showToast("已复制");
                    }
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            getMyBfa().showDlg(builder.create());
        }

        /**
         * Picks a year and an issue from issues (year to its issues), writes the choice to view
         * and reports it to listener.
         */
        public void showQiHaoSelectDialog(BaseActivity activity, String title,
                                          final Map<String, ArrayList<String>> issues, final TextView view,
                                          final OnSelectDialogListener listener, int id) {
            // All years' issues are merged into one list, so the year keys only group the input.
            // Null lists are skipped.
            final ArrayList<String> all = new ArrayList<String>();
            if (issues != null) {
                for (ArrayList<String> list : issues.values()) {
                    if (list != null) {
                        all.addAll(list);
                    }
                }
            }
            // Sorted as strings, newest first when issue numbers have equal length: "150" comes
            // before "149". With unequal lengths, characters decide, so "99" comes before "150".
            java.util.Collections.sort(all, java.util.Collections.<String>reverseOrder());
            final String[] items = all.toArray(new String[all.size()]);
            // Shown directly rather than through showDlg, so this list is not the activity's dlg
            // and neither onDestroy nor the next showDlg closes it.
            new android.app.AlertDialog.Builder(activity).setTitle(title)
                    .setItems(items, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            if (view != null) {
                                // items[which] is the string shown in the list, so the view and
                                // the listener get the same text.
                                view.setText(items[which]);
                            }
                            if (listener != null) {
                                listener.clickConfirm(items[which]);
                            }
                        }
                    }).show();
        }

        public void showQiHaoSelectDialog(BaseActivity activity, String title, Map<String, ArrayList<String>> issues,
                                          TextView view, int id) {
            showQiHaoSelectDialog(activity, title, issues, view, null, id);
        }

        public void doDialogYesFragment(int id) {
            // The push fields were set when the confirm dialog opened. DLG_PUSH_QUEDING_ZiXUN
            // opens pushUrl titled pushTitle; DLG_PUSH_QUEDING_GONGNENG passes pushType and
            // pushContent to JPushTools with front false.
            if (id == Constants.DLG_PUSH_QUEDING_ZiXUN) {
                gotoWebViewNone(getMyBfa(), pushUrl, pushTitle, 1);
            } else if (id == Constants.DLG_PUSH_QUEDING_GONGNENG) {
                JPushTools.doPush(this, false, pushType, pushContent);
            }
        }

        public void doDialogYesFragment(int id, String input) {
            doDialogYesFragment(id);
        }

        public void doDialogCanelFragment(int id) {
        }

        /* ---------------- push ---------------- */

        /**
         * A push handed to this page: its type (the "type" field of the push's extra JSON) goes
         * to JPushTools (asking first when the app is in front); a push without a type is shown
         * as text.
         */
        public void doPush(Bundle bundle) {
            if (bundle == null) {
                return;
            }
            // The alert text and title come from JPush's standard extras. "type" may be its own
            // extra or a field of the JSON in cn.jpush.android.EXTRA, and the JSON's type wins
            // when it has one.
            String content = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_ALERT);
            String title = bundle.getString(cn.jpush.android.api.JPushInterface.EXTRA_NOTIFICATION_TITLE);
            String type = bundle.getString("type");
            String extra = bundle.getString("cn.jpush.android.EXTRA");
            if (extra != null && extra.length() > 0) {
                try {
                    JSONObject json = new JSONObject(extra);
                    type = json.optString("type", type);
                    if (json.has("content")) {
                        content = json.optString("content");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (content == null) {
                content = "";
            }
            // front is true only when the receiver marked the push with pstate PROCESS_STATE_QIAN.
            boolean front = bundle.getInt("pstate", 0) == MyReceiver.PROCESS_STATE_QIAN;
            // A typed push that JPushTools takes ends here. A typed one it declines is dropped
            // while the app is in front and otherwise falls through to the text screen. A push
            // without a type always opens as text.
            if (type != null && type.length() > 0 && JPushTools.doPush(this, front, type, content)) {
                return;
            }
            if (type != null && type.length() > 0 && front) {
                return;
            }
            Intent intent = new Intent(getMyBfa(), DetailContentActivity.class);
            // The detail screen gets empty strings rather than null for a missing title or date,
            // and the type "push".
            intent.putExtra("title", title == null ? "" : title);
            intent.putExtra("date", bundle.getString("date", ""));
            intent.putExtra("content", content);
            intent.putExtra("type", "push");
            startActivity(intent);
        }

        /**
         * Confirm dialog for a pushed function (type); yes runs it.
         */
        public void createPushQueRenDialog(BaseFragment owner, String type, String content) {
            // Set on both this fragment and owner, because the yes button calls
            // owner.doDialogYesFragment, which reads owner's fields.
            pushType = type;
            pushContent = content;
            owner.pushType = type;
            owner.pushContent = content;
            createQueRenDialog(owner, UILApplication.getResString(R.string.tishiStr), content, "查看", "关闭",
                    Constants.DLG_PUSH_QUEDING_GONGNENG, -1);
        }

        public void createPushTishiDialog(String content, String btn) {
            createTiShiDialog(this, UILApplication.getResString(R.string.tishiStr), content, btn, -1);
        }

        /**
         * A pushed web page, offered first: yes opens url.
         */
        public void pushToWebView1(String type, String content, String url) {
            pushType = type;
            pushUrl = url;
            // Only this fragment's fields are set, which matches the dialog's owner being this
            // fragment. The title is cleared, so the web page supplies its own.
            pushTitle = "";
            createQueRenDialog(this, UILApplication.getResString(R.string.tishiStr), content, "查看", "关闭",
                    Constants.DLG_PUSH_QUEDING_ZiXUN, -1);
        }

        public void pushToWebView2(String url, String title, int requestCode) {
            gotoWebViewNone(getMyBfa(), url, title, requestCode);
        }

        /* ---------------- start-up requests ---------------- */

        /**
         * The start-up requests: server texts and link list, splash picture, the activity tab,
         * and the saved login.
         */
        public boolean getNetData(BaseActivity activity) {
            // The caches are loaded here if initData has not done it, so that getTimeId below has
            // a list to read.
            if (Constants.toastinfoList == null) {
                Constants.toastinfoList = ToastInfoList.load(activity);
            }
            if (Constants.urlInfo == null) {
                Constants.urlInfo = NativeUrlInfoList.load(activity);
            }
            String toastTimeId = Constants.toastinfoList.getTimeId();
            // The cached texts' timeId goes with the request, "0" when there is none. The reply is
            // handled as MSG_TOAST_LIST.
            DoNetWork.getClientToastText(this, MSG_TOAST_LIST, false, toastTimeId == null ? "0" : toastTimeId);
            DoNetWork.getKeHuDuanDiZhi(this, Constants.MSG_KHDTYDZ, false);
            DoNetWork.dogetSplashImage(this, MSG_SPLASH_IMAGE,
                    activity.getSharedPreferencesString(Constants.IMGTIMEID, "0"));
            DoNetWork.getZCWTable(this, Constants.MSG_ZCWTable, false, Constants.tab_huodong_timeId);
            DoNetWork.getZiXunSouSuo(this, Constants.MSG_ZIXUN_SOUSUO_URL, false);
            if (Constants.user != null && !Constants.user.isDenglu) {
                try {
                    // The saved row is read as account [0], password [1] and a flag [2]. Auto
                    // login is tried only for a visitor whose flag is "1" and whose account is
                    // non-empty. Its reply arrives as MSG_AUTO_LOGIN, which doMessage treats like
                    // a login.
                    String[] saved = LocalAccessor.getInstance(UILApplication.getContext()).getPhoneIDe(0);
                    if (saved != null && saved.length > 2 && "1".equals(saved[2]) && saved[0] != null
                            && saved[0].length() > 0) {
                        Constants.user.saveDataInDengLu = saved[0];
                        Constants.user.password = saved[1];
                        DoNetWork.getLoginZiDongDengLu(activity, saved[0], saved[1], MSG_AUTO_LOGIN);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return true;
        }

        /**
         * The logged-in user's data-service state.
         */
        public void getServiceInfo() {
            if (Constants.user == null || !Constants.user.isDenglu) {
                return;
            }
            // Nothing is sent for a visitor. doMessage here has no case for MSG_SERVICE_INFO, so a
            // page that calls this handles the reply in its own doMessage.
            DoNetWork.doServiceInfo(this, MSG_SERVICE_INFO, false, Constants.user.userid, Constants.DS_LOT_3D);
        }

        /**
         * Paints the downloaded splash picture (if any) on view.
         */
        @SuppressWarnings("deprecation")
        public void setSplash(View view) {
            if (view == null || getMyBfa() == null) {
                return;
            }
            // Reads the picture that saveSplashImage stored. Without one, the view keeps its own
            // background.
            BitmapDrawable drawable = SplashImage.loadBitmap(getMyBfa());
            if (drawable != null && drawable.getBitmap() != null) {
                view.setBackgroundDrawable(drawable);
            }
        }

        private void saveSplashImage(final SplashImage image) {
            if (image == null || image.ImgUrl == null || image.ImgUrl.length() == 0) {
                return;
            }
            // The picture is fetched by the image loader. On success the picture is saved first
            // and its id second, so IMGTIMEID changes only once a picture is really stored. A
            // failed load changes nothing and the old picture stays.
            ImageLoader.getInstance().loadImage(image.ImgUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    image.bitmapDrawable = new BitmapDrawable(UILApplication.getGResources(), bitmap);
                    image.save(UILApplication.getContext());
                    UILApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                            .putString(Constants.IMGTIMEID, image.imgtimeid).commit();
                }

                @Override
                public void onLoadingFailed(String uri, View view, FailReason reason) {
                }
            });
        }

        /**
         * Asks the server for the 3D draws after the newest one in the local database.
         */
        public void update3DDB_Net(SQLiteDatabase db) {
            String issue = "";
            try {
                // Uses the given database, or opens the 3D one. On any error issue stays "", which
                // asks for draws without a known last issue.
                SQLiteDatabase database = db != null ? db
                        : DBManager.getDBManager(UILApplication.getContext()).openDatabase(DBManager.DB_TYPE_3D);
                if (database != null && database.isOpen()) {
                    // With an empty table, max over issue returns one row holding NULL, so issue
                    // stays "".
                    Cursor c = database.rawQuery("select max(issue) from LotInfo", null);
                    if (c.moveToFirst() && c.getString(0) != null) {
                        issue = c.getString(0);
                    }
                    // Only the cursor is closed; the database, whether given or opened here, stays
                    // open.
                    c.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String timeId = UILApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
                    .getString(SP_3D_TIMEID, "-1");
            NomenDoNetWork.updateDB_3d(this, NomenConstants.MSG_DS_UPDATEDB_3D, Constants.DS_LOT_3D, issue, timeId);
        }

        public void update3DKJNumber() {
            update3DDB_Net(null);
        }

        /**
         * Writes the 3D draws of a 10110501 reply (body.dataList of issue, lotnumer, trynumer,
         * lotdate, status) into LotInfo and tells this page (1011050100).
         */
        public void updateDB_3d(String response) {
            try {
                // Expected reply shape: message.body with dataList and timeId. Any parse error
                // skips the whole update, including the notice below.
                JSONObject body = new JSONObject(response).getJSONObject("message").getJSONObject("body");
                JSONArray list = body.optJSONArray("dataList");
                if (list != null && list.length() > 0) {
                    ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        ArrayList<String> row = new ArrayList<String>();
                        row.add(o.optString("issue"));
                        row.add(o.optString("lotnumer"));
                        row.add(o.optString("trynumer"));
                        row.add(o.optString("lotdate"));
                        // A row without status gets "1"; the other missing fields become "".
                        row.add(o.optString("status", "1"));
                        rows.add(row);
                    }
                    // All rows are written in one call. An empty or missing dataList writes
                    // nothing, but timeId and the notice still follow.
                    new DBService(UILApplication.getContext()).insertOrUpdateAll_3D(DBManager.DB_TYPE_3D, "LotInfo",
                            rows);
                }
                String timeId = body.optString("timeId", "");
                // An empty timeId keeps the stored one.
                if (timeId.length() > 0) {
                    UILApplication.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                            .putString(SP_3D_TIMEID, timeId).commit();
                }
                // Tells this page, through doMessage, that the local 3D draws are up to date.
                sendEmptyMessage(NomenConstants.MSG_DS_UPDATEDB_3D);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* ---------------- sounds ---------------- */

        public void initPlayer(BaseActivity activity, int resId) {
            // One player at a time: the old one is stopped and released first.
            stopPlayer();
            try {
                // MediaPlayer.create returns null for a resource it cannot play. playerResId is
                // still set, and a null player makes startPlayer try again on the next call.
                player = MediaPlayer.create(activity, resId);
                playerResId = resId;
            } catch (Exception e) {
                player = null;
            }
        }

        public void startPlayer(BaseActivity activity, int resId) {
            startPlayer(activity, resId, false);
        }

        public void startPlayer(BaseActivity activity, int resId, boolean looping) {
            // The player is reused for the same sound, and a different resId builds a new one.
            // After playback has completed, start plays it again from the beginning.
            if (player == null || playerResId != resId) {
                initPlayer(activity, resId);
            }
            if (player != null) {
                try {
                    player.setLooping(looping);
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        public void stopPlayer() {
            if (player != null) {
                try {
                    if (player.isPlaying()) {
                        player.stop();
                    }
                    // release frees the native player. The field is then nulled, so isPlay and
                    // startPlayer never use a released player.
                    player.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                player = null;
            }
        }

        public boolean isPlay() {
            try {
                // isPlaying can throw IllegalStateException in some player states; that case
                // counts as not playing.
                return player != null && player.isPlaying();
            } catch (Exception e) {
                return false;
            }
        }

        /* ---------------- child fragments ---------------- */

        public BaseFragment getChildFragment() {
            return childFragment;
        }

        public void setChildFragment(BaseFragment fragment) {
            childFragment = fragment;
        }

        /**
         * Shows to in frameId, hiding the fragment shown there before (kept, not removed).
         */
        public void switchContent(FragmentManager fm, BaseFragment to, int frameId) {
            // Null, or the fragment already shown, changes nothing.
            if (to == null || contentFragment == to) {
                return;
            }
            try {
                FragmentTransaction transaction = fm.beginTransaction();
                if (contentFragment != null && contentFragment.isAdded()) {
                    // The old fragment is hidden, not removed, so its views and state survive a
                    // switch back.
                    transaction.hide(contentFragment);
                    // hide and show do not change the visibility hint, so it is set by hand to
                    // tell the pages which one is in front.
                    contentFragment.setUserVisibleHint(false);
                }
                // The first show adds the fragment to frameId; later shows only unhide it.
                if (!to.isAdded()) {
                    transaction.add(frameId, to);
                } else {
                    transaction.show(to);
                }
                to.setUserVisibleHint(true);
                // commitAllowingStateLoss does not throw after onSaveInstanceState; a change made
                // then may be lost on restore.
                transaction.commitAllowingStateLoss();
                contentFragment = to;
                // The callers read the shown fragment at once (isAdded(), its views).
                fm.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void addChildFragment(FragmentManager fm, BaseFragment fragment, int frameId) {
            // A fragment that is already added is skipped, so a second call does not throw for a
            // duplicate add.
            if (fragment != null && !fragment.isAdded()) {
                fm.beginTransaction().add(frameId, fragment).commitAllowingStateLoss();
            }
        }

        /* ---------------- layout helpers ---------------- */

        /**
         * Sizes a list inside a scroll view to the height of all its rows.
         */
        public void setListViewHeightBasedOnChildren(ListView listView) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                return;
            }
            int total = 0;
            for (int i = 0; i < adapter.getCount(); i++) {
                // Every row is built just to be measured, so the cost grows with the row count.
                View item = adapter.getView(i, null, listView);
                item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                total += item.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: 3 rows of 100 px and a 2 px divider give 300 + 2 * 2 = 304. An empty list
            // gets height 0.
            params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
            listView.setLayoutParams(params);
        }

        /**
         * Lets a scroll view's content grow to its children's height.
         */
        public void setViewGroupHeightBasedOnChildren(ScrollView scrollView) {
            if (scrollView == null || scrollView.getChildCount() == 0) {
                return;
            }
            View child = scrollView.getChildAt(0);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params != null) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                child.setLayoutParams(params);
            }
            // fillViewport stretches the child to at least the scroll view's height when its
            // content is shorter.
            scrollView.setFillViewport(true);
        }

        /* ---------------- main screen ---------------- */

        private BaseFragment mainFragment() {
            // Null when the main screen is not in ScreenManager's stack or has no content fragment
            // yet.
            BaseActivity main = ScreenManager.getScreenManager().getActivity(MainActivity.class);
            return main == null ? null : main.details;
        }

        /**
         * Back to the main screen (closing the screens above it) and posts what/arg1 to it.
         */
        private void toMain(int what, int arg1) {
            // Closes the screens above the main screen. If the main screen is gone or has no
            // fragment, it is started fresh from the application context, which needs NEW_TASK,
            // and what and arg1 are dropped.
            BaseActivity main = ScreenManager.getScreenManager().popAllActivityExceptOne(MainActivity.class);
            if (main == null || main.details == null) {
                Intent intent = new Intent(UILApplication.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                UILApplication.getContext().startActivity(intent);
                return;
            }
            // The message is queued rather than handled here, so the main fragment sees it on its
            // own handler after the pops.
            Message msg = main.details.getHandler().obtainMessage(what);
            msg.arg1 = arg1;
            main.details.sendMessage(msg);
        }

        public void openMainPane() {
            BaseFragment main = mainFragment();
            if (main != null) {
                main.sendEmptyMessage(Constants.MSG_OPEN_PANEL);
            }
        }

        public void closeMainPane() {
            BaseFragment main = mainFragment();
            if (main != null) {
                main.sendEmptyMessage(Constants.MSG_CLOSE_PANEL);
            }
        }

        /* ---------------- navigation ---------------- */

        private void start(Intent intent, int requestCode) {
            // Nothing starts without an activity. The start goes through the activity, so the
            // result arrives in the activity's onActivityResult, not this fragment's.
            if (getMyBfa() == null) {
                return;
            }
            getMyBfa().startActivityForResult(intent, requestCode);
        }

        public void gotoDengLu(int requestCode) {
            gotoDengLu(requestCode, null);
        }

        /**
         * The log-in screen; loc tells it where the user came from.
         */
        public void gotoDengLu(int requestCode, String loc) {
            if (getMyBfa() == null) {
                return;
            }
            Intent intent = new Intent(getMyBfa(), DengLuActivity.class);
            // The log-in screen always gets inDengLu true; loc is added only when given.
            intent.putExtra("inDengLu", true);
            if (loc != null) {
                intent.putExtra("loc", loc);
            }
            start(intent, requestCode);
        }

        public void gotoZhuChe(boolean yanzhengma, boolean yaoqingma, String form) {
            gotoZhuChe(yanzhengma, yaoqingma, form, false);
        }

        /**
         * The sign-up screen.
         */
        public void gotoZhuChe(boolean yanzhengma, boolean yaoqingma, String form, boolean inDengLu) {
            Intent intent = new Intent(getMyBfa(), ZhuCeZhangHuActivity.class);
            intent.putExtra("yanzhengma", yanzhengma);
            intent.putExtra("yaoqingma", yaoqingma);
            // actid is always "0" from here; the other flags come from the caller.
            intent.putExtra("actid", "0");
            intent.putExtra("form", form);
            intent.putExtra("inDengLu", inDengLu);
            start(intent, 1);
        }

        /**
         * Sign-up from a web link or banner: the log-in screen for a visitor, nothing when logged in.
         */
        public void checkZhuCheType() {
            if (Constants.user == null || !Constants.user.isDenglu) {
                // A visitor gets the sign-up screen with invite code on, verification code off and
                // form "denglu". A logged-in user gets nothing.
                gotoZhuChe(false, true, "denglu", false);
            }
        }

        public void gotoXuanHao(String lotteryNo) {
            Intent intent = new Intent(getMyBfa(), TouZhuXuanHaoActivity.class);
            intent.putExtra("LotteryType", lotteryType(lotteryNo));
            intent.putExtra("xiugaiindex", -1);
            intent.putExtra("goucaiche", false);
            start(intent, 1);
        }

        public void gotoXuanHao(PeriodData data, BaseActivity activity) {
            // Without data the lottery defaults to FC_SSQ.
            gotoXuanHao(data == null ? "FC_SSQ" : data.getLotteryNo());
        }

        private int lotteryType(String lotteryNo) {
            // Each entry of Constants.caipiaomingling is a string resource; the index whose text
            // equals lotteryNo is the LotteryType. An unknown lotteryNo falls back to 1.
            for (int i = 0; i < Constants.caipiaomingling.length; i++) {
                if (UILApplication.getResString(Constants.caipiaomingling[i]).equals(lotteryNo)) {
                    return i;
                }
            }
            return 1;
        }

        public void gotoKaiJiang(int index) {
            // These sections live on the main screen, so they go through toMain rather than an
            // Intent; index arrives there as arg1.
            toMain(Constants.MSG_ZHIBO_TO_KAIJIANG, index);
        }

        public void gotoFenXi(int index) {
            toMain(Constants.MSG_PUSH_TO_FENXI, index);
        }

        public void gotoFengQiang(int index) {
            toMain(Constants.MSG_PUSH_TO_FENGQIANG, index);
        }

        public void gotoDataAnalysis(int index) {
            toMain(Constants.MSG_PUSH_TO_ANALYSISI, index);
        }

        /**
         * The personal centre: the main screen's side menu.
         */
        public void gotoGeRen() {
            toMain(Constants.MSG_PUSH_TO_GEREN, 0);
        }

        public void gotoZiXun(int index) {
            Intent intent = new Intent(getMyBfa(), ZiXunActivity.class);
            intent.putExtra("findex", index);
            // Any type but 1 (news as the main tab) gives the page its back button.
            intent.putExtra("tab_huodong_type", 0);
            start(intent, 1);
        }

        public void gotoJianHao(BaseActivity activity, String lotteryNo, int index) {
            Intent intent = new Intent(activity, JianHaoActivity.class);
            intent.putExtra("lotteryNo", lotteryNo);
            intent.putExtra("index", index);
            start(intent, 1);
        }

        public void gotoTuBiao(String lotteryNo, int type) {
            Intent intent = new Intent(getMyBfa(), TBZSWebViewActivity.class);
            intent.putExtra("inxuanhao", false);
            intent.putExtra("lotteryNo", lotteryNo);
            intent.putExtra("tubiaoType", type);
            start(intent, 1);
        }

        public void gotoPaiHangBang(int index) {
            Intent intent = new Intent(getMyBfa(), PaiHangBangActivity.class);
            intent.putExtra("index", index);
            start(intent, 1);
        }

        public void gotoCanSai(int tabIndex) {
            // A visitor is sent to the log-in screen instead of the records.
            if (Constants.user == null || !Constants.user.isDenglu) {
                gotoDengLu(1);
                return;
            }
            // The user's own records are opened using userIdT and userName.
            gotoCanSai(tabIndex, Constants.user.userIdT, Constants.user.userName);
        }

        /**
         * The contest records of a user.
         */
        public void gotoCanSai(int tabIndex, String userId, String userName) {
            Intent intent = new Intent(getMyBfa(), GeRenWoDeCanSai.class);
            intent.putExtra("tabIndex", tabIndex);
            intent.putExtra("userid", userId);
            intent.putExtra("username", userName);
            start(intent, 1);
        }

        public void gotoYiQiangDao() {
            if (Constants.user == null || !Constants.user.isDenglu) {
                gotoDengLu(1);
                return;
            }
            Intent intent = new Intent(getMyBfa(), WoDeFengQiangJiLuListActivity.class);
            intent.putExtra("isYiQiangDao", true);
            intent.putExtra("ListType", 3);
            start(intent, 1);
        }

        public void goToFQXiangQing(boolean isFirst, Goods goods) {
            Intent intent = new Intent(getMyBfa(), GoodsXiangQingActivity.class);
            intent.putExtra("isFirst", isFirst);
            intent.putExtra("Goods", goods);
            start(intent, 1);
        }

        /**
         * Buying the data service (lottery 0 = 3D, 1 = K3), after log-in.
         */
        public void gotoGouMaiFuWu(int modeType, int lottery) {
            if (Constants.user == null || !Constants.user.isDenglu) {
                // loc carries modeType so the log-in screen knows where the user came from.
                gotoDengLu(1, "" + modeType);
                return;
            }
            // The packages come with the purchase information (10130201); its reply opens the screen.
            DoNetWork.doGouMaiInfo(this, lottery == 1 ? Constants.MSG_DS_KS_GouMaiInfo : Constants.MSG_DS_SD_GouMaiInfo,
                    true, Constants.user.userid, lottery == 1 ? Constants.DS_TYPE_K3 : Constants.DS_TYPE_3D, modeType, "2");
        }

        /**
         * The free trial of the data service, after log-in.
         */
        public void gotoGouMaiTiYan(int modeType) {
            if (Constants.user == null || !Constants.user.isDenglu) {
                gotoDengLu(1, "" + modeType);
                return;
            }
            // The trial's entry comes with the purchase information (10130201) too.
            DoNetWork.doGouMaiInfo(this, Constants.MSG_DS_SDKS_GouMaiInfo, true, Constants.user.userid,
                    Constants.DS_TYPE_3D, modeType, "0");
        }

        /**
         * The 3D service behind loc: bought already (isExpired "0") nothing to do, else buying.
         */
        public void goToWhrerGouMai3D(String isExpired, int loc) {
            // Any isExpired other than "0", null included, leads to the 3D purchase with loc as
            // modeType.
            if (!"0".equals(isExpired)) {
                gotoGouMaiFuWu(loc, 0);
            }
        }

        /**
         * Checks the 3D trend permission of module loc; the reply (1011070700, arg1 = loc) goes
         * to this page.
         */
        public void getChaKaQuShiPermission(String loc) {
            if (Constants.user == null || !Constants.user.isDenglu) {
                gotoDengLu(1, loc);
                return;
            }
            DoNetWork.expirePrompt(this, Constants.MSG_DS_TaoCanQuanXian, true, Constants.DS_LOT_3D, loc, "0");
        }

        /**
         * Publishing a 3D number plan (module loc): checks the service first; when it is valid the
         * plan (content, actionType, selectType, bigId) is published (reply 1011040100), else the
         * service is offered.
         */
        public void getMealPermission(String loc, String content, String actionType, String selectType,
                                      String bigId) {
            // Only the latest arguments are kept; a reply is used when its arg1 equals the kept
            // loc.
            mealParams = new String[]{loc, content, actionType, selectType, bigId};
            DoNetWork.expirePrompt(this, Constants.MSG_DS_TaoCanQuanXian, true, Constants.DS_LOT_3D, loc, actionType);
        }

        private void doMealPermission(Message msg) {
            String[] p = mealParams;
            // Example: loc "3" matches a reply with arg1 3. A non-numeric loc never matches, and a
            // reply without a String obj is ignored. A trend check from getChaKaQuShiPermission
            // uses the same id and, with nothing pending, falls through to the page.
            if (p == null || !String.valueOf(msg.arg1).equals(p[0]) || !(msg.obj instanceof String)) {
                return;
            }
            // Cleared before parsing, so one reply consumes the arguments once, even if parsing
            // then fails.
            mealParams = null;
            try {
                JSONObject body = new JSONObject((String) msg.obj).getJSONObject("message").getJSONObject("body");
                // isExpiredId is stored globally whatever the outcome.
                Constants.isExpiredId = JSonAPI.getJSonString(body, "isExpiredId", "");
                if ("1".equals(JSonAPI.getJSonString(body, "isEnabled"))) {
                    // Example: content "1,2,3" sends the count "3", the number of comma-separated
                    // parts.
                    LYHDoNetWork.doFaBuBaoCunInfo(this, 1011040100, true, Constants.user.userid, Constants.DS_LOT_3D,
                            p[1], p[2], p[3], "" + p[1].split(",").length, p[4]);
                } else {
                    // When the service is not enabled, loc parsed as a number and isExpired decide
                    // whether the purchase screen is opened.
                    goToWhrerGouMai3D(JSonAPI.getJSonString(body, "isExpired"), Integer.parseInt(p[0]));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Called just before a bet order is sent (DoNetWork.doDingDanTiJiao follows).
         */
        public void baseFuKuan(BaseFragment fragment, PeriodData data, com.selsalio.client.lottery.BaseCart cart,
                               long money, boolean zhuihao, boolean hemai) {
        }

        /**
         * Clears the red packets chosen for the last bet.
         */
        public void clearHongBao(BaseActivity activity) {
            if (Constants.user != null) {
                Constants.user.resetHongBaoHit(0);
            }
        }

        public void gotoRongYun() {
            Intent intent = new Intent(getMyBfa(), ConversationActivity.class);
            start(intent, 1);
        }

        public void gotoActionDIAL(String tel) {
            try {
                // Example: "12345" becomes "tel:12345", while text already starting with "tel" is
                // used as it is. ACTION_DIAL only fills in the dialer; it does not call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(tel.startsWith("tel") ? tel : "tel:" + tel)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /* ---------------- web views ---------------- */

        private void gotoWebView(Context context, Bundle extras, int requestCode) {
            if (context == null) {
                return;
            }
            Intent intent = new Intent(context, WebViewActivity.class);
            // The bundle's entries are copied into the Intent's extras.
            intent.putExtras(extras);
            // From an activity, the result comes back to that activity. Any other context has no
            // task to join, so NEW_TASK is added and no result returns.
            if (context instanceof android.app.Activity) {
                ((android.app.Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        private Bundle web(String url, String title) {
            Bundle b = new Bundle();
            b.putString("url", url);
            b.putString("title", title == null ? "" : title);
            // A null or empty title is sent as "" with isGetWebViewTitle 1, so the page takes its
            // title from the web page.
            b.putInt("isGetWebViewTitle", title == null || title.length() == 0 ? 1 : 0);
            return b;
        }

        public void gotoWebViewNone(FragmentActivity activity, String url, int requestCode) {
            // No title is given, so the page's own title is used.
            gotoWebView(activity, web(url, null), requestCode);
        }

        public void gotoWebViewNone(BaseActivity activity, String url, String title, int requestCode) {
            gotoWebView(activity, web(url, title), requestCode);
        }

        public void gotoWebViewNone(BaseActivity activity, String url, String title, int requestCode,
                                    boolean addSession) {
            gotoWebViewNone(activity, url, title, requestCode, addSession, false);
        }

        public void gotoWebViewNone(Context context, String url, String title, int requestCode, boolean addSession,
                                    boolean isFinish) {
            Bundle b = web(url, title);
            // addsession and isfinish go to WebViewActivity as given.
            b.putBoolean("addsession", addSession);
            b.putBoolean("isfinish", isFinish);
            gotoWebView(context, b, requestCode);
        }

        /**
         * A K3 page (K3 title bar).
         */
        public void gotoWebViewNone_K3(BaseActivity activity, String url, String title, int requestCode) {
            Bundle b = web(url, title);
            // titleBgType 1 selects the K3 title bar; the rest is a plain web page.
            b.putInt("titleBgType", 1);
            gotoWebView(activity, b, requestCode);
        }

        /**
         * A news page: title from the page, font size and share buttons.
         */
        public void gotoWebViewZiXun(BaseActivity activity, String url, int requestCode) {
            Bundle b = web(url, null);
            // righttype 2 with rightImage 0 here, and with 1 in gotoWebViewFenXiang, selects the
            // right-hand button.
            b.putInt("righttype", 2);
            b.putInt("rightImage", 0);
            gotoWebView(activity, b, requestCode);
        }

        /**
         * A page with a share button.
         */
        public void gotoWebViewFenXiang(BaseActivity activity, String url, int requestCode) {
            Bundle b = web(url, null);
            b.putInt("righttype", 2);
            b.putInt("rightImage", 1);
            gotoWebView(activity, b, requestCode);
        }

        /**
         * A contest page with a text button (rightText) leading to the lottery's betting.
         */
        public void gotoWebViewSaiChang(BaseActivity activity, String url, String title, int requestCode,
                                        String rightText, String lottery, boolean isFinish) {
            Bundle b = web(url, title);
            // righttype 1 makes the right-hand button a text button, labelled righttext and tied
            // to lottery.
            b.putInt("righttype", 1);
            b.putString("righttext", rightText);
            b.putString("lottery", lottery);
            b.putBoolean("isfinish", isFinish);
            gotoWebView(activity, b, requestCode);
        }
    }
}
