/*
 * Handles taps on banner images in an image cycle view by turning each item's url into an in-app
 * action, and loads the banner pictures through the application's shared image loader. The url is
 * looked up in the static gotoType list, and its position there selects one of the TYPE_
 * constants. That constant either starts an analysis activity from the fragment's host activity,
 * asks the fragment to log in or register, or switches the parent tab through the lazy tab
 * fragment. A url not in the list opens in the fragment's web view unless it starts with "KB_".
 * Both constructors fill the shared list before any click can be handled.
 */
package com.selsalio.client.ty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.cyvivel.imagecycleview.ImageCycleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selsalio.client.BaseActivity;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.Constants;
import com.selsalio.client.analysis.base.DSLazyTabFragment;
import com.selsalio.client.analysis.goumai.DS_ChongZhiActivity;
import com.selsalio.client.analysis.k3.DS_K3_HomeFragment;
import com.selsalio.client.analysis.k3.DS_K3_ReDianActivity;
import com.selsalio.client.analysis.k3.gongju.DS_K3_HaoMaShuaiXuan_Activity;
import com.selsalio.client.analysis.k3.gonglue.DS_K3_Strategy_Fragment;
import com.selsalio.client.analysis.k3.intelligence.DS_K3_Intelligence_Plan_Activity;
import com.selsalio.client.analysis.k3.qushi.DS_K3_ChaXunQuShiActivity;
import com.selsalio.client.analysis.k3.tongji.k3n.StatisticsDataMainActivity;
import com.selsalio.client.analysis.k3.tubiao.DS_K3_TuBiaoWebViewActivity;
import com.selsalio.client.analysis.k3.vip.DS_K3_VIPFragment;
import com.selsalio.client.analysis.k3.waring.DS_K3_Early_Waring_Activity;
import com.selsalio.client.analysis.wodezhongxin.KS_GouMaiDianBoKaActivity;
import com.selsalio.client.data.NewsItem;

import java.util.Vector;

public class MyImageCycleViewListener implements ImageCycleView.ImageCycleViewListener {
    /**
     * Shared by every instance; the position of each code must equal the matching TYPE_ constant
     * below, because onImageClick turns a url into a case by its index. Each constructor call
     * appends all 20 codes again, but indexOf returns the first match, so a url still maps to 0–19
     * however many listeners have been built.
     */
    private static Vector<String> gotoType = new Vector<String>();

    /**
     * Supplies the host activity through getMyBfa() for every started activity, and provides the
     * login, registration and web view helpers used by the click handler.
     */
    BaseActivity.BaseFragment fragment;
    /**
     * Read only by the tab-switching cases; it stays null when the one-argument constructor is
     * used, so those cases then do nothing.
     */
    DSLazyTabFragment dsLazyTabFragment;
    
    /**
     * Case labels for onImageClick; each value is the index of its code in gotoType, e.g.
     * "shujufenxi_k3_qsfx" is the ninth code added, so its index is 8, which is TYPE_TO_QSFX.
     */
    private static final int TYPE_DUIJIANG = 0;
    private static final int TYPE_TO_DL = 1;
    private static final int TYPE_TO_ZC = 2;
    private static final int TYPE_TO_DL_XZYL = 3;
    private static final int TYPE_TO_ZC_XZYL = 4;
    private static final int TYPE_TO_ZC_KUAIBAO = 5;
    private static final int TYPE_TO_TBZS = 6;
    private static final int TYPE_TO_TJSJ = 7;
	private static final int TYPE_TO_QSFX = 8;
    private static final int TYPE_TO_SSRD = 9;
    private static final int TYPE_TO_HMYZ = 10;
    private static final int TYPE_TO_ZNDB = 11;
    private static final int TYPE_TO_YJDZ = 12;
    private static final int TYPE_TO_SSZH = 13;
    private static final int TYPE_TO_BT  = 14;
    private static final int TYPE_TO_VIP = 15;
    private static final int TYPE_TO_GL  = 16;
    private static final int TYPE_TO_WD  = 17;
    private static final int TYPE_TO_CZ  = 18;
    private static final int TYPE_TO_DBKGM  = 19;

    /**
     * Registers the 20 url codes in index order and keeps only the fragment, so the BT, VIP, GL
     * and WD codes are ignored by listeners built this way.
     */
    public MyImageCycleViewListener(BaseActivity.BaseFragment fragment) {
        gotoType.add("duijiang");
        gotoType.add("denglu");
        gotoType.add("zhuce");
        gotoType.add("denglu_XZYL");
        gotoType.add("zhuce_XZYL");
        gotoType.add("kuaibao");
        gotoType.add("shujufenxi_k3_tbzs");//6
        gotoType.add("shujufenxi_k3_tjsj");
        gotoType.add("shujufenxi_k3_qsfx");
        gotoType.add("shujufenxi_k3_ssrd");
        gotoType.add("shujufenxi_k3_hmyz");
        gotoType.add("shujufenxi_k3_zndb");//11
        gotoType.add("shujufenxi_k3_yjdz");
        gotoType.add("shujufenxi_k3_sszh");
        gotoType.add("shujufenxi_k3_bt");
        gotoType.add("shujufenxi_k3_vip");
        gotoType.add("shujufenxi_k3_gl");
        gotoType.add("shujufenxi_k3_wd");
        gotoType.add("shujufenxi_k3_cz");
        gotoType.add("shujufenxi_k3_dbkgm");
        this.fragment = fragment;
    }
    
