/*
 * Shows a pop-up menu whose background ImageView can hold a blurred screenshot of the hosting
 * activity. initView finds that view, and setBlurBg captures, blurs and draws only when both the
 * view and an activity are present.
 */
package com.selsalio.client.ui.popmenu;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.selsalio.client.BaseActivity;
import com.selsalio.client.R;
import com.selsalio.client.UILApplication;
import com.selsalio.client.Utils.IOUtils;
import com.selsalio.client.blur.UtilBlurBitmap;

public class BlurPopMenu extends PopMenu {


    public BaseActivity activity;

    public BlurPopMenu(BaseActivity context, int layoutResId) {
        super(context, layoutResId);
        // Runs after the field initializer has set isBlurBg to true, so blurring starts off.
        isBlurBg = false;
        this.activity = context;
    }

    public BlurPopMenu(BaseActivity context) {
        super(context);
        isBlurBg = false;
        this.activity = context;
    }

    /**
     * Leaves activity null, so setBlurBg draws nothing for menus built this way.
     */
    public BlurPopMenu() {
        super();
        isBlurBg = false;
    }

    private int offHeight = 0;
    private boolean isBlurBg = true;


    @Override
    public void initView(Context context, int layoutResId) {
        super.initView(context, layoutResId);
        ivbg = (ImageView) getView().findViewById(R.id.ll_pop_bg);
    }

    public void setBlurBg(boolean isBlurBg) {
        this.isBlurBg = isBlurBg;
        setBlurBg(getOffHeight(), this.isBlurBg);
    }

    /**
     * False leaves any earlier background untouched. The screenshot starts topOffset pixels down
     * and is blurred at radius 5.0. If the blur fails, the image is cleared and c_bg_pop_blur is
     * shown; if the screenshot fails, c_bg_pop is shown. The flag given here is not stored in
     * isBlurBg.
     */
    public void setBlurBg(int topOffset, boolean isBlurBg) {
        if (isBlurBg) {
            if (ivbg == null) {
                return;
            }
            if (activity == null) {
                return;
            }
            Bitmap b = IOUtils.takeScreenShot(activity, topOffset);
            if (b != null) {
                Bitmap blurBmp = UtilBlurBitmap.blurBitmap(activity, b, 5.0f);
                if (blurBmp != null) {
                    ivbg.setImageBitmap(blurBmp);
                } else {
                    ivbg.setImageBitmap(null);
                    ivbg.setBackgroundColor(UILApplication.getResColor(R.color.c_bg_pop_blur));
                }
            } else {
                ivbg.setBackgroundColor(UILApplication.getResColor(R.color.c_bg_pop));
            }
        }
    }

    public ImageView ivbg;

    public int getOffHeight() {
        return offHeight;
    }

    public void setOffHeight(int offHeight) {
        this.offHeight = offHeight;
    }
}
