/*
 * Models one quick-lookup table as plain mutable data. The outer bean names the table, gives its
 * layout kind and its sort place, and holds its DataListBean rows. Rows are either six-column
 * rows, where columnType tells header from value, or day/content rows. No setter checks its value;
 * each stores what it is given.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of the K3 quick-lookup screens (omission / count): its type name and code, its
 * layout kind, its place in the user's order, and its rows.
 */
public class SuChaDataBean {
    private String leixing;
    private String leixingCode;
    /**
     * 0 until setItemType is called.
     */
    private int itemType;
    /** place in the user's order; the lowest comes first */
    private int isTop;
    private List<DataListBean> dataList;

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getLeixingCode() {
        return leixingCode;
    }

    public void setLeixingCode(String leixingCode) {
        this.leixingCode = leixingCode;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getIsTop() {
        return isTop;
    }

    /**
     * Defaults to 0, so a table whose order was never set sorts ahead of one set to 1; this field
     * alone does not order two tables with the same value.
     */
    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public List<DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Takes an ArrayList although the field and getDataList use List, so a caller holding another
     * List type must copy it first. The list reference itself is stored, so later changes to it
     * show through getDataList.
     */
    public void setDataList(ArrayList<DataListBean> dataList) {
        this.dataList = dataList;
    }

    /**
     * A row of six cells; columnType 0 is a header row, 1 a value row. The "not drawn yet" table
     * uses day and content instead.
     */
    public static class DataListBean {
        /**
         * 0 by default, so a new row counts as a header row until setColumnType(1) is called.
         */
        private int columnType;
        private String columnOne;
        private String columnTwo;
        private String columnThree;
        private String columnFour;
        private String columnFive;
        private String columnSix;
        /**
         * Kept as text here, so a numeric day must be turned into a string before setDay.
         */
        private String day;
        private String content;

        public int getColumnType() {
            return columnType;
        }

        public void setColumnType(int columnType) {
            this.columnType = columnType;
        }

        public String getColumnOne() {
            return columnOne;
        }

        public void setColumnOne(String columnOne) {
            this.columnOne = columnOne;
        }

        public String getColumnTwo() {
            return columnTwo;
        }

        public void setColumnTwo(String columnTwo) {
            this.columnTwo = columnTwo;
        }

        public String getColumnThree() {
            return columnThree;
        }

        public void setColumnThree(String columnThree) {
            this.columnThree = columnThree;
        }

        public String getColumnFour() {
            return columnFour;
        }

        public void setColumnFour(String columnFour) {
            this.columnFour = columnFour;
        }

        public String getColumnFive() {
            return columnFive;
        }

        public void setColumnFive(String columnFive) {
            this.columnFive = columnFive;
        }

        public String getColumnSix() {
            return columnSix;
        }

        public void setColumnSix(String columnSix) {
            this.columnSix = columnSix;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