    /**
     * Same code registration as the other constructor, but it also keeps the tab fragment whose
     * parent is told to change tab for the BT, VIP, GL and WD codes.
     */
    public MyImageCycleViewListener(BaseActivity.BaseFragment fragment,
            DSLazyTabFragment fa) {
        gotoType.add("duijiang");
        gotoType.add("denglu");
        gotoType.add("zhuce");
        gotoType.add("denglu_XZYL");
        gotoType.add("zhuce_XZYL");
        gotoType.add("kuaibao");
        gotoType.add("shujufenxi_k3_tbzs");//6
        gotoType.add("shujufenxi_k3_tjsj");
        gotoType.add("shujufenxi_k3_qsfx");
        gotoType.add("shujufenxi_k3_ssrd");
        gotoType.add("shujufenxi_k3_hmyz");
        gotoType.add("shujufenxi_k3_zndb");//11
        gotoType.add("shujufenxi_k3_yjdz");
        gotoType.add("shujufenxi_k3_sszh");
        gotoType.add("shujufenxi_k3_bt");
        gotoType.add("shujufenxi_k3_vip");
        gotoType.add("shujufenxi_k3_gl");
        gotoType.add("shujufenxi_k3_wd");
        gotoType.add("shujufenxi_k3_cz");
        gotoType.add("shujufenxi_k3_dbkgm");
        this.fragment = fragment;
        this.dsLazyTabFragment = fa;
    }
    
