package com.selsalio.client.analysis.k3.data.tongji;

import java.util.Comparator;

/**
 * Sorts by isTop ascending, so smaller values come first. Equal values compare as equal.
 */
public class SuChaYiLouDataSort implements Comparator<SuChaDataBean> {
    @Override
    public int compare(SuChaDataBean car1, SuChaDataBean car2) {
        return this.compareIntAsc(car1.getIsTop(), car2.getIsTop());
    }

    private int compareIntAsc(int left, int right){
        if (left > right){ return 1; }
        else if(left < right){ return -1; }
        else return 0;
    }
}
