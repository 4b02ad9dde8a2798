/*
 * Describes one entry of the grouped pop-up menu: a display name, the group name and section that
 * decide its header, an info text, and a second-level group name and section. It can also carry
 * nested child items, managed with the same null-tolerant Vector helpers as the menu data.
 * getSecFenZuName lists the distinct second-level group names of those children.
 */
package com.selsalio.client.ui.popmenu;

import java.io.Serializable;
import java.util.Vector;

public class FenZuPopMenuItem implements Serializable {

    private static final long serialVersionUID = 5233836661532523083L;

    private String name = "";
    public String fzName = "";
    /**
     * Serves as the adapter's header id, so neighbouring items with the same section share one
     * header; half of it also shifts the item's grid column.
     */
    public int section = 0;
    public String info = "";
    public String secFzName = "";
    public int secSection = 0;

    private Vector<FenZuPopMenuItem> data = new Vector<FenZuPopMenuItem>();

    public FenZuPopMenuItem() {
        setData(new Vector<FenZuPopMenuItem>());
    }

    public void setData(Vector<FenZuPopMenuItem> data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns null for an index at or past the end of the child list, but a negative index throws.
     */
    public FenZuPopMenuItem getItem(int idx) {
        if (data != null && idx < size()) {
            return data.get(idx);
        }
        return null;
    }

    public int size() {
        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        return data.size();
    }

    public void add(int idx, FenZuPopMenuItem vda) {
        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        data.add(idx, vda);
    }


    public void remove(int idx) {

        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        data.remove(idx);
    }


    public void add(FenZuPopMenuItem vda) {
        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        data.add(vda);
    }


    public void set(int idx, FenZuPopMenuItem vda) {

        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        data.set(idx, vda);
    }


    public void add(Vector<FenZuPopMenuItem> ndata) {

        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        }
        for (int i = 0; i < ndata.size(); i++) {
            data.add(ndata.get(i));
        }
    }


    public void clear() {

        if (data == null) {
            data = new Vector<FenZuPopMenuItem>();
        } else {
            data.clear();
        }
    }

    /**
     * Reads the child items, not this item, and keeps first-seen order: children with second-level
     * names X, Y, X give [X, Y].
     */
    public Vector<String> getSecFenZuName() {
        Vector<String> fzName = new Vector<String>();
        for (int i = 0; i < size(); i++) {
            FenZuPopMenuItem item = getItem(i);
            if (fzName.contains(item.secFzName)) {
                continue;
            }
            fzName.add(item.secFzName);
        }
        return fzName;
    }
}
