/*
 * Base pay type holding one package-private ZhcwPayListenter field.
 */
package com.selsalio.client.pay;

public class ZhcwPay {

	ZhcwPayListenter payListenter;
}
