/*
 * Activity base for trend screens that goes fullscreen in landscape and returns to normal in
 * portrait. It passes the new landscape state to details.onScreenChange. It also makes Back in
 * landscape request portrait instead of taking the default Back handling. The orientation callback
 * only runs when the activity handles orientation changes itself.
 */
package com.selsalio.client.analysis.base;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.selsalio.client.BaseActivity;

public abstract class QuShiBaseActivity extends BaseActivity {
    /**
     * 是否横屏
     */
    boolean ishengp = false;

    /**
     * @description 屏幕旋转时调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {  
            ishengp = true;
            // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window
            // extend past the screen decorations. Portrait reverses both.
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attr);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            details.onScreenChange(ishengp);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);   
            ishengp = false;
            details.onScreenChange(ishengp);
        }  
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (ishengp) {
                // Super is skipped, so this press only requests portrait and does not go through
                // the default Back handling.
                this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  
                return false;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
