/*
 * Drives one ImageCycleView banner inside a given view, plus an optional parent container that is
 * shown or hidden with the data. setImageCycleView binds the views. Then setData, setDataByJson or
 * doNetData loads a BannerNews list and hands off to updateBannerUI. updateBannerUI fills the
 * banner or falls back to a one-item placeholder with the default banner image. destory releases
 * the banner through onDestory.
 */
package com.selsalio.client.ty;

import android.content.Context;
import android.view.View;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.analysis.data.BannerNews;
import com.selsalio.client.analysis.k3.DS_K3_HomeFragment;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.fengqiang.data.BannerData;
import com.selsalio.client.net.JSonAPI;

public class DoBannerView {

    ImageCycleView mAdView;
    BannerNews bannerData;
    View bannerParentGroup;
    View view;
    int adViewParentResid;
    int adViewType = 0;
    int adViewResid = 0;

    public DoBannerView(View view, BaseActivity.BaseFragment b) {
        this.view = view;
    }

    public void destory() {
        if (mAdView != null) {
            mAdView.onDestory();
        }
    }

    public View getBannerParentGroup() {
        return bannerParentGroup;
    }

    public void setBannerParentGroup(View bannerParentGroup) {
        this.bannerParentGroup = bannerParentGroup;
    }

    public void setImageCycleView(int resid, int parentResid, int type) {
        this.adViewResid = resid;
        this.adViewParentResid = parentResid;
        // A parentResid of -1 skips the lookup, leaving any group set through setBannerParentGroup
        // in place.
        if (adViewParentResid != -1) {
            bannerParentGroup = view.findViewById(adViewParentResid);
        }
        mAdView = (ImageCycleView) view.findViewById(resid);
        this.adViewType = type;
        mAdView.setAdType(type);
    }

    public void setDataByJson(final BaseActivity.BaseFragment b, DS_K3_HomeFragment fragment, Context context, String httpBody64) {
        bannerData = new BannerNews();
        // Takes the part of the response keyed "600106" and builds a fresh list, dropping any
        // earlier data.
        bannerData.initNotBody(JSonAPI.getMessage(httpBody64, "600106"), true);
        if (bannerData != null && bannerData.size() != 0) {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.VISIBLE);
            }
            updateBannerUI(b, fragment, view);
        } else {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.GONE);
            }
        }
    }

    public void setData(final BaseActivity.BaseFragment b, DS_K3_HomeFragment fragment, Context context, String httpBody64) {
        // Same visibility rules as setDataByJson, but the BannerNews constructor parses the whole
        // body itself.
        bannerData = new BannerNews(context, httpBody64);
        if (bannerData != null && bannerData.size() != 0) {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.VISIBLE);
            }
            updateBannerUI(b, fragment, view);
        } else {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.GONE);
            }
        }
    }

    public BannerNews getData() {
        return bannerData;
    }

    public void setHomeFragment(DS_K3_HomeFragment fragment) {
    }

    public void updateBannerUI(final BaseActivity.BaseFragment b, DS_K3_HomeFragment fragment, View view) {
        // Lazy lookup for calls that arrive before setImageCycleView; it uses the view argument
        // with the stored adViewResid and adViewType.
        if (mAdView == null) {
            mAdView = (ImageCycleView) view.findViewById(adViewResid);
            mAdView.setAdType(adViewType);
        }

        if (bannerData != null && bannerData.size() > 0) {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.VISIBLE);
            }
            mAdView.setVisibility(View.VISIBLE);
            mAdView.setImageResources(bannerData, new MyImageCycleViewListener(b, fragment), R.drawable.home_img_default_banner);
        } else {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.GONE);
            }
            // With no items the parent is hidden, but the banner still gets a one-entry list
            // holding a blank NewsItem, so it shows the default image rather than nothing.
            BannerData dataAD = new BannerData();
            NewsItem ni = new NewsItem();
            dataAD.add(ni);
            mAdView.setImageResources(dataAD, new MyImageCycleViewListener(b, fragment), R.drawable.home_img_default_banner);
        }
    }

    public void doNetData(final BaseActivity.BaseFragment b, DS_K3_HomeFragment fragment, String datacode, String reflag, String iphone) {
        // Unlike the setters, this keeps an existing list and feeds the new data into it along
        // with reflag and iphone; a first call starts from an empty list flagged "-1".
        if (bannerData == null) {
            bannerData = new BannerNews();
            bannerData.setNewFlag("-1");
        }
        bannerData.initNotBody(JSonAPI.getMessage(datacode, "600106"), true, reflag, iphone);
        // The parent is made visible in both branches; updateBannerUI below hides it again if the
        // list ends up empty.
        if (bannerData == null) {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.VISIBLE);
            }
        } else {
            if (bannerParentGroup != null) {
                bannerParentGroup.setVisibility(View.VISIBLE);
            }
        }
        updateBannerUI(b, fragment, view);
    }

}
