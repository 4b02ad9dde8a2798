/*
 * Builds a three-page in-app keyboard (letters, digits, symbols) on top of the platform
 * KeyboardView and types into an EditTextLeft instead of the system soft keyboard. Each page's
 * Keyboard is loaded from XML, and the keys of its class are then reshuffled, so key positions
 * change every time a page is built or re-entered. One shared action listener handles every page:
 * it edits the target text at the cursor, toggles letter case, reshuffles pages and hides the
 * keyboard. The three KeyboardViews sit in a ViewPager whose tab labels and sliding cursor image
 * track the selected page. Callers must run InitImageView and InitTextView before the
 * Activity-only InitViewPager, because that method and the page listener read cursor, the tab
 * labels and bmpW.
 */
package com.selsalio.client.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Matrix;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.ui.EditTextLeft;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

/**
 * 自定义软键盘工具类
 */
public class KeyboardUtil {

    /**
     * Horizontal start of the tab cursor; InitImageView computes it as half of bmpW minus itself,
     * so it always ends up 0.
     */
    private int offset = 0;
    /**
     * Index of the current page (0 letters, 1 digits, 2 symbols); it picks the first page shown
     * and is the start position of each cursor slide.
     */
    private int currIndex = 0;
    /**
     * Width of one tab slot, set by InitImageView to a third of the screen width; the page
     * listener reads it when it is constructed.
     */
    private int bmpW;// 动画图片宽度
    private ViewPager mPager; // 页卡内容
    private List<View> listViews; // Tab页面列表
    private ImageView cursor; // 动画图片
    private TextView t1, t2, t3; // 页卡头标

    private Context mContext;
    private EditTextLeft ed;

    private Keyboard keyAlp; //英文模式键盘
    private Keyboard keyNun; //数字模式键盘
    private Keyboard keyPun; //标点符号模式键盘

    /**
     * Slot 0 shows the letter keyboard, slot 1 the digits and slot 2 the symbols; setType and the
     * shuffle methods rely on this fixed mapping.
     */
    private KeyboardView[] keyboardView = new KeyboardView[3];
    private View llkeyboard;           //键盘布局
    /**
     * These public flags are set by setType and by the page-switch keys, so they show which key
     * set was shuffled last, not which pager page is visible.
     */
    public boolean isnun = false;     //是否数字键盘
    public boolean isInterpunction = false;     //是否符号键盘
    public boolean isupper = false;   //是否大写
    public boolean isShow = false;   //是否显示
    /**
     * Only set by InitViewPager(Activity, View); when it is non-null, hideKeyboard() hides the
     * panel inside this view instead of llkeyboard.
     */
    private View view;

