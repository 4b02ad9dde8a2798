/*
 * The activity builds its content fragment through createAcvityFragment, naming
 * CaiDouMingXiFragment, and reports sessions to MobclickAgent. The nested fragment sets up the
 * title bar, tab labels and underline geometry in initUI, then posts message 92 with a 100 ms
 * delay. doMessage handles that message by building the ViewPager, its child CaiDouJiLuFragment
 * and the page listener. Tab clicks move the pager, and onPageSelected slides the underline and
 * recolours the labels. changeFragments makes the selected page the child fragment and starts its
 * load if that load has not yet succeeded.
 */
package com.selsalio.client.fengqiang;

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
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.MyTabFragment;
import com.selsalio.client.R;
import com.selsalio.client.fenxiang.StyleUtil;
import com.selsalio.client.fenxiang.UMengShare;
import com.selsalio.client.ui.TitleView;
import com.selsalio.client.adapter.FragAdapter;

import java.util.ArrayList;

public class CaiDouMingXiActivity extends BaseActivity {

    public static class CaiDouMingXiFragment extends MyTabFragment
    {
    	/**
    	 * Static so initRight can reach it without an instance; it holds the title of the most
    	 * recently created fragment until that fragment's view is destroyed.
    	 */
    	static TitleView tl;
    	private TitleView titleView;
    	View view;
    	
    	private Resources resources;
    	ImageView ivBottomLine;
        int bottomLineWidth, offset = 0;              //动画图片宽度
        int position_one, position_two;
        
        TextView tvjiangjin,tvtixian;
        ViewPager mPager;
        ArrayList<BaseFragment> fragmentsList;
        private int tabIndex = 0;
    	
        private UMengShare share;
        /**
         * getArguments() must be non-null, so this fragment has to be created with arguments.
         */
        public boolean isCaiDouMingXi() {
			return getArguments().getBoolean("isCaiDouMingXi");
		}
        
    	@Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState)
        {
            view = inflater.inflate(R.layout.activity_awardcode_zijinmingxi, null);
            // The title is stored both in the static tl, which initRight uses, and in the instance
            // field, which the analytics calls use.
            tl = titleView = (TitleView) view.findViewById(R.id.casaititleView);
            if (isCaiDouMingXi()) {
            	tl.setTitleText("彩豆明细");
        		tl.setVisibility(1, View.INVISIBLE);
			}
    		tl.setImageResource(0, R.drawable.back_ic);
    		tl.setOnClick(this);        
            return view;
        }
    	
    	@Override
    	public void onResume() {
    		super.onResume();
    		// Page tracking is keyed by the title text, so onPause must read the same text for
    		// start and end to pair up.
    		MobclickAgent.onPageStart(titleView.getTitleText());
    	}
    	
    	@Override
    	public void onDestroyView() {
    		super.onDestroyView();
    		// The reference is cleared only when tl still points at this fragment's title, so a
    		// newer fragment's title is not dropped.
    		if (tl == titleView) tl = null;
    	}
    	
    	/**
    	 * Type 0 hides title item 1, and any other value shows it; nothing happens while no title
    	 * is registered.
    	 */
    	public static void initRight(int type) {
    		if (tl == null) return;
    		if (type == 0) {
    			tl.setVisibility(1, View.INVISIBLE);
    		}else {
    			tl.setVisibility(1, View.VISIBLE);
    		}
    	}
        
        @Override
    	public void onPause() {
        	super.onPause();	
        	MobclickAgent.onPageEnd(titleView.getTitleText());
    	}
        
        public void initUI() {
        	resources = getResources();
        	InitWidth();
        	initTabView();
        	share = new UMengShare(getMyBfa(), this);
        	// The ViewPager is built about 100 ms later in doMessage case 92; until then mPager is
        	// null.
        	sendMessageDelayed(92, 100);
        }
        
        public void processButtonFragment(View v) {
        	int vid = v.getId();
        	// The id goes to the base handling first; btnleft then finishes the host activity.
        	super.processButtonFragment(vid);

        	switch (vid) {
        	case R.id.btnleft:
        		getMyBfa().finish();
        		break;
        	}
        }
        
 public void showFenXiangPopMenu(View v) {
	 share.setShareType(StyleUtil.IMAGELOCAL);
	 share.postShare(-5);
	}
        
        public void initTabView() {
        	tvjiangjin = (TextView) view.findViewById(R.id.tv_tab_jiangjinjilu);
        	tvtixian = (TextView) view.findViewById(R.id.tv_tab_tixianjilu);
        	tvjiangjin.setOnClickListener(new MyOnClickListener(0));
        	tvtixian.setOnClickListener(new MyOnClickListener(1));
       }
		private void InitViewPager()
		{
			changeFragments(tabIndex);
		}
		
