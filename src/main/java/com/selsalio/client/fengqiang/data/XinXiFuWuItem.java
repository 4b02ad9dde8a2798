/*
 * Plain holder for one selectable information-service entry with a type, title and description.
 */
package com.selsalio.client.fengqiang.data;

/**
 * 信息服务
 */
public class XinXiFuWuItem {

	public boolean isSelect = false;
	public String type = "";
	public String title = "";
	public String des = "";
	public XinXiFuWuItem() {
		super();
	}
}
