package com.selsalio.client.awardcode;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.selsalio.client.BaseActivity;

/**
 * A page that loads its content when it is first shown: lazyLoad() runs each time the page
 * becomes visible; subclasses check isPrepared (view made) and isVisible themselves.
 */
public abstract class LazyTabFragment extends BaseActivity.BaseFragment {

    /**
     * Whether the page is the one the user sees (a page outside a pager always is).
     */
    protected boolean isVisible = true;
    public DisplayImageOptions options;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
