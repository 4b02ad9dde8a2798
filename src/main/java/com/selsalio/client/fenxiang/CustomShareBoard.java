/*
 * Shows a full-screen popup that lets the user pick a social platform and sends the current
 * UMengShare content through the Umeng ShareAction API. The constructor and reset build a web-link
 * object and an image object from the share data. A click checks that the matching client app is
 * installed, then performShare picks what to send by share type and platform index. Outcomes go to
 * an optional FenXiangStatusListener. Dismissing the panel recycles the share bitmap and clears
 * share and web, so reset with fresh data is needed before sharing again.
 */
package com.selsalio.client.fenxiang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.jiekou.FenXiangStatusListener;

import java.util.ArrayList;

/**
 * 自定义的平台选择面板
 */
public class CustomShareBoard extends PopupWindow implements View.OnClickListener {
    /**
     * Read by position in onClick and performShare: 0 WeChat, 1 WeChat Moments, 2 QZone, 3 Sina, 4
     * QQ, so the order in initPlatforms must not change.
     */
    public ArrayList<SnsPlatform> platforms = new ArrayList<SnsPlatform>() ;
    private Activity mActivity;
    private FenXiangStatusListener fenxiangStatus;

    /**
     * Used to show every toast of the board.
     */
    private BaseActivity.BaseFragment fragment = null;
    private View rootView;
    /**
     * Image media built from the share bitmap; it is rebuilt in performShare before each share so
     * it follows the latest bitmap.
     */
    private UMImage imagelocal;
    /**
     * Link media carrying the URL, title, description and, when a bitmap exists, a thumbnail.
     */
    private UMWeb web;
    private SHARE_MEDIA share_media;
    Dialog dlg;
    private UMengShare share;
    /**
     * Only stored and returned by the board itself; it starts false.
     */
    private boolean isshowDlg;

    public boolean isshowDlg() {
        return isshowDlg;
    }

    public void setIsshowDlg(boolean isshowDlg) {
        this.isshowDlg = isshowDlg;
    }

    /**
     * A web thumbnail and imagelocal are only created when the share already has a bitmap;
     * otherwise performShare rebuilds them later once the bitmap exists.
     */
    CustomShareBoard(UMengShare share, Activity mActivity, BaseActivity.BaseFragment fragment) {
        super(mActivity);
        initPlatforms();
        this.mActivity = mActivity;
        this.fragment = fragment;
        this.share = share;
        initView(mActivity);
        this.isshowDlg=false;
        web= new UMWeb(share.getUrl());
        if(share.getImagelocal()!=null){
            web.setThumb(new UMImage(mActivity, share.getImagelocal()));
            imagelocal = new UMImage(mActivity, share.getImagelocal());
            imagelocal.setThumb(new UMImage(mActivity, share.getImagelocal()));
        }
        web.setTitle(share.getTitle());//标题
        web.setDescription(share.getDes());//描述
    }

    /**
     * Clears and refills the same list rather than replacing it, so the five entries always sit at
     * the indices onClick uses.
     */
    private void initPlatforms() {
        if (platforms != null)
            platforms.clear();
        else
            platforms = new ArrayList<SnsPlatform>();
        platforms.add(SHARE_MEDIA.WEIXIN.toSnsPlatform());
        platforms.add(SHARE_MEDIA.WEIXIN_CIRCLE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QZONE.toSnsPlatform());
        platforms.add(SHARE_MEDIA.SINA.toSnsPlatform());
        platforms.add(SHARE_MEDIA.QQ.toSnsPlatform());
    }

    /**
     * Rebuilds the media from new share data while keeping the inflated view and platform list;
     * needed after a dismiss, because onDismiss sets share and web to null.
     */
    public void reset(UMengShare share) {
        this.share=share;
        web= new UMWeb(share.getUrl());
        if(share.getImagelocal()!=null){
            web.setThumb(new UMImage(mActivity, share.getImagelocal()));
            imagelocal = new UMImage(mActivity, share.getImagelocal());
            imagelocal.setThumb(new UMImage(mActivity, share.getImagelocal()));
        }
        web.setTitle(share.getTitle());//标题
        web.setDescription(share.getDes());//描述
    }

