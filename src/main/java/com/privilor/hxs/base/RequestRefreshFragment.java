package com.privilor.hxs.base;

/**
 * 用于请求刷新
 */

public abstract class RequestRefreshFragment extends BaseFragment {

    /**
     * 请求刷新
     */
    public abstract void requestRefresh();
}
