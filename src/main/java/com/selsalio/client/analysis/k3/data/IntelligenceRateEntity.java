/*
 * Holds the parsed hit-rate reply in three nested levels, walked as getMessage().getBody() and
 * then the body's getters. No method writes a field. So a level missing from the reply reads as
 * null, and a missing number reads as 0, which means callers check each level before going down.
 */
package com.selsalio.client.analysis.k3.data;


/**
 * Reply of the K3 smart-plan hit rates (10130310): short / long plan hit rate now and in history, longest run of hits.
 */
public class IntelligenceRateEntity {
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
            private float shortHitRate;
            private float longHitRate;
            private float histShortHitRate;
            private float histLongHitRate;
            private int longMaxCount;

            public float getShortHitRate() {
                return shortHitRate;
            }

            public float getLongHitRate() {
                return longHitRate;
            }

            public float getHistShortHitRate() {
                return histShortHitRate;
            }

            public float getHistLongHitRate() {
                return histLongHitRate;
            }

            public int getLongMaxCount() {
                return longMaxCount;
            }
        }
    }
}
