package com.selsalio.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.selsalio.client.Utils.Constants;

/**
 * The application: a static handle on itself for code without a Context, resource and image
 * helpers, the foreground state, and the results of the payment SDKs (100 = nothing pending).
 */
public class UILApplication extends Application {

    /**
     * Java system property with the base URL of the server to talk to (for example
     * http://127.0.0.1:8080). Unset, the code's own hosts stay.
     */
    public static final String SERVER_PROPERTY = "selsalio.server";

    private static UILApplication instance;
    private static String server;
    private static int startedActivities;

    private int alipayZhifu = 100;
    private int zlpayZhifu = 100;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Constants.setServerType(Constants.SERVER_ZHENGSHI);
        String base = System.getProperty(SERVER_PROPERTY);
        if (base != null && base.length() > 0) {
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            Constants.HOST_URL_Z = base + "/lotteryapp/serv.do";
            Constants.HOST_URL = base + "/client.do";
            Constants.HOST_URL_DS = Constants.HOST_URL;
            Constants.HOST_URL_S = base + "/api/data/client";
            Constants.CHART_URL = base;
            server = base;
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                    .defaultDisplayImageOptions(initOptions_Fang(0)).build());
        }
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
                if (startedActivities > 0) {
                    startedActivities--;
                }
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /** url with its scheme and host swapped for the server that the setting names; unchanged without the setting. */
    public static String onServer(String url) {
        return server == null ? url : url.replaceFirst("^https?://[^/]+", server);
    }

    public static Context getContext() {
        return instance;
    }

    public static Resources getGResources() {
        return instance.getResources();
    }

    public static String getResString(int id) {
        return instance.getResources().getString(id);
    }

    public static int getResColor(int id) {
        return instance.getResources().getColor(id);
    }

    public static int getDimensionPixelSize(int id) {
        return instance.getResources().getDimensionPixelSize(id);
    }

    public static void displayImage(String url, ImageView view, DisplayImageOptions options) {
        ImageLoader.getInstance().displayImage(url, view, options);
    }

    /**
     * Options for a plain picture: defaultRes while loading, for an empty URL and on failure,
     * cached in memory and on disk.
     */
    public static DisplayImageOptions initOptions_Fang(int defaultRes) {
        return initOptions_Fang(defaultRes, Bitmap.Config.ARGB_8888);
    }

    public static DisplayImageOptions initOptions_Fang(int defaultRes, Bitmap.Config config) {
        return new DisplayImageOptions.Builder().showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes).showImageOnFail(defaultRes).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(config).build();
    }

    /**
     * Whether one of the app's activities is visible.
     */
    public static boolean isForeground(Context context) {
        return startedActivities > 0;
    }

    /**
     * A thumbnail of bitmap, at most 200 pixels on its longer side.
     */
    public static Bitmap getSuoLueTu(Bitmap bitmap) {
        int max = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (max <= 200) {
            return bitmap;
        }
        float scale = 200f / max;
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
                Math.max(1, (int) (bitmap.getHeight() * scale)), true);
    }

    public int getAlipayZhifu() {
        return alipayZhifu;
    }

    public void setAlipayZhifu(int alipayZhifu) {
        this.alipayZhifu = alipayZhifu;
    }

    public int getzlpayZhifu() {
        return zlpayZhifu;
    }

    public void setzlpayZhifu(int zlpayZhifu) {
        this.zlpayZhifu = zlpayZhifu;
    }
}
