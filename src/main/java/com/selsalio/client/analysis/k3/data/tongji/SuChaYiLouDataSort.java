/*
 * Orders SuChaDataBean items ascending by isTop, so a lower stored order value comes first and
 * equal values compare as 0.
 */
package com.selsalio.client.analysis.k3.data.tongji;

import java.util.Comparator;

public class SuChaYiLouDataSort implements Comparator<SuChaDataBean> {
    @Override
    public int compare(SuChaDataBean o1, SuChaDataBean o2) {
        return this.compareIntAsc(o1.getIsTop(), o2.getIsTop());
    }

    private int compareIntAsc(int left, int right){
        if (left > right){ return 1; }
        else if(left < right){ return -1; }
        else return 0;
    }
}
