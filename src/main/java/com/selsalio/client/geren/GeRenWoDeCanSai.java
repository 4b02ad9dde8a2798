/*
 * Shows the contest page for either the signed-in user or another user, whose id, name and
 * starting tab arrive as fragment arguments. A thin activity hosts the fragment and reports
 * sessions to analytics. The fragment resolves the arguments in onCreateView. Then initUI wires
 * the two tab labels, places the sliding underline and posts message 92, whose handler builds two
 * child fragments, attaches them to the ViewPager and sends the network requests. Replies come
 * back through doMessage keyed by msg.what and fill the score, count and photo views. The withdraw
 * button runs a profile check that can lead through a password prompt to the real-name
 * verification screen.
 */
package com.selsalio.client.geren;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ui.CustomDialog;
import com.selsalio.client.ui.RoundImageView;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only hosts the fragment: createAcvityFragment builds it from the class name returned by
 * getInnerClassName, and each resume and pause is paired with a MobclickAgent call.
 */
public class GeRenWoDeCanSai extends BaseActivity {
    private static final String TAG = "MainActivity";

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseact = this;
        details = this.createAcvityFragment(savedInstanceState, baseact);
    }

    @Override
    public void onResume() {
        super.onResume();
		MobclickAgent.onResume(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
		MobclickAgent.onPause(this); 
    }
   
    @Override
    public String getInnerClassName() {
    	return GeRenWoDeCanSaiFragment.class.getName();
    }

    /**
     * Shared state: tuserid, username and tabIndex are filled from the arguments in onCreateView
     * and read by everything after; tabIndex also records the current page, so the underline knows
     * where it slides from.
     */
    public static class GeRenWoDeCanSaiFragment extends BaseFragment {

        View view;
        int bottomLineWidth;
        ImageView ivBottomLine;

        int offset = 0;// 图片移动的偏移量
        int position_one;
        int position_two;
        private Resources resources;
        private int tabIndex = 0;// 用于标记tab的变化
        TextView tvhuojiang, tvtouzhu;

        public String tuserid = "";
        public String username = "";

        ArrayList<BaseFragment> fragmentsList;
        ViewPager mPager;

        /**
         * Falls back to the signed-in user's id both when there are no arguments and when the
         * bundle has no userid, so isOwner is true by default; the result is cached in tuserid.
         */
        @SuppressLint("NewApi")
        public String getArgumentsUserId() {
            if (null == this.getArguments()) {
                tuserid = Constants.user.userIdT;
                return tuserid;
            }
            tuserid = this.getArguments().getString("userid", Constants.user.userIdT);
            return tuserid;
        }

        /**
         * getInt gives 0 when the key is absent, so the first tab is the default whether or not
         * arguments exist.
         */
        public int getArgumentsTabIndex() {
            if (null == this.getArguments()) {
                tabIndex = 0;
                return tabIndex;
            }
            int tindex = this.getArguments().getInt("tabIndex");
            tabIndex = tindex;
            return tabIndex;
        }

        /**
         * Unlike the id, a bundle without a username leaves username null, and that value is then
         * shown by InitTaDeView and sent with the photo and info requests.
         */
        public String getArgumentsUserName() {
            if (null == this.getArguments()) {
                username = Constants.user.userName;
                return username;
            }
            username = this.getArguments().getString("username");
            return username;
        }

        public String getTUserId() {
            return tuserid;
        }
        public String getUserName() {
            return username;
        }

        /**
         * Reads the id cached by getArgumentsUserId, so it is only meaningful after onCreateView
         * has run the three argument readers.
         */
        public boolean isOwner() {
            return getTUserId().equals(Constants.user.userIdT);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // 先从底层Activity获取数据过来,然后初始化数据
            view = inflater.inflate(R.layout.activity_geren_kaijiangtouzhu, null);
            titleView = (TitleView) view.findViewById(R.id.casaititleView);

            LinearLayout layoutInfo = (LinearLayout) view.findViewById(R.id.llgerenxinxi);
            // The three readers must run before isOwner below, which depends on tuserid.
            getArgumentsUserId();
            getArgumentsUserName();
            getArgumentsTabIndex();
            if (isOwner())
                titleView.setTitleText("我的参赛");
            else {
                titleView.setTitleText("他的参赛");
                // For another user the whole info block is replaced by the other-user layout, so
                // lookups of views that exist only in the owner block stay behind isOwner checks.
                layoutInfo.removeAllViews();
                layoutInfo.addView(inflater.inflate(R.layout.cansai_tade_gerenxinxi, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            titleView.setImageResource(0, R.drawable.back_ic);
            titleView.setVisibility(1, View.INVISIBLE);
            titleView.setOnClick(this);

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
            // The page name is the title text set in onCreateView, so onPause ends the same page
            // it started. Views are refilled on every resume, which picks up Constants.user values
            // changed elsewhere.
            MobclickAgent.onPageStart(titleView.getTitleText());
            if (isOwner())
                InitWoDeView();
            else
                InitTaDeView();
        }

        @Override
        public void onPause() {
            super.onPause();
            MobclickAgent.onPageEnd(titleView.getTitleText());
        }

        @Override
        public void initUI() {
            // Order matters: resources and the tab labels from initTabView must exist before
            // InitWidth colours them, and mPager must be found before message 92 uses it. The 100
            // ms delayed message postpones building the pager and the network calls.
            initOptions(R.drawable.head_portrait);
            resources = getResources();
            initTabView();
            InitWidth();
            mPager = (ViewPager) view.findViewById(R.id.vPager2);
            sendMessageDelayed(92, 100);
        }

        @Override
        public void processButtonFragment(int btnid) {
            super.processButtonFragment(btnid);
            switch (btnid) {
                case R.id.btnleft:
                    // The left title button closes the host activity.
                    getMyBfa().finish();
                    break;
                case  R.id.btntixian: // 提现前检查实名认证
                    	// Withdrawal needs a completed profile. If it is complete, a fresh
                    	// personal-info request tagged 20145 comes first, and its reply opens the
                    	// withdraw screen in doMessage. Otherwise a confirm dialog tagged 324
                    	// leads to doDialogYesFragment and the password prompt.
                    	if (Constants.user.isComplete()){
                    		 DoNetWork.doGetPersonalInfo(this, 20145, true, Constants.user.userName, Constants.user.userIdT);
                    	}else{
                    		createQueRenDialog(this, "提现前首先进行实名认证",324);
                    	}
                    break;
            }
        }

        // 头部
        ProgressBar pbar3d, pbarSSQ;

        /**
         * Fills the owner block from the cached Constants.user: bet counts with the BUY_DANWEI
         * suffix and the withdrawable amount in yuan. Withdraw clicks are routed back into this
         * fragment.
         */
        private void InitWoDeView() {
            pbar3d = (ProgressBar) view.findViewById(R.id.progressbar_3d);
            pbarSSQ = (ProgressBar) view.findViewById(R.id.progressbar_ssq);
            TextView tv3dcj = (TextView) view.findViewById(R.id.tv3dcj);
            TextView tvssqcj = (TextView) view.findViewById(R.id.tvssqcj);
            tvssqcj.setText(Constants.user.SSQBetAcnt + Constants.BUY_DANWEI);
            tv3dcj.setText(Constants.user.D3BetAcnt + Constants.BUY_DANWEI);

            TextView tvhuojiangjin = (TextView) view.findViewById(R.id.tvhuojiangjin);
            tvhuojiangjin.setText(Constants.user.getTTiXianJinE().toString() + "元");
            View btntixian = view.findViewById(R.id.btntixian);
            btntixian.setOnClickListener(this);
        }

        private void InitTaDeView() {
            // Guarded with a null check because the view may be absent from the inflated layout.
            TextView tvname = (TextView) view.findViewById(R.id.tvname);
            if (tvname != null)
                tvname.setText(getUserName());
        }

        public void initTabView() {
            tvhuojiang = (TextView) view.findViewById(R.id.tv_tab_huojiangjilu);
            tvtouzhu = (TextView) view.findViewById(R.id.tv_tab_touzhujilu);
            // Each label selects a pager page: tvtouzhu page 0 and tvhuojiang page 1. The pager's
            // listener then handles colours, the underline and loading.
            tvtouzhu.setOnClickListener(new MyOnClickListener(0));
            tvhuojiang.setOnClickListener(new MyOnClickListener(1));
        }

        private void InitViewPager() {
            changeFragments(tabIndex);
        }

        private void InitWidth() {
            ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
            bottomLineWidth = ivBottomLine.getLayoutParams().width;

            DisplayMetrics dm = new DisplayMetrics();
            getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
            double screenW = dm.widthPixels;
            // On a 1080 px wide screen with a 200 px underline, offset is (540 - 200) / 2 = 170
            // and position_one is 540, half the width, which is one tab's span.
            offset = (int) ((screenW / 2 - bottomLineWidth) / 2);
            position_one = (int) (screenW / 2);

            // The translation is relative to the underline's layout position. On that screen it
            // starts at +270 and ends at -270 for tab 0 or +270 for tab 1, and fill-after keeps it
            // there. The selected label gets c_text11 and the other c_text01.
            Animation animation = new TranslateAnimation(position_one * 0.5f, position_one * (tabIndex - 0.5f), 0, 0);
            if (tabIndex == 1) {
                tvhuojiang.setTextColor(resources.getColor(R.color.c_text11));
                tvtouzhu.setTextColor(resources.getColor(R.color.c_text01));
            } else {
                tvtouzhu.setTextColor(resources.getColor(R.color.c_text11));
                tvhuojiang.setTextColor(resources.getColor(R.color.c_text01));
            }
            animation.setFillAfter(true);/* True:图片停在动画结束位置 */
            animation.setDuration(100);
            ivBottomLine.startAnimation(animation);
        }

        /**
         * Click listener for a tab label; the stored index is the page it selects.
         */
        public class MyOnClickListener implements View.OnClickListener {
            private int index = 0;

            public MyOnClickListener(int i) {
                index = i;
            }

            @Override
            public void onClick(View v) {
                // 改变位置
                mPager.setCurrentItem(index);
            }
        }

        /**
         * Keeps the underline, the label colours and tabIndex in step with the pager, and loads
         * the child fragment that is now shown.
         */
        public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
            @Override
            public void onPageSelected(int position) {
                // 显示动画效果，滑动条
                Animation animation = null;
                switch (position) {
                    case 0:
                        // Animations are built only when the page really changes, judged by the
                        // old tabIndex, so reselecting the current tab does not replay the slide.
                        // Returning to page 0 slides to -0.5 * position_one, which is -270 on a
                        // 1080 px screen.
                        if (1 == tabIndex) {
                            animation = new TranslateAnimation(0, -0.5f * position_one, 0, 0);
                            tvhuojiang.setTextColor(resources.getColor(R.color.c_text01));
                        }
                        tvtouzhu.setTextColor(resources.getColor(R.color.c_text11));
                        break;
                    case 1:
                        if (0 == tabIndex) {
                            // Moving to page 1 slides from -270 to +270 on that screen, one full
                            // tab width.
                            animation = new TranslateAnimation(-0.5f * position_one, 0.5f * position_one, 0, 0);
                            tvtouzhu.setTextColor(resources.getColor(R.color.c_text01));
                        }
                        tvhuojiang.setTextColor(resources.getColor(R.color.c_text11));
                        break;
                }
                // Must be updated before changeFragments and before the next selection compares
                // against it.
                tabIndex = position;
                if (null != animation) {
                    animation.setFillAfter(true);// True:图片停在动画结束位置
                    animation.setDuration(300);
                    ivBottomLine.startAnimation(animation);
                }
                changeFragments(tabIndex);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        }

        /**
         * Makes the child at index current and asks it for page 1 only when it is attached and has
         * not yet loaded successfully, so switching tabs back and forth does not refetch. Every
         * list entry must be a CanSaiContentFrament or the cast throws.
         */
        public void changeFragments(int index) {
            CanSaiContentFrament fg = ((CanSaiContentFrament) this.fragmentsList.get(index));
            setChildFragment(fg);
            if (fg.isAdded() && !fg.isNetsuc()) {
                fg.requestDataByPage(fg, 1, false, true, "0");
            }
        }

		@Override
		public void doMessage(Message msg) {
            // Replies can arrive after the fragment is detached; they are dropped so that no views
            // of a detached fragment are touched.
            if (!this.isAdded()) {
                return;
            }
			super.doMessage(msg);
			switch (msg.what) {
                // Refreshes the bet counts from Constants.user; pages for other users skip this
                // because those views belong to the owner block.
                case Constants.MSG_GET_USEINFO:// 账户信息
                    if (isOwner()) {
                        TextView tv3dcj = (TextView) view.findViewById(R.id.tv3dcj);
                        TextView tvssqcj = (TextView) view.findViewById(R.id.tvssqcj);
                        tvssqcj.setText(Constants.user.SSQBetAcnt + Constants.BUY_DANWEI);
                        tv3dcj.setText(Constants.user.D3BetAcnt + Constants.BUY_DANWEI);
                    }
                    break;
                case 92:
                    if (isOwner())
                        InitWoDeView();
                    else
                        {InitTaDeView();
                            DoNetWork.doGetPersonalInPhoto(this, Constants.MSG_GEREN_HUOQUPHOTO, false, getUserName());
                        }
                    // Both children get this fragment's own arguments, so they see the same
                    // userid, username and tabIndex.
                    WoDeTouZhu fg1 = new WoDeTouZhu();
                    fg1.setArguments(getArguments());
                    WoDeHuoJiang fg2 = new WoDeHuoJiang();
                    fg2.setArguments(getArguments());

                    fragmentsList = new ArrayList<BaseFragment>();
                    fragmentsList.add(fg1);
                    fragmentsList.add(fg2);

                    mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));
                    mPager.setOnPageChangeListener(new MyOnPageChangeListener());
                    // For tab 1 the selection change fires onPageSelected, which loads that child.
                    // Item 0 is already current on a fresh pager, so no event fires and
                    // changeFragments is called directly.
                    mPager.setCurrentItem(tabIndex);

                    if (0 == tabIndex)
                        changeFragments(tabIndex);
                    
                    // The score and personal-info requests go out after the pager is set up, for
                    // the user being shown, who is not necessarily the signed-in user.
                    DoNetWork.doHuoJiangXinXi(this, Constants.MSG_GET_JIFEN, false, getTUserId(), isOwner());
                    DoNetWork.doGetPersonalInfo(this, Constants.MSG_GET_USEINFO, true, getUserName(), getTUserId());
                    break;
                case 20145:  //提现检测通过后打开提现界面
                	// Reached from the withdraw button once the profile check has passed and the
                	// info request has returned.
                	Intent intent = new Intent(getMyBfa(), TiXianActivity.class);
                	startActivity(intent);
                	break;
                case Constants.MSG_GEREN_HUOQUPHOTO:
                    String sphoto = (String) msg.obj;
                    JSONObject jobj = null;
                    try {
                        // The reply nests the data as message, then body. Parse errors are only
                        // printed, and the url is then read from whatever jobj holds.
                        jobj = new JSONObject(sphoto);
                        jobj = jobj.getJSONObject("message");
                        jobj = (JSONObject) jobj.get("body");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    RoundImageView imgIcon = (RoundImageView) view.findViewById(R.id.rivHeader);
                    UILApplication.displayImage(JSonAPI.getJSonString(jobj, "url"), imgIcon, options);
                   
                    break;
                case Constants.MSG_GET_JIFEN:// 个人中奖信息 totalScore,realPrizeTimes
                    int netresult = msg.arg1;
                    Bundle dataBundle = msg.getData();
                    if (netresult == 1) {
                        TextView tvzongdefen = (TextView) view.findViewById(R.id.tvzongdefen);
                        String value = dataBundle.getString("totalScore");
                        tvzongdefen.setText(value + "分");
                        TextView tvhuojiangnum = (TextView) view.findViewById(R.id.tvhuojiangnum);
                        value = dataBundle.getString("realPrizeTimes");
                        tvhuojiangnum.setText(value + "次");
                    } else {
                        // This local shadows the tvhuojiang tab field. On this branch the score
                        // goes to tvjifen and no prize count is shown.
                        TextView tvhuojiang = (TextView) view.findViewById(R.id.tvjifen);
                        String value = dataBundle.getString("totalScore");
                        tvhuojiang.setText(value + "分");
                    }
                    break;
            }
		}

        @Override
        public void doDialogYesFragment(int tag) {
        	super.doDialogYesFragment(tag);
        	switch(tag){
        	// Tag 324 comes from the real-name prompt and 328 from the wrong-password retry
        	// dialog; both reopen the password prompt.
        	case 324:
        		dialog(Constants.user.password);
        		break;
        	case 328:
        		dialog(Constants.user.password);
        	}
        }
        
        /**
         * Compares the entered text with the stored password locally. A match opens the real-name
         * verification screen. A mismatch dismisses the dialog and shows a retry dialog tagged
         * 328, which loops back here.
         */
        public void dialog(final String pass) {
        	final CustomDialog.Builder builder = new CustomDialog.Builder(getMyBfa());
			builder.setMessage("为保证您的账号安全,资料变更前需进行密码验证.");
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if(builder.getInputText2().equals(pass)){
						dialog.dismiss();
						Intent intent = new Intent(getActivity(),GeRenShiMingRenZheng.class);
						startActivity(intent);
					}else{
						dialog.dismiss();
        		        createQueRenDialog(GeRenWoDeCanSaiFragment.this,  "", "密码输入有误","重新输入","取消", 328);
					}
				}
			});

			builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.createInput().show();
        }
        
        protected DisplayImageOptions options;

        /**
         * One placeholder image serves for loading, an empty url and a failed load; images are
         * cropped to a circle and cached both in memory and on disk.
         */
        public void initOptions(int imgid) {
            // 加载图片的options设置，包含用户头像的设置
            options = new DisplayImageOptions.Builder().showImageOnLoading(imgid) /* 加载图片时的图片 */
                    .displayer(new CircleBitmapDisplayer()).showImageForEmptyUri(imgid) /* 没有图片资源时的默认图片 */
                    .showImageOnFail(imgid)/* 加载失败时的图片 */
                    .cacheInMemory(true) /* 启用内存缓存 */
                    .cacheOnDisk(true) /* 启用外存缓存 */
                    .build();
        }
    }
}
