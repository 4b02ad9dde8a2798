/*
 * Serializable pair of package-private strings, itemid and filepath, stored in TbzsData.
 */
package com.selsalio.client.tbzs;

import java.io.Serializable;

public class TbzsItem implements Serializable {
	private static final long serialVersionUID = -5556124436073358101L;
	
	String itemid = "";
	String filepath = "";

}
