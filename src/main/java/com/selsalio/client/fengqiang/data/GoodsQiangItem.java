/*
 * Holds one record with user name, head URL, addressIp, orderId, itemBought and createTime, all
 * copied as strings from a JSON object by init.
 */
package com.selsalio.client.fengqiang.data;

import com.selsalio.client.net.JSonAPI;

import java.io.Serializable;

import org.json.JSONObject;

public class GoodsQiangItem implements Serializable{
	private static final long serialVersionUID = -4862879273438292593L;
	public String userName;
	public String userHeadUrl;
	public String addressIp;
	public String orderId;
	public String itemBought;
	public String createTime;
	
	public String getUserName(){
		return this.userName;
	}
	
	/**
	 * Overwrites all six fields on every call and declares no checked exception.
	 */
	public void init(JSONObject obj) {
		userName = JSonAPI.getJSonString(obj, "userName");
		userHeadUrl = JSonAPI.getJSonString(obj, "userHeadUrl");
		addressIp = JSonAPI.getJSonString(obj, "addressIp");
		orderId = JSonAPI.getJSonString(obj, "orderId");
		itemBought = JSonAPI.getJSonString(obj, "itemBought");
		createTime = JSonAPI.getJSonString(obj, "createTime");
	}
	 
}
