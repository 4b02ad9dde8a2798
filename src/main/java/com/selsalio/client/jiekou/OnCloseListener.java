/*
 * Single no-argument callback, so any closing work lives in onClose.
 */
package com.selsalio.client.jiekou;

/**
 * 关闭的回调,倒计时关闭对话框使用
 * 
 */
public interface OnCloseListener {
 void onClose();
}
