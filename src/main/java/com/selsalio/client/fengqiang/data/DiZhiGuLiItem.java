/*
 * Holds one address record as strings, plus an isSelect flag that starts false and is never read
 * from data here.
 */
package com.selsalio.client.fengqiang.data;

import java.io.Serializable;

public class DiZhiGuLiItem implements Serializable {
	private static final long serialVersionUID = -9020532658758576L;
	public String id;
	public String accepter; //收件人
	public String cell; //手机号
	public String address; //详细地址
	public String area; //区域（省份，市）
	public String userId; //用户id
	public String isDefault; //是否默认地址
	
	
    public boolean isSelect = false;
}