		/**
		 * 初始化动画，图片
		 */
		private void InitWidth()
		{
			ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line2);
			bottomLineWidth = ivBottomLine.getLayoutParams().width;
		
			DisplayMetrics dm = new DisplayMetrics();
			getMyBfa().getWindowManager().getDefaultDisplay().getMetrics(dm);
		
			// Each tab spans half the screen width. With a 1080 px screen and a 100 px line, Bp is
			// 540, offset is (540 - 100) / 2 = 220, position_one is 540 and position_two is 1080.
			double Bp = dm.widthPixels / 2.0;
			offset = (int) ((Bp - bottomLineWidth) / 2);
		
			position_one = (int) (Bp);
			position_two = position_one * 2;
		}
        /*
         * 切换到指定页的子Fragment，未加载成功时请求数据
         */
    	public void changeFragments(int postion){
			
    		CaiDouMingXiContentFragment cpf = (CaiDouMingXiContentFragment) fragmentsList.get(postion);
    		setChildFragment(cpf);
			
			// Data is requested only for a child that is attached and whose earlier load did not
			// succeed, so returning to a loaded tab does not refetch.
			if(cpf.isAdded() && !cpf.isNetsuc())
				cpf.DoNet(postion);
    	}
    	
    	 public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
    	 {	
    	     @Override
    	     public void onPageScrollStateChanged(int state)
    	     {
    	     }
    	
    	     @Override
    	     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    	     {
    	     }
    	
    	     @Override
    	     public void onPageSelected(int position)
    	     {
    	         Animation animation = null;
    	         switch (position)
    	         {
    	         	case 0:
		    	     		// The underline slides only when the selection changes tab: going from
		    	     		// tab 1 to 0 it moves from position_one back to 0, and the old tab's
		    	     		// label returns to c_text01.
		    	     		if (tabIndex == 1) {
		                         animation = new TranslateAnimation(position_one, 0, 0, 0);
		                         tvtixian.setTextColor(resources.getColor(R.color.c_text01));
							}
		    	     		tvjiangjin.setTextColor(resources.getColor(R.color.c_text11));	                     
    	                 break;
    	             case 1:
    	                 	if(tabIndex == 0){
		                         animation = new TranslateAnimation(0, position_one, 0, 0);
		                         tvjiangjin.setTextColor(resources.getColor(R.color.c_text01));
    	                 	}
    	                 	tvtixian.setTextColor(resources.getColor(R.color.c_text11));
    	                 break;
    	             default:
    	                 break;
    	         }
    	         // tabIndex is updated before changeFragments, so the switch targets the newly
    	         // selected page.
    	         tabIndex = position;
    	         animation.setFillAfter(true);// True:图片停在动画结束位置
    	         animation.setDuration(300);
    	         ivBottomLine.startAnimation(animation);
    	         changeFragments(tabIndex);
    	     }
    	 }
    	
    	 public class MyOnClickListener implements View.OnClickListener
    	 {
    	     private int index = 0;
    	
    	     public MyOnClickListener(int i)
    	     {
    	         index = i;
    	     }
    	
    	     @Override
    	     public void onClick(View view)
    	     {
    	         // This only moves the pager, and the page listener does the highlighting and
    	         // switching; clicks before message 92 is handled do nothing because mPager is
    	         // still null.
    	         if (mPager != null) mPager.setCurrentItem(index);
    	     }
    	 };
    	 
    	 @Override
    		public void doMessage(Message msg) {
    	 			// 未添加到Activity时不处理
    	 			if(!isAdded())return;
    			super.doMessage(msg);
    			switch (msg.what) {		
    			case 92:// 初始化ViewPager
    				mPager = (ViewPager)  view.findViewById(R.id.vPager2);
    				if (isCaiDouMingXi()) {
    					CaiDouJiLuFragment fragment1 = new CaiDouJiLuFragment();
    					fragment1.setArguments(getArguments());
    					// The single child receives this fragment's arguments, and FragAdapter
    					// serves it through the child fragment manager.
    					fragmentsList = new ArrayList<BaseFragment>();
    					fragmentsList.add(fragment1);
					}
    				mPager.setAdapter(new FragAdapter(getChildFragmentManager(), fragmentsList));//加载适配器
    				mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    				
    				// Called directly so the initial tab gets its child fragment and data request
    				// once the adapter is attached.
    				changeFragments(tabIndex);
    				break;
    		 }
    	 }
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
    
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // baseact is set before createAcvityFragment, which receives it along with the saved state
        // and returns the fragment kept in details.
        baseact = this;
        details = createAcvityFragment(savedInstanceState, baseact);
	}

	public String getInnerClassName() {
        return CaiDouMingXiFragment.class.getName();
    }	
}
