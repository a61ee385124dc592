// Stand-in for SmartRefresh 1.x's OnRefreshListener (com.scwang.smartrefresh.layout.listener, not served by Maven Central).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
