/*
 * Single callback receiving the newly selected tab's position index.
 */
package com.selsalio.client.jiekou;

/**
 * 标签切换监听事件
 * 
 */
public interface OnTabChangeListener {
  void onTabChanged(int position);
}
