/*
 * Describes one list row of the statistics screen: a row type taken from the constants below, a
 * show-line flag, and the quota entries the row holds.
 */
package com.selsalio.client.analysis.data;

import java.util.ArrayList;

public class DS_K3_TongJi_MainBean {

    public static final int TYPE_BIG_classification = 0;//大分类
    public static final int TYPE_GridView_Two = 1;//网格2列(二同号)
    public static final int TYPE_GridView_Three = 2;//网格3列(三不同)
    public static final int TYPE_Small_classification = 3;//小分类标题

    /**
     * Not final and set to 5, while the declared type constants run from 0 to 3.
     */
    public static int TYPE_COUNT = 5;

    private int type;
    private boolean isShowLine;

    private ArrayList<DS_K3_TongJi_MainDatasBean> quotaDatas;

    public int getType() {
        return type;
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<DS_K3_TongJi_MainDatasBean> getQuotaDatas() {
        return quotaDatas;
    }

    public void setQuotaDatas(ArrayList<DS_K3_TongJi_MainDatasBean> quotaDatas) {
        this.quotaDatas = quotaDatas;
    }

    @Override
    public String toString() {
        // Prints the quota list under the label name.
        return "ListItem [type=" + type + ", name=" + quotaDatas + "]";
    }

}
