/*
 * Plain holder for four public strings, kindName, kindNumber, content and kindId, with no
 * behaviour of its own.
 */
package com.selsalio.client.analysis.data;

public class DSHotConcern{
	public String kindName;
	public String kindNumber;
	public String content;
	public String kindId;

}
