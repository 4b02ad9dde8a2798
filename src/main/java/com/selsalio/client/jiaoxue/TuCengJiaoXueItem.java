/*
 * Holds one overlay entry from the tutorial JSON: image name, gravity index, paddings and display
 * type.
 */
package com.selsalio.client.jiaoxue;

public class TuCengJiaoXueItem {
	public String img;
	public int gravity;
	public int paddingLeft;
	public int paddingRight;
	public int paddingTop;
	public int paddingBottom;
	public int type = 0; //0表示根据图片大小来显示，1表示作为背景铺满整个屏幕，2表示宽度铺满，3表示可滚动并带关闭按钮，-1表示指定view的上面，-2表示指定view的下面，-3表示指定view的左边
}
