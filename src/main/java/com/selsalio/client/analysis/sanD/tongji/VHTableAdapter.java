/*
 * Builds the header and cell views of a two-axis table from a list of column titles and a list of
 * rows of strings, for a VHBaseAdapter-driven table view. Only columns 0 and 1 get clickable
 * headers with an arrow; a click either moves the selection to the other column or flips that
 * column's sort flag, then reports it to the owning fragment. The fragment is reached through
 * VHTableTitleChange. The header views for columns 0 and 1 are stored in arrays when getTitleView
 * builds them, and changeViewState works on those stored views, so the headers must be built
 * before any click. Cells in column 6 are buttons that open a row by its first cell. Cells in
 * column 1 whose text equals one of three given values get a ranked background.
 */
package com.selsalio.client.analysis.sanD.tongji;

import android.content.Context;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.DensityUtil;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.vhtableview.VHBaseAdapter;

import java.util.ArrayList;

public class VHTableAdapter implements VHBaseAdapter {
    private Context context;
    private ArrayList<String> titleData;
    private ArrayList<ArrayList<String>> dataList;
    private ArrayList<String> dangqianyilouData;
    DensityUtil densityUtil;
    private String titleWidthStr;
    VHTableTitleChange change;

    FrameLayout[] tabLayouts;//包含标题和箭头的layout
    ImageView[] arrowViews;
    TextView[] tabTitles;
    private int tabIndex;//当前选中的标题

    public int[] shengjiangxu;// 0-升序 1-降序
    public RotateAnimation mRotateOTo180Animation; //降序
    public RotateAnimation mRotate180To0Animation; //升序

