/*
 * Holds one entry's share count, user name and creation time as strings.
 */
package com.selsalio.client.fengqiang.data;

import java.io.Serializable;

public class JiSuanItem implements Serializable{
	private static final long serialVersionUID = -3369532658758576L;

    public String num; //份额
    public String userName; //用户名
    public String createTime; //创建时间
  
}
