package com.selsalio.client.analysis.k3.data;

import java.util.List;

/**
 * Reply of one K3 warning's hit list (10130120): each time it fired, the draw, the omission then and the time.
 */
public class WaringListEntity {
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
            private List<ListBean> list;
            private String pageTotal;

            public List<ListBean> getList() {
                return list;
            }

            public String getPageTotal() {
                return pageTotal;
            }

            public static class ListBean {
                private String issue;
                /** omission when it fired */
                private String miss;
                /** time it fired */
                private String createTime;

                public String getIssue() {
                    return issue;
                }

                public String getMiss() {
                    return miss;
                }

                public String getCreateTime() {
                    return createTime;
                }
            }
        }
    }
}
