/*
 * Wraps one RecyclerView row view with its context and caches child views by id, so a recycled row
 * pays for findViewById only once per id. The two static factories either wrap a ready view or
 * inflate a layout first.
 */
package com.selsalio.client.adapter.baserecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    private View mConvertView;
    private SparseArray<View> mViews;

    public RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<View>();
    }

    public static RecyclerViewHolder createViewHolder(Context context, View itemView) {
        return new RecyclerViewHolder(context, itemView);
    }

    public static RecyclerViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the view gets the parent's layout params but is left for
        // RecyclerView to attach.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(context, itemView);
    }

    /**
     * Looks in the cache first; a miss calls findViewById and stores the result, even a null one,
     * so an absent id is searched again on every call. The cast is unchecked, so asking for the
     * wrong view type fails only where the caller uses the result.
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView(){
        return mConvertView;
    }
}