    /**
     * The target EditTextLeft stays unset here, so setEditText must be called before any key is
     * pressed, or onKey will dereference a null ed.
     */
    public KeyboardUtil(Activity act, Context mContext, int index) {
        this.mContext = mContext;

        // Forcing the system keyboard hidden only when the window has no explicit soft-input state
        // leaves any mode the activity already chose in place.
        if (act.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            act.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        // All three views are inflated from one layout and share one listener, so every page
        // routes through the same onKey.
        for (int i = 0; i < keyboardView.length; i++) {
            keyboardView[i] = (KeyboardView) act.getLayoutInflater().inflate(
                    R.layout.keyboardview, null);
            keyboardView[i].setEnabled(true);
            keyboardView[i].setPreviewEnabled(false);
            keyboardView[i].setOnKeyboardActionListener(listener);
        }

        this.currIndex = index;
        setType(index);
    }

    /**
     *
     * @param act
     * @param ctx
     * @param edit
     * @param type 类型：0 字母，1 数字，2 符号
     */
    public KeyboardUtil(Activity act, Context ctx, EditTextLeft edit, int type) {
        // Same setup as the other constructor, but the target field is bound here, so keys can be
        // typed as soon as the pager is built.
        this.mContext = ctx;
        this.ed = edit;
        this.currIndex = type;
        if (act.getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
            act.getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        for (int i = 0; i < keyboardView.length; i++) {
            keyboardView[i] = (KeyboardView) act.getLayoutInflater().inflate(
                    R.layout.keyboardview, null);
            keyboardView[i].setEnabled(true);
            keyboardView[i].setPreviewEnabled(false);
            keyboardView[i].setOnKeyboardActionListener(listener);
        }

        setType(type);

    }

    public void setEditText(EditTextLeft ed) {
        this.ed = ed;
    }

    /**
     * Reloads the Keyboard for the given page from XML, which drops any earlier shuffle or case
     * change, sets the mode flags, then shuffles and attaches it to the matching view; a type
     * outside 0 to 2 changes nothing.
     */
    private void setType(int type) {
        if (type == 0) {
            keyAlp = new Keyboard(mContext, R.xml.qwerty);
            isnun = false;
            isInterpunction = false;

            //按钮字母随机
            randomalpkey();

        } else if (type == 1) {
            keyNun = new Keyboard(mContext, R.xml.symbols);
            isnun = true;
            isInterpunction = false;
            randomdigkey();
        } else if (type == 2) {
            keyPun = new Keyboard(mContext, R.xml.interpunction);
            isnun = false;
            isInterpunction = true;

            //按钮符号随机
            randomInterpunctionkey();
        }
    }

    /**
     * Each call rebuilds and reshuffles that page; an index outside 0 to 2 passes setType
     * unchanged and then throws on the three-slot array.
     */
    public View getKeyboardView(int index) {

        setType(index);

        return keyboardView[index];
    }

    //切换键盘大小写
    private void changeKey() {
        // Only keys whose label passes isword are changed, so function keys such as shift or
        // delete keep their labels and codes.
        List<Keyboard.Key> keylist = keyAlp.getKeys();
        if (isupper) {//大写切换小写
            isupper = false;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toLowerCase();
                    // The letter codes are ASCII, where lower case is exactly 32 above upper case:
                    // 'A' at 65 becomes 'a' at 97, and the upper-case branch subtracts the same
                    // amount.
                    key.codes[0] = key.codes[0] + 32;
                }
            }
        } else {//小写切换大写
            isupper = true;
            for (Keyboard.Key key : keylist) {
                if (key.label != null && isword(key.label.toString())) {
                    key.label = key.label.toString().toUpperCase();
                    key.codes[0] = key.codes[0] - 32;
                }
            }
        }
    }

