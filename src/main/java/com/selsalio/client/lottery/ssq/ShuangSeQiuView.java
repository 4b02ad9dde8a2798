/*
 * Shuang Se Qiu screen: BaseLotteyView supplies the behaviour, and the constructor only installs a
 * new ShuangSeQiu as caipiao after base setup.
 */
package com.selsalio.client.lottery.ssq;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.lottery.BaseLotteyView;

public class ShuangSeQiuView extends BaseLotteyView {

	public ShuangSeQiuView(BaseActivity activity) {
		super(activity);
		caipiao = new ShuangSeQiu();
	}

}
