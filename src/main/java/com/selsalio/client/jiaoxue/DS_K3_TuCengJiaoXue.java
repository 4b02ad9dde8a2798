/*
 * Shows a full-screen, ten-step guided walkthrough laid over the activity, with each step playing
 * its own audio clip. The constructor first measures the hand image into offset arrays. It then
 * inflates the layout, scales every view from a 720x1280 design grid to the usable screen, and
 * runs step one. Each step changes the background image, the highlighted explanation text and the
 * position of either the upper or the lower pointing hand, and restarts the looping hand, ring and
 * cartoon animators. A tap on a hand frame cancels those animators and moves STEP_WHICH on by one.
 * At step ten a tap fires the disappear listener instead, while the skip label fires the skip
 * listener. The step counter, the animator fields that clearAnimator cancels and the handler with
 * step five's delayed runnable are shared across all these methods.
 */
package com.selsalio.client.jiaoxue;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.ui.SlowScrollView;

/**
 * ds快三 图层教学页面
 *
 */

public class DS_K3_TuCengJiaoXue extends LinearLayout implements View.OnClickListener ,View.OnTouchListener{
    public DS_K3_TuCengJiaoXue(Context context) {
        this(context, null);
    }

    public DS_K3_TuCengJiaoXue(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order of calls matters here: hand offsets are measured before anything can animate,
     * scales are computed inside initView before initViewWidthAndHeight reads them, and step one
     * runs only after every view has been found and sized.
     */
    public DS_K3_TuCengJiaoXue(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be a BaseActivity, or this cast throws. Every step reaches the audio
        // player through activity.getFragment().
        activity = (BaseActivity) context;
        // The handler is created before any step runs because step five posts its delayed reveal
        // on it.
        handler = new Handler();
        // This runs first so that upHands and downHands are filled before step one's startAnimator
        // passes them to handAnimator.
        initData();
        //防止各种事件下去
        setClickable(true);

        if (getChildCount() > 0) {
            removeAllViews();
        }
        densityUtil = new DensityUtil(getContext().getApplicationContext());
        View inflate = View.inflate(getContext(), R.layout.ds_k3_tucengjiaxue, null);
        initView(inflate);

        addView(inflate);
        initViewWidthAndHeight();

        // Step one starts immediately: it sets its background, text and hand position, starts the
        // animators and plays its clip, all from the constructor.
        init(STEP_WHICH);


    }

    //屏幕宽和高的比例
    private float widthScale = 0.000f;
    private float heightScale = 0.000f;

    /**
     * Both ratios compare the usable area with the 720x1280 design. For example, a 1080x1920
     * screen with a 72 px status bar gives widthScale 1080/720 = 1.5 and heightScale 1848/1280 =
     * 1.44375.
     */
    private void initScale(DisplayMetrics displayMetrics, int statusH) {
        int screen_width = displayMetrics.widthPixels;
        int screen_height = displayMetrics.heightPixels - statusH;


        widthScale = (float) screen_width / 720;
        heightScale = (float) screen_height / 1280;
    }

    private void initView(View view) {
        DisplayMetrics dm = new DisplayMetrics();
        dm = UILApplication.getContext().getResources().getDisplayMetrics();
        // With a transparent status bar the overlay covers the full height, so nothing is
        // subtracted. Otherwise the status bar height is taken off before scaling.
        if (Constants.isAlphaStatusBar) {
            initScale(dm, 0);
        } else {
            initScale(dm, IOUtils.getStatusBarHeight(UILApplication.getContext()));

        }


        ds_k3_jiaoceng_bg = (RelativeLayout) view.findViewById(R.id.ds_k3_jiaoceng_bg);
        ds_k3_course_step_rl = (RelativeLayout) view.findViewById(R.id.ds_k3_course_step_rl);
        ds_k3_course_step_3_head = (ImageView) view.findViewById(R.id.ds_k3_course_step_3_head);
        ds_k3_course_step_3_body_iv = (ImageView) view.findViewById(R.id.ds_k3_course_step_3_body_iv);

        ds_k3_course_step_3_body = (SlowScrollView) view.findViewById(R.id.ds_k3_course_step_3_body);
        ds_k3_course_step_3_footer = (ImageView) view.findViewById(R.id.ds_k3_course_step_3_footer);
        ds_k3_cartoon_fl = (FrameLayout) view.findViewById(R.id.ds_k3_cartoon_fl);
        ds_k3_up_explain = (TextView) view.findViewById(R.id.ds_k3_up_explain);
        ds_k3_cartoon = (ImageView) view.findViewById(R.id.ds_k3_cartoon);
        ds_k3_big_circle_up = (ImageView) view.findViewById(R.id.ds_k3_big_circle_up);
        ds_k3_small_circle_up = (ImageView) view.findViewById(R.id.ds_k3_small_circle_up);
        ds_k3_big_circle_down = (ImageView) view.findViewById(R.id.ds_k3_big_circle_down);
        ds_k3_small_circle_down = (ImageView) view.findViewById(R.id.ds_k3_small_circle_down);
        ds_k3_rl_handupclick = (FrameLayout) view.findViewById(R.id.ds_k3_rl_handupclick);
        ds_k3_rl_handdownclick = (FrameLayout) view.findViewById(R.id.ds_k3_rl_handdownclick);
        ds_k3_hand_up = (ImageView) view.findViewById(R.id.ds_k3_hand_up);
        ds_k3_hand_down = (ImageView) view.findViewById(R.id.ds_k3_hand_down);
        //注意第10步
        ds_k3_course_begin_btn = (ImageView) view.findViewById(R.id.ds_k3_course_begin_btn);
        ds_k3_course_text = (ImageView) view.findViewById(R.id.ds_k3_course_text);
        //跳过
        ds_k3_tiaoguo = (LinearLayout) view.findViewById(R.id.ds_k3_tiaoguo);

        // Only the two hand frames and the skip label get click listeners. A tap anywhere else is
        // swallowed by setClickable(true) and does not advance the walkthrough.
        ds_k3_rl_handupclick.setOnClickListener(this);

        ds_k3_rl_handdownclick.setOnClickListener(this);

        // onTouch always returns true, so the user cannot drag the step-three panel; it only moves
        // when step five scrolls it in code.
        ds_k3_course_step_3_body.setOnTouchListener(this);

        ds_k3_tiaoguo.setOnClickListener(this);
    }



    private void initViewWidthAndHeight() {
        // 背景
        LayoutParams params = (LayoutParams) ds_k3_jiaoceng_bg.getLayoutParams();
        // Multiplying the scale back by the design size gives the usable screen size, minus float
        // truncation: 1.44375 * 1280 = 1848.
        params.height = (int) (heightScale * 1280);
        params.width = (int) (widthScale * 720);
        ds_k3_jiaoceng_bg.setLayoutParams(params);

        initHandWidthAndHeight(ds_k3_rl_handupclick, ds_k3_hand_up, ds_k3_small_circle_up, ds_k3_big_circle_up);
        initHandWidthAndHeight(ds_k3_rl_handdownclick, ds_k3_hand_down, ds_k3_small_circle_down, ds_k3_big_circle_down);

        initStep3HeadWidthAndHeight();

        initStep3BodyWidthAndHeight();

        initStep3FootWidthAndHeight();

        // The cartoon starts at 215x169 design units with a left margin of 150, which is doubled
        // to 300 design units, or 450 px when widthScale is 1.5.
        initCartoonWidthAndHeight(215, 169, 150);

        initCourseTextWidthAndHeight(180);

        initBtnBegin();
        //跳过
        initTiaoGuo();

    }

    private void initTiaoGuo() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)ds_k3_tiaoguo.getLayoutParams();
        // The skip label sits 100 design units below the top and 30 from the right edge.
        layoutParams.topMargin = (int) (100*heightScale);
        layoutParams.rightMargin =  (int) (30 * widthScale);
        ds_k3_tiaoguo.setLayoutParams(layoutParams);
    }

    private void initBtnBegin() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ds_k3_course_begin_btn.getLayoutParams();
        params.width = (int) (346 * widthScale);
        params.height = (int) (87 * heightScale);
        params.topMargin = (int) (48 * heightScale);
        ds_k3_course_begin_btn.setLayoutParams(params);
    }

    private void initCourseTextWidthAndHeight(int imgHeight) {
//添加标题宽和高
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ds_k3_course_text.getLayoutParams();
        params.width = (int) (720 * widthScale);
        params.height = (int) (imgHeight * heightScale);
        ds_k3_course_text.setLayoutParams(params);

    }

    private void initCartoonWidthAndHeight(int imgWidth, int imgHeight, int leftMargin) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ds_k3_cartoon.getLayoutParams();
        layoutParams.width = (int) (imgWidth * widthScale);
        layoutParams.height = (int) (imgHeight * heightScale);
        // Callers pass the margin in half-size design units, so it is doubled before scaling. Step
        // two's 45 becomes 90 design units.
        layoutParams.leftMargin = (int) (leftMargin * 2 * widthScale);
        ds_k3_cartoon.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) ds_k3_course_step_rl.getLayoutParams();
        // The step container's top margin is set again on every call, so calling this again from
        // step two leaves it at 156 design units.
        rlParams.topMargin = (int) (156 * heightScale);
        ds_k3_course_step_rl.setLayoutParams(rlParams);
    }

    private void initStep3FootWidthAndHeight() {
        ViewGroup.LayoutParams params = ds_k3_course_step_3_footer.getLayoutParams();
        params.width = (int) (720 * widthScale);
        params.height = (int) (95 * heightScale);
        ds_k3_course_step_3_footer.setLayoutParams(params);
    }

    private void initStep3BodyWidthAndHeight() {
        //添加图片内容的宽和高
        ViewGroup.LayoutParams params = ds_k3_course_step_3_body_iv.getLayoutParams();
        params.width = (int) (720 * widthScale);
        params.height = (int) (1776 * heightScale);
        ds_k3_course_step_3_body_iv.setLayoutParams(params);
    }

    private void initStep3HeadWidthAndHeight() {
//添加图片头里的宽和高
        ViewGroup.LayoutParams params = ds_k3_course_step_3_head.getLayoutParams();
        params.width = (int) (720 * widthScale);
        params.height = (int) (204 * heightScale);
        ds_k3_course_step_3_head.setLayoutParams(params);
    }

    private void initHandWidthAndHeight(FrameLayout flHandup, ImageView handup, ImageView smallUp, ImageView BigUp) {

        ViewGroup.LayoutParams params = flHandup.getLayoutParams();
        // The frame is 224x266 design units. The hand is 102x123, and the rings are 103 and 181
        // units square, so the larger ring can spread beyond the hand inside the frame.
        params.width = (int) (224 * widthScale);
        params.height = (int) (266 * heightScale);
        flHandup.setLayoutParams(params);

        FrameLayout.LayoutParams handUpCL = (FrameLayout.LayoutParams) handup.getLayoutParams();
        handUpCL.width = (int) (102 * widthScale);
        handUpCL.height = (int) (123 * heightScale);
        handup.setLayoutParams(handUpCL);


        FrameLayout.LayoutParams smallupCL = (FrameLayout.LayoutParams) smallUp.getLayoutParams();
        smallupCL.width = (int) (103 * widthScale);
        smallupCL.height = (int) (103 * heightScale);
        smallUp.setLayoutParams(smallupCL);

        FrameLayout.LayoutParams bigUpCL = (FrameLayout.LayoutParams) BigUp.getLayoutParams();
        bigUpCL.width = (int) (181 * widthScale);
        bigUpCL.height = (int) (181 * heightScale);
        BigUp.setLayoutParams(bigUpCL);
    }

    public static final int STEP_ONE = 0x00000001;
    public static final int STEP_TWO = 0x00000002;
    public static final int STEP_THREE = 0x00000003;
    public static final int STEP_FOUR = 0x00000004;
    public static final int STEP_FIVE = 0x00000005;
    public static final int STEP_SIX = 0x00000006;
    public static final int STEP_SEVEN = 0x00000007;
    public static final int STEP_EIGHT = 0x00000008;
    public static final int STEP_NINE = 0x00000009;
    public static final int STEP_TEN = 10;
    private int STEP_WHICH = STEP_ONE;

    /**
     * Calls the step's view setup first, then stops the current clip before loading and starting
     * the step's own raw audio, so clips from consecutive steps never overlap.
     */
    private void init(int step) {

        switch (step) {


            case STEP_ONE:
                setStepOne();

                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.yi);
                activity.getFragment().startPlayer(activity,R.raw.yi);

                break;
            case STEP_TWO:

                setStepTwo();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.er);

                activity.getFragment().startPlayer(activity,R.raw.er);
                break;
            case STEP_THREE:

                setStepTHree();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.san);
                activity.getFragment().startPlayer(activity,R.raw.san);
                break;
            case STEP_FOUR:

                setStepFour();

                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.si);
                activity.getFragment().startPlayer(activity,R.raw.si);


                break;
            case STEP_FIVE:

                setStepFive();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.wu);
                activity.getFragment().startPlayer(activity,R.raw.wu);

                break;
            case STEP_SIX:

                setStepSix();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.liu);

                activity.getFragment().startPlayer(activity,R.raw.liu);

                break;
            case STEP_SEVEN:

                setStepSeven();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.qi);

                activity.getFragment().startPlayer(activity,R.raw.qi);
                break;
            case STEP_EIGHT:

                setStepEight();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.ba);
                activity.getFragment().startPlayer(activity,R.raw.ba);

                break;
            case STEP_NINE:

                setStepNine();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.jiu);
                activity.getFragment().startPlayer(activity,R.raw.jiu);

                break;
            case STEP_TEN:

                setStepTen();
                activity.getFragment().stopPlayer();
                activity.getFragment().initPlayer(activity,R.raw.shi);
                activity.getFragment().startPlayer(activity,R.raw.shi);

                break;
            // A step number outside 1 to 10 leaves both the screen and the audio unchanged.
            default:
                break;

        }
    }

    private AnimatorSet handUpSet;
    private AnimatorSet handDwonSet;
    private AnimatorSet bigCiCleSet;
    private AnimatorSet smallCiCleSet;

    /**
     * Stops every looping animation of the current step. The fields must already hold animators,
     * which the constructor's step one guarantees.
     */
    private void clearAnimator() {

        // Listeners are removed before cancel. Cancelling an AnimatorSet also calls
        // onAnimationEnd, and the ping-pong listeners would then restart the other set.
        handUpSet.removeAllListeners();
        handDwonSet.removeAllListeners();

        handUpSet.cancel();
        handDwonSet.cancel();
        bigCiCleSet.cancel();
        smallCiCleSet.cancel();
        cartoonAnimatior.cancel();
    }

    /**
     * The ring sets are built first because the hand-down set's end listener starts them after its
     * first 100 ms.
     */
    private void startAnimator(ImageView handUpId, float[] hands, ImageView bigCirCleId, ImageView smallCircleId) {
        circleAnimator(bigCirCleId, smallCircleId);

        handAnimator(handUpId, hands);
        cartoonAnimator();
    }

    /**
     * The view argument is only checked below step ten. At step ten, a tap on either hand frame or
     * the skip label dismisses the overlay.
     */
    @Override
    public void onClick(View v) {

        if (STEP_WHICH == STEP_TEN) {

            // Dismissal happens only when a disappear listener is set. Without one, a tap at step
            // ten does nothing.
            if (onGuidanceLayerDisappearListener != null) {
                onGuidanceLayerDisappearListener.disappear();
                clearAnimator();
                // This drops step five's reveal runnable if it is still pending, so it cannot
                // reposition views after dismissal.
                handler.removeCallbacks(myRunnable);
                handler = null;
                activity.getFragment().stopPlayer();
            }
        } else {

            // The skip label is hidden from step two on, so in practice this branch can only run
            // during step one.
            if(v.getId() == R.id.ds_k3_tiaoguo){
                if (onSkipClickLisener != null) {
                    clearAnimator();
                    activity.getFragment().stopPlayer();
                    onSkipClickLisener.click();
                }
            }else{
                clearAnimator();
                // init gets the next number directly, and STEP_WHICH is raised afterwards, so
                // during the call STEP_WHICH still holds the previous step.
                init(STEP_WHICH + 1);
                ++STEP_WHICH;
            }


        }


    }


    /**
     * Set from outside through setOnSkipClickLisener. While it is null, tapping skip has no
     * effect.
     */
    private OnSkipClickLisener onSkipClickLisener;
    public interface OnSkipClickLisener {
        void click();
    }

    public void setOnSkipClickLisener(OnSkipClickLisener skipClickLisener) {
        this.onSkipClickLisener = skipClickLisener;
    }

    /**
     * The highlighted tag must occur inside the full sentence; here it is the last word group
     * before the exclamation mark.
     */
    private void setStepOne() {
        String str = "Hi,我是小智,一起来体验轻松选号吧!";
        String tag = "轻松选号";
        setExplainTextColor(str, tag);
        // Values are in half-size design units. A top offset of 375 becomes 750 of 1280 design
        // rows, about 1083 px at heightScale 1.44375.
        setHandUpMargin(R.drawable.k3_course_step_1, 375, 65, 215);
    }

    private void translationFL() {

        // Runs once per step: the cartoon bubble slides 20 px up into place while fading in from
        // 0.2 alpha over one second. It is not stored, so clearAnimator does not cancel it.
        ObjectAnimator translationAnimator = ObjectAnimator.ofFloat(ds_k3_cartoon_fl, "translationY", 20, 0);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ds_k3_cartoon_fl, "alpha", 0.2f, 1);
        alphaAnimator.setRepeatCount(0);
        alphaAnimator.setRepeatMode(0);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        set.play(translationAnimator).with(alphaAnimator);
        set.start();
    }

    private void setStepTwo() {
        // From here on the smaller cartoon and the small title image are used, and the skip label
        // stays gone for all later steps.
        ds_k3_cartoon.setImageResource(R.drawable.k3_cartoon);
        ds_k3_course_text.setImageResource(R.drawable.k3_course_small_text);
        ds_k3_tiaoguo.setVisibility(GONE);
        initCartoonWidthAndHeight(134, 170, 45);

        setExplainTextColor("LOOK,两码35处于热态,趋势大好\n赶紧收入指标篮。", "两码35处于热态");
        setHandUpMargin(R.drawable.k3_course_step_2, 216, 6, 293);

    }

    private void setStepTHree() {
        // Only the background, text and upper-hand position change; the step-three panel is still
        // hidden.
        setExplainTextColor("这里为您提供了多项指标,就先来\n看看和值吧。", "和值");
        setHandUpMargin(R.drawable.k3_course_step_3, 80, 13, 212);
    }

    private void setStepFour() {
        setExplainTextColor("咦,和值10处于热态,趋势也很好,\n速速收入指标篮。", "和值10处于热态");
        // The head, scrolling body and footer images appear together and overlay the background
        // for steps four and five.
        ds_k3_course_step_3_head.setVisibility(VISIBLE);
        ds_k3_course_step_3_body.setVisibility(VISIBLE);
        ds_k3_course_step_3_footer.setVisibility(VISIBLE);
        setHandUpMargin(R.drawable.k3_course_step_4, 222, 10, 298);
    }

    private void setStepFive() {
        setExplainTextColor("看这里,和值11虽不是热态,但大趋势\n回补明显，一并加入指标篮。", "但大趋势\n回补明显");
        // INVISIBLE keeps the layout space but hides the hand frame, so it cannot be tapped while
        // the panel scrolls.
        ds_k3_rl_handupclick.setVisibility(INVISIBLE);
        ds_k3_cartoon_fl.setVisibility(INVISIBLE);
        myRunnable = new MyRunnable();
        // After 450 ms the runnable restores the hand and cartoon and sets step five's background
        // and positions.
        handler.postDelayed(myRunnable, 450);
        // The step-three body scroll view is asked to scroll slowly with the arguments 0, 1300 and
        // 2000.
        ds_k3_course_step_3_body.smoothScrollToSlow(0, 1300, 2000);






    }

    private void setStepSix() {
        // The walkthrough switches from the upper hand frame to the lower one, and the step-three
        // panel is hidden again.
        setExplainTextColor("搞定,现在进入指标篮开始组号吧!", "开始组号");

        ds_k3_rl_handupclick.setVisibility(GONE);
        ds_k3_rl_handdownclick.setVisibility(VISIBLE);
        ds_k3_course_step_3_head.setVisibility(GONE);
        ds_k3_course_step_3_body.setVisibility(GONE);
        ds_k3_course_step_3_footer.setVisibility(GONE);
        // Unlike the upper hand, the lower hand is moved by translation rather than by margins.
        setHandDownMargin(R.drawable.k3_course_step_6, 30, 0, 358);

    }

    private void setStepSeven() {

        setExplainTextColor("看看哪个组号类型开出的可能性大？", "组号类型");
        ds_k3_course_step_3_head.setVisibility(GONE);
        ds_k3_course_step_3_body.setVisibility(GONE);
        ds_k3_course_step_3_footer.setVisibility(GONE);
        // A negative upDown moves the lower hand up: -20 becomes -40 design units, about -58 px at
        // heightScale 1.44375.
        setHandDownMargin(R.drawable.k3_course_step_7, -20, 34, 284);
    }

    private void setStepEight() {
        setExplainTextColor("对比发现三不同类型目前趋势比较好,\n就选它了。", "三不同类型");
        ds_k3_rl_handupclick.setVisibility(VISIBLE);
        ds_k3_rl_handdownclick.setVisibility(GONE);
        // Steps six and seven left the upper frame GONE, so it is shown again here and the lower
        // one hidden.
        setHandUpMargin(R.drawable.k3_course_step_8, 337, 251, 21);
    }

    private void setStepNine() {
        setExplainTextColor("轻轻松松完成选号,看看组出的号码\n和趋势。", "号码\n和趋势");
        ds_k3_rl_handupclick.setVisibility(GONE);
        ds_k3_rl_handdownclick.setVisibility(VISIBLE);
        setHandDownMargin(R.drawable.k3_course_step_9, 25, 0, 308);

    }

    /**
     * This is the last step. The next tap on a hand frame goes to the disappear branch in onClick.
     */
    private void setStepTen() {
        setExplainTextColor("完美,一查二选三组号,中奖从此更\n简单,何不一试？", "一查二选三组号");
        ds_k3_course_begin_btn.setVisibility(VISIBLE);
        ds_k3_rl_handupclick.setVisibility(VISIBLE);
        ds_k3_rl_handdownclick.setVisibility(GONE);
        ds_k3_course_text.setImageResource(R.drawable.k3_course_big_text);
        // The larger title image needs a 349-unit height instead of the 180 set in the
        // constructor.
        initCourseTextWidthAndHeight(349);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ds_k3_cartoon.getLayoutParams();
        // The cartoon's bottom margin is set only here and is never reset, because no step
        // follows.
        params.bottomMargin = (int) (336 * heightScale);
        ds_k3_cartoon.setLayoutParams(params);
        setHandUpMargin(R.drawable.k3_course_step_10, 455, 120, 320);

    }

    /**
     * Sets the lower hand's background and position, then starts its animators. upDown and
     * leftRight are translations in half-size design units, and topMargin places the cartoon
     * bubble.
     */
    private void setHandDownMargin(int imageResource, float upDown, float leftRight, float topMargin) {
        ds_k3_jiaoceng_bg.setBackgroundResource(imageResource);
        // Translation replaces the previous value rather than adding to it. Step nine's 25 always
        // gives 50 design units, whatever step eight set.
        ds_k3_rl_handdownclick.setTranslationY(upDown * 2 * heightScale);
        ds_k3_rl_handdownclick.setTranslationX(leftRight * 2 * widthScale);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ds_k3_cartoon_fl.getLayoutParams();
        params.topMargin = (int) (topMargin * 2 * heightScale);
        ds_k3_cartoon_fl.setLayoutParams(params);
        startAnimator(ds_k3_hand_down, downHands, ds_k3_big_circle_down, ds_k3_small_circle_down);


        translationFL();
    }
    /**
     * Positions the upper hand frame by its top and right margins and the cartoon bubble by
     * topMargin2, all in half-size design units. It then changes the background and restarts the
     * upper hand's animators.
     */
    private void setHandUpMargin(int imageResource, float topMargin, float rightMargin, float topMargin2) {
        ds_k3_jiaoceng_bg.setBackgroundResource(imageResource);

        RelativeLayout.LayoutParams upParams = (RelativeLayout.LayoutParams) ds_k3_rl_handupclick.getLayoutParams();
        upParams.topMargin = (int) (topMargin * 2 * heightScale);
        upParams.rightMargin = (int) (rightMargin * 2 * widthScale);
        // This pins the frame to the parent's top, so its top margin is measured from the top
        // edge.
        upParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        ds_k3_rl_handupclick.setLayoutParams(upParams);

        RelativeLayout.LayoutParams cartoonParams = (RelativeLayout.LayoutParams) ds_k3_cartoon_fl.getLayoutParams();
        cartoonParams.topMargin = (int) (topMargin2 * 2 * heightScale);
        ds_k3_cartoon_fl.setLayoutParams(cartoonParams);
        startAnimator(ds_k3_hand_up, upHands, ds_k3_big_circle_up, ds_k3_small_circle_up);


        translationFL();

    }

    /**
     * The cartoon bobs 10 px up and down forever. This animator is stored in a field so that
     * clearAnimator can cancel it.
     */
    private ObjectAnimator cartoonAnimatior;

    private void cartoonAnimator() {
        // Each call makes a new animator and overwrites the field, so only the latest one can
        // still be cancelled.
        cartoonAnimatior = ObjectAnimator.ofFloat(ds_k3_cartoon, "translationY", 0, 10, 0);
        cartoonAnimatior.setDuration(1000);
        cartoonAnimatior.setRepeatCount(ObjectAnimator.INFINITE);
        cartoonAnimatior.setRepeatMode(ObjectAnimator.REVERSE);
        cartoonAnimatior.start();
    }

    /**
     * Builds the two ring pulses but does not start them. The hand-down set's end listener starts
     * them on every tap cycle.
     */
    private void circleAnimator(ImageView BigCircleId, ImageView smallcilCleId) {
        ObjectAnimator bigCircleSX = ObjectAnimator.ofFloat(BigCircleId, "scaleX", 1f, 1.2f);
        ObjectAnimator bigCircleSY = ObjectAnimator.ofFloat(BigCircleId, "scaleY", 1f, 1.2f);
        ObjectAnimator bigCircleA = ObjectAnimator.ofFloat(BigCircleId, "alpha", 1f, 0f);
        bigCiCleSet = new AnimatorSet();
        bigCiCleSet.setDuration(300);

        // The larger ring grows to 1.2x and fades out in 300 ms. The smaller one below grows to
        // 1.1x in 500 ms, so the two rings finish at different times.
        bigCiCleSet.play(bigCircleSX).with(bigCircleSY).with(bigCircleA);


        ObjectAnimator smallCircleSX = ObjectAnimator.ofFloat(smallcilCleId, "scaleX", 1f, 1.1f);
        ObjectAnimator smallCircleSY = ObjectAnimator.ofFloat(smallcilCleId, "scaleY", 1f, 1.1f);
        ObjectAnimator smallCircleA = ObjectAnimator.ofFloat(smallcilCleId, "alpha", 1f, 0f);
        smallCiCleSet = new AnimatorSet();
        smallCiCleSet.setDuration(500);
        smallCiCleSet.play(smallCircleSX).with(smallCircleSY).with(smallCircleA);

    }

    /**
     * Uses an eight-value array: indexes 0-1 and 2-3 are the X and Y moves of the 100 ms press,
     * and 4-5 and 6-7 are those of the 800 ms release. The press also shrinks the hand from 1.1x
     * to 0.9x, and the release grows it back.
     */
    private void handAnimator(ImageView handId, float handDowns[]) {
        ObjectAnimator handTranslationDownX = ObjectAnimator.ofFloat(handId, "translationX", handDowns[0], handDowns[1]);

        ObjectAnimator handTranslationDownY = ObjectAnimator.ofFloat(handId, "translationY", handDowns[2], handDowns[3]);

        ObjectAnimator handSXDown = ObjectAnimator.ofFloat(handId, "scaleX", 1.1f, 0.9f);
        ObjectAnimator handSYDown = ObjectAnimator.ofFloat(handId, "scaleY", 1.1f, 0.9f);
        handDwonSet = new AnimatorSet();
        handDwonSet.setDuration(100);
        handDwonSet.setInterpolator(new AccelerateDecelerateInterpolator());
        handDwonSet.play(handTranslationDownX).with(handTranslationDownY).with(handSXDown).with(handSYDown);
        handDwonSet.start();

        ObjectAnimator handTranslationUpX = ObjectAnimator.ofFloat(handId, "translationX", handDowns[4], handDowns[5]);

        ObjectAnimator handTranslationUpY = ObjectAnimator.ofFloat(handId, "translationY", handDowns[6], handDowns[7]);

        ObjectAnimator handSXUp = ObjectAnimator.ofFloat(handId, "scaleX", 0.9f, 1.1f);
        ObjectAnimator handSYUp = ObjectAnimator.ofFloat(handId, "scaleY", 0.9f, 1.1f);

        handUpSet = new AnimatorSet();
        handUpSet.setDuration(800);
        handUpSet.play(handTranslationUpX).with(handTranslationUpY).with(handSXUp).with(handSYUp);

        // The press and release sets start each other when they end, so the tap gesture loops
        // until clearAnimator removes these listeners.
        handDwonSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handUpSet.start();
                bigCiCleSet.start();
                smallCiCleSet.start();
            }
        });
        handUpSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                handDwonSet.start();
            }
        });
    }

    /**
     * The highlighted text must be found in the sentence. If indexOf returns -1, setSpan gets a
     * negative start and throws.
     */
    private void setExplainTextColor(String allExplain, String haveColor) {
        int indexStart = allExplain.indexOf(haveColor);
        int indexEnd = indexStart + haveColor.length();
        int color = Color.YELLOW;
        SpannableStringBuilder style = new SpannableStringBuilder(allExplain);
        // The span covers the first occurrence only. In step three, "和值" gets characters 20 to 22
        // in yellow.
        style.setSpan(new ForegroundColorSpan(color), indexStart, indexEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ds_k3_up_explain.setText(style);
    }


    /**
     * Arrays of eight animator endpoints used by handAnimator. The upper hand moves toward
     * negative offsets and the lower hand toward positive ones.
     */
    private float[] downHands;
    private float[] upHands;

    private void initData() {
        //手的图片尺寸
        int[] hand = getImageWidthHeight(R.drawable.k3_course_hand_1);
        int width = hand[0];
        int height = hand[1];
        float offX = -width * 0.1f;
        float offX2 = offX * 2;

        float offY = -height * 0.1f;
        // The second Y value adds 10 px to twice the base offset, so the vertical move is a little
        // shorter than the horizontal one.
        float offY2 = offY * 2 + 10;

        // For a 100x120 image this gives {-10, -20, -12, -14, -20, -10, -14, -12}: the press moves
        // from the first value of each pair to the second, and the release moves back.
        upHands = new float[]{offX, offX2, offY, offY2, offX2, offX, offY2, offY};

        // Positive versions of the same values: the same 100x120 image gives {10, 20, 12, 34, 20,
        // 10, 34, 12}.
        downHands = new float[8];
        downHands[0] = width * 0.1f;
        downHands[1] = downHands[0] * 2;
        downHands[2] = height * 0.1f;
        downHands[3] = downHands[2] * 2 + 10;
        downHands[4] = downHands[1];
        downHands[5] = downHands[0];
        downHands[6] = downHands[3];
        downHands[7] = downHands[2];
    }

    /**
     * Returns {width, height} of the decoded image. inJustDecodeBounds reads only the size and
     * allocates no bitmap.
     */
    public int[] getImageWidthHeight(int resource) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // 只请求图片边框
        options.inJustDecodeBounds = true;

        // If decoding fails, BitmapFactory sets outWidth and outHeight to -1, and those become the
        // returned size.
        BitmapFactory.decodeResource(getResources(), resource, options);
        int width = options.outWidth;
        int height = options.outHeight;
        return new int[]{width, height};

    }


    private RelativeLayout ds_k3_jiaoceng_bg;
    private RelativeLayout ds_k3_course_step_rl;
    private ImageView ds_k3_course_step_3_head;
    private ImageView ds_k3_course_step_3_body_iv;
    private SlowScrollView ds_k3_course_step_3_body;
    private ImageView ds_k3_course_step_3_footer;
    private FrameLayout ds_k3_cartoon_fl;
    private TextView ds_k3_up_explain;
    private ImageView ds_k3_cartoon;
    private ImageView ds_k3_big_circle_up;
    private ImageView ds_k3_small_circle_up;
    private ImageView ds_k3_big_circle_down;
    private ImageView ds_k3_small_circle_down;
    private FrameLayout ds_k3_rl_handupclick;
    private FrameLayout ds_k3_rl_handdownclick;
    private ImageView ds_k3_hand_up;
    private ImageView ds_k3_hand_down;
    private ImageView ds_k3_course_begin_btn;
    private ImageView ds_k3_course_text;
    private LinearLayout ds_k3_tiaoguo;

    /**
     * Created in the constructor, used by step five and set to null when the overlay is dismissed.
     */
    private Handler handler = null;
    private OnGuidanceLayerDisappearListener onGuidanceLayerDisappearListener;
    BaseActivity activity;

    private DensityUtil densityUtil;

    /**
     * The only way the overlay leaves the screen, through the final step's tap.
     */
    public void setOnGuidanceLayerDisappearListener(OnGuidanceLayerDisappearListener onGuidanceLayerDisappearListener) {
        this.onGuidanceLayerDisappearListener = onGuidanceLayerDisappearListener;
    }

    public interface OnGuidanceLayerDisappearListener {
        void disappear();
    }

    /**
     * Returning true consumes every touch on the step-three panel, so its scroll position changes
     * only from code.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Assigned in step five and removed from the handler when the overlay is dismissed.
     */
    private MyRunnable myRunnable;

    /**
     * Finishes step five after the delay set in setStepFive: it shows the hand and cartoon again
     * and applies step five's layout.
     */
    public class MyRunnable implements Runnable {

        @Override
        public void run() {
            ds_k3_rl_handupclick.setVisibility(VISIBLE);
            ds_k3_cartoon_fl.setVisibility(VISIBLE);
            // This is what restarts the animators for step five, since setStepFive itself starts
            // none.
            setHandUpMargin(R.drawable.k3_course_step_5, 254, 10, 358);
            // The scroll view's finish listener is detached once step five's layout has been
            // applied.
            ds_k3_course_step_3_body.removeIsScrollFinishListener();
        }
    }
}
