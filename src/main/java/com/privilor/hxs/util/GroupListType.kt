/*
 * Type token so Gson reads the type 8 cache as List of IMBean.Group.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.IMBean

class GroupListType : TypeToken<List<IMBean.Group>>()
