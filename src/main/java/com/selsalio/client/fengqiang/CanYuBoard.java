/*
 * A popup window for choosing how many participations of one goods item to buy, and for submitting
 * that count. The constructors build and wire the layout through initView. Once goods are known,
 * from the three-argument constructor or setGoods, initJiaJian sets the stepper's minimum,
 * maximum, preset buttons, title and a text listener that mirrors the entered count into tvNum.
 * The confirm button runs doCheck, which checks the count against defaultRenCi and hands it to
 * NomenDoNetWork. isshow follows visibility through the showAtLocation override and the dismiss
 * listener.
 */
package com.selsalio.client.fengqiang;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.fengqiang.data.Goods;
import com.selsalio.client.net.NomenDoNetWork;
import com.selsalio.client.panduan.ValueMinMaxListener;
import com.selsalio.client.ui.JiaJianEditText;

/**
 * 封抢-参与人次加减窗口
 */
public class CanYuBoard extends PopupWindow implements View.OnClickListener {
    /**
     * Inflated popup layout; every button lookup in this class goes through it.
     */
    private View rootView;
    private BaseActivity mActivity;
    /**
     * Passed to the stepper and to the network check, and used for toasts in doCheck, so doCheck
     * needs a non-null fragment.
     */
    private BaseActivity.BaseFragment fragment = null;
    private JiaJianEditText etrenshu;
    /**
     * Smallest allowed count: the goods' part size when that is above 1, otherwise 1. Empty input
     * is shown as this value in tvNum.
     */
    private int defaultRenCi = 1;
    /**
     * The current watcher on etrenshu. It is removed before each programmatic setText and replaced
     * at the end of initJiaJian, so repeated setGoods calls keep one active watcher.
     */
    private ValueMinMaxListener textListener;
    /**
     * Mirror of the chosen count; shows defaultRenCi whenever the input is empty.
     */
    private TextView tvNum;
    private TextView tv_canyutitle;
    /**
     * Set true by showAtLocation and false by the dismiss listener.
     */
    private boolean isshow = false;

    /**
     * goods stays null here, so initView returns before initJiaJian. setGoods must be called
     * before the stepper is usable or before fq_cs4 and doCheck touch getGoods.
     */
    public CanYuBoard(BaseActivity mActivity, BaseActivity.BaseFragment fragment) {
        super(mActivity);
        this.mActivity = mActivity;
        this.fragment = fragment;
        initView(mActivity);
    }

    public CanYuBoard(BaseActivity mActivity, BaseActivity.BaseFragment fragment, Goods goods) {
        super(mActivity);
        this.mActivity = mActivity;
        this.fragment = fragment;
        // 视图创建后由 initView 初始化加减控件
        this.goods = goods;
        initView(mActivity);
    }

