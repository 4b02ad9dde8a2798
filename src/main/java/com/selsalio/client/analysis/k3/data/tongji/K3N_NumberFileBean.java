package com.selsalio.client.analysis.k3.data.tongji;

/**
 * One choice of the K3 statistics number filter: the indicator value and whether it is chosen.
 */
public class K3N_NumberFileBean {
    private String quota;
    private boolean select;

    public K3N_NumberFileBean() {
    }

    public K3N_NumberFileBean(String quota, boolean select) {
        this.quota = quota;
        this.select = select;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
