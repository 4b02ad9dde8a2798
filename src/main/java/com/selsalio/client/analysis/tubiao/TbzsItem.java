/*
 * A serializable pair of an item id and a file path, both empty by default.
 */
package com.selsalio.client.analysis.tubiao;

import java.io.Serializable;

public class TbzsItem implements Serializable {
	private static final long serialVersionUID = -5556124436073358101L;
	String itemid = "";
	String filepath = "";
}