    /**
     * Builds a full-screen, focusable popup from the layout and registers this class for both
     * close targets, the four count buttons and the confirm button.
     */
    private void initView(Context context) {
        // The soft-input mode is changed only when the status bar is not transparent; then the
        // popup resizes above the keyboard.
        if (!Constants.isAlphaStatusBar) {
            if (!Build.BRAND.equals("OPPO")) {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            } else {
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        rootView = LayoutInflater.from(context).inflate(R.layout.fengqiang_layout_canyu, null);
        rootView.findViewById(R.id.ll_guanbi).setOnClickListener(this);
        rootView.findViewById(R.id.ll_guanbibg).setOnClickListener(this);
        rootView.findViewById(R.id.fq_cs1).setOnClickListener(this);
        rootView.findViewById(R.id.fq_cs2).setOnClickListener(this);
        rootView.findViewById(R.id.fq_cs3).setOnClickListener(this);
        rootView.findViewById(R.id.fq_cs4).setOnClickListener(this);
        rootView.findViewById(R.id.btn5).setOnClickListener(this);
        etrenshu = (JiaJianEditText) rootView.findViewById(R.id.etrenshu);
        tvNum = (TextView) rootView.findViewById(R.id.tvnum);
        tv_canyutitle = (TextView) rootView.findViewById(R.id.tv_canyutitle);
        setContentView(rootView);
        // Full-screen size lets ll_guanbibg act as a tap-to-close backdrop.
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        setFocusable(true);
        // PopupWindow needs a background for outside-touch dismissal to work on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setOutsideTouchable(true);
        // 设置监听popwindow消失事件-更新显示状态
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                isshow = false;
            }
        });
        // Without goods the stepper is left unset here, and setGoods builds it later.
        if (getGoods() == null) {
            return;
        }
        initJiaJian();
    }

    /**
     * Tracks visibility only for this show call; other show methods of PopupWindow leave isshow
     * unchanged.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        isshow = true;
    }

    /**
     * Sets up the stepper in one of two modes. If the goods come in multi-part units, counts are
     * multiples of the part size. Otherwise counts start at 1 and are capped by per-user limits.
     * Integer.parseInt throws if the remaining-times or limit strings are not numeric.
     */
    private void initJiaJian() {
        // Example with part size 10 and 25 remaining: defaultRenCi becomes 10, the presets read
        // 10, 30 and 50, and the 30 and 50 presets are disabled because 25 is below them. The
        // range is 10 to 25.
        if (getGoods().getEachPartNum() > 1) {
            defaultRenCi = getGoods().getEachPartNum();
            int remainTimes = Integer.parseInt(getGoods().getItemRemainTimes());

            etrenshu.setTemp(defaultRenCi);
            etrenshu.setGravity(Gravity.CENTER);
            // In this mode the text box cannot be typed into, so counts change only through the
            // stepper and the preset buttons.
            etrenshu.setEditViewEnabled(false);

            tv_canyutitle.setGravity(Gravity.CENTER);
            tv_canyutitle.setPadding(0, 0, 0, 0);
            String one = UILApplication.getGResources().getString(R.string.canyu_miabban_title);
            String three = String.format(UILApplication.getGResources()
                    .getString(R.string.canyu_renci_beishu_buy), defaultRenCi + "");
            int color1 = UILApplication.getGResources().getColor(R.color.c_text01);
            int color2 = UILApplication.getGResources().getColor(R.color.c_text11);
            SpannableString sp = IOUtils.getSpannableString(one + "$" + three, "$", new int[]{
                    color1, color2});
            tv_canyutitle.setText(sp);

            etrenshu.setHint(defaultRenCi + "");
            // Removed first so the programmatic setText below does not trigger the previous
            // watcher's clamping.
            etrenshu.removeTextChangedListener(textListener);
            // The starting text is the smaller of the remaining count and the part size.
            if (remainTimes < defaultRenCi) {
                etrenshu.setText(remainTimes + "");
            } else {
                etrenshu.setText(defaultRenCi + "");
            }
            Button cs1 = (Button) rootView.findViewById(R.id.fq_cs1);
            Button cs2 = (Button) rootView.findViewById(R.id.fq_cs2);
            Button cs3 = (Button) rootView.findViewById(R.id.fq_cs3);
            cs1.setText((defaultRenCi * 1) + "");
            cs2.setText((defaultRenCi * 3) + "");
            cs3.setText((defaultRenCi * 5) + "");
            etrenshu.setSelection();

            // Re-enable everything first, because an earlier setGoods call may have disabled
            // controls; the ladder below then disables the presets that exceed remainTimes.
            rootView.findViewById(R.id.fq_cs1).setEnabled(true);
            rootView.findViewById(R.id.fq_cs2).setEnabled(true);
            rootView.findViewById(R.id.fq_cs3).setEnabled(true);
            rootView.findViewById(R.id.fq_cs4).setEnabled(true);
            rootView.findViewById(R.id.btn5).setEnabled(true);
            etrenshu.setEnabled(true);

            if (remainTimes < defaultRenCi * 1) {
                rootView.findViewById(R.id.fq_cs1).setEnabled(false);
                rootView.findViewById(R.id.fq_cs2).setEnabled(false);
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            } else if (remainTimes < defaultRenCi * 3) {
                rootView.findViewById(R.id.fq_cs2).setEnabled(false);
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            } else if (remainTimes < defaultRenCi * 5) {
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            }

            // Format template with two placeholders, passed to the stepper.
            etrenshu.setTip("%1$s参与%2$s人次");
            etrenshu.setInputType(InputType.TYPE_CLASS_NUMBER);
            etrenshu.setMin(defaultRenCi);
            etrenshu.setMax(remainTimes);
            // When min is not below max (for example both 10), there is no range, so the stepper
            // buttons are turned off.
            if (etrenshu.getMin() >= etrenshu.getMax()) {
                etrenshu.setBtnsetEnable(false);
            } else {
                etrenshu.setBtnsetEnable(true);
            }
            etrenshu.setBf(fragment);
            String ccc = etrenshu.getText();
            if (ccc.equals("")) {
                tvNum.setText(defaultRenCi + "");
            } else {
                tvNum.setText(ccc);
            }

            // Always replaced by a fresh watcher. Its afterTextChanged only copies the text into
            // tvNum, falling back to defaultRenCi when the text is empty.
            textListener = null;
            if (textListener == null) {
                textListener = new ValueMinMaxListener(mActivity, defaultRenCi, remainTimes, 0, true,
                        "参与人次") {
                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() == 0) {
                            tvNum.setText(defaultRenCi + "");
                        } else {
                            tvNum.setText(s.toString());
                        }
                    }
                };
                etrenshu.addTextChangedListener(textListener);
            } else {
                textListener.setMax(remainTimes);
            }
            return;
        } else {
            // Single-unit mode: presets are fixed at 5, 10 and 20, and the upper bound renci comes
            // from the limits.
            defaultRenCi = 1;
            etrenshu.setTemp(defaultRenCi);

            // 5,10,20张
            Button cs1 = (Button) rootView.findViewById(R.id.fq_cs1);
            Button cs2 = (Button) rootView.findViewById(R.id.fq_cs2);
            Button cs3 = (Button) rootView.findViewById(R.id.fq_cs3);
            cs1.setText("5");
            cs2.setText("10");
            cs3.setText("20");

            int remainTimes = Integer.parseInt(getGoods().getItemRemainTimes());

            // 个人限购和人工限购
            int xiangou = Integer.parseInt(getGoods().getUserIssueLimit());
            int xiangouRD = Integer.parseInt(getGoods().getUserIssueLimitRD());

            etrenshu.setGravity(Gravity.CENTER);
            int renci = remainTimes;

            // isXianGou is assigned only in this branch; the multi-part branch keeps whatever
            // value it had before.
            if (xiangou == 0) {
                // 无限购
                isXianGou = false;
            } else {
                if (xiangouRD == -1) {
                    // -1 时按个人限购处理
                    xiangouRD = xiangou;
                }
                isXianGou = true;
                // Disables every control, shows 0 and writes the 'cannot participate' title. It
                // returns before a new watcher is attached, so the input has no watcher in this
                // state.
                if (xiangouRD == 0) {
                    // 不可参与
                    rootView.findViewById(R.id.fq_cs1).setEnabled(false);
                    rootView.findViewById(R.id.fq_cs2).setEnabled(false);
                    rootView.findViewById(R.id.fq_cs3).setEnabled(false);
                    rootView.findViewById(R.id.fq_cs4).setEnabled(false);
                    rootView.findViewById(R.id.btn5).setEnabled(false);
                    etrenshu.setEnabled(false);
                    tvNum.setText("0");
                    etrenshu.removeTextChangedListener(textListener);
                    etrenshu.setText("0");

                    tv_canyutitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    tv_canyutitle
                            .setPadding(
                                    UILApplication.getGResources().getDimensionPixelOffset(
                                            R.dimen.fengqiang_canyu_mianban_left), 0, 0, 0);
                    String one = UILApplication.getGResources().getString(
                            R.string.canyu_miabban_title);
                    String three = UILApplication.getGResources().getString(
                            R.string.canyu_renci_xiangou3);
                    int color1 = UILApplication.getGResources().getColor(R.color.c_text01);
                    int color2 = UILApplication.getGResources().getColor(R.color.c_text11);
                    SpannableString sp = IOUtils.getSpannableString(one + "$" + three, "$",
                            new int[]{color1, color2});
                    tv_canyutitle.setText(sp);
                    return;
                } else {
                    // 可参与，人数判断
                    if (xiangou > xiangouRD) {
                        // 人工限购更小
                        renci = xiangouRD;
                    } else {
                        // 个人限购更小
                        renci = xiangou;
                    }
                    if (renci > remainTimes) {
                        renci = remainTimes;
                    }
                }
            }

            if (isXianGou) {
                tv_canyutitle.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                tv_canyutitle
                        .setPadding(
                                UILApplication.getGResources().getDimensionPixelOffset(
                                        R.dimen.fengqiang_canyu_mianban_left), 0, 0, 0);
                // 限购
                String one = UILApplication.getGResources().getString(
                        R.string.canyu_miabban_title);
                String three;
                // Equal limits, including the -1 fallback, use the first limit message; different
                // limits use the second. Both are formatted with renci.
                if (xiangouRD == xiangou) {
                    three = String.format(UILApplication.getGResources().getString(
                            R.string.canyu_renci_xiangou1), renci);
                } else {
                    three = String.format(UILApplication.getGResources().getString(
                            R.string.canyu_renci_xiangou2), renci);
                }
                int color1 = UILApplication.getGResources().getColor(R.color.c_text01);
                int color2 = UILApplication.getGResources().getColor(R.color.c_text11);
                SpannableString sp = IOUtils.getSpannableString(one + "$" + three, "$",
                        new int[]{color1, color2});
                tv_canyutitle.setText(sp);
            } else {
                tv_canyutitle.setGravity(Gravity.CENTER);
                tv_canyutitle.setPadding(0, 0, 0, 0);
                tv_canyutitle.setText(R.string.canyu_miabban_title);
            }

            etrenshu.setHint(defaultRenCi + "");
            etrenshu.removeTextChangedListener(textListener);
            // The starting text is 1, or renci when renci is 0.
            if (renci < defaultRenCi) {
                etrenshu.setText(renci + "");
            } else {
                etrenshu.setText(defaultRenCi + "");
            }
            etrenshu.setSelection();

            rootView.findViewById(R.id.fq_cs1).setEnabled(true);
            rootView.findViewById(R.id.fq_cs2).setEnabled(true);
            rootView.findViewById(R.id.fq_cs3).setEnabled(true);
            rootView.findViewById(R.id.fq_cs4).setEnabled(true);
            rootView.findViewById(R.id.btn5).setEnabled(true);
            etrenshu.setEnabled(true);

            // Same ladder as the multi-part branch, using fixed thresholds. With renci 5, the 10
            // and 20 presets are disabled and 5 stays enabled.
            if (renci < 5) {
                rootView.findViewById(R.id.fq_cs1).setEnabled(false);
                rootView.findViewById(R.id.fq_cs2).setEnabled(false);
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            } else if (renci < 10) {
                rootView.findViewById(R.id.fq_cs2).setEnabled(false);
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            } else if (renci < 20) {
                rootView.findViewById(R.id.fq_cs3).setEnabled(false);
            }
            // fq_cs4 writes the full remaining count, so it is enabled only when that count fits
            // in renci. Example: 30 remaining with renci 8 disables it.
            if (remainTimes > renci) {
                // 剩余数大于可参与数时 禁用参与全部剩余的按钮
                rootView.findViewById(R.id.fq_cs4).setEnabled(false);
            }

            etrenshu.setTip("%1$s参与%2$s人次");
            etrenshu.setInputType(InputType.TYPE_CLASS_NUMBER);
            etrenshu.setMin(defaultRenCi);
            etrenshu.setMax(renci);
            if (etrenshu.getMin() >= etrenshu.getMax()) {
                etrenshu.setBtnsetEnable(false);
            } else {
                etrenshu.setBtnsetEnable(true);
            }
            etrenshu.setBf(fragment);
            String ccc = etrenshu.getText();
            if (ccc.equals("")) {
                tvNum.setText(defaultRenCi + "");
            } else {
                tvNum.setText(ccc);
            }

            textListener = null;
            if (textListener == null) {
                // Copied to a final local so the anonymous watcher can read it.
                final int maxbeishu = renci;
                textListener = new ValueMinMaxListener(mActivity, defaultRenCi, maxbeishu, 0, true,
                        "参与人次") {

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Changing s inside afterTextChanged fires the watcher again with the new
                        // text, so each correction is checked again. Example: "07" becomes "7". A
                        // lone "0" is below the minimum of 1, so it is cleared and the minimum tip
                        // is shown.
                        if (!s.toString().equals("")) {
                            if (s.toString().startsWith("0")) {
                                // 去掉首位的0
                                if (s.toString().length() > 1) {
                                    s = s.replace(0, 1, "");
                                }
                            }

                            // Example with maxbeishu 5: typing "12" is replaced by "5" and the
                            // maximum tip is shown. The second replace writes etrenshu.getMax(),
                            // which setMax set to the same renci.
                            if (parseValue(s.toString()) > maxbeishu) {
                                s.replace(0, s.length(),
                                        maxbeishu + "");
                                mActivity.getFoucs(etrenshu.getMaxTip(),
                                        null, false);

                                s = s.replace(0, s.length(), etrenshu.getMax() + "");
                            } else if (parseValue(s.toString()) < defaultRenCi) {
                                s = s.replace(0, s.length(), "");
                                mActivity.getFoucs(etrenshu.getMinTip(),
                                        null, false);
                            }
                        }
                        etrenshu.setSelection();
                        if (s.length() == 0) {
                            tvNum.setText(defaultRenCi + "");
                        } else {
                            tvNum.setText(s.toString());
                        }
                    }
                };
                etrenshu.addTextChangedListener(textListener);
            } else {
                textListener.setMax(renci);
            }
        }
    }

    /**
     * Copies the current input into tvNum, or defaultRenCi when the input is empty, so callers can
     * refresh the display after changing the text elsewhere.
     */
    public void setCaiDouNum() {
        String ccc = etrenshu.getText();
        if (ccc.equals("")) {
            tvNum.setText(defaultRenCi + "");
        } else {
            tvNum.setText(ccc);
        }
    }

    /**
     * Makes doCheck close the popup before validating, and is used only there and in initJiaJian.
     */
    boolean isXianGou = false;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fq_cs1:
                // Each preset button writes its own label, which initJiaJian set to a multiple of
                // the part size or to 5, 10 or 20.
                etrenshu.setText("" + ((Button) v).getText().toString());
                break;
            case R.id.fq_cs2:
                etrenshu.setText("" + ((Button) v).getText().toString());
                break;
            case R.id.fq_cs3:
                etrenshu.setText("" + ((Button) v).getText().toString());
                break;
            case R.id.fq_cs4:
                // Writes the goods' full remaining count.
                etrenshu.setText("" + getGoods().getItemRemainTimes());
                break;
            case R.id.ll_guanbibg:
            case R.id.ll_guanbi:
                dismiss();
                break;
            case R.id.btn5:
                doCheck();
                break;
            default:
                break;
        }
    }

    /**
     * An empty input counts as 0, so it always fails the minimum check. With purchase limits, the
     * popup is dismissed before this check, so a too-small count still closes the window after the
     * toast.
     */
    public void doCheck() {
        String num = getCanYuNum();
        int renci = num.equals("") ? 0 : Integer.parseInt(num);
        if (isXianGou) {
            dismiss();
        }
        if (renci < defaultRenCi) {
            fragment.showToast("认购人次最小为" + defaultRenCi);
            return;
        }
        // Sends the raw input text, not the parsed renci, together with the current user's id and
        // goods.
        NomenDoNetWork.getFengQiangCanYuCheck(fragment, 100403050, Constants.user.userid, getGoods(),
                getCanYuNum());
    }

    public String getCanYuNum() {
        return etrenshu.getText();
    }

    /**
     * An empty string sets the maximum to 1; any other value must parse as an integer.
     */
    public void setMaxCanYunNum(String PerTimes) {
        if (PerTimes.equals("")) {
            etrenshu.setMax(1);
            return;
        }
        etrenshu.setMax(Integer.parseInt(PerTimes));
    }

    public void setCanYunNum(String num) {
        etrenshu.setText(num);
    }

    public Goods getGoods() {
        return goods;
    }

    private Goods goods;

    /**
     * Assigning goods and then running initJiaJian resets every control for the new item; a null
     * goods throws there.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
        initJiaJian();
    }

    public boolean isIsshow() {
        return isshow;
    }

    /**
     * Lets callers override the flag directly; the dismiss listener clears it again when the popup
     * closes.
     */
    public void setIsshow(boolean isshow) {
        this.isshow = isshow;
    }
}
