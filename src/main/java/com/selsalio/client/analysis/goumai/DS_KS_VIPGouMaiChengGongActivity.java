/*
 * Shows the page displayed after a successful payment. The host activity creates the nested
 * fragment. The fragment parses a JSON message passed in its arguments into a menu name and an end
 * date, and shows them as labels. It also embeds a web page looked up by key, and asks the network
 * layer for banner data. The banner reply comes back through doMessage under the same request code
 * it was sent with, and is then pushed into the image cycle view. Both buttons close the page.
 */
package com.selsalio.client.analysis.goumai;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.Utils.ScreenManager;
import com.selsalio.client.analysis.AnalysisMainActivity;
import com.selsalio.client.analysis.base.AnalysisBaseFragment;
import com.selsalio.client.data.NewsItem;
import com.selsalio.client.net.DoNetWork;
import com.selsalio.client.net.JSonAPI;
import com.selsalio.client.ty.MyImageCycleViewListener;
import com.selsalio.client.ui.ImageTextButton;
import com.selsalio.client.ui.QianRuWebView;
import com.selsalio.client.ui.TitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class DS_KS_VIPGouMaiChengGongActivity extends BaseActivity {

    // 购买成功
     public static class GouMaiChengGongFragment extends
     AnalysisBaseFragment {
         /**
          * Created on the first initUI call and only re-pointed with setURL afterwards, so
          * repeated initUI calls reuse one embedded view.
          */
         QianRuWebView zhutuiyewu;
         /**
          * Falls back to an empty string when the fragment has no arguments; initMsg then fails to
          * parse it and leaves every field at its default.
          */
         private String getMsg() {
             return getArguments() == null ? "" : getArguments().getString("msg");
         }
         private  View view = null;
         public View onCreateView(LayoutInflater inflater, ViewGroup container,
                 Bundle savedInstanceState) {

             view = inflater.inflate(R.layout.ds_ks_vip_goumaichenggongye, null);
             titleView = (TitleView) view.findViewById(R.id.titleview);
             titleView.setVisibility(1, View.INVISIBLE);

            titleView.setImageResource(0,
                    R.drawable.back_ic);
            titleView.setOnClick(this);
            titleView.setTitleText("付费成功");
             // Parsing here fills menuName and endValue before initUI writes them into the labels.
             initMsg(getMsg());
             banner = new BannerData(getMyBfa(),"DATA_K3_CG");
             // The request code 60010100 is the one doMessage matches to route the reply into this
             // same banner object, so the two must stay equal.
             DoNetWork.getDS_BannerData(this, 60010100, banner.newFlg, "DATA_K3_CG", false);
             return view;
         }

         private void initMsg(String msg) {
             try {
                 // Expects the shape {"message":{"body":{...}}}; a missing level throws
                 // JSONException, which is caught, and any fields not yet assigned keep their
                 // empty defaults.
                 JSONObject todayObj = new JSONObject(msg);
                 JSONObject message = todayObj.getJSONObject("message");
                 JSONObject body = (JSONObject) message.get("body");
                 tv_msg = JSonAPI.getJSonString(body, "message");
                 startValue = JSonAPI.getJSonString(body, "startValue");
                 endValue = JSonAPI.getJSonString(body, "endValue");
                 menuName = JSonAPI.getJSonString(body, "menuName");
             } catch (JSONException e) {
                 e.printStackTrace();
             }
         }

         /**
          * Defaults of "" mean that a failed parse shows the name label as just "快3" and the date
          * label with nothing after the colon.
          */
         String tv_msg = "";
         String startValue = "";
         String endValue = "";
         String tv_fuwuqi = "";
         String menuName = "";
         private ImageCycleView mAdView;
         private BannerData banner;

         /**
          * Binds mAdView, which updateBannerUI and the resume/pause hooks depend on, so this must
          * run before any banner update.
          */
         public void initBanner() {
             mAdView = (ImageCycleView) view.findViewById(R.id.ad_view);
             mAdView.setAdType(16);
             if (banner != null && banner.size() > 0) {
                 mAdView.setVisibility(View.VISIBLE);
                 mAdView.setImageResources(banner,
                         new MyImageCycleViewListener(this));
             } else {
                 // With no banner items, a single empty NewsItem is supplied so the cycle view
                 // still has one entry to display.
                 BannerData data = new BannerData();
                 NewsItem n = new NewsItem();
                 data.add(n);
                 mAdView.setImageResources(data, new MyImageCycleViewListener(this));
             }
         }

         /**
          * Same branching as initBanner, but it does not look up mAdView again; it relies on
          * initBanner having already set it.
          */
         public void updateBannerUI() {
             if (banner != null && banner.size() > 0) {
                 mAdView.setVisibility(View.VISIBLE);
                 mAdView.setImageResources(banner,
                         new MyImageCycleViewListener(this));
             } else {
                 BannerData data = new BannerData();
                 NewsItem n = new NewsItem();
                 data.add(n);
                 mAdView.setImageResources(data, new MyImageCycleViewListener(this));
             }
         }

        @Override
        protected void lazyLoad() {
			
		}

         @Override
         public void initUI() {
             initBanner();
             ((TextView) view.findViewById(R.id.tv_name)).setText("快3" + menuName);
             ((TextView) view.findViewById(R.id.tv_fuwuqi)).setText("有效期：截至"
                     + endValue);
             ((ImageTextButton) view.findViewById(R.id.Btnlijishiyong))
                     .setText("立即使用");
             view.findViewById(R.id.Btnlijishiyong).setOnClickListener(this);
             LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_llzutui);

            // The page address comes from the shared URL table under this key; the second argument
            // is used when the key is absent.
            String url = Constants.urlInfo.getValByKey("VIP_专享说明",
                     "http://www.vipinfo.example/template/2017/k3xhzs/vipPrivilege.html");
             if (zhutuiyewu == null) {
                 zhutuiyewu = new QianRuWebView(this, ll, url);
             } else {
                 zhutuiyewu.setURL(url);
             }

         }

         @Override
         public int isKuai3() {
             return 1;
         }

         @Override
         public void onResume() {
             super.onResume();
             // The page name is the title text set in onCreateView, so the start/end pair logged
             // here and in onPause carries the same name.
             MobclickAgent.onPageStart(titleView.getTitleText());
             if (mAdView != null) {
                 // Image cycling resumes here and is paused in onPause, so the carousel only runs
                 // while the page is visible.
                 mAdView.startImageCycle();
             }
         }

         @Override
         public void onPause() {
             super.onPause();
             MobclickAgent.onPageEnd(titleView.getTitleText());
             if (mAdView != null) {
                 mAdView.pushImageCycle();
             }
         }

         @Override
         public void finish() {
             // Closing the fragment means closing the whole host activity.
             getMyBfa().finish();
         }

         @Override
         public void processButtonFragment(View v) {
             super.processButtonFragment(v);
             Intent intent = new Intent();
             switch (v.getId()) {
                 case R.id.Btnlijishiyong:
                     finish();
                     // After finishing, the activity that ScreenManager reports as current is
                     // popped unless it is the analysis main screen. That screen is therefore kept
                     // as the landing page.
                     if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
                         ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
                     }
                     break;
                 case R.id.btnleft:
                     finish();
                     if (!(ScreenManager.getScreenManager().currentActivity() instanceof AnalysisMainActivity)) {
                         ScreenManager.getScreenManager().popActivity(ScreenManager.getScreenManager().currentActivity(), true);
                     }
                     break;

             }
         }

         @Override
         public void doMessage(Message msg) {
             super.doMessage(msg);
             switch (msg.what) {
                 // Banner reply: the raw string in msg.obj is parsed into the banner list and the
                 // carousel is redrawn.
                 case 60010100: {
                     banner.init((String) msg.obj);
                     updateBannerUI();
                 }
                 break;
                 default:
                     break;
             }
         }

     }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.baseact = this;
        // The fragment created here is presumably the one named by getInnerClassName; the activity
        // itself only adds page-level analytics.
        details = createAcvityFragment(savedInstanceState, baseact);

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Returns the fully qualified name of the nested fragment class.
     */
    @Override
    public String getInnerClassName() {
        return GouMaiChengGongFragment.class.getName();
    }
}
