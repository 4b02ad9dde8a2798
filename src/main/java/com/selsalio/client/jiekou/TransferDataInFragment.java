/*
 * Passes a Bundle between fragments, with an int type telling receivers what it holds.
 */
package com.selsalio.client.jiekou;

import android.os.Bundle;

/**
 * 数据跨标签传递，比如跨彩种界面间的跳转
 *
 */
public interface TransferDataInFragment {
    void transferDataInFragment(int type, Bundle b);
}