    /**
     * A null item or an empty url does nothing. For a known code the index picks the action; for
     * example "shujufenxi_k3_tjsj" sits at index 7 and opens the statistics screen with isTongji
     * true, while index 8 opens the same screen with false.
     */
    @Override
    public void onImageClick(NewsItem info, int position, View imageView) {
        if (info != null) {
            if (!info.url.equals("")) {
            	
                // Checking contains first matters: without it an unknown url would give indexOf
                // -1, fall into default and never reach the web view branch.
                if (gotoType.contains(info.url)) {
                    switch (gotoType.indexOf(info.url)) {
                        // Codes 0, 3, 4 and 5 are recognised but take no action, so tapping them
                        // neither navigates nor opens a web view.
                        case TYPE_DUIJIANG:
                            // nothing todo
                            break;
                        case TYPE_TO_DL:
                            fragment.gotoDengLu(1);
                            break;
                        case TYPE_TO_ZC:
                            fragment.checkZhuCheType();
                            break;
                        case TYPE_TO_DL_XZYL:
                            // nothing todo
                            break;
                        case TYPE_TO_ZC_XZYL:
                            // nothing todo
                            break;
                        case TYPE_TO_ZC_KUAIBAO:
                            // nothing todo
                            break;
                            
						// The analysis cases from here on start an activity from the fragment's
						// host activity with fixed extras; nothing from the clicked item besides
						// its url is used.
						case TYPE_TO_TBZS:
						{
							Intent tb = new Intent(fragment.getMyBfa(), DS_K3_TuBiaoWebViewActivity.class);
		        			tb.putExtra("whichPopTab", -1);
		        			tb.putExtra("whichTab", -1);
		        			fragment.getMyBfa().startActivity(tb);
                            
						}
						break;
						case TYPE_TO_TJSJ:
						{
							Intent tb = new Intent(fragment.getMyBfa(), StatisticsDataMainActivity.class);
		        			tb.putExtra("isTongji", true);
		        			fragment.getMyBfa().startActivity(tb);
						}
						break;
						case TYPE_TO_QSFX:
						{
							Intent tb = new Intent(fragment.getMyBfa(), StatisticsDataMainActivity.class);
		        			tb.putExtra("isTongji", false);
		        			fragment.getMyBfa().startActivity(tb);
						}
						break;

						case TYPE_TO_SSRD:
                        {
                            Intent reDianActivity = new Intent(fragment
                                    .getMyBfa(), DS_K3_ReDianActivity.class);
                            // Both extras are constants, so the started screen receives the same
                            // values for every banner that carries this code.
                            reDianActivity.putExtra("isExpired", 0);
                            reDianActivity.putExtra("freeReDian", "");
                            fragment.getMyBfa().startActivity(reDianActivity);
                        }
                        break;
						
						case TYPE_TO_HMYZ:
						{
							Intent kjview = new Intent(fragment.getMyBfa(), DS_K3_ChaXunQuShiActivity.class);
                            kjview.putExtra("titleStr", 1);
                            kjview.putExtra("eventfrom", 6);
                            kjview.putExtra("isExpired", 0);
                            fragment.getMyBfa().startActivity(kjview);
						}
						break;
						
						case TYPE_TO_ZNDB:
						{
							Intent iView = new Intent(fragment.getMyBfa(), DS_K3_Intelligence_Plan_Activity.class);
							fragment.getMyBfa().startActivity(iView);
						}
						break;
						
                        // The parent of whichever of the three known fragment types was given is
                        // asked to show tab 1; BT, VIP, GL and WD map to tabs 1 to 4 in the same
                        // way. A tab fragment of any other type is left alone.
                        case TYPE_TO_BT:
                            if (dsLazyTabFragment != null) {
                                if (dsLazyTabFragment instanceof DS_K3_HomeFragment) {
                                    ((DS_K3_HomeFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(1);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_Strategy_Fragment) {
                                    ((DS_K3_Strategy_Fragment) dsLazyTabFragment).getMyParentFragment().changeFragment(1);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_VIPFragment) {
                                    ((DS_K3_VIPFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(1);
                                }
                            }
                            break;
                        
						case TYPE_TO_YJDZ:
						{
							Intent earlyWaringActivity = new Intent(fragment.getMyBfa(), DS_K3_Early_Waring_Activity.class);
                            fragment.getMyBfa().startActivity(earlyWaringActivity);
						}
						break;
						
						
						case TYPE_TO_SSZH:
						{
							// The bundle is empty, so putExtras adds no values to the intent.
							Bundle bundle = new Bundle();
                            Intent mark = new Intent(fragment.getMyBfa(), DS_K3_HaoMaShuaiXuan_Activity.class);
                            mark.putExtras(bundle);
                            fragment.getMyBfa().startActivity(mark);
						}
						break;
						
						
                        case TYPE_TO_VIP:
                            if (dsLazyTabFragment != null) {
                                if (dsLazyTabFragment instanceof DS_K3_HomeFragment) {
                                    ((DS_K3_HomeFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(2);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_Strategy_Fragment) {
                                    ((DS_K3_Strategy_Fragment) dsLazyTabFragment).getMyParentFragment().changeFragment(2);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_VIPFragment) {
                                    ((DS_K3_VIPFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(2);
                                }
                            }
                            break;
                            
                        case TYPE_TO_GL:
                            if (dsLazyTabFragment != null) {
                                if (dsLazyTabFragment instanceof DS_K3_HomeFragment) {
                                    ((DS_K3_HomeFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(3);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_Strategy_Fragment) {
                                    ((DS_K3_Strategy_Fragment) dsLazyTabFragment).getMyParentFragment().changeFragment(3);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_VIPFragment) {
                                    ((DS_K3_VIPFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(3);
                                }
                            }
                            break;
                            
                        case TYPE_TO_WD:
                            if (dsLazyTabFragment != null) {
                                if (dsLazyTabFragment instanceof DS_K3_HomeFragment) {
                                    ((DS_K3_HomeFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(4);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_Strategy_Fragment) {
                                    ((DS_K3_Strategy_Fragment) dsLazyTabFragment).getMyParentFragment().changeFragment(4);
                                }
                                if (dsLazyTabFragment instanceof DS_K3_VIPFragment) {
                                    ((DS_K3_VIPFragment) dsLazyTabFragment).getMyParentFragment().changeFragment(4);
                                }
                            }
                            break;
                            
                        case TYPE_TO_CZ:
                            
                            // Top-up requires a signed-in user: if Constants.user reports no
                            // login, the login flow is shown and the top-up screen is not opened
                            // by this tap.
                            if (!Constants.user.isDenglu) {
                                fragment.gotoDengLu(1);
                            } else {
                                Intent czView = new Intent(fragment.getMyBfa(),
                                        DS_ChongZhiActivity.class);
                                fragment.getMyBfa().startActivity(czView);
                            }
                            
                            break;
                            
						case TYPE_TO_DBKGM:
						    
	                        // Same login gate as the top-up case; a signed-in user goes to
	                        // KS_GouMaiDianBoKaActivity instead.
	                        if (!Constants.user.isDenglu) {
	                            fragment.gotoDengLu(1);
	                        } else {
	                            Intent czView = new Intent(fragment.getMyBfa(),
	                                    KS_GouMaiDianBoKaActivity.class);
	                            fragment.getMyBfa().startActivity(czView);
	                        }
		                    
	                        break;
                        default:
                            break;
                    
                    }
                    
                }
                else{
                	// any other link except KB_ items opens in the web view
                	if(!info.url.startsWith("KB_")){
                		// The raw url is handed over together with the host activity; every url
                		// that is neither a known code nor a "KB_" link takes this path.
                		fragment.gotoWebViewZiXun(fragment.getMyBfa(), info.url,1);
                	}
                }
            }
            
        }
    }
    
    @Override
    public void displayImage(String imageURL, ImageView imageView,
            DisplayImageOptions options) {
        // Delegates to the application-wide loader so banner images share its cache and use the
        // options passed in by the cycle view.
        UILApplication.displayImage(imageURL, imageView, options);
    }
    
}
