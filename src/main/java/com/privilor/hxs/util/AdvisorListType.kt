/*
 * Type token so Gson can read the type 4 cache as a List of AdvisorItem.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.home.AdvisorBean

class AdvisorListType : TypeToken<List<AdvisorBean.AdvisorItem>>()
