/*
 * Holds the warnings reply: getMessage().getBody().getList() yields one ListBean per warning. All
 * row values, numbers included, are kept as strings. Code that compares thresholds, counts or
 * omissions must parse them and handle null for keys the reply lacks. Nothing here writes a field,
 * so a missing level stays null.
 */
package com.selsalio.client.analysis.k3.data;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the K3 omission warnings query (10130119): the user's warnings, each with its indicator
 * (quotaCode / quotaValue), threshold (type 0 = draws, 1 = theoretical cycles; value), state and hits.
 */
public class WaringEntity {
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public static class BodyBean {
            /**
             * Stays null, not empty, when the reply has no list.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Only the row is Serializable. Being a static nested class, it needs no outer
             * instance, so a single warning can be serialized on its own while its wrappers
             * cannot.
             */
            public static class ListBean implements Serializable {
                private String id;
                private String quotaCode;
                private String quotaValue;
                private String type;
                private String value;
                /** "0" = on */
                private String status;
                /** times the warning fired */
                private String count;
                /** theoretical cycle */
                private String cycle;
                private String maxMiss;
                /** time of the last hit */
                private String updateTime;

                public String getId() {
                    return id;
                }

                public String getQuotaCode() {
                    return quotaCode;
                }

                public String getQuotaValue() {
                    return quotaValue;
                }

                public String getType() {
                    return type;
                }

                public String getValue() {
                    return value;
                }

                public String getStatus() {
                    return status;
                }

                public String getCount() {
                    return count;
                }

                public String getCycle() {
                    return cycle;
                }

                public String getMaxMiss() {
                    return maxMiss;
                }

                public String getUpdateTime() {
                    return updateTime;
                }
            }
        }
    }
}
