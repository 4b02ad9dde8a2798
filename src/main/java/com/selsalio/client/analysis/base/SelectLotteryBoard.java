/*
 * Full-screen popup offering two lotteries plus a close button. Picking a lottery stores its
 * index, 0 or 1, under "dsLottery" through the fragment. It then switches the fragment to page 2
 * and dismisses. The close button only dismisses.
 */
package com.selsalio.client.analysis.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selsalio.client.MainActivityFragment;
import com.selsalio.client.R;

/**
 * 首页分析图表选择彩种栏
 */
public class SelectLotteryBoard extends PopupWindow implements View.OnClickListener {
    private View rootView;

    /**
     * Used by both lottery options; a null fragment would fail on tap.
     */
    private MainActivityFragment fragment = null;

    public SelectLotteryBoard(Activity context, MainActivityFragment mainfragment) {
        super(context);
        this.fragment = mainfragment;
        initView(context);
    }

    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.ds_select_lottery, null);
        // Registers this class as the click handler, so onClick must cover every ID wired here.
        rootView.findViewById(R.id.ll_lottery1).setOnClickListener(this);
        rootView.findViewById(R.id.ll_lottery2).setOnClickListener(this);
        rootView.findViewById(R.id.ll_guanbi).setOnClickListener(this);        
        // 设置弹出窗体的View
        this.setContentView(rootView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体可获得焦点
        this.setFocusable(true);
        // 设置弹出窗体背景
        this.setBackgroundDrawable(new BitmapDrawable());
        // 设置弹出窗体可触摸
        this.setTouchable(true);

        // The dismiss listener does nothing.
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_lottery1:
            // The saved index must be stored before page 2 is selected, so the page shown can read
            // the new lottery.
            fragment.saveSharedPreferencesInt("dsLottery",0);
            fragment.setCurrentItem(2);
            dismiss();
            break;
        case R.id.ll_lottery2:
            fragment.saveSharedPreferencesInt("dsLottery",1);
            fragment.setCurrentItem(2);
            dismiss();
            break;
        case R.id.ll_guanbi:
            dismiss();
            break;
        default:
            break;
        }
    }
}
