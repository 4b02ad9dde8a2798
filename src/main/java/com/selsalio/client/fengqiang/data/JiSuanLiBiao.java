/*
 * Keeps JiSuanItem entries in a Vector with encashNum and valueA counters. getItem, addItem and
 * size delegate to the Vector, and getItem throws for an index outside 0..size-1.
 */
package com.selsalio.client.fengqiang.data;

import java.io.Serializable;
import java.util.Vector;

public class JiSuanLiBiao implements Serializable{
	private static final long serialVersionUID = -695077836965222575L;

    public int encashNum = 1;
    public int valueA  = 1;
    
    public int pageSize = 50;
 	
    public String pd= "pd";
	public int newNum = 0;
    Vector<JiSuanItem> list = new Vector<JiSuanItem>();
    public JiSuanLiBiao() {
		list = new Vector<JiSuanItem>();
		newNum = 0;
	}
	
	public JiSuanItem getItem(int index){
		return list.get(index);
	}
	
	public void addItem(JiSuanItem item){
		list.add(item);
	}
	
	public int size(){
		return list.size();
	}
    
}
