/*
 * Stand-in for SmartRefreshLayout 1.x's api.RefreshLayout: a small working replacement written for
 * this project. The calls the app makes on its refresh layout.
 */
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public interface RefreshLayout {

    RefreshLayout setRefreshHeader(ClassicsHeader header);

    /** Height of the header in dp; a pull farther than this starts a refresh. */
    RefreshLayout setHeaderHeight(float heightDp);

    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Ends the refresh and hides the header. */
    RefreshLayout finishRefresh();
}
