package com.selsalio.client.analysis.k3.data.tongji;

import java.util.List;

/**
 * Reply body of the K3 "not drawn yet" query (10130602), read with GsonUtil: per number of days
 * without a draw, the indicator values with their current omission and colour.
 */
public class NotComeOutDataBean {
    private String status;
    private List<ListBean> list;

    public String getStatus() {
        return status;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int day;
        private List<ValueListBean> valueList;

        public int getDay() {
            return day;
        }

        public List<ValueListBean> getValueList() {
            return valueList;
        }

        public static class ValueListBean {
            private String value;
            private String miss;
            private String color;

            public String getValue() {
                return value;
            }

            public String getMiss() {
                return miss;
            }

            public String getColor() {
                return color;
            }
        }
    }
}
