/*
 * Type token for the 1006 item arrays read by load type 7.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken

class HotTagListType : TypeToken<List<KotlinBean.HotTagItem>>()
