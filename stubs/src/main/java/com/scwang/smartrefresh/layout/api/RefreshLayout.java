// Stand-in for SmartRefreshLayout 1.0.4 (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/** The layout as its listeners see it. */
public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadmore();
}
