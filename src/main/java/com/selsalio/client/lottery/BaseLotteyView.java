/*
 * Builds and drives a number-picking screen for one lottery held in caipiao. init inflates a
 * layout, sizes the balls from the screen width, adds one section per zone with a grid of
 * QiuButton views, and attaches that layout as a child of this LinearLayout. Touches on balls flow
 * through onProcessTouch, which toggles the ball, applies the zone limits and duplicate rules, and
 * writes the chosen numbers back into caipiao; caipiao's bet count and amount then drive the tip
 * text and the amount label. qiuUIVector mirrors caipiao zone by zone, so resetXuanZheQiu can
 * repaint the grid after random picks. Finished orders go into the shared Constants.cart, appended
 * in add mode or written over an existing entry when xiugaiIndex is not -1.
 */
package com.selsalio.client.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.BaseActivity.BaseFragment;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.Utils.ToastUtils;
import com.selsalio.client.period.PeriodData;
import com.selsalio.client.ui.BoderLinearLayout;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.JiaJianEditText;
import com.selsalio.client.ui.QiuButton;
import com.selsalio.client.ui.popmenu.PopMenu;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base view that implements OnTouchListener, so every ball button created in addQiu
 * routes its touches to onProcessTouch. Most methods read caipiao without a null check, so
 * setLottey must be called before init, reset or any touch.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseLotteyView extends LinearLayout implements View.OnTouchListener{
	/**
	 * This class assigns it only in the BaseActivity constructor. The view inflates layouts with
	 * it and binds its details listener to many buttons, so a view built with the Context
	 * constructor needs it set before init.
	 */
	public BaseActivity activity;
	protected TextView tvJine;
	public JiaJianEditText etbeishu;//倍数
	public BaseLottey caipiao;
	public Dialog dlg;
    /**
     * Ball size in pixels. 30 is only a starting value; initQiuWidth replaces it with the width of
     * the ball bitmap.
     */
    public int qiuWidth =30;
    public int qiuHeight=30;
    /**
     * Padding around each ball, given here in dp. initQiuWidth converts these to pixels in place
     * and, on screens at least 540 wide, recomputes paddingRight from the spare width.
     */
    public int paddingLeft =0;
    public int paddingTop =0;
    public int paddingBottom =0;
    public int paddingRight =3;//空心球的边距
    /**
     * Otherwise it is the position in the lottery's Constants.cart entry list that
     * AddToCartOnClick and OkOnClick overwrite instead of appending.
     */
    private int xiugaiIndex = -1; //默认是-1，如果不是-1，这就是修改模式
    private boolean isShowJianHao = false;

    public DensityUtil du = null;
    /**
     * One menu per zone, indexed like caipiao's zones. Entries stay null for zones whose column 14
     * is empty, and those zones get no listener that would open them.
     */
    public PopMenu[] popMenu;
    public static final int qubtnID = -500;
    /**
     * Multiplier for ball ids in addQiu. The ids of zone k count down from qiuid*k-1.
     */
    public int qiuid = -100;
    /**
     * Balls per row. initQiuWidth may change it on 240-wide screens, and addQiu uses it both for
     * the row count and for the ids.
     */
    public int lineNum = 8;
    /**
     * The outer index is the zone and the inner index is the button's position in that zone,
     * matching the offset that resetXuanZheQiu computes from a selected number.
     */
    public Vector<Vector<QiuButton>> qiuUIVector = new Vector<Vector<QiuButton>>();
    /**
     * Indexed by a zone's ball type, so that type has to be 0 or 1.
     */
    int[] jixuananniubg = {R.drawable.xml_btn_jixuan_red,R.drawable.xml_btn_jixuan_blue};
    public String[] shijihao;
	public BaseLotteyView(BaseActivity activity){
		super(activity);
		this.activity = activity;
		du = new DensityUtil(activity);
	}
	public BaseLotteyView(Context context,AttributeSet att){
		super(context, att);
		du = new DensityUtil(context);
	}
    /**
     * 初始化球的宽度和高度
     */
    public void initQiuWidth(){
        //空隙大小
        int xuanhao_off = getResources().getDimensionPixelSize(R.dimen.xuanhao_off);
        // When caipiao.isGaopin() is true there is no side gap, which leaves more width for the
        // balls.
        if (caipiao.isGaopin()){
            xuanhao_off=0;
        }
        //可用宽度
        int totoleWidth = Constants.width-getResources().getDimensionPixelSize(R.dimen.biankuang_pingmu)*2-xuanhao_off*2;
        //1、得到球图片的宽高
        Bitmap qiuBM = BitmapFactory.decodeResource(activity.getResources(),R.drawable.t_round_red);
        // The red ball bitmap fixes the ball size, and the ball is kept square.
        qiuWidth = qiuBM.getWidth();
        qiuHeight = qiuWidth;
        //2、根据屏幕参数，得到球的边距、每行的个数
        paddingRight = du.dip2px(paddingRight);
        paddingLeft = du.dip2px(paddingLeft);
        paddingTop = du.dip2px(paddingTop);
        paddingBottom = du.dip2px(paddingBottom);
        //宽屏
        if (Constants.width >= 540){
            // Spreads the spare width evenly over the lineNum-1 gaps. With 684 usable pixels,
            // 80-pixel balls and 8 per row, the gap is (684-640)/7 = 6 pixels.
            paddingRight = (totoleWidth - lineNum*qiuWidth)/(lineNum-1);

        }
        //240宽的窄屏
        else if (Constants.width == 240){
            //每行球的个数
            lineNum = (paddingRight+totoleWidth)/(qiuWidth + paddingRight);
            //得到球的直径
            qiuWidth = (totoleWidth-(lineNum-1)*paddingRight)/lineNum;
            // Together with the two lines above, this fits as many balls as the width allows,
            // counting one gap fewer than balls, then grows them to fill the row. With 220 usable
            // pixels, 30-pixel balls and a 2-pixel gap: (2+220)/32 = 6 per row, then (220-5*2)/6 =
            // 35 pixels, and the height follows so balls stay square.
            qiuHeight = qiuWidth;
        }
    }
	/**
	 * 初始化选号界面
	 */
	public ViewGroup init(BaseFragment fragment){
        // Must run first, because addQiu inside initQiu sizes and counts balls from the fields set
        // here.
        initQiuWidth();
        ViewGroup rel = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.layout_xuanhao_ui, null);
        // Uses the overload that searches rel, since rel is not attached to this view yet.
        setJieZhiShiJian(rel);
        LinearLayout body = (LinearLayout)rel.findViewById(R.id.llbody);
        initQiu(body);
        setZhiNengZhuiHaoAnNiu(rel);

        // When caipiao.isGaopin() is false, the whole jianhao row is removed from the layout here,
        // whereas reset only makes it invisible.
        if(getLottey().isGaopin()){
            rel.findViewById(R.id.btnjianhao).setOnClickListener(activity.details);
        }else{
            rel.findViewById(R.id.lljianhao).setVisibility(View.GONE);
        }
        setJinE(rel);
        LinearLayout llyaoyiyao = (LinearLayout)rel.findViewById(R.id.llyaoyiyao);
        // The row is shown only for bet mode 0. INVISIBLE keeps its space in the other modes.
        if(caipiao.getTouZhuFangShi()==0){
            llyaoyiyao.setVisibility(View.VISIBLE);
        }else{
            llyaoyiyao.setVisibility(View.INVISIBLE);
        }
        // From here on, this.findViewById reaches rel's views. setJiaRuGouCaiChe, setTouZhuNum and
        // initKaiJiangHaoMa rely on that and would find nothing if called earlier.
        addView(rel,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
        // In add mode the add-to-cart button is shown. In edit mode it is hidden and the bet
        // button is relabeled.
        if(getXiugaiIndex()==-1){
            setJiaRuGouCaiChe(true);
        }else{
            setJiaRuGouCaiChe(false);
        }
        setTouZhuNum();


        //开奖号码
        initKaiJiangHaoMa(fragment);

        View childScroll = rel.findViewById(R.id.child_scroll);
        childScroll.setVisibility(View.GONE);

        rel.findViewById(R.id.tvjianhaoheader).setVisibility(View.GONE);
        rel.findViewById(R.id.btnqingkong).setOnClickListener(activity.details);
        rel.findViewById(R.id.btntouzhu).setOnClickListener(activity.details);
        rel.findViewById(R.id.btntubiao).setOnClickListener(activity.details);
        rel.findViewById(R.id.llkaijiang).setOnClickListener(activity.details);

        // Returns this view rather than the inflated layout, so callers get the whole view with
        // rel inside it.
        return this;
	}
    /**
     * 设置开奖号码
     */
    public void initKaiJiangHaoMa(BaseFragment fragment){
        // Does nothing when the current layout has no draw-number container.
        LinearLayout llconkaijiang = (LinearLayout)findViewById(R.id.llconkaijiang);
        if(llconkaijiang!=null) {
            llconkaijiang.removeAllViews();
            //有开奖
            if(getLottey().havekaijiang){
                // Missing period data is treated like an empty previous-draw string, which hides
                // the container below.
                PeriodData p = Constants.periodMg.getByType(getLotteryType());
                String sqkj = p==null?"":p.getSqkj();
                //没有开奖号码
                if(sqkj==null || sqkj.equals("")){
                    findViewById(R.id.llconkaijiang).setVisibility(View.GONE);

                }
                //有开奖号码
                else{
                    findViewById(R.id.llkaijiang).setVisibility(View.VISIBLE);
                    // Local count that shadows the lineNum field and is chosen by exact screen
                    // width: 240 gives 2, 320 gives 4, 480 gives 6, and any other width gives 8.
                    int lineNum = 8;
                    switch (Constants.width){
                        case 240:
                            lineNum = 2;
                            break;
                        case 320:
                            lineNum = 4;
                            break;
                        case 480:
                            lineNum = 6;
                            break;
                        default:
                            lineNum = 8;
                            break;
                    }
                    //文字大小
                    int textSize = fragment.getResources().getDimensionPixelSize(R.dimen.text_size01);
                    //初始化开奖球
                    Constants.cart[getLotteryType()].getKaiJiangString(fragment,llconkaijiang,sqkj,-1,lineNum,false,textSize);
                }
                // The llshiji row is hidden whenever the lottery has draws, whether or not a draw
                // string was found.
                findViewById(R.id.llshiji).setVisibility(View.GONE);
            }else{
                findViewById(R.id.llkaijiang).setVisibility(View.INVISIBLE);

            }
        }
    }
	/**
	 * 重置界面
	 */
	public void reset(){
        // Rebuilds the zones in place, for example after a play-mode change. Unlike init, it
        // reuses the attached views, skips initQiuWidth, and does not refresh the draw numbers or
        // the deadline texts.
        LinearLayout body = (LinearLayout)findViewById(R.id.llbody);
        initQiu(body);
        setZhiNengZhuiHaoAnNiu(this);
        setJinE(this);
        if(getLottey().isGaopin()){
            findViewById(R.id.btnjianhao).setOnClickListener(activity.details);
        }else{
            findViewById(R.id.lljianhao).setVisibility(View.INVISIBLE);
        }
        LinearLayout llyaoyiyao = (LinearLayout)findViewById(R.id.llyaoyiyao);
        if(caipiao.getTouZhuFangShi()==0){
            llyaoyiyao.setVisibility(View.VISIBLE);
        }else{
            llyaoyiyao.setVisibility(View.INVISIBLE);
        }
        setJiaRuGouCaiChe(getXiugaiIndex()==-1);
        setTouZhuNum();
	}
	/**
	 * 设置智能追号按钮
	 * @param rel
	 */
	public void setZhiNengZhuiHaoAnNiu(ViewGroup rel){
        // Column 11 of zone 0 controls the smart-follow row. A value of 1 shows the row and binds
        // its button, but only in add mode; 2 leaves the row as it is; any other value, and 1 in
        // edit mode, hides it.
        int istrue = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(0, 11));
        if(istrue==1&&getXiugaiIndex()==-1){
            rel.findViewById(R.id.llzhinengzhuihao).setVisibility(View.VISIBLE);
            rel.findViewById(R.id.btnzhinengzhuihao).setOnClickListener(activity.details);
        }else if(istrue!=2) {
            rel.findViewById(R.id.llzhinengzhuihao).setVisibility(View.GONE);
        }
    }
    /**
     * 设置金额
     * @param rel
     */
    public void setJinE(ViewGroup rel){
        // Rebinds tvJine on every call so the field follows the layout passed in, then shows the
        // order's summary from getZhuString.
        tvJine = (TextView)rel.findViewById(R.id.jisuanjine);
        tvJine.setText(caipiao.getOrder().getZhuString());
    }
    /**
     * 设置截止时间
     * @param rel
     */
    public void setJieZhiShiJian(ViewGroup rel){
        // Variant for a layout not yet attached to this view. It searches rel and skips any view
        // that is missing.
        TextView tvqihao = (TextView)rel.findViewById(R.id.tvqihao);
        if(tvqihao!=null)
            tvqihao.setText(Constants.cart[getLotteryType()].getQiHao(Constants.periodMg.getByType(getLotteryType()), caipiao.isGaopin()));
        TextView tvdaojishi = (TextView)rel.findViewById(R.id.tvdaojishi);
        if(tvdaojishi!=null) {
            tvdaojishi.setText(BaseCart.getDaoJiShi(Constants.periodMg.getByType(getLotteryType()), caipiao.isGaopin()));
        }
    }
    /**
     * 设置截止时间
     */
    public void setJieZhiShiJian(){
        // Same texts, found through this view after attach. When caipiao.isGaopin() is true, the
        // countdown also gets an 8-pixel left padding.
        TextView tvqihao = (TextView)findViewById(R.id.tvqihao);
        if(tvqihao!=null)
            tvqihao.setText(Constants.cart[getLotteryType()].getQiHao(Constants.periodMg.getByType(getLotteryType()), caipiao.isGaopin()));
        TextView tvdaojishi = (TextView)findViewById(R.id.tvdaojishi);
        if(tvdaojishi!=null) {
            tvdaojishi.setText(BaseCart.getDaoJiShi(Constants.periodMg.getByType(getLotteryType()), caipiao.isGaopin()));
            if(caipiao.isGaopin())
                tvdaojishi.setPadding(8,0,0,0);
        }
    }
    public TextView initBiaoqian(LinearLayout ll,int i){
        TextView tvquming = (TextView)ll.findViewById(R.id.tvquming);
        //设置区名称
        tvquming.setText(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_QUNAME));
        //设置区名称颜色
        int quColor = (int)Long.parseLong(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_QUCOLOR),16);
        tvquming.setTextColor(quColor);
        //初始化标签名字
        TextView tvcaipiaobiaoqian = (TextView)ll.findViewById(R.id.tvcaipiaobiaoqian);
        tvcaipiaobiaoqian.setText(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_BIAOQIAN));
        return tvquming;
    }
    /**
     * 初始化球&&区号码
     * @param body
     */
	public void initQiu(LinearLayout body){
        // Old views are removed and new containers are created so the indices stay aligned with
        // caipiao's zones after a reset.
        body.removeAllViews();
        qiuUIVector = new Vector<Vector<QiuButton>>();
        // Sized to the zone count of the current play mode.
        popMenu = new PopMenu[caipiao.getQuCount()];
        //根据全数动态添加
        for(int i = 0;i<caipiao.getQuCount();i++){
            //此区球的个数
            int caipiaoRowCount = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_ALLNUM));
            //初始化球类型
            int qiutype = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_QIUTYPE));
            //初始化每个区
            final LinearLayout qullayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.layout_xuanhao_qiuqu, null);
            //初始化标签
            initBiaoqian(qullayout,i);
            //初始化机选
            //机选选择按钮、机选选择个数、机选tv
            final LinearLayout llshuijishu = (LinearLayout)qullayout.findViewById(R.id.llshuijiqiushu);
            // An empty column 14 means the zone has no random-pick controls, so no menu or
            // listener is created for it.
            if(caipiao.getCurWanFaCaiPiaoQu(i,14).equalsIgnoreCase("")){
                llshuijishu.setVisibility(View.GONE);
                qullayout.findViewById(R.id.llshuijiqiushu).setVisibility(View.GONE);
            }else {
                // The count label starts at the zone's minimum.
                int jixuanminwei = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_MINNUM));
                popMenu[i] = showJiXuanQiuGeShu(activity, llshuijishu,i);
                // The menu and the button take their background from the zone's ball type, which
                // indexes the two-entry jixuananniubg.
                popMenu[i].setBgdrawable(jixuananniubg[qiutype]);
                ImageTextButton btnshuijiqiushu = (ImageTextButton)qullayout.findViewById(R.id.btnshuijiqiushu);
                btnshuijiqiushu.setBackgroundResource(jixuananniubg[qiutype]);
                final TextView geShuView = (TextView)llshuijishu.findViewById(R.id.tvjixuangeshu);
                geShuView.setText(jixuanminwei + "");
                final int qu = i;
                //机选按钮
                btnshuijiqiushu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //机选个数
                        int geshu = Integer.parseInt(geShuView.getText().toString());
                        // The count is read back from the label, which the pop menu updates, so a
                        // count chosen there is reused on later taps. The random numbers go into
                        // the order, then resetXuanZheQiu repaints this zone from caipiao.
                        Vector<String> qiuVector = caipiao.jixuanQu(qu, geshu);
                        caipiao.getOrder().set(qu,qiuVector);
                        resetXuanZheQiu(qu);
                        activity.details.setDaoJiShiToastHide();
                    }
                });
                //机选个数
                BoderLinearLayout llshuijiqiushugeshu = (BoderLinearLayout)qullayout.findViewById(R.id.llshuijiqiushugeshu);
                // Zones after the first take their border color from C_QUCOLOR, parsed as in
                // initBiaoqian. Zone 0 uses a fixed resource color.
                if(i!=0){
                    String color = caipiao.getCurWanFaCaiPiaoQu(i, BaseLottey.C_QUCOLOR);
                    int c = (int) Long.parseLong(color, 16);
                    llshuijiqiushugeshu.setBorderColor(c);
                }else{
                    llshuijiqiushugeshu.setBorderColor(activity.getResources().getColor(R.color.jixuan_bg_red));
                }

                final int quFinal = i;
                llshuijiqiushugeshu.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showJiXuanPopMenu(v,quFinal);
                        activity.details.setDaoJiShiToastHide();
                    }
                });
            }
            LinearLayout llqu = (LinearLayout)qullayout.findViewById(R.id.llqu);
            Vector<QiuButton> btnVector = addQiu(llqu, i, caipiaoRowCount, qiutype);
            // Only the first zone shows a play description. For isKuaiSan it is plain text; for
            // lottery type 23 it may also carry a tappable icon.
            if(caipiao.isKuaiSan&&i==0){//快三显示玩法介绍
                ((TextView)qullayout.findViewById(R.id.tvinfo)).setText(caipiao.wanfajieshao[caipiao.getTouZhuFangShi()][caipiao.getWanFaindex()][0]);
            }
            else if(caipiao.getLotteryType()==23&&i==0){
                //说明
                TextView tvinfo = (TextView)qullayout.findViewById(R.id.tvinfo);
                // A second entry in the description array turns on the icon and holds the text of
                // the dialog the icon opens.
                if(caipiao.wanfajieshao[caipiao.getTouZhuFangShi()][caipiao.getWanFaindex()].length>1){
                    // The img source is a number that imageGetter parses as a drawable resource
                    // id.
                    String content = caipiao.wanfajieshao[caipiao.getTouZhuFangShi()][caipiao.getWanFaindex()][0] + "  <img src=\"2131165399\" />";
                    SpannableStringBuilder spannable = (SpannableStringBuilder)Html.fromHtml(content,imageGetter,null);
                    ImageSpan[] spans = spannable.getSpans(0, spannable.length(), ImageSpan.class);
                    // LinkMovementMethod is what lets the TextView pass taps to the ClickableSpan
                    // added below.
                    tvinfo.setMovementMethod(LinkMovementMethod.getInstance());
                    // Each image span gets a ClickableSpan over the same range, after any
                    // ClickableSpans already there are removed, so a tap on the icon opens the
                    // second description entry in a dialog.
                    for(ImageSpan span:spans){
                        span.getSource();
                        int start = spannable.getSpanStart(span);
                        int end = spannable.getSpanEnd(span);

                        // 创建一个 ClickableSpan 对象供下面代码使用
                        ClickableSpan clickSpan = new ClickableSpan(){

                            @Override
                            public void onClick(View widget) {
                                activity.createTiShiDialog(caipiao.wanfajieshao[caipiao.getTouZhuFangShi()][caipiao.getWanFaindex()][1]);
                            }
                        };

                        // 获取该位置已有的 ClickableSpan
                        ClickableSpan[] clickSpans = spannable.getSpans(
                                start, end, ClickableSpan.class);
                        //在 Span 的起始位置上清除其他 Span
                        if(clickSpans.length!= 0 ){
                            for(ClickableSpan cSpan : clickSpans){
                                spannable.removeSpan(cSpan);
                            }
                        }
                        spannable.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    tvinfo.setText(spannable);
                }else{
                    tvinfo.setText(caipiao.wanfajieshao[caipiao.getTouZhuFangShi()][caipiao.getWanFaindex()][0]);
                }
            }else{
                //其他情况不显示玩法说明
                qullayout.findViewById(R.id.tvinfo).setVisibility(View.GONE);
            }
            // The divider below the last zone is hidden.
            if(i==caipiao.getQuCount()-1){
                qullayout.findViewById(R.id.llfenggexian).setVisibility(View.GONE);
            }
            body.addView(qullayout);
            // Added after the layout so that index i of qiuUIVector matches zone i.
            qiuUIVector.add(btnVector);
        }
    }
    /**
     * Row count of the most recent addQiu call, overwritten for each zone.
     */
    int hangshu = 0;
    /**
     * 添加号码
     * @param llqu 把球按钮添加到这里去
     * @param index 自己的区号
     * @param qiucount 此区球的个数
     * @param type 球背景的序号
     */
    public Vector<QiuButton> addQiu(LinearLayout llqu,final int index,int qiucount,final int type){
        Vector<QiuButton> btnVector = new Vector<QiuButton>();
        //得到行数
        hangshu =  (qiucount+lineNum-1)/lineNum;
        // hangshu is a ceiling division: 33 balls at 8 per row give (33+7)/8 = 5 rows, and the
        // last row holds a single ball.
        for(int i = 0;i<hangshu;i++){
            LinearLayout ll2 = new LinearLayout(activity);
            ll2.setOrientation(HORIZONTAL);
            ll2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            //除了最后一排，全部下面8个px，最后一排多16
            if (i == hangshu-1&&index == caipiao.getQuCount()-1) {
                // Only the last row of the last zone gets the 16 dp bottom padding; every other
                // row gets 8 dp.
                ll2.setPadding(0, 0, 0, du.dip2px(16));
            }else {
                ll2.setPadding(0, 0, 0, du.dip2px(8));
            }
            //添加每一个球
            for(int j = 0;j < lineNum;j++) {
                // Skips the slots past the zone's ball count in the last row. With 33 balls, row 4
                // slot 1 would be ball 34, so it is skipped.
                if (lineNum*i + j + 1 > qiucount){//说明球已经全部添加完毕
                    continue;
                }
                final QiuButton qiubtn = new QiuButton(activity);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(qiuWidth, qiuHeight);
                qiubtn.setLayoutParams(lp);
                qiubtn.setQu(index);
                qiubtn.setQiuType(Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index, BaseLottey.C_QIUTYPE)));
                // Selection is driven by this view's onTouch, not by a click listener.
                qiubtn.setOnTouchListener(this);
                qiubtn.setPadding(0, 0, 0, 0);
                // Ids count down from qiuid*index-1. Zone 0 gives -1, -2 and so on; zone 1, row 0,
                // slot 2 gives -100-0-2-1 = -103. Ids stay distinct while each zone has at most
                // 100 balls.
                qiubtn.setId(qiuid * index - i * lineNum - j - 1);
                // Labels come from caipiao.CaiPiaoHao starting at the zone's C_STARTNUM offset, so
                // that array must hold at least startnum+qiucount entries.
                int beginhao = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index,BaseLottey.C_STARTNUM));
                //区号码设置
                qiubtn.setText(caipiao.CaiPiaoHao[beginhao + i * lineNum + j]);
                //球背景设置
                qiubtn.setBackground(Constants.qiuImgId[type]);

                //已选号码显示为选中
                Vector<String> v = caipiao.get(qiubtn.getQu());
                // Numbers already stored in caipiao for this zone start selected, so choices
                // survive a rebuild of the grid.
                if(v.contains(qiubtn.getText().toString())){
                    qiubtn.setSelect();
                }
                btnVector.add(qiubtn);
                //让球有padding效果，专门加一个LinearLayout
                LinearLayout btnllb = new LinearLayout(activity);
                //每一行最后一个球是没有右边的padding的
                int paddingRight = this.paddingRight;
                // True only for the last slot of a row (j == lineNum-1), so the final ball in each
                // full row has no right gap.
                if((lineNum*i+j+1)%lineNum == 0&&(lineNum*i + j + 1)!=0){
                    paddingRight = 0;
                }
                // The padding sits on a wrapper rather than on the button, so the gap does not
                // change the button's own square size.
                btnllb.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);//球之间留个间隙
                btnllb.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                btnllb.addView(qiubtn);
                ll2.addView(btnllb);
            }
            llqu.addView(ll2);
        }
        return btnVector;
    }
	 /**
     * 清空
     */
    public void qingKong(int index){
    	// Clears the selection in the UI only; caipiao's data is untouched. qingKongOnClick resets
    	// that data separately.
    	for(int i = 0;i<qiuUIVector.get(index).size();i++){
            QiuButton btn = qiuUIVector.get(index).get(i);
            btn.setSelect(0);
            if (caipiao.getLotteryType() == 23){
                LinearLayout l = (LinearLayout) btn.getParent();
                // For lottery type 23, the wrapper's gravity switches between 0x51 when cleared
                // and 0x31 when selected, which moves the ball inside its wrapper.
                l.setGravity(0x51);
            }
            //和值快三取消
            setHeZhiKuaiSan(btn);
        }
    }
	/**
     * 清空
     */
    public void qingKong(){
        //清空选择的数据
        for(int j = 0;j<qiuUIVector.size();j++){
            qingKong(j);
        }
    }
    //重新选中已选择的球
    public void resetXuanZheQiu(){
        //重新选择已选择的球--------开始
        for(int j = 0;j<caipiao.size();j++){
            // Loops over caipiao's zone count, so caipiao and qiuUIVector must have the same
            // number of zones.
            resetXuanZheQiu(j);
        }
    }
    //重新选中已选择的球
    public void resetXuanZheQiu(int index){
        //重新选择已选择的球--------开始
        qingKong(index);
        // The zone has just been cleared. Each stored number now maps to its button as number -
        // CaiPiaoHao[0] - C_STARTNUM, so with CaiPiaoHao[0] equal to "01" and a start of 0, "07"
        // selects button 6.
        for(int i = 0;i<caipiao.get(index).size();i++){
            try {
                int number = 0;
                if(caipiao.getLotteryType()==18||caipiao.getLotteryType()==17||caipiao.getLotteryType()==19||caipiao.getLotteryType()==22
                        ){
                    // For lottery types 17, 18, 19 and 22 with play index 4, zone 0 numbers are
                    // divided by 10 first, so 35 maps as 3.
                    if(caipiao.getWanFaindex()==4){
                        if(index==0){
                            number = Integer.valueOf(caipiao.get(index).get(i))/10 - Integer.valueOf(caipiao.CaiPiaoHao[0]) - Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index, BaseLottey.C_STARTNUM));
                        }else{
                            number = Integer.valueOf(caipiao.get(index).get(i))  - Integer.valueOf(caipiao.CaiPiaoHao[0]) - Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index, BaseLottey.C_STARTNUM));
                        }

                    }else{
                        number = Integer.valueOf(caipiao.get(index).get(i)) - Integer.valueOf(caipiao.CaiPiaoHao[0]) - Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index, BaseLottey.C_STARTNUM));
                    }
                }else{
                    number = Integer.valueOf(caipiao.get(index).get(i)) - Integer.valueOf(caipiao.CaiPiaoHao[0]) - Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(index, BaseLottey.C_STARTNUM));
                }
                QiuButton btn = qiuUIVector.get(index).get(number);
                btn.setSelect(1);
                if (caipiao.getLotteryType() == 23){
                    LinearLayout l = (LinearLayout) btn.getParent();
                    l.setGravity(0x31);
                }
                setHeZhiKuaiSan(btn);
            }catch (Exception e){
                // Reached when a stored number is not numeric or its index falls outside the zone.
                // The fallback selects the first button whose text equals the stored value
                // exactly.
                e.printStackTrace();
                String v = caipiao.get(index).get(i);
                for (int j = 0; j < qiuUIVector.get(index).size(); j++) {
                    QiuButton btn = qiuUIVector.get(index).get(j);
                    if(btn.getText().toString().equals(v)){
                        QiuButton btn1 = qiuUIVector.get(index).get(j);
                        btn1.setSelect(1);
                        if (caipiao.getLotteryType() == 23){
                            LinearLayout l = (LinearLayout) btn1.getParent();
                            l.setGravity(0x31);
                        }
                        //和值快三
                        setHeZhiKuaiSan(btn1);
                        break;
                    }
                }
            }
        }
        // Called for its side effect of refreshing the amount label; the returned tip text is not
        // used here.
        touZhuXuanQiuTiShi(caipiao.touZhuNum());
    }
    
    /**
     * 机选
     */
    public void jixuan(){
    	// caipiao makes the random picks, then every zone is repainted from that data.
    	caipiao.jixuan();
    	resetXuanZheQiu();
    }
    /**
     * 快三设置和值
     * @param btn
     */
    public void setHeZhiKuaiSan(QiuButton btn){
        // Applies only to isKuaiSan with play index 0, where ball text has two lines. The text
        // must contain a newline, or substring throws.
        if(caipiao.isKuaiSan()&&caipiao.getWanFaindex()==0) {
            String str1 = btn.getText().toString();
            String str2 = str1.substring(0,str1.indexOf("\n"));
            // Marks the split point with '#', so "A\nB" becomes "A#\nB" before styling.
            str1 = str2+"#"+str1.replace(str2,"");
            // Selected balls get the second part in white and others in gray, both at 9 dp.
            if(btn.isSelected()) {
                SpannableString spanV = getHeZhiSpannableString(str1, "#", getResources().getColor(R.color.color_ffffff), 9);
                btn.setText(spanV);
            }else{
                SpannableString spanV = getHeZhiSpannableString(str1, "#", getResources().getColor(R.color.color_a1a1a1), 9);
                btn.setText(spanV);
            }
        }

    }

    /**
     * Handles one touch on a ball. DOWN flips the ball's look at once and shows a hint. UP
     * validates the tap and updates caipiao, calling setSelect again to flip the look back on each
     * rejection. CANCEL flips it back. Every path returns false.
     */
    public boolean onProcessTouch(View view,MotionEvent event) {
        QiuButton qiuBtn = (QiuButton)view;
        activity.details.setDaoJiShiToastHide();
        String bStr = qiuBtn.getText().toString();
        //如果是快三并且是和值需要去掉换行后面的内容
        if(caipiao.isKuaiSan() && caipiao.getWanFaindex()==0) {
            // For isKuaiSan play 0, only the first line of the label is the number stored in
            // caipiao.
            bStr = bStr.substring(0,bStr.indexOf("\n"));
        }
		//手指按下
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			// rawX minus x gives the button's left edge on screen, and adding half its width
			// centers the hint over the ball. btnY is the button's top edge.
			int btnX = (int)(event.getRawX()-event.getX()+qiuBtn.getMeasuredWidth()/2);
			int btnY = (int)(event.getRawY()-event.getY());
			qiuBtn.setSelect();
			//快三和值
            setHeZhiKuaiSan(qiuBtn);

			//显示球提示
			if(Constants.tishiqiuBG[qiuBtn.getQiuType()]!=-1)
			activity.showXuanQiuTiShi(bStr,btnX,btnY,qiuBtn.getMeasuredHeight()*3/2,qiuBtn.getQiuType());
		}
		//手指抬起
		else if(event.getAction() == MotionEvent.ACTION_UP){
			final QiuButton fQiuBtn = qiuBtn;
			int index = qiuBtn.getQu();
			//隐藏球提示
			if(Constants.tishiqiuBG[qiuBtn.getQiuType()]!=-1)
			activity.hideXuanQiuTiShi();
			//此区最多可选个数
			int tzhcount = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(qiuBtn.getQu(), 3));
			//投注时是否可以选择重号
			if (caipiao.getCurWanFaCaiPiaoQu(0, BaseLottey.C_CANCHONGHAO).equals("false")) {
				//与其他区已选号码不能重复
				for (int i2 = 0; i2 < caipiao.size(); i2++) {
					// Runs for every zone except the touched one. A false result from
					// panduanchonghao means the number is already in that zone.
					if (qiuBtn.getQu()!=i2) {
						Vector<String> v = caipiao.get(i2);
						//判断一下其他行是否有此数字；
						if (!caipiao.panduanchonghao(v, qiuBtn.getText().toString())) {
							ToastUtils.showToast("存在相同的号码！");
							fQiuBtn.setSelect();
                            //和值快三
                            setHeZhiKuaiSan(qiuBtn);
                            // Returning before the data change leaves caipiao untouched; only the
                            // ball's look is restored.
                            return false;
						}
					}
				}
			}
			//拖码区与胆码区不能重号
			if (caipiao.getCurWanFaCaiPiaoQu(index, 10).equals("6")) {
				// A column 10 value of 6 checks the previous zone and 5 checks the next one, so
				// these values need a neighbouring zone on that side.
				Vector<String> v = caipiao.get(index-1);
				//判断一下前区号码和后区号码是否有相同数字；
				if (!caipiao.panduanchonghao(v, bStr)) {
					ToastUtils.showToast("胆码和拖码不能相同号码");
					fQiuBtn.setSelect();
                    //和值快三
                    setHeZhiKuaiSan(qiuBtn);
                    return false;
				}
			}else if (caipiao.getCurWanFaCaiPiaoQu(index, 10).equals("5")) {
				Vector<String> v = caipiao.get(index+1);
				//判断一下前区号码和后区号码是否有相同数字；
				if (!caipiao.panduanchonghao(v, bStr)) {
					ToastUtils.showToast("胆码和拖码不能相同号码");
					fQiuBtn.setSelect();
                    //和值快三
                    setHeZhiKuaiSan(qiuBtn);
                    return false;
				}
			}
			//选中或取消该号码
			Vector<String> v = caipiao.get(qiuBtn.getQu());
			// Toggles the number in the zone's list: removed if present, added otherwise.
			if(v.contains(bStr)){
				v.remove(bStr);
			}else{
			    v.add(bStr);
			}

			// Over the zone's maximum: if the number was just added, it is removed again and the
			// ball flipped back. A removal that still leaves too many numbers is only reported.
			if(v.size()>tzhcount){
				ToastUtils.showToast(caipiao.zuiduokexuanwenzitishi(qiuBtn.getQu(),tzhcount));
				 if(v.contains(bStr))
				 {					 
				      fQiuBtn.setSelect();
				      v.remove(bStr);
					 //和值快三
                      setHeZhiKuaiSan(qiuBtn);
				 } 
			}else{
				// Sorting depends on the lottery, so filter is either v itself or a sorted result.
				Vector<String> filter = caipiao.isSort()?caipiao.Sort(v,caipiao.getWanFaindex()):v;
				int type = 0;//已选区数
				for (int i = 0; i < caipiao.size(); i++) {
					if(caipiao.get(i).size()!=0){
						type++;
					}
				}
				//已选区数超过限制
				if (!caipiao.version33&&Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(0, 7)) < type) {							    	
					if (Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(0, 7))!=caipiao.getQuCount()) {
				    	fQiuBtn.setSelect();
                        //和值快三
                        setHeZhiKuaiSan(qiuBtn);
                        String text = "只能选择" + Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(0, 7)) + "场！！";
						ToastUtils.showToast(text);	
						// Too many zones: all of this zone's numbers are dropped, not just the
						// last tap.
						caipiao.set(fQiuBtn.getQu(), new Vector<String>());
					}
				}else{
					//该区已无号码时处理胆号
					if (filter.size()==0) {
						// When the zone becomes empty and its 1-based number is among the dan
						// marks, setDan is called with that number.
						String centerText = "" + (qiuBtn.getQu()+1);
						//初始化含有这个数字
						if (caipiao.getDan()!=null) {
							if (caipiao.getDan().contains(centerText)) {
								//设置胆号，让逻辑能通过
								caipiao.setDan(centerText);
							}
						}
					}
					caipiao.set(qiuBtn.getQu(), filter);
					// -99 and -98 are sentinels for the amount and bet-count limits. Any other
					// value is passed on as the bet count.
					long z = caipiao.touZhuJinENum();
					if(z==-99){
						ToastUtils.showToast("投注金额不可超过200万"+Constants.BUY_DANWEI);
						// A ball that is still selected means the tap added a number, so the
						// number is removed again. A deselect is kept, since it lowers the total.
						if(fQiuBtn.isSelected()){
							fQiuBtn.setSelect();
							if(filter.contains(bStr)){
								filter.remove(bStr);
							}else{
								filter.add(bStr);
							}
							caipiao.set(qiuBtn.getQu(), filter);
						}else{
							// Every accepted change forces the order method to 1.
							if(caipiao.getOrder().getMethod() != 1){
								caipiao.getOrder().setMethod(1);
							}
							setJinE(this);
						}						
					}else if(z==-98){
						ToastUtils.showToast("投注注数不可超过100万注");
						if(fQiuBtn.isSelected()){
							fQiuBtn.setSelect();
							if(filter.contains(bStr)){
								filter.remove(bStr);
							}else{
								filter.add(bStr);
							}
							caipiao.set(qiuBtn.getQu(), filter);
						}else{
							if(caipiao.getOrder().getMethod() != 1){
								caipiao.getOrder().setMethod(1);
							}
							setJinE(this);
						}
					}else{
						if(caipiao.getOrder().getMethod()!=1){
							caipiao.getOrder().setMethod(1);
						}
						// Refreshes the amount label; the tip text is not used.
						touZhuXuanQiuTiShi(z);
					}
				}
			}
			return false;
        }else if(event.getAction()==MotionEvent.ACTION_CANCEL){
        	qiuBtn.setSelect();
            //和值快三
            setHeZhiKuaiSan(qiuBtn);
            //隐藏球提示
        	if(Constants.tishiqiuBG[qiuBtn.getQiuType()]!=-1)
        	activity.hideXuanQiuTiShi();
        }
        return false;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Every ball touch lands here, because addQiu registers this view as each ball's listener.
        return onProcessTouch(v, event);
    }
	
    /**
	 * 投注选球提示
	 * @param z 注数，小于等于0时为第一个未满足条件的区号取负
	 * @return 提示文字
	 */
	public  String touZhuXuanQiuTiShi(long z){
		// Zero or less means there is no valid bet, and the negated value names the first failing
		// zone: -2 points at zone 2, and 0 at zone 0.
		if (z <= 0){
			setJinE(this);
			//返回的就是第一个没过的区；从0区开始
			long index = -z;
			if (!caipiao.isFootBall()){
				if (caipiao.getTouZhuFangShi()==0){//普通玩法
					// Tip text plus the number still missing: a minimum of 6 with 4 chosen gives
					// the text followed by 2个.
					return caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_TIPTEXT)+(Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MINNUM)) - caipiao.get((int)index).size())+"个";
				}else{//其他投注方式
				    if(caipiao.getCurWanFaCaiPiaoQu((int)index, 10)== "6"){//胆拖胆球，拖球至少1个；
				    	String tishi = "";
						//拖码已经不够选择了
						if (Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MAXNUM))
                        		< caipiao.get((int)index).size()) {
							//返回拖球多选提示
							int codeLength1 = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MAXNUM));
					    	tishi = caipiao.zuiduokexuanwenzitishi((int)index,codeLength1);//多选提示
						}
						//前一区最少个数为0且未选择
                        else if (Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index - 1, BaseLottey.C_MINNUM)) == 0 
                        		&& caipiao.get((int)index - 1).size() == 0) {
							String tishinname = caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_QUNAME);
							// Drops the last character of the zone name before adding the count
							// text.
							tishinname = tishinname.substring(0, tishinname.length()-1);
							tishi = tishinname +"至少选择"+Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MINNUM))+"个";
						}
						//前一区最多个数加一
						else {
							// The tip asks for one more than the previous zone's maximum.
							int xuanzeCount = Integer.parseInt(caipiao.getCurWanFaCaiPiaoQu((int)index - 1, BaseLottey.C_MAXNUM))+1;
							tishi = caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_TIPTEXT) + (xuanzeCount)+"个";//少选择提示
						}
						return tishi;
					}else{
						//最多可选个数
						int xuanzeCount = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MAXNUM));
                        //已经选择的球大于
						if (caipiao.get((int)index).size()>xuanzeCount) {
							// More than the maximum gives an at-most tip; otherwise the else
							// branch gives an at-least tip using the zone's minimum.
							String tishinname = caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_QUNAME);
							tishinname = tishinname.substring(0, tishinname.length()-1);
							return tishinname +"至多选择"+xuanzeCount+"个";//多选提示
						}
						else{
							String tishinname = caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_QUNAME);
							tishinname = tishinname.substring(0, tishinname.length()-1);
							return tishinname +"至少选择"+Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_MINNUM))+"个";//少选择提示
						}
					}
				}
			}else{
				// Football branch: counts the zones that hold any number and compares that with
				// column 7 of the failing zone.
				int xuanzhongquCount = 0;
				for(int i = 0;i < caipiao.size();i++){
					if(caipiao.get(i).size()!=0){
					   xuanzhongquCount++; 
					}
				}
                int count = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu((int)index, 7));
				// A negative value means too many zones. A cap of 9 with 11 chosen gives -2, which
				// is shown after the tip text; lottery type 11 shows a fixed message instead.
				int suoyou = count - xuanzhongquCount;
				if(suoyou < 0){
                    if(caipiao.getLotteryType()==11) {
						return "只能选择9场！！";
                    }
				    return caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_TIPTEXT)+suoyou+"个！！";
                }

				return caipiao.getCurWanFaCaiPiaoQu((int)index, BaseLottey.C_TIPTEXT)+(suoyou)+"场！！";//少选择提示
			}
		}else{
			// A positive count builds a summary of count, multiple, periods and amount. An amount
			// of -1 replaces all of it with the maximum-amount message.
			String tishi = "注数:"+z+" 倍数:"+caipiao.getOrder().getBuyamount();   
			long jinE = caipiao.touZhuJinENum();
			tishi+="期数："+ caipiao.getOrder().getZqamount();
			if(jinE==-1){
				tishi = "投注最大金额"+caipiao.getMaxJinE()+Constants.BUY_DANWEI+"！";
			}else{ 
				tishi+=" 金额:"+jinE;
			}
			setJinE(this);
			return tishi;
		}
	}
	public void initQiu(LinearLayout body, String[][] qiuString) {
		
	}
	
	

    
    /**
     * Fragment overload that delegates using the fragment's activity.
     */
    public PopMenu showJiXuanQiuGeShu(BaseFragment fragment,final LinearLayout centerLayout,final int qu) {
        return showJiXuanQiuGeShu(fragment.getActivity(), centerLayout, qu);
    }

    /**
     * Builds the random-count menu for zone qu. The arrow image is picked by the zone's ball type
     * from a two-entry array.
     */
    public PopMenu showJiXuanQiuGeShu(Activity activity, final LinearLayout centerLayout, final int qu) {
        //箭头图标
        final ImageView iv = (ImageView) centerLayout.findViewById(R.id.pulldown_jixuan_arrow);
        final PopMenu menu = new PopMenu(activity, R.layout.popmenu3);
        //最多
        final int max = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(qu, BaseLottey.C_MAXNUM));
        //最小
        final int min = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(qu, BaseLottey.C_MINNUM));
        //球类型
        int qiuType = Integer.valueOf(caipiao.getCurWanFaCaiPiaoQu(qu, BaseLottey.C_QIUTYPE));
        int[] l = {R.drawable.btn_arrows_red,R.drawable.btn_arrows_blue};
        iv.setImageResource(l[qiuType]);
        menu.initPopMenu(8, min, max, 0);
        menu.setArrowsImg(iv);
        menu.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {
            // Item positions count from the zone minimum: a minimum of 5 and position 2 pick 7
            // random numbers. That count is also written to the label, so the random button reuses
            // it.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position) {
                //选择机选个数
                int c = position + min;
                //按所选个数机选
                caipiao.getOrder().set(qu, caipiao.jixuanQu(qu, c));
                //显示机选个数
                ((TextView)centerLayout.findViewById(R.id.tvjixuangeshu)).setText(c+"");
                //重置
                resetXuanZheQiu(qu);
                menu.dismiss();
            }
        });

        return  menu;
    }

    public void showJiXuanPopMenu(View v,int qu) {
        // Requires popMenu[qu] to exist. initQiu builds it only for zones with random-pick
        // controls.
        popMenu[qu].showAsDropDown(v);
    }

    /**
     * Maps a flat menu position across all play groups to a group and an index within it. Nothing
     * changes when there is only one play mode in total.
     */
    public void doWanFaXuanZe(int index) {
        if (getLottey().getZongWanFaCount() != 1){
            int x = 0;
            int y = getLottey().wanfa[0].length + x;
            // Adds up group lengths until the running end passes index. With lengths 3, 4 and 2,
            // index 5 stops at group 1, since 5 < 3+4.
            while (index >= y) {
                x++;
                y += getLottey().wanfa[x].length;
            }
            // getZongWanFaCount(x) is subtracted so the stored index is relative to group x.
            index = index - getLottey().getZongWanFaCount(x);
            getLottey().setTouZhuFangShi(x);
            getLottey().setWanFaindex(index);
            // caipiao's selections are reset for the new mode, and reset then paints them.
            getLottey().initAllBuyNum();
        }
    }
    //选择玩法切换界面
    public void doTouZhuFangShi(int index) {
    }
    //选择玩法的全部方法
    public void changeTouZhuFangShi(int index) {
    }
    public String getQici(){
        
       return "";
    }
    public   void setQici(String shijihao2) {
    }
    
    public  void setShiJiHao() {



    };
    
 	@SuppressWarnings("deprecation")
	public PopMenu showWanFaXuanZe(final BaseFragment bf, final LinearLayout title_center,final int selected) {
        //获取箭头图标
 		final ImageView iv = (ImageView) title_center.findViewById(R.id.pulldown_header_arrow);
 		
 		final PopMenu wanFaMenu = new PopMenu(bf.getActivity());
        // Two play modes in total pass 2 to initPopMenu; any other count passes 3.
        if (getLottey().getZongWanFaCount()==2){
        	wanFaMenu.initPopMenu(2,getLottey().getZongWanFaString(), selected);
        } else {
	        wanFaMenu.initPopMenu(3,getLottey().getZongWanFaString(), selected);
        }
        wanFaMenu.setItem_resid(R.layout.popmenu_item4);
        wanFaMenu.setPopBg(R.color.c_f3f3f3,true);
        wanFaMenu.setArrowsImg(iv);
        wanFaMenu.setOnPopMenuItemClickListener(new PopMenu.OnPopMenuItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position) {
            	// Order matters: the mode is switched and the grid rebuilt before the title is
            	// read, so the title shows the new play name.
            	doWanFaXuanZe(position);
            	reset();
            if (titleChangeListener != null) {
            	titleChangeListener.changeTitleText(getLotteryName() + getLottey().getWanFa());
            }
            // The flat position is saved under the lottery's number string, which is the same
            // value doWanFaXuanZe takes.
            bf.saveSharedPreferencesInt(getlotteryNo(), position);
            wanFaMenu.dismiss();
            activity.details.setDaoJiShiToastHide();
            }
        });
        return wanFaMenu;
        
    }

 	/**
 	 * 更新倍数和期数
 	 * @param beishu
 	 * @param qishu
 	 * @param kifefp
 	 * @param zhuijiang
 	 * @return
 	 */
	public boolean UpdateBeiAndQi(int beishu,int qishu,boolean kifefp,boolean zhuijiang) {
		// Checks the candidate values first. On a limit sentinel nothing is stored and false is
		// returned.
		long z = caipiao.touZhuJinENum(beishu,qishu,zhuijiang);
		if(z==-99 || z==-98){
			return false;
		}
		caipiao.setBuyamount(beishu);
		caipiao.setZqamount(qishu);
		// kifefp is stored as 1 for true and 0 for false.
		caipiao.setIsHit(kifefp?1:0);
		caipiao.setZj(zhuijiang);
		setJinE(this);
		return true;
	}
    public boolean UpdateKuaiLeFeiPan(boolean IsHit) {
        // Stores the flag and caipiao.playTypeStr in the order, refreshes the amount, and returns
        // true in every case.
        caipiao.getOrder().setKailefeipan(IsHit);
        caipiao.getOrder().setPlayType(caipiao.playTypeStr);
        setJinE(this);
        return true;
    }
    /**
     * 预览和加入购物车按钮
     */
    public void AddToCartOnClick() {
		// Only a bet count above 0 is added, and the amount limits are checked before the cart is
		// touched.
		long z = getLottey().touZhuNum();
		if (z > 0) {
			long jinE = getLottey().touZhuJinENum();
			if(jinE==-99){
				ToastUtils.showToast("投注点数不可超过200万"+Constants.BUY_DANWEI);
			}else if(jinE==-98){
				ToastUtils.showToast("投注点数不可超过100万注");
			}else{
                // A copy() of the order goes into the cart: -1 appends, and any other xiugaiIndex
                // replaces that entry.
                getOrder().setZj(Constants.cart[getLotteryType()].getZhuiJia());
                if (getXiugaiIndex() == -1){
                    Constants.cart[getLotteryType()].add(getOrder().copy());
                }else{
                    Constants.cart[getLotteryType()].set(getXiugaiIndex(), getOrder().copy());
                }
                // The cart's multiple and period count are written back from the cart's own
                // values.
                Constants.cart[getLotteryType()].setBeiShu(Constants.cart[getLotteryType()].getCartBeiShu());
                Constants.cart[getLotteryType()].setZhuiQi(Constants.cart[getLotteryType()].getCartQiShu());
                // After adding, the screen is cleared and the multiple and periods go back to 1
                // and 1, with kifefp true and zhuijiang false.
                qingKongOnClick();
                setTouZhuNum();
                //重置信息
                UpdateBeiAndQi(1, 1, true, false);

                setJinE(this);
                ToastUtils.showToast("投注方案已放入" +UILApplication.getResString(R.string.goucaicheName));

			}
		} else {
			// Bet mode 0 shows a generic message; other modes show the zone-specific tip.
			if(caipiao.getTouZhuFangShi()==0)
			ToastUtils.showToast("至少选择一注号码");
			else
			ToastUtils.showToast(touZhuXuanQiuTiShi(z));
		}
	}
    /**
     * Validates the current order and stores it for caipiao_type, returning whether it was stored.
     * With a non-empty cart and nothing chosen, it returns false without any message; an invalid
     * selection shows a tip.
     */
    public boolean OkOnClick(int caipiao_type,boolean init,String from) {
        int  weizhu = Constants.cart[caipiao_type].size();
        boolean flag = false;
        if (weizhu > 0) {
            if(getOrder().shiFouXuanZheHaoMa()){
                long z = getLottey().touZhuNum();
                if(z <= 0) {
                    if(caipiao.getTouZhuFangShi()==0)
                    ToastUtils.showToast("至少选择一注号码");
                    else
                    ToastUtils.showToast(touZhuXuanQiuTiShi(z));
                }else{
                    flag = true;
                }
            }
        } else {
            long z = getLottey().touZhuNum();
            if(z <= 0) {
                if(caipiao.getTouZhuFangShi()==0)
                ToastUtils.showToast("至少选择一注号码");
                else
                ToastUtils.showToast(touZhuXuanQiuTiShi(z));
            }else{
                flag = true;
            }
        }
        //检查合法后进行下面的购彩车处理，修改处理
        if(flag) {
            // Unlike AddToCartOnClick, this path sets the order's content from touzhutoNetString
            // before copying it.
            getOrder().setContent(caipiao.touzhutoNetString(getOrder()));
            getOrder().setZj(Constants.cart[getLotteryType()].getZhuiJia());
            if (getXiugaiIndex() == -1) {
                Constants.cart[caipiao_type].add(getOrder().copy());
            } else {
                Constants.cart[caipiao_type].set(getXiugaiIndex(), getOrder().copy());
            }
            Constants.cart[caipiao_type].setBeiShu(Constants.cart[caipiao_type].getCartBeiShu());
            Constants.cart[caipiao_type].setZhuiQi(Constants.cart[caipiao_type].getCartQiShu());
        }
        return flag;
    }
    /**
     * 返回处理，杀掉界面
     * @param isfromyudi 为true且caipiao_type为0时同时关闭当前界面
     * @param caipiao_type
     */
    public void BackOnClick(boolean isfromyudi,int caipiao_type) {
        // Both branches finish this activity. With isfromyudi set and type 0, the activity
        // ScreenManager reports as current is finished as well.
        if(isfromyudi) {
            activity.finish();
            if(caipiao_type==0)
            ScreenManager.getScreenManager().currentActivity().finish();
        }else{
            activity.finish();
        }
    }
    /**
     * 清空的方法
     */
    public void qingKongOnClick() {
        // The UI is cleared first, then caipiao's selections, then the amount label, so the label
        // shows the empty state.
        qingKong();
        caipiao.initAllBuyNum();
        setJinE(this);
    }
    /**
     * 设置加入购彩车按钮
     * @param isCanClick
     */
    public void setJiaRuGouCaiChe(boolean isCanClick){
        ImageTextButton btn = (ImageTextButton)findViewById(R.id.btnjiarugoucaiche);
        ImageTextButton btntouzhu = (ImageTextButton)findViewById(R.id.btntouzhu);
        // Returns before btntouzhu is used when the add button is absent.
        if(btn ==null)return;
        if(isCanClick){
            btn.setVisibility(View.VISIBLE);
            btntouzhu.setText("选好了");
        }else{
            btn.setVisibility(View.GONE);
            btntouzhu.setText("修改完成");
        }
        btn.setOnClickListener(activity.details);
    }
    /**
     * 设置投注注数-- 状态栏购彩车
     */
    public void setTouZhuNum(){

        TextView btntouzhu = (TextView)findViewById(R.id.tvddshu);
        if(btntouzhu == null)return;

        // Badge rules: hidden for an empty cart, the count for 1 to 99 with a narrower background
        // below 10, and 99+ from 100 on.
        if(Constants.cart[caipiao.getLotteryType()].size() != 0){
            btntouzhu.setVisibility(View.VISIBLE);
            if(Constants.cart[caipiao.getLotteryType()].size() >= 100){
                btntouzhu.setText("99+");
                btntouzhu.setBackgroundResource(R.drawable.gcc_s_3);
            }else if(Constants.cart[caipiao.getLotteryType()].size() < 10){
                btntouzhu.setText("" + Constants.cart[caipiao.getLotteryType()].size());
                btntouzhu.setBackgroundResource(R.drawable.gcc_s);
            }else{
                btntouzhu.setText("" + Constants.cart[caipiao.getLotteryType()].size());
                btntouzhu.setBackgroundResource(R.drawable.gcc_s_2);
            }
        }else{
            btntouzhu.setVisibility(View.GONE);
        }
    }
    
    public void PopQuickQueryView() {
    }
    public void setLottey(BaseLottey caipiao) {
        this.caipiao = caipiao;
    }
    
    public BaseLottey getLottey() {
        return caipiao;
    }
    /**
     * Both names come from string resources indexed by lottery type.
     */
    public String getLotteryName(){
        return activity.getString(Constants.caipiaoName[caipiao.getLotteryType()]);
    }
    public String getlotteryNo(){
        return activity.getString(Constants.caipiaomingling[caipiao.getLotteryType()]);
    }

    /**
     * The type is set first, because getlotteryNo reads it to look up the name resource.
     */
    public void setLotteryType(int caipiao_type) {
        caipiao.setLotteryType(caipiao_type);
        caipiao.setLotteryNo(getlotteryNo());
    }
    
    public int getLotteryType() {
        return caipiao.getLotteryType();
    }

    public void addWanFaJieShao(ViewGroup ll) {
    }


    /**
     * 设置显示图片或者文字的类
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The img source must be an integer resource id; a non-numeric source throws
            // NumberFormatException.
            int imageResourceId = Integer.parseInt(source);
            Drawable drawable = getResources().getDrawable(imageResourceId);
            // Html's image span draws within the drawable's bounds, so they are set to its
            // intrinsic size.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            return drawable;
        }
    };
    public void setXiugaiIndex(int xiugaiIndex) {
        this.xiugaiIndex = xiugaiIndex;
    }
    public int getXiugaiIndex() {
        return xiugaiIndex;
    }
    public Order getOrder(){
        return caipiao.order;
    }
    public void setOrder(Order order){
        caipiao.order = order;
    }

    /**
     * Joins the pieces IOUtils.splits returns for key and colors the second piece. With pieces A
     * and \nB, the text is A\nB and the span runs from 1 to 3. At least two pieces are required. A
     * size of -1 skips the size span; any other size is in dp.
     */
    public static SpannableString getHeZhiSpannableString(String str,String key,int color,int size){
        Vector<String> v = IOUtils.splits(str, key);
        String showStr = "";
        for (int i = 0; i < v.size(); i++) {
            showStr+= v.get(i);

        }
        SpannableString spStr2 = new SpannableString(showStr);
        int indexBegin = v.get(0).length();
        int indexEnd = indexBegin +v.get(1).length();
        spStr2.setSpan(new ForegroundColorSpan(color), indexBegin,  indexEnd , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if(size!=-1)
        spStr2.setSpan(new AbsoluteSizeSpan(size,true),indexBegin,  indexEnd ,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spStr2;
    }
    /**
     * Keyed by play type, and each value is a list of rows of strings. It is null before
     * initYiLouInfo runs and after an empty list.
     */
    public Map<String, Vector<Vector<String>>> yilouInfo = null;
    public void initYiLouInfo(String info){
        try {
            // A fresh map replaces the old one, so earlier data is dropped. Entries parsed before
            // a JSONException stay in the new map.
            yilouInfo = new HashMap<String, Vector<Vector<String>>>();
            JSONObject obj = new JSONObject(info);
            String str = obj.getString("list");
            // A missing, empty or "[]" list sets the map to null.
            if(str!=null&&!str.equals("")&&!str.equals("[]")){
                String busiCode = obj.getString("busiCode");
                JSONArray jsonlist = new JSONArray(str);
                for (int i = 0; i != jsonlist.length(); i++) {
                    JSONObject jsonobj = jsonlist.getJSONObject(i);
                    // content is split at '|' into rows, then each row is split at ','.
                    Vector<String> v = IOUtils.splits(jsonobj.getString("content"), "|");
                    Vector<Vector<String>> v1 = new Vector<Vector<String>>();
                    for (int j = 0; j < v.size(); j++) {
                        Vector<String> v2 = IOUtils.splits(v.get(j),",");
                        v1.add(v2);
                    }
                    // One busiCode keys entries by palyType; all others key them by palyTypeCode.
                    if(busiCode.equals("315009")){
                        yilouInfo.put(jsonobj.getString("palyType"),v1);
                    }else {
                        yilouInfo.put(jsonobj.getString("palyTypeCode"), v1);
                    }
                }
            }else{
                yilouInfo = null;
                return;
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public void resetYiLou(){

    }
    public TextView initBiaoqian(LinearLayout ll,int i,String[]yilou){
        return null;
    }
    /**
     * 初始化快捷查询界面
     *
     * @param bf
     * @return
     */
    public PopupWindow initPopupWindow(BaseFragment bf) {
        // The three buttons report to bf as their click listener.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(bf.getMyBfa()).inflate(R.layout.layout_kuaisuchaxun,null);
        layout.findViewById(R.id.btn_jianhao).setOnClickListener(bf);
        layout.findViewById(R.id.btn_saichangguize).setOnClickListener(bf);
        layout.findViewById(R.id.btn_paihangbang).setOnClickListener(bf);
        PopupWindow popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,false);
        // A background drawable is set alongside setOutsideTouchable, which older platform
        // versions need before outside touches dismiss the window.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // Focus is turned on after construction, so the window takes input while it is shown.
        popupWindow.setFocusable(true);
        return popupWindow;
    }
    public void showBeiAndQi(){

    }
    public void setShowJianHao(boolean isShowJianHao){
        this.isShowJianHao = isShowJianHao;
    }
    public boolean isShowJianHao(){
        return isShowJianHao;
    }
    /**
     * Optional; the play-mode menu skips the title update when it is null.
     */
    private PopMenu.TitleTextChangeListener titleChangeListener;
    public PopMenu.TitleTextChangeListener getTitleChangeListener() {
        return titleChangeListener;
    }
    public void setTitleChangeListener(PopMenu.TitleTextChangeListener titleChangeListener) {
        this.titleChangeListener = titleChangeListener;
    }
}
