/*
 * Holds one type and quota pairing with their codes and a click count. compareTo sorts beans by
 * clickCount in descending order, so a sorted list starts with the most-clicked entry.
 */
package com.selsalio.client.analysis.k3.data;

import android.support.annotation.NonNull;

public class K3MostClicksBean implements Comparable<K3MostClicksBean>{
    private String type;
    private String typeCode;
    private String quota;
    private String quotaCode;
    private int clickCount;

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getQuotaCode() {
        return quotaCode;
    }

    public void setQuotaCode(String quotaCode) {
        this.quotaCode = quotaCode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public int compareTo(@NonNull K3MostClicksBean k3MostClicksBean) {
        // A bean with 3 clicks compared with one with 7 gives 7 - 3 = 4, so the 3-click bean sorts
        // after the 7-click bean.
        return k3MostClicksBean.clickCount-this.clickCount;
    }
}
