// Stand-in for SmartRefresh 1.x's RefreshLayout (com.scwang.smartrefresh.layout.api, not served by Maven Central).
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh after the given delay in milliseconds. */
    RefreshLayout finishRefresh(int delayed);
}
