/*
 * Pull-down and pull-up callbacks: implementers store the current type and are notified through
 * doComplete with the finished type.
 */
package com.selsalio.client.jiekou;

/**
 * 刷新下拉和上啦回调
 * 
 */
public interface RefreshType {
	/**
	 * 1 回调函数，下拉
	 */
	public static final int REFRESH_TYPE_REFRESH = 0;
	/**
	 * 2 回调函数，上啦
	 */
	public static final int REFRESH_TYPE_LOAD = 1;

	public void doComplete(int type);

			void setRefreshType(int type);
			public int getRefreshType();
}
