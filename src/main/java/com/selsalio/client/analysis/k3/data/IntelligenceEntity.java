/*
 * Maps the smart-plan and purchase-record replies onto plain objects for Gson: the reply nests
 * message, body and a list of rows, and each level is a static nested class whose private fields
 * Gson fills by matching the JSON key names. Every value, counts and money included, is held as a
 * String, and the beans expose getters only, so they are read-only once parsed.
 */
package com.selsalio.client.analysis.k3.data;

import java.util.List;

/**
 * Reply of the K3 smart-plan lists (10130117 / 10130309 plans and reviews, 10130101 purchase records):
 * {"message":{"head":{...},"body":{"list":[...],"pageTotal","issue","menuMoney","daySumIssue","rebeat"}}}.
 */
public class IntelligenceEntity {
    /**
     * Filled from the key "message"; when the reply has no such key it stays null, so getMessage()
     * returns null rather than an empty bean.
     */
    private MessageBean message;

    public MessageBean getMessage() {
        return message;
    }

    public static class MessageBean {
        /**
         * The reply's "head" object has no field here, so Gson skips it and only the body is read.
         */
        private BodyBean body;

        public BodyBean getBody() {
            return body;
        }

        public static class BodyBean {
            private List<ListBean> list;
            /**
             * Gson stores a JSON number sent for a String field as its text, e.g. 3 becomes "3",
             * so callers comparing pages must parse it first.
             */
            private String pageTotal;
            private String issue;
            /** price of one plan */
            private String menuMoney;
            /** draws a day */
            private String daySumIssue;
            /** discount */
            private String rebeat;

            /**
             * Null, not an empty list, when the reply has no "list" key, so callers must check it
             * before iterating.
             */
            public List<ListBean> getList() {
                return list;
            }

            public String getPageTotal() {
                return pageTotal;
            }

            public String getIssue() {
                return issue;
            }

            public String getMenuMoney() {
                return menuMoney;
            }

            public String getDaySumIssue() {
                return daySumIssue;
            }

            public String getRebeat() {
                return rebeat;
            }

            /**
             * One row type serves every listed reply: plan rows and purchase records share it, so
             * any key a reply does not send leaves its field null.
             */
            public static class ListBean {
                private String schemeId;
                private String schemeName;
                private String type;
                private String typeCode;
                private String status;
                private String content;
                private String contentZs;
                private String betZs;
                private String awardNum;
                private String awardStatus;
                private String awardIssueCount;
                private String startIssue;
                private String endIssue;
                /**
                 * Field names such as tatalIssue and proviceName must match the JSON keys exactly,
                 * because Gson maps by field name; renaming one leaves it null without any error.
                 */
                private String tatalIssue;
                /**
                 * Read from the row, separately from the body-level daySumIssue; either may be
                 * missing from a given reply.
                 */
                private String daySumIssue;
                private String issue;
                private String hitRate;
                private String name;
                private String proviceName;
                private String lotteryNameCn;
                /**
                 * Money is text, so arithmetic needs a parse first, e.g. "2.00" through
                 * Double.parseDouble gives 2.0.
                 */
                private String payMoney;
                private String payInfo;
                private String orderId;
                private String buyDate;

                public String getSchemeId() {
                    return schemeId;
                }

                public String getSchemeName() {
                    return schemeName;
                }

                public String getType() {
                    return type;
                }

                public String getTypeCode() {
                    return typeCode;
                }

                public String getStatus() {
                    return status;
                }

                public String getContent() {
                    return content;
                }

                public String getContentZs() {
                    return contentZs;
                }

                public String getBetZs() {
                    return betZs;
                }

                public String getAwardNum() {
                    return awardNum;
                }

                public String getAwardStatus() {
                    return awardStatus;
                }

                public String getAwardIssueCount() {
                    return awardIssueCount;
                }

                public String getStartIssue() {
                    return startIssue;
                }

                public String getEndIssue() {
                    return endIssue;
                }

                public String getTatalIssue() {
                    return tatalIssue;
                }

                public String getDaySumIssue() {
                    return daySumIssue;
                }

                public String getIssue() {
                    return issue;
                }

                public String getHitRate() {
                    return hitRate;
                }

                public String getName() {
                    return name;
                }

                public String getProviceName() {
                    return proviceName;
                }

                public String getLotteryNameCn() {
                    return lotteryNameCn;
                }

                public String getPayMoney() {
                    return payMoney;
                }

                public String getPayInfo() {
                    return payInfo;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getBuyDate() {
                    return buyDate;
                }
            }
        }
    }
}
