/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.selsalio.client.analysis.k3.adapter;

public class DSK3_BeiTouGongJuAdapter {
}
