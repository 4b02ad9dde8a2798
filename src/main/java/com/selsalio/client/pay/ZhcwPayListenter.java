/*
 * Callback contract with two boolean-returning operations, pay and chongzhi.
 */
package com.selsalio.client.pay;

public interface ZhcwPayListenter {
	
	boolean pay();
	
	boolean chongzhi();
}
