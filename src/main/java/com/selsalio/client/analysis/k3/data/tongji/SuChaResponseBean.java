package com.selsalio.client.analysis.k3.data.tongji;

import java.util.List;

/**
 * Reply body of the K3 quick-lookup statistics (10130603), read with GsonUtil: per indicator
 * (quotaCode, quotaName), its values with their largest and current omission.
 */
public class SuChaResponseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String quotaCode;
        private String quotaName;
        private List<ValueListBean> valueList;

        public String getQuotaCode() {
            return quotaCode;
        }

        public String getQuotaName() {
            return quotaName;
        }

        public List<ValueListBean> getValueList() {
            return valueList;
        }

        public static class ValueListBean {
            /** the indicator value (the server's key is spelt so) */
            private String quotaVaue;
            private String maxMiss;
            private String nowMiss;

            public String getQuotaVaue() {
                return quotaVaue;
            }

            public String getMaxMiss() {
                return maxMiss;
            }

            public String getNowMiss() {
                return nowMiss;
            }
        }
    }
}
