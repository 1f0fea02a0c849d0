package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout v1 (not on a registry here): the layout a refresh listener is
 * told about.
 */
public interface RefreshLayout {
    RefreshLayout finishRefresh();
}
