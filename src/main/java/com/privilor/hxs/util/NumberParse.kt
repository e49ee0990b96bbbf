package com.privilor.hxs.util

/**
 * 版本号等数字字符串转为 int，忽略其中的 "."；非数字为 0
 */
fun toInt(value: String?): Int = IntParser.toInt(value?.replace(".", ""))
