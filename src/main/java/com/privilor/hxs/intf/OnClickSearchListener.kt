/*
 * Receives clicks, submitted search text with its hintSearch flag, and text changes.
 */
package com.privilor.hxs.intf

interface OnClickSearchListener {
    fun onClick()
    fun onSearch(str: String, hintSearch: Boolean)
    fun onTextChange(str: String)
}
