/*
 * Holds the fixed extra names used to pass picker results between screens; Java callers see these
 * top-level getters as static methods of PickerKeys.
 */
@file:JvmName("PickerKeys")

package com.privilor.hxs.activity.photo

/**
 * The names are private, so other code can read them only through the getters below.
 */
private var resultKey = "picker_result"
private var resultListKey = "picker_result_list"
private var resultBeanKey = "picker_result_bean"
private var isOriImageKey = "picker_is_ori_image"
private var isCheckOriImageKey = "picker_is_check_ori_image"
private var tagKey = "picker_tag"

fun getResultKey(): String {
    return resultKey
}

fun getResultListKey(): String {
    return resultListKey
}

fun getResultBeanKey(): String {
    return resultBeanKey
}

fun getIsOriImageKey(): String {
    return isOriImageKey
}

fun getIsCheckOriImageKey(): String {
    return isCheckOriImageKey
}

fun getTagKey(): String {
    return tagKey
}