    private void initView(Context context) {
        // The layout has seven clickable entries; ll_tengxunweibo has no case in onClick and
        // reaches the default branch, which does nothing.
        rootView = LayoutInflater.from(context).inflate(R.layout.fenxiang_activity, null);
        rootView.findViewById(R.id.ll_tengxunweibo).setOnClickListener(this);
        rootView.findViewById(R.id.ll_xinlangweibo).setOnClickListener(this);
        rootView.findViewById(R.id.ll_qq).setOnClickListener(this);
        rootView.findViewById(R.id.ll_qqkongjian).setOnClickListener(this);
        rootView.findViewById(R.id.ll_weixin).setOnClickListener(this);
        rootView.findViewById(R.id.ll_pengyouquan).setOnClickListener(this);
        rootView.findViewById(R.id.ll_guanbi).setOnClickListener(this);
        setContentView(rootView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        // A background drawable together with focusable lets an outside touch or the back key
        // dismiss the popup on older Android versions.
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        //设置PopuWindow消失时的动作：回收分享图并释放分享数据
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // The bitmap belongs to the share data and is not used after the board closes; the
                // isRecycled check skips a bitmap already freed.
                if (share != null && share.getImagelocal() != null && !share.getImagelocal().isRecycled()) {
                    share.getImagelocal().recycle();
                }
                if (share != null) {
                    share.isshow=false;
                }
                imagelocal =null;
                if(share!=null){
                    // After this, share and web are null until reset is called.
                    share.onDestroy();
                    share=null;
                }
                if (web != null) {
                    web = null;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Rebuilds the list unless it holds exactly five entries, because the cases below read
        // indices 0 to 4.
        if (!(platforms != null && platforms.size() == 5)) {
            initPlatforms();
        }
        switch (id) {
            case R.id.ll_qqkongjian:
                // QZone sharing is allowed when either the QZone or the QQ client (index 2 or 4)
                // is installed.
                if (isInstall(platforms.get(2).mPlatform) || isInstall(platforms.get(4).mPlatform)) {
                    performShare(2);
                } else {
                    fragment.showToast("尚未安装QQ客户端，无法完成分享！");
                    return;
                }

                break;
            case R.id.ll_qq:
                if (isInstall(platforms.get(4).mPlatform)) {
                    performShare(4);
                } else {
                    fragment.showToast("尚未安装QQ客户端，无法完成分享！");
                    return;
                }

                break;
            case R.id.ll_pengyouquan:
                if (isInstall(platforms.get(1).mPlatform)) {
                    performShare(1);
                } else {
                    fragment.showToast("尚未安装微信客户端，无法完成分享！");
                    return;
                }

                break;
            case R.id.ll_weixin:
                if (isInstall(platforms.get(0).mPlatform)) {
                    performShare(0);
                } else {
                    fragment.showToast("尚未安装微信客户端，无法完成分享！");
                    return;
                }

                break;
            case R.id.ll_xinlangweibo:
                if (isInstall(platforms.get(3).mPlatform)) {
                    performShare(3);
                } else {
                    fragment.showToast("尚未安装新浪微博客户端，无法完成分享！");
                    return;
                }

                break;
            case R.id.ll_guanbi:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Asks UMShareAPI whether the client app for the given platform is installed, using this
     * board's activity.
     */
    public boolean isInstall(SHARE_MEDIA share_media) {
        return UMShareAPI.get(mActivity).isInstall(mActivity,share_media);
    }

    /**
     * i is a platform index into platforms; requires share to be set, so it must not run after a
     * dismiss without a reset.
     */
    private void performShare(int i) {
        String shareType = share.getShareType();

        // Sharing waits until the bitmap is ready: without it the user gets a toast and nothing is
        // sent.
        if (share.getImagelocal() == null) {
            fragment.showToast("分享图还没准备好，请稍候");
            return;
        }
        web.setThumb(new UMImage(mActivity, share.getImagelocal()));
        imagelocal = new UMImage(mActivity, share.getImagelocal());
        imagelocal.setThumb(new UMImage(mActivity, share.getImagelocal()));
        // Remembers the chosen platform so the ShareAction calls below target it.
        share_media = platforms.get(i).mPlatform;
        // Only three share types are handled; for any other value the method builds the media but
        // sends nothing.
        if (shareType.equals(StyleUtil.IMAGELOCAL)){
            switch (i) {
                case 0:
                    new ShareAction(mActivity).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 1:
                    new ShareAction(mActivity).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 2:
                    // Text is the description followed directly by the URL with no separator, for
                    // example description "abc" and URL "u" give "abcu".
                    new ShareAction(mActivity).withText(share.getDes()+share.getUrl()).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 3:
                    // Sina receives the image both as extra and as media, with description plus
                    // URL as text.
                    new ShareAction(mActivity).withText(share.getDes()+share.getUrl()).withExtra(imagelocal).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 4:
                    new ShareAction(mActivity).withText(share.getDes()+share.getUrl()).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                default:
                    new ShareAction(mActivity).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
            }
        }else if (shareType.equals(StyleUtil.WEB11)){
            switch (i) {
                case 0:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 1:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 2:
                    new ShareAction(mActivity).withText(share.getDes()).withExtra(imagelocal).withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 3:
                    // Under this type Sina still sends the image with description plus URL as text
                    // instead of the link card.
                    new ShareAction(mActivity).withText(share.getDes()+share.getUrl()).withExtra(imagelocal).withMedia(imagelocal)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 4:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                default:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
            }
        }else if (shareType.equals(StyleUtil.WEB12)){
            switch (i) {
                case 0:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 1:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 2:
                    new ShareAction(mActivity).withText(share.getDes()).withExtra(imagelocal).withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 3:
                    new ShareAction(mActivity).withText(share.getDes()+share.getUrl()).withExtra(imagelocal).withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                case 4:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
                default:
                    new ShareAction(mActivity).withText(share.getDes())
                            .withMedia(web)
                            .setPlatform(share_media).setCallback(shareListener).share();
                    break;
            }
        }
    }

    public FenXiangStatusListener getFenxiangStatus() {
        return fenxiangStatus;
    }

    public void setFenxiangStatus(FenXiangStatusListener fenxiangStatus) {
        this.fenxiangStatus = fenxiangStatus;
    }

    /**
     * onStart reports STATUS_START with -1; success reports STATUS_COMPLETE with 200, while error
     * and cancel report STATUS_COMPLETE with -1.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (getFenxiangStatus() != null) {
                getFenxiangStatus().fenXiangStatus(FenXiangStatusListener.STATUS_START, -1);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (fragment != null) {
                fragment.showToast("分享成功");
            }
            if (getFenxiangStatus() != null) {
                // The board closes only when a status listener is set; without one it stays open
                // after the share. dismiss runs first, so share data is already cleared when the
                // listener is told.
                dismiss();
                getFenxiangStatus().fenXiangStatus(FenXiangStatusListener.STATUS_COMPLETE, 200);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            if (fragment != null) {
                fragment.showToast("分享失败");
            }
            if (getFenxiangStatus() != null) {
                dismiss();
                getFenxiangStatus().fenXiangStatus(FenXiangStatusListener.STATUS_COMPLETE, -1);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            if (fragment != null) {
                fragment.showToast("已取消");
            }
            if (getFenxiangStatus() != null) {
                dismiss();
                getFenxiangStatus().fenXiangStatus(FenXiangStatusListener.STATUS_COMPLETE, -1);
            }
        }
    };
}
