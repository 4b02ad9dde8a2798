/*
 * Describes one lottery entry shown in a grid, with name, code, icon address and flags, and sorts
 * entries by their code.
 */
package com.selsalio.client.analysis.data;

public class GirdViewItemData implements Comparable<GirdViewItemData>{
	
	public String kindName = "";  //彩种名称        
	public String kindId = "";    //彩种代号
	public String isService;      //是否服务类型
	public String isLogin;        //是否登录
	public String smallUrl = "";  //图标地址
	public String isShow = "";    //是否显示
	public String lottery = "";
	
	public String toString() {
		
		return "GirdViewItemData [kindName=" + kindName + ", kindId=" + kindId 
		+ ", isService=" + isService + ", isLogin=" + isLogin 
		+ ", smallUrl=" + smallUrl + ", isShow=" + isShow + ", lottery=" + lottery +"]";
	}
	
	/**
	 * Compares kindId as strings, so the order is lexicographic: for example "10" sorts before
	 * "9".
	 */
	public int compareTo(GirdViewItemData other) {
		return kindId.compareTo(other.kindId);
	}
}
