/*
 * Empty subclass of ZhcwPay that adds no fields or methods.
 */
package com.selsalio.client.pay;

public class ZhangLingPay extends ZhcwPay {
}
