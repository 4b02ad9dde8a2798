/*
 * Empty subclass of ZhcwPay that inherits only the payListenter field.
 */
package com.selsalio.client.pay;

public class LianLianPay extends ZhcwPay {
}
