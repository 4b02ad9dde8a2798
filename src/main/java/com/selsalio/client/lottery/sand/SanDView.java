/*
 * Lottery view whose caipiao model is a new SanD instance.
 */
package com.selsalio.client.lottery.sand;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.lottery.BaseLotteyView;

public class SanDView extends BaseLotteyView{

	public SanDView(BaseActivity activity) {
		super(activity);
		caipiao=new SanD();
	}

	
}
