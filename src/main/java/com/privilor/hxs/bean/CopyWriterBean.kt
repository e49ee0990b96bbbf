package com.privilor.hxs.bean

/**
 * Describe: APP文案描述
 */

open class CopyWriterBean(val title: String) : BaseBean()
