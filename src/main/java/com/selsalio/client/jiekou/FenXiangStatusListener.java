package com.selsalio.client.jiekou;

/**
 * Callback for share image loading: type is STATUS_START or STATUS_COMPLETE, and fxType picks the
 * share target as listed below.
 */
public interface FenXiangStatusListener {
	/**
	 * 开始事件
	 */
	public static final int STATUS_START = 0;
	/**
	 * 完成事件
	 */
	public static final int STATUS_COMPLETE = 1;

	/**
	 * 
	 * @param type
	 *            事件类别,
	 *            STATUS_START or STATUS_COMPLETE<br>
	 *            STATUS_START :开始加载图片<br>
	 *            STATUS_COMPLETE :完成加载图片
	 * @param fxType
	 *            分享类型<br>
	 *            0 :腾讯微博<br>
	 *            1 :新浪微博<br>
	 *            2 :腾讯朋友<br>新浪微信
	 *            3 :腾讯QQ<br>
	 *            4 :腾讯QZ<br>
	 */
	public void fenXiangStatus(int type, int fxType);
}
