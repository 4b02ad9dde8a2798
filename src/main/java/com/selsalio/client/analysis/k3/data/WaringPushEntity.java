package com.selsalio.client.analysis.k3.data;


/**
 * Reply of the K3 warning push setting query (10130125): value "1" = push on, "0" = off.
 */
public class WaringPushEntity {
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
            private String value;

            public String getValue() {
                return value;
            }
        }
    }
}
