/*
 * One named group of string members with the selection flag isSelete; toString prints it under the
 * label Data.
 */
package com.selsalio.client.analysis.data;

import java.util.ArrayList;

public class DS_K3_HaoMaShaiXuan_Category {

	public String category;
	
	public ArrayList<String> members;
	
	public boolean isSelete;

	@Override
	public String toString() {
		return "Data [category=" + category + ", isSelete=" + isSelete
				+ ", members=" + members + "]";
	}
	
	
}
