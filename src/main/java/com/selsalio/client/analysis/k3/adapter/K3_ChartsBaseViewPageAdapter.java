/*
 * Pages a ViewPager through a fixed list of prebuilt K3_ChartsBase views. instantiateItem adds the
 * view for a position to the pager and returns that same view as the page key. destroyItem removes
 * the view, and isViewFromObject compares by identity, so a page's key and its view are always the
 * same object.
 */
package com.selsalio.client.analysis.k3.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selsalio.client.analysis.k3.qushi.K3_ChartsBase;

import java.util.List;

public class K3_ChartsBaseViewPageAdapter extends PagerAdapter {

    List<K3_ChartsBase> viewLists;

    public K3_ChartsBaseViewPageAdapter(List<K3_ChartsBase> viewLists) {
        this.viewLists = viewLists;
    }

    @Override
    public int getCount() {
        return viewLists.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(viewLists.get(position));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(viewLists.get(position), 0);
        return viewLists.get(position);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
