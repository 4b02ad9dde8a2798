/*
 * Holds the flat, ordered list of grouped menu items that the grouped pop-up menu's adapter reads.
 * Its list helpers recreate the backing Vector whenever it has been set to null instead of
 * failing. getFenZuName derives the distinct group names from the items.
 */
package com.selsalio.client.ui.popmenu;

import android.content.Context;

import java.io.Serializable;
import java.util.Vector;

public class FenZuMenuData implements Serializable {

    private static final long serialVersionUID = 296038989907767834L;

    public FenZuMenuData() {
        setData(new Vector<FenZuPopMenuItem>());
    }


    public FenZuMenuData(Context context) {
        setData(new Vector<FenZuPopMenuItem>());
    }

    private Vector<FenZuPopMenuItem> data = new Vector<FenZuPopMenuItem>();

    /**
     * Returns the live Vector, so changes made through it show in the menu.
     */
    public Vector<FenZuPopMenuItem> getData() {
        return data;
    }

    public void setData(Vector<FenZuPopMenuItem> data) {
        this.data = data;
    }


    /**
     * Returns null for an index at or past the end, but a negative index still reaches Vector.get
     * and throws.
     */
    public FenZuPopMenuItem get(int idx) {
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


    /**
     * Copies each element into this list, so later additions to ndata are not seen here; a null
     * ndata throws.
     */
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
     * Keeps first-appearance order and drops repeats: items named A, A, B, A give [A, B]. A null
     * item in the list throws.
     */
    public Vector<String> getFenZuName() {
        Vector<String> fzName = new Vector<String>();
        for (int i = 0; i < size(); i++) {
            FenZuPopMenuItem item = get(i);
            if (fzName.contains(item.fzName)) {
                continue;
            }
            fzName.add(item.fzName);
        }
        return fzName;
    }
}
