/*
 * Plain holder for a quota string, its currentMiss text and an int count, with a debug toString.
 */
package com.selsalio.client.analysis.data;

public class DS_K3_ColdNum {
  public String quota;
  public String currentMiss;
  public int count;
@Override
public String toString() {
	return "DS_K3_ColdNum [quota=" + quota + ", currentMiss=" + currentMiss
			+ ", count=" + count + "]";
}
  
  
}
