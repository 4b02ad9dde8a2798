/*
 * Keeps DiZhiGuLiItem addresses in a Vector with paging counters and a selection index. getItem,
 * addItem and size delegate to that Vector.
 */
package com.selsalio.client.fengqiang.data;

import java.io.Serializable;
import java.util.Vector;

public class DiZhiLiBiao implements Serializable{
	private static final long serialVersionUID = -695077836965897275L;

    public int totalPage = 1;
    public int pageNo = 1;
  
    public int pageSize = 50;
 	
    public String pd= "pd";
	public int newNum = 0;
	/**
	 * -1 marks no selection; no code here changes it.
	 */
	public int lastSelect = -1;
    Vector<DiZhiGuLiItem> list = new Vector<DiZhiGuLiItem>();
    public DiZhiLiBiao() {
		list = new Vector<DiZhiGuLiItem>();
		newNum = 0;
	}
	
	public DiZhiGuLiItem getItem(int index){
		return list.get(index);
	}
	
	public void addItem(DiZhiGuLiItem item){
		list.add(item);
	}
	
	public int size(){
		return list.size();
	}
    
}
