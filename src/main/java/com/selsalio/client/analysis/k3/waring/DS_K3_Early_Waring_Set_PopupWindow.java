/*
 * Shows a popup window with six type tabs and a grid of quota values, then queries a database and
 * reports the result through a callback when a grid cell is picked. The constructor inflates the
 * layout, wires the tabs and the grid, and clicks one view programmatically so that a tab is
 * selected before the popup appears. Selecting a tab updates the adapter type, restyles the tabs,
 * and slides an underline image beneath the chosen tab after a short delay. Picking a grid cell
 * builds SQL from the adapter's current row and the cell value, runs it through DBService, calls
 * both onSuccess variants, and closes the popup.
 */
package com.selsalio.client.analysis.k3.waring;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsalio.client.R;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.analysis.db.DBService;
import com.selsalio.client.analysis.k3.K3SQLString;
import com.selsalio.client.analysis.k3.adapter.DS_K3_Early_Waring_TypeAdapter;

import java.util.ArrayList;
import java.util.List;
import com.selsalio.client.analysis.db.DBManager;

public class DS_K3_Early_Waring_Set_PopupWindow extends PopupWindow implements View.OnClickListener {
	/**
	 * Callback for the popup's query; only the two onSuccess methods are called in this class,
	 * first the detailed one and then the result-only one.
	 */
	public static interface DSK3GongJuResult<T>
	{
		void onSuccess(String quotaType, String typeCode, String quotaCode,
					   String quotaValue, T result);
		void onSuccess(T result);
		void onError(String result);
		void onPre();
	}
    public DS_K3_Early_Waring_Set_PopupWindow(FragmentActivity activity, int performClickViewId, int layoutId,DSK3GongJuResult result) {
        super(activity);
        this.activity = activity;
        densityUtil = new DensityUtil(this.activity.getApplicationContext());
        dsk3GongJuResult = result;
        this.layoutId = layoutId;
        popupWindow = activity.getLayoutInflater().inflate(this.layoutId, null);
        pop_layout = (LinearLayout) popupWindow.findViewById(R.id.pop_layout);
        iv_pop_line = (ImageView) popupWindow.findViewById(R.id.iv_pop_line);
        initTypeView(popupWindow);
        initGridView(popupWindow);

        // For this click to select a tab, performClickViewId must be one of the six tab ids;
        // onClick ignores any other id.
        performClickView = popupWindow.findViewById(performClickViewId);
        // The special layout gets a longer first delay before the underline moves; clickStatus
        // resets it to 50 ms after the first tab click.
        if (this.layoutId == R.layout.ds_k3_vip_hmyz_pop){
        	time = 300;
        }
        // 设置点击事件
        performClickView.performClick();

        // 设置popup窗口的view
        setContentView(popupWindow);
        // 设置popup width为match_parent
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置popup height为wrap_content
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置可以点击
        setFocusable(true);
        // 动画效果
        setAnimationStyle(0);
        // 设置背景透明
        setBackgroundDrawable(new ColorDrawable(0xEEEEF5));

        // Consumes every touch on the root view and dismisses only on ACTION_UP above the top edge
        // of pop_layout. For example, with pop_layout top at 120 px, releasing at y = 80 closes
        // the popup and releasing at y = 200 does not.
        popupWindow.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = pop_layout.getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        DS_K3_Early_Waring_Set_PopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });
        // Back key closes the popup and is consumed; other keys pass through by returning false.
        popupWindow.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        dismiss();
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Uses the default early-warning layout, so the initial delay stays at 50 ms and the blue tab
     * styling is used.
     */
    public DS_K3_Early_Waring_Set_PopupWindow(FragmentActivity activity, int performClickViewId,DSK3GongJuResult result) {
       this(activity,performClickViewId,R.layout.ds_k3_early_waring_set_pop,result);
    }

    /**
     * 改变下方小线的位置
     * @param index  点击的第几个选项
     */
    public void changePopLine(int index){
        // Does nothing when the same tab is chosen again, so the underline is not animated in
        // place.
        if (popLineIndex != index){
            int width = iv_pop_line.getMeasuredWidth();
            View view = textViewList.get(index);
            // Centres the underline under the tab and adds 10 dp. For example, with a 100 px tab,
            // a 40 px line and tab x = 200, width2 = 30 and the target is 230 px plus dip2px(10).
            int width2 = (view.getMeasuredWidth() - width)/2 ;
            int contentWidth = (int) view.getX() + width2 + densityUtil.dip2px(10);
            // The animation starts from the previously stored target, not from the view's current
            // x; on the first call it starts from 0.
            int fromX =lastFromX;
            int toX = contentWidth;
            lastFromX = contentWidth;
            ObjectAnimator animator = ObjectAnimator.ofFloat(iv_pop_line, "x", fromX, toX);
            animator.setDuration(100);
            animator.start();
            popLineIndex = index;
        }

    }


    /**
     * 初始化GridView
     * @param contentView
     */
    private void initGridView(View contentView) {
        early_war_type_pop_gv = (GridView) contentView.findViewById(R.id.early_war_type_pop_gv);
        adapter = new DS_K3_Early_Waring_TypeAdapter(activity);
        early_war_type_pop_gv.setAdapter(adapter);

        dbService = new DBService(activity);
        early_war_type_pop_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter list is indexed by the grid position; cells holding "-1" are not
                // selectable and trigger no query.
                String quota = adapter.getList()[position];
                if (!"-1".equals(quota)) {
                	getZuChuHaoMaResult(dsk3GongJuResult,quota);
                }
            }
        });
    }
    
    /**
     * 获取组注号码出解
     * @param result
     */
    public <T> void getZuChuHaoMaResult(DSK3GongJuResult<T> result,String quota) {

            // The query depends on the adapter's current row, which clickStatus sets through
            // setType, so a tab must be selected before a cell is picked.
            sqlStr = K3SQLString.getZuChuHaoMaResultByQuota(adapter.getRowName(), quota, "基本");
            ArrayList list = dbService.getZuHaoNumberArrayList(DBManager.DB_TYPE_K3, sqlStr.toString(), null);
            String zufs = "";
            // Only the "012路" row appends 路 to the label. For example, rowType "X" with quota "1"
            // gives "X1路".
            if ("012路".equals(adapter.getRowName())){
                zufs = "路";
            }

            // Reports the label, the fixed type code "900", the adapter's quota code, the raw
            // quota and the list. Then the list alone goes to the second callback, and the popup
            // closes.
            result.onSuccess(adapter.getRowType()+quota+zufs,"900",adapter.getQuotaCode(),quota,(T) list);

        result.onSuccess((T) list);
		dismiss();
    }

    /**
     * The list order fixes tab indexes 0 to 5, which clickStatus, setBackgroundColor and
     * changePopLine all rely on.
     */
    private void initTypeView(View contentView) {
        wan_type_0_tv = (TextView) contentView.findViewById(R.id.wan_type_0_tv);
        wan_type_1_tv = (TextView) contentView.findViewById(R.id.wan_type_1_tv);
        wan_type_2_tv = (TextView) contentView.findViewById(R.id.wan_type_2_tv);
        wan_type_3_tv = (TextView) contentView.findViewById(R.id.wan_type_3_tv);
        wan_type_4_tv = (TextView) contentView.findViewById(R.id.wan_type_4_tv);
        wan_type_5_tv = (TextView) contentView.findViewById(R.id.wan_type_5_tv);

        textViewList = new ArrayList<TextView>();
        textViewList.add(wan_type_0_tv);
        textViewList.add(wan_type_1_tv);
        textViewList.add(wan_type_2_tv);
        textViewList.add(wan_type_3_tv);
        textViewList.add(wan_type_4_tv);
        textViewList.add(wan_type_5_tv);

        wan_type_0_tv.setOnClickListener(this);
        wan_type_1_tv.setOnClickListener(this);
        wan_type_2_tv.setOnClickListener(this);
        wan_type_3_tv.setOnClickListener(this);
        wan_type_4_tv.setOnClickListener(this);
        wan_type_5_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.wan_type_0_tv:
			// Tapping the tab that is already selected closes the popup instead of reselecting it.
			if (popLineIndex==0){// 相同 直接关掉
			    dismiss();
            } else {
                clickStatus(0);
            }
			break;
		case R.id.wan_type_1_tv:
            if (popLineIndex==1){// 相同 直接关掉
                dismiss();
            } else {
                clickStatus(1);
            }
			break;
		case R.id.wan_type_2_tv:
            if (popLineIndex==2){// 相同 直接关掉
                dismiss();
            } else {
                clickStatus(2);
            }
			break;
		case R.id.wan_type_3_tv:
            if (popLineIndex==3){// 相同 直接关掉
                dismiss();
            } else {
                clickStatus(3);
            }
			break;
		case R.id.wan_type_4_tv:
            if (popLineIndex==4){// 相同 直接关掉
                dismiss();
            } else {
                clickStatus(4);
            }
			break;
		case R.id.wan_type_5_tv:
            if (popLineIndex==5){// 相同 直接关掉
                dismiss();
            } else {
                clickStatus(5);
            }
			break;

		default:
			break;
		}
    }

    /**
     * Updates the adapter and the tab styles at once, but moves the underline later. changePopLine
     * reads measured widths and x positions, which are only set after a layout pass.
     */
    private void clickStatus(final int index){

        adapter.setType(index);
        setBackgroundColor(index);
        pop_layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                changePopLine(index);
            }
        }, time);
        // After the first selection, all later underline moves use the shorter 50 ms delay.
        if (time != 50){
            time = 50;
        }
    }

    /**
     * 标记当前的选中状态
     * @param index
     */
    private void setBackgroundColor(int index){
        for (int i = 0; i < textViewList.size(); i++) {
            TextView view = textViewList.get(i);
            // The special layout uses a different pair of tab styles. In both layouts, only the
            // selected index gets white text.
            if (layoutId != R.layout.ds_k3_vip_hmyz_pop){
                if (i == index){
                    view.setTextColor(activity.getResources().getColor(R.color.white));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_r5_bg_385ec9));
                } else {
                    view.setTextColor(activity.getResources().getColor(R.color.c_132485));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_r5_bg_969dc8));
                }
            }
            else
            {
                if (i == index){
                    view.setTextColor(activity.getResources().getColor(R.color.white));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_r5_bg2_f2b650));
                } else {
                    view.setTextColor(activity.getResources().getColor(R.color.c_8C3607));
                    view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.shape_r5_bg_f2b650));
                }
            }

        }
    }

    @Override
    public void dismiss() {
        if (this != null){
            DS_K3_Early_Waring_Set_PopupWindow.this.isShowing();
        }
        super.dismiss();
    }

    private View popupWindow;
    private Activity activity;
    private LinearLayout pop_layout;
    private ImageView iv_pop_line;
    /**
     * -1 means no tab is selected yet, so the first selection of any index animates the underline
     * and is not treated as a repeat tap.
     */
    private int popLineIndex = -1 ;
    /**
     * Target x of the last underline animation, reused as the start of the next one.
     */
    private int lastFromX = 0 ;
    private View performClickView;
    private DensityUtil densityUtil;
    private TextView wan_type_0_tv;
    private TextView wan_type_1_tv;
    private TextView wan_type_2_tv;
    private TextView wan_type_3_tv;
    private TextView wan_type_4_tv;
    private TextView wan_type_5_tv;
    private List<TextView> textViewList;

	private GridView early_war_type_pop_gv;
	private DS_K3_Early_Waring_TypeAdapter adapter;
	private String sqlStr;
    private DBService dbService;
    private DSK3GongJuResult dsk3GongJuResult ;
    private int layoutId;
    
    
    /**
     * Delay in milliseconds before the underline moves; 300 for the special layout's first
     * selection, otherwise 50.
     */
    int time = 50;
}