    /**
     * Relies on llkeyboard, which only the InitViewPager methods set.
     */
    public void showKeyboard() {
        int visibility = llkeyboard.getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            llkeyboard.setVisibility(View.VISIBLE);
        }
        isShow = true;
    }

    /**
     * INVISIBLE, not GONE, is used, so the panel keeps its layout space while hidden.
     */
    public void hideKeyboard() {
        if (view == null) {
            int visibility = llkeyboard.getVisibility();
            if (visibility == View.VISIBLE) {
                llkeyboard.setVisibility(View.INVISIBLE);
            }
        } else {
            hideKeyboard(view);
        }
        isShow = false;
    }

    /**
     * Works on a given root view instead of the stored llkeyboard, looking up the panel by id on
     * each call.
     */
    public void showKeyboard(View view) {
        int visibility = view.findViewById(R.id.llkeyboard).getVisibility();
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            view.findViewById(R.id.llkeyboard).setVisibility(View.VISIBLE);
        }
        isShow = true;
    }

    public void hideKeyboard(View view) {
        int visibility = view.findViewById(R.id.llkeyboard).getVisibility();
        if (visibility == View.VISIBLE) {
            view.findViewById(R.id.llkeyboard).setVisibility(View.INVISIBLE);
        }
        isShow = false;
    }

    //判断是否是数字
    private boolean isNumber(String str) {
        // A plain substring test, so it accepts any label that occurs inside this string.
        String wordstr = "0123456789";
        if (wordstr.indexOf(str) > -1) {
            return true;
        }
        return false;
    }

    //判断是否是符号
    private boolean isInterpunction(String str) {
        String wordstr = "!\"#$%&'()*+,-.\\/:;<=>?@[\\]^_`{|}~";
        if (wordstr.indexOf(str) > -1) {
            return true;
        }
        return false;
    }

    //判断是否是字母
    private boolean isword(String str) {
        // The label is lower-cased before the test, so 'Q' and 'q' both count as letters, and
        // shifted keys stay shuffleable.
        String wordstr = "abcdefghijklmnopqrstuvwxyz";
        if (wordstr.indexOf(str.toLowerCase()) > -1) {
            return true;
        }
        return false;
    }

    //数字随机化
    private void randomdigkey() {
        // Shuffles the digit keys: collects the keys with digit labels, builds one candidate per
        // key, then pulls candidates at random without replacement.
        List<Keyboard.Key> keylist = keyNun.getKeys();

        List<Keyboard.Key> tmpklst = new ArrayList<Keyboard.Key>();
        for (int i = 0; i < keylist.size(); i++) {
            if (keylist.get(i).label != null && isNumber(keylist.get(i).label.toString())) {
                tmpklst.add(keylist.get(i));
            }
        }
        int len = tmpklst.size();

        List<KeyModel> lst = new ArrayList<KeyModel>();

        LinkedList<KeyModel> keychangeList = new LinkedList<KeyModel>();
        for (int i = 0; i < len; i++) {
            // Candidate i gets code 48 + i, the ASCII code of digit i, so with ten digit keys the
            // pool is '0' to '9' with codes 48 to 57.
            keychangeList.add(new KeyModel(i + 48, i + ""));
        }

        Random random = new Random();
        // Each pass picks from the len - i candidates still left and removes the pick, so every
        // candidate is used exactly once: ten keys give draws from [0,10), then [0,9), down to
        // [0,1).
        for (int i = 0; i < len; i++) {
            int ran = random.nextInt(len - i);
            lst.add(new KeyModel(keychangeList.get(ran).getCode(), keychangeList.get(ran).getLable()));
            keychangeList.remove(ran);
        }

        // Keys are relabeled in the order they occur in the layout, so a digit's position changes
        // but the set of digits does not.
        for (int i = 0; i < tmpklst.size(); i++) {
            tmpklst.get(i).label = lst.get(i).getLable();
            tmpklst.get(i).codes[0] = lst.get(i).getCode();
        }

        // The shuffled Keyboard is set again on its view, so the new labels and codes appear on
        // screen.
        keyboardView[1].setKeyboard(keyNun);
    }

    //字母随机化
    private void randomalpkey() {
        List<Keyboard.Key> keylist = keyAlp.getKeys();

        List<Keyboard.Key> tmpklst = new ArrayList<Keyboard.Key>();
        for (int i = 0; i < keylist.size(); i++) {
            if (keylist.get(i).label != null && isword(keylist.get(i).label.toString())) {
                tmpklst.add(keylist.get(i));
            }
        }
        int len = tmpklst.size();

        List<KeyModel> lst = new ArrayList<KeyModel>();

        LinkedList<KeyModel> keychangeList = new LinkedList<KeyModel>();
        for (int i = 0; i < len; i++) {
            // Casting 97 + i to char gives the i-th lower-case letter, so the pool always starts
            // in lower case and a rebuilt letter page is unshifted.
            keychangeList.add(new KeyModel(i + 97, ((char) (i + 97)) + ""));
        }

        Random random = new Random();
        for (int i = 0; i < len; i++) {
            int ran = random.nextInt(len - i);   //[0-26) [0-25) [0-24)
            lst.add(new KeyModel(keychangeList.get(ran).getCode(), keychangeList.get(ran).getLable()));
            keychangeList.remove(ran);
        }

        for (int i = 0; i < tmpklst.size(); i++) {
            tmpklst.get(i).label = lst.get(i).getLable();
            tmpklst.get(i).codes[0] = lst.get(i).getCode();
        }

        keyboardView[0].setKeyboard(keyAlp);
    }

    //符号随机化
    private void randomInterpunctionkey() {
        // Uses the same draw-without-replacement scheme as the digit and letter shuffles, but from
        // a fixed pool of symbols.
        List<Keyboard.Key> keylist = keyPun.getKeys();

        List<Keyboard.Key> tmpklst = new ArrayList<Keyboard.Key>();
        for (int i = 0; i < keylist.size(); i++) {
            if (keylist.get(i).label != null && isInterpunction(keylist.get(i).label.toString())) {
                tmpklst.add(keylist.get(i));
            }
        }
        int len = tmpklst.size();

        List<KeyModel> lst = new ArrayList<KeyModel>();

        // The pool holds the 32 ASCII punctuation characters, each with its ASCII code; the draw
        // below takes one per symbol key found, so the layout must not have more symbol keys than
        // this pool has entries.
        LinkedList<KeyModel> keychangeList = new LinkedList<KeyModel>();
        keychangeList.add(new KeyModel(33, "!"));
        keychangeList.add(new KeyModel(34, "\""));
        keychangeList.add(new KeyModel(35, "#"));
        keychangeList.add(new KeyModel(36, "$"));
        keychangeList.add(new KeyModel(37, "%"));
        keychangeList.add(new KeyModel(38, "&"));
        keychangeList.add(new KeyModel(39, "'"));
        keychangeList.add(new KeyModel(40, "("));
        keychangeList.add(new KeyModel(41, ")"));
        keychangeList.add(new KeyModel(42, "*"));
        keychangeList.add(new KeyModel(43, "+"));
        keychangeList.add(new KeyModel(44, ","));
        keychangeList.add(new KeyModel(45, "-"));
        keychangeList.add(new KeyModel(46, "."));
        keychangeList.add(new KeyModel(47, "/"));
        keychangeList.add(new KeyModel(58, ":"));
        keychangeList.add(new KeyModel(59, ";"));
        keychangeList.add(new KeyModel(60, "<"));
        keychangeList.add(new KeyModel(61, "="));
        keychangeList.add(new KeyModel(62, ">"));
        keychangeList.add(new KeyModel(63, "?"));
        keychangeList.add(new KeyModel(64, "@"));

        keychangeList.add(new KeyModel(91, "["));
        keychangeList.add(new KeyModel(92, "\\"));
        keychangeList.add(new KeyModel(93, "]"));
        keychangeList.add(new KeyModel(94, "^"));
        keychangeList.add(new KeyModel(95, "_"));
        keychangeList.add(new KeyModel(96, "`"));
        keychangeList.add(new KeyModel(123, "{"));
        keychangeList.add(new KeyModel(124, "|"));
        keychangeList.add(new KeyModel(125, "}"));
        keychangeList.add(new KeyModel(126, "~"));
        Random random = new Random();
        // With fewer symbol keys than pool entries, only the first len draws are used and the rest
        // of the pool never appears on that page.
        for (int i = 0; i < len; i++) {
            int ran = random.nextInt(len - i);
            lst.add(new KeyModel(keychangeList.get(ran).getCode(), keychangeList.get(ran).getLable()));
            keychangeList.remove(ran);
        }

        for (int i = 0; i < tmpklst.size(); i++) {
            tmpklst.get(i).label = lst.get(i).getLable();
            tmpklst.get(i).codes[0] = lst.get(i).getCode();
        }

        keyboardView[2].setKeyboard(keyPun);
    }

    //监听
    private KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
        // Swipe, text and press callbacks are left empty; all behavior is in onKey.
        public void swipeUp() {
        }

        ;

        public void swipeRight() {
        }

        ;

        public void swipeLeft() {
        }

        ;

        public void swipeDown() {
        }

        ;

        public void onText(CharSequence text) {
        }

        ;

        public void onRelease(int primaryCode) {
        }

        ;

        public void onPress(int primaryCode) {
        }

        ;

        // The negative codes are the layout's function keys, handled as the inline notes say; any
        // other code is treated as a character code and inserted.
        public void onKey(int primaryCode, int[] keyCodes) {
            // Edits go straight to the target's Editable at its selection start, so typing and
            // deleting happen at the cursor, not at the end of the text.
            Editable editable = ed.getText();
            int start = ed.getEditText().getSelectionStart();
            if (primaryCode == -3) { // 完成

                hideKeyboard();
            } else if (primaryCode == -5) { // 回退
                // The start > 0 check keeps delete from reaching before index 0 when the cursor
                // sits at the start of the text.
                if (!TextUtils.isEmpty(editable) && start > 0) {
                    editable.delete(start - 1, start);
                }
            } else if (primaryCode == -1) { // 大小写键
                // changeKey only changes the Keyboard's keys; setting it on the view again makes
                // the new case appear.
                changeKey();
                keyboardView[0].setKeyboard(keyAlp);

            } else if (primaryCode == -2) { // 数字
                // 切换到数字键盘
                isnun = true;
                // These switch keys reshuffle the existing Keyboard of the target page in place
                // rather than reloading it, and do not move the pager by themselves.
                isInterpunction = false;
                randomdigkey();
            } else if (primaryCode == -4) { // 符号
                // 切换到符号键盘
                isnun = false;
                isInterpunction = true;
                randomInterpunctionkey();
            } else if (primaryCode == -6) { // ABC
                // 切换到字母键盘
                isnun = false;
                isInterpunction = false;
                isupper = false;
                randomalpkey();
            } else {
                // The code is cast straight to a char, so 65 inserts 'A' and 48 inserts '0'.
                editable.insert(start, Character.toString((char) primaryCode));
            }
        }
    };

    /**
     * Keeps the system keyboard from opening when this EditText gains focus, so only this keyboard
     * is used for it.
     */
    public void hideSoftInputMethod(Activity act, EditText ed) {
        act.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        String methodName = null;
        // The focus-keyboard switch is looked up by name per API level: setShowSoftInputOnFocus
        // from API 16, setSoftInputShownOnFocus on API 14 and 15, and no method below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            methodName = "setShowSoftInputOnFocus";
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            methodName = "setSoftInputShownOnFocus";
        }
        // With no method to call, the input type is set to TYPE_NULL, which also stops the system
        // keyboard opening.
        if (methodName == null) {
            ed.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method setShowSoftInputOnFocus;
            try {
                setShowSoftInputOnFocus = cls.getMethod(methodName,
                        boolean.class);
                setShowSoftInputOnFocus.setAccessible(true);
                setShowSoftInputOnFocus.invoke(ed, false);
            } catch (NoSuchMethodException e) {
                ed.setInputType(InputType.TYPE_NULL);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each tab label gets a listener bound to its page index, so tapping the n-th label selects
     * page n.
     */
    public void InitTextView(Activity act) {

        t1 = (TextView) act.findViewById(R.id.tv_key_text1);
        t2 = (TextView) act.findViewById(R.id.tv_key_text2);
        t3 = (TextView) act.findViewById(R.id.tv_key_text3);
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
    }

    public void InitTextView(View view) {
        t1 = (TextView) view.findViewById(R.id.tv_key_text1);
        t2 = (TextView) view.findViewById(R.id.tv_key_text2);
        t3 = (TextView) view.findViewById(R.id.tv_key_text3);
        t1.setOnClickListener(new MyOnClickListener(0));
        t2.setOnClickListener(new MyOnClickListener(1));
        t3.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * Calling getKeyboardView for all three pages builds and shuffles every Keyboard here, so the
     * page-switch keys later find non-null keyboards.
     */
    public void InitViewPager(Activity act) {
        llkeyboard = act.findViewById(R.id.llkeyboard);
        mPager = (ViewPager) act.findViewById(R.id.vpkeyViewPage);
        listViews = new ArrayList<View>();
        // This call's result is discarded, so it has no effect on the setup.
        act.getLayoutInflater();
        listViews.add(getKeyboardView(0));
        listViews.add(getKeyboardView(1));
        listViews.add(getKeyboardView(2));
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Opens on the page the constructor was given, which also decides the first tab color
        // below.
        mPager.setCurrentItem(currIndex);
        // cursor is set only by InitImageView, so that method must run first; the selected tab
        // gets 0xff00BAFF and the other two 0xffA9AAB0.
        cursor.clearAnimation();
        if (currIndex == 0) {
            t1.setTextColor(0xff00BAFF);
            t2.setTextColor(0xffA9AAB0);
            t3.setTextColor(0xffA9AAB0);
        } else if (currIndex == 1) {
            t1.setTextColor(0xffA9AAB0);
            t2.setTextColor(0xff00BAFF);
            t3.setTextColor(0xffA9AAB0);
        } else if (currIndex == 2) {
            t1.setTextColor(0xffA9AAB0);
            t2.setTextColor(0xffA9AAB0);
            t3.setTextColor(0xff00BAFF);
        }
    }

    /**
     * Unlike the Activity version, this one looks up views under the given root, leaves the tab
     * colors and cursor untouched, and records the root for hideKeyboard.
     */
    public void InitViewPager(Activity act, View view) {
        llkeyboard = view.findViewById(R.id.llkeyboard);
        mPager = (ViewPager) view.findViewById(R.id.vpkeyViewPage);
        listViews = new ArrayList<>();
        act.getLayoutInflater();
        listViews.add(getKeyboardView(0));
        listViews.add(getKeyboardView(1));
        listViews.add(getKeyboardView(2));
        mPager.setAdapter(new MyPagerAdapter(listViews));
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
        mPager.setCurrentItem(currIndex);
        // Storing the root makes hideKeyboard() look up the panel in this view from now on.
        this.view = view;
    }

    /**
     * Sizes one tab slot and places the cursor image at its start; the page listener computes its
     * slide step from the values set here.
     */
    public void InitImageView(Activity act) {
        cursor = (ImageView) act.findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Integer division: a 1080-pixel-wide screen gives bmpW = 360, and a 1081-pixel one also
        // gives 360.
        bmpW = screenW / 3;
        // bmpW minus itself is 0, so offset is 0 and the cursor starts at the left edge.
        offset = (bmpW - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        cursor.setImageMatrix(matrix);// 设置动画初始位置
    }

    public void InitImageView(Activity act, View view) {
        cursor = (ImageView) view.findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        bmpW = screenW / 3;
        offset = (bmpW - bmpW) / 2;

        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        cursor.setImageMatrix(matrix);// 设置动画初始位置

    }

    /**
     * Only changes the pager page; the ViewPager then calls onPageSelected, which moves the cursor
     * and recolors the tabs.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Field initializers run when the listener is created in InitViewPager, so later changes
         * to offset or bmpW are not seen; with offset 0 and bmpW 360, one is 360.
         */
        int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
        int two = one * 2;// 页卡1 -> 页卡3 偏移量

        @Override
        public void onPageSelected(int position) {
            // The slide runs from the old page's slot to the new one: going from page 0 to page 2
            // with one = 360 moves the cursor from 0 to 720 pixels.
            Animation animation = new TranslateAnimation(one * currIndex, one * position, 0, 0);
            // currIndex must be updated after the animation is built, since the start x needs the
            // old index.
            currIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
            if (currIndex == 0) {
                t1.setTextColor(0xff00BAFF);
                t2.setTextColor(0xffA9AAB0);
                t3.setTextColor(0xffA9AAB0);
            } else if (currIndex == 1) {
                t1.setTextColor(0xffA9AAB0);
                t2.setTextColor(0xff00BAFF);
                t3.setTextColor(0xffA9AAB0);
            } else if (currIndex == 2) {
                t1.setTextColor(0xffA9AAB0);
                t2.setTextColor(0xffA9AAB0);
                t3.setTextColor(0xff00BAFF);
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Serves the three prebuilt keyboard views in a fixed list; each page's view doubles as its
     * key object.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(mListViews.get(position), 0);
            // The view itself is returned as the page key, which isViewFromObject then matches by
            // identity.
            return mListViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so the pager restores no adapter state and the pages are rebuilt
            // from the list.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }
}
