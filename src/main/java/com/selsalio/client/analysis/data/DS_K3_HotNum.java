/*
 * Has the same three fields as DS_K3_ColdNum: quota, currentMiss as text, and an int count, all
 * printed by toString.
 */
package com.selsalio.client.analysis.data;

public class DS_K3_HotNum {
  public String quota;
  public String currentMiss;
  public int count;
@Override
public String toString() {
	return "DS_K3_HotNum [quota=" + quota + ", currentMiss=" + currentMiss
			+ ", count=" + count + "]";
}
  
  
}
