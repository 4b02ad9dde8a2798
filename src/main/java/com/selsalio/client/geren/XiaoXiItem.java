/*
 * One message record: title and detail text, time, link, paging values, id and read state. It is
 * Serializable so it can be stored or passed as a whole.
 */
package com.selsalio.client.geren;

import java.io.Serializable;

public class XiaoXiItem implements Serializable {
    private static final long serialVersionUID = -9020534148758576L;
    public String title;
    public String detail;
    /**
     * The message adapter reads the first 19 characters of this time.
     */
    public String MessageTime;
    public String H5Url;
    public int pageindex;
    public int pagenumber;
    public String messageId;
    public String messageState;// 0为未读取、1为已读取
}
