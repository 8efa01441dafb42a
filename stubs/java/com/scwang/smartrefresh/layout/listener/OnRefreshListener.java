// Stands in for com.scwang.smartrefresh.layout.listener.OnRefreshListener of SmartRefreshLayout 1.x
// (not served on Maven Central).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
