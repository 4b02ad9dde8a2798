/*
 * Hosts ShuJuWebViewFragment, a TBZSWebViewFragment that is given its own tables of titles, names
 * and type codes before the parent builds its view. The activity lets the screen follow the
 * sensor, creates its details object through createAcvityFragment, and reports its nested fragment
 * class by name. Umeng session calls are paired in onResume and onPause, and page calls are paired
 * in the fragment.
 */
package com.selsalio.client.tbzs;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.selsalio.client.BaseActivity;

public class ShuJuWebViewActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		// baseact is assigned before createAcvityFragment, which receives it.
		baseact=this;
		details=createAcvityFragment(savedInstanceState, baseact);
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

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, BACK and HOME included, ends in the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_HOME) {
			return super.onKeyDown(keyCode, event);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getInnerClassName() {
		return ShuJuWebViewFragment.class.getName(); 
	}
    
    @SuppressLint("JavascriptInterface")
	public static class ShuJuWebViewFragment extends TBZSWebViewActivity.TBZSWebViewFragment{
    	
		@SuppressLint("SetJavaScriptEnabled")
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			// Only row index 2 has entries and the other rows are empty. The three tables line up
			// by position, so entry 0 pairs 和值遗漏 with FC3D_hzyl and 184, and a new entry must go
			// into all three at the same index.
			tbzsStr=new String[][]{
					new String[0],
					new String[0],
					new String[]{"和值遗漏","单选单码","奇偶遗漏","跨度遗漏","组选单码","大小遗漏","单选012","组选012"},
					new String[0]};
			tbnameStr=new String[][] { new String[0], new String[0],
					new String[] { "FC3D_hzyl", "FC3D_dxdm", "FC3D_joyl", "FC3D_kdyl", "FC3D_zxdm", "FC3D_dxyl",
							"FC3D_dx012", "FC3D_zx012" }, new String[0] };
			tbType = new String[][] { new String[0], new String[0],
		            new String[] { "184", "185","186","187","188","189","1890","1891" }, new String[0] };
			// Set, with dirsname, before super.onCreateView, so they are in place when the
			// parent's view creation runs.
			typeStr = "数据";
			dirsname="shuju";
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		public static ShuJuWebViewFragment newInstance(Bundle args) {   
			ShuJuWebViewFragment fragment = new ShuJuWebViewFragment();   
	        // Arguments are attached before the fragment is returned, so the caller's bundle is
	        // available once the fragment is added.
	        fragment.setArguments(args);
	        return fragment;   
	    } 
		
		@Override
		public void onResume() {
			super.onResume();
			// Page-level Umeng tracking under one page name, started here and ended in onPause.
			MobclickAgent.onPageStart("数据页面");
		}

		@Override
		public void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("数据页面");
		}
		@Override
		public void initUI(){
			super.initUI();
			// Assigned after super.initUI, so this value holds regardless of what the parent's
			// initUI set.
			isParent=true;
		}
    }
}
