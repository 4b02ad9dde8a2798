/*
 * Reports list movement by start and length; isListViewMoveEnd judges an end position.
 */
package com.selsalio.client.jiekou;

/**
 * 定义ListView滚动到顶部和底部监听事件 
 * 
 */
public interface OnListViewMoveChangeListener {
    void onListViewMove(int start, int length);
    boolean isListViewMoveEnd(int end);
}
