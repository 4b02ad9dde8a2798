/*
 * Holds one page of strategy articles: getMessage().getBody() leads to the article rows and the
 * page count. A level or list missing from the reply stays null, so callers check message, body
 * and dataList before use.
 */
package com.selsalio.client.analysis.k3.data;

import java.util.List;

/**
 * Reply of the K3 strategy article lists (600109 / 600110 / 600111): {"body":{"dataList":[...],"totalPage"}}.
 */
public class StrategyEntity {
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
            private List<DataListBean> dataList;
            /**
             * Page count as sent by the server; it is an int, so it reads 0 when the key is
             * absent.
             */
            private int totalPage;

            public List<DataListBean> getDataList() {
                return dataList;
            }

            public int getTotalPage() {
                return totalPage;
            }

            public static class DataListBean {
                private String title;
                private String summary;
                private String logoFile;
                private String url;

                public String getTitle() {
                    return title;
                }

                /**
                 * The only setter in these beans: a row's title can be replaced after parsing,
                 * while every other field keeps its parsed value.
                 */
                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSummary() {
                    return summary;
                }

                public String getLogoFile() {
                    return logoFile;
                }

                public String getUrl() {
                    return url;
                }
            }
        }
    }
}
