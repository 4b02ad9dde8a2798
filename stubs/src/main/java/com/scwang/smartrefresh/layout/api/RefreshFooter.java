// Stand-in for SmartRefreshLayout 1.0.4 (not served by Maven Central): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

/**
 * Marks a View child of SmartRefreshLayout as its footer: it is laid out below the content and
 * shows while the layout is pulled up or loading more.
 */
public interface RefreshFooter {
}
