// Stand-in for SmartRefreshLayout 1.0.4 (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullToUpLoad, Refreshing, Loading
}
