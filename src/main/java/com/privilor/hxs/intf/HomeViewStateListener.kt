/*
 * Tells the home page whether its view failed or succeeded, each with a code.
 */
package com.privilor.hxs.intf

interface HomeViewStateListener {
    /**
     * 首页 页面状态
     */
    fun onViewFailed(code: Int)
    fun onViewSuccess(code: Int)
}
