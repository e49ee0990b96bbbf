/*
 * Receives a keyword string to handle, which may be null.
 */
package com.privilor.hxs.intf

interface OnKeyWordsListener {
    /**
     * 关键字 处理
     */
    fun getKeyWords(string: String?)
}
