/*
 * Single boolean callback invoked after a child page's state changes.
 */
package com.selsalio.client.jiekou;

/**
 * 巡检，子页面变化后，调用
 * 
 *
 */
public interface XunFuViewStateChange {

	 void stateChange(boolean b);
}
