/*
 * Creates an OSS client through OssHelper on each call, private to this file.
 */
package com.privilor.hxs.activity.diary

import com.alibaba.sdk.android.oss.OSS
import com.privilor.hxs.util.OssHelper

private val OssProvider: () -> OSS = { OssHelper.createOssClient() }