    /**
     * Both rotations have zero duration and keep their end state, so the arrow snaps to 180 or 0
     * degrees and stays there. The arrays hold two slots, one for each sortable header column (0
     * and 1). The cast throws ClassCastException if the fragment does not implement
     * VHTableTitleChange.
     */
    private void initPaiXu(BaseActivity.BaseFragment baseFragment) {
        mRotateOTo180Animation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateOTo180Animation.setDuration(0);
        mRotateOTo180Animation.setFillAfter(true);

        mRotate180To0Animation = new RotateAnimation(180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotate180To0Animation.setDuration(0);
        mRotate180To0Animation.setFillAfter(true);

        tabIndex = 0;//默认第一个位置
        tabLayouts = new FrameLayout[2];
        arrowViews = new ImageView[2];
        tabTitles = new TextView[2];
        shengjiangxu = new int[2];
        change = (VHTableTitleChange) baseFragment;
    }

    /**
     * Click listener for one sortable header, bound to its column index.
     */
    public class MyPaiXuOnClick implements View.OnClickListener {
        public int checkindex = 0;

        public MyPaiXuOnClick(int index) {
            this.checkindex = index;
        }

        @Override
        public void onClick(View v) {
            // Debounce on a static timestamp shared by every listener that reads
            // Constants.downtimeFra. If a click was accepted at t=1000 ms, a click at 1400 is
            // ignored and one at 1501 is accepted.
            long t = System.currentTimeMillis();
            if (t - Constants.downtimeFra > 500) {
                Constants.downtimeFra = t;
                // The index is read before changeViewState, which may overwrite tabIndex, so the
                // callback receives both the previous column and the new one.
                int oldTabIndex = tabIndex;
                changeViewState(checkindex);
                if (change != null) {
                    // The flag is read after the state change. On a repeat click it is the toggled
                    // value; on a switch it is the new column's stored, unchanged value.
                    change.tabchange(oldTabIndex, checkindex, shengjiangxu[checkindex]);
                }
            }
        }
    }


    /**
     * If index is already selected, the column's 0/1 flag flips and the arrow snaps to match.
     * Otherwise the selected look and fake bold move to the new column and its flag is left as it
     * was. Index must be 0 or 1, and getTitleView must have filled those slots first, or the array
     * access or view calls fail.
     */
    public void changeViewState(int index) {
        if (tabIndex == index) {
            shengjiangxu[index] = shengjiangxu[index] == 0 ? 1 : 0;//切换升降序
            if (shengjiangxu[index] == 0) {
                arrowViews[tabIndex].startAnimation(mRotate180To0Animation);
            } else {
                arrowViews[tabIndex].startAnimation(mRotateOTo180Animation);
            }
        } else {
            tabLayouts[tabIndex].setSelected(false);
            tabTitles[tabIndex].getPaint().setFakeBoldText(false);
            tabIndex = index;
            tabLayouts[tabIndex].setSelected(true);
            tabTitles[tabIndex].getPaint().setFakeBoldText(true);
        }
    }

    public VHTableAdapter(Context context, BaseActivity.BaseFragment baseFragment, ArrayList<String> titleData, String titlestr, ArrayList<ArrayList<String>> dataList, ArrayList<String> dangqianyiloustr) {
        super();
        this.context = context;
        this.titleData = titleData;
        this.titleWidthStr = titlestr;
        this.dataList = dataList;
        this.dangqianyilouData = dangqianyiloustr;
        this.densityUtil = new DensityUtil(context);
        initPaiXu(baseFragment);
    }

    @Override
    public int getContentRows() {
        return dataList.size();
    }

    @Override
    public int getContentColumn() {
        return titleData.size();
    }

    @Override
    public View getTitleView(final int column, ViewGroup parent) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.ds_tongji_table_title, null);
        FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.ll_title);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_title);
        // Rebuilding a sortable header replaces the stored views and resets that column's flag to
        // 0.
        if (column == 0 || column == 1) {
            tabLayouts[column] = frameLayout;
            arrowViews[column] = imageView;
            tabTitles[column] = textView;
            shengjiangxu[column] = 0;
            arrowViews[column].setVisibility(View.VISIBLE);
            tabLayouts[column].setOnClickListener(new MyPaiXuOnClick(column));
            if (column == tabIndex) {
                tabLayouts[column].setSelected(true);
                tabTitles[column].getPaint().setFakeBoldText(true);
            } else {
                tabLayouts[column].setSelected(false);
                tabTitles[column].getPaint().setFakeBoldText(false);
            }
        } else {
            imageView.setVisibility(View.GONE);
            textView.setTextColor(context.getResources().getColor(R.color.c_666666));
        }

        // Column 3 also shows an extra background image.
        if (column == 3) {
            convertView.findViewById(R.id.iv_title_bg).setVisibility(View.VISIBLE);
        }

        // Column 0 is as wide as titleWidthStr measured at 16sp with a space on each side, but at
        // least 52dp. Column 6 is fixed at 68dp. Every other column gets a fifth of the remaining
        // screen width, but at least 40dp. For example, on a 1080px screen where 52dp is 156px and
        // 68dp is 204px, (1080-156-204)/5 = 144px.
        int screenWidth = Constants.width;
        int minWidth0 = densityUtil.dip2px(52);
        int minWidth6 = densityUtil.dip2px(68);
        int minWidth = densityUtil.dip2px(40);

        if (column == 0) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(16 * context.getApplicationContext().getResources().getDisplayMetrics().scaledDensity);
            int paintwidth = (int) textPaint.measureText(" " + titleWidthStr + " ");
            frameLayout.setMinimumWidth(paintwidth >= minWidth0 ? paintwidth : minWidth0);
        } else if (column == 6) {
            frameLayout.setMinimumWidth(minWidth6);
        } else {
            int otherwidth = (screenWidth - minWidth0 - minWidth6) / 5;
            frameLayout.setMinimumWidth(otherwidth >= minWidth ? otherwidth : minWidth);
        }
        frameLayout.setMinimumHeight(densityUtil.dip2px(55));
        textView.setText(titleData.get(column));
        return convertView;
    }

    @Override
    public View getTableCellView(final int contentRow, int contentColumn, View convertView, ViewGroup parent) {
        View cellvew;
        if (contentColumn == 6) {
            cellvew = LayoutInflater.from(context).inflate(R.layout.ds_tongji_table_gengduo, null);
            ImageTextButton imageTextButton = (ImageTextButton) cellvew.findViewById(R.id.btn_gengduo);
            imageTextButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A click on a row index that is no longer inside dataList is ignored.
                    if (contentRow < dataList.size()) {
                        change.chakanqushi(dataList.get(contentRow).get(0));
                    }
                }
            });
        } else if (contentColumn == 1&&(dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(0)) || dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(1)) || dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(2)))) {
            cellvew = LayoutInflater.from(context).inflate(R.layout.ds_tongji_table_paixu_item, null);
            TextView textView = (TextView) cellvew.findViewById(R.id.tv);
            int paintwidth = (int) textView.getPaint().measureText(" " + dataList.get(contentRow).get(contentColumn) + " ");
            // The text width is the measured cell text with spaces on each side, but at least
            // 30dp.
            textView.setMinimumWidth(paintwidth >= densityUtil.dip2px(30) ? paintwidth : densityUtil.dip2px(30));
            textView.setMinimumHeight(densityUtil.dip2px(30));
            textView.setText(dataList.get(contentRow).get(contentColumn));
            if (dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(0))) {
                textView.setBackgroundResource(R.drawable.ds_bg_tongji_paixu_item_1);
            } else if (dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(1))) {
                textView.setBackgroundResource(R.drawable.ds_bg_tongji_paixu_item_2);
            } else if (dataList.get(contentRow).get(contentColumn).equals(dangqianyilouData.get(2))) {
                textView.setBackgroundResource(R.drawable.ds_bg_tongji_paixu_item_3);
            }
        } else {
            cellvew = new TextView(context);
            TextView textView = (TextView) cellvew;
            textView.setText(dataList.get(contentRow).get(contentColumn));
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(context.getResources().getColor(R.color.c_333333));
            textView.setTextSize(16);
        }
        // Odd rows are set to white. Even rows keep whatever background the created view already
        // has.
        if (contentRow % 2 == 1) {
                cellvew.setBackgroundColor(context.getResources().getColor(R.color.c_ffffff));
        }
        return cellvew;
    }

    @Override
    public Object getItem(int item) {
        return dataList.get(item);
    }


    @Override
    public void OnClickContentRowItem(int contentRow, View parentView) {
        change.chakanqushi(dataList.get(contentRow).get(0));
    }


    /**
     * Implemented by the fragment given to the constructor. tabchange receives the previous
     * column, the clicked column and that column's 0/1 flag. chakanqushi receives the first cell
     * of the chosen row.
     */
    interface VHTableTitleChange {
        void tabchange(int oldIndex, int newIndex, int sort);//index:0-第一标题  1--第二标题

        void chakanqushi(String qishu);//查看走势

    }

}
