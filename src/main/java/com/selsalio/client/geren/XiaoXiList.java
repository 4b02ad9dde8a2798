/*
 * A list of messages held in a Vector, with page counters, a page size and a new-message count. It
 * is Serializable so it can be stored or passed as a whole, and the message adapter reads it only
 * through size and getItem.
 */
package com.selsalio.client.geren;

import java.io.Serializable;
import java.util.Vector;

public class XiaoXiList implements Serializable {
    private static final long serialVersionUID = -6950778886972753241L;
    Vector<XiaoXiItem> list;
    /**
     * Defaults before any data: 1 page in total, page 1, 10 items per page.
     */
    public int totalPage = 1;
    public int pageNo = 1;
    public int pageSize = 10;
    public String pd = "pd";
    public int newNum = 0;

    public XiaoXiList() {
        list = new Vector<XiaoXiItem>();
        newNum = 0;
    }

    /**
     * The position must be in 0..size()-1, because Vector.get throws for any other index.
     */
    public XiaoXiItem getItem(int position) {
        return list.get(position);
    }

    public void addItem(XiaoXiItem item) {
        list.add(item);
    }
    public int size() {
        return list.size();
    }

    public void clear() {
       list.clear();
    }
}
