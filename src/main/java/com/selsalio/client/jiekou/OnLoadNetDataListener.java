package com.selsalio.client.jiekou;

import android.os.Bundle;

/**
 * Brackets one network load: startLoad first, then endLoadNetLoad.
 */
public interface OnLoadNetDataListener {
	/**
	 * 开始加载
	 */
	public abstract void startLoad();
	/**
	 * 结束加载
	 * @param state 没有作用暂时
	 * @param b 返回的数据
	 */
	public abstract void endLoadNetLoad(int state,Bundle b);
}
