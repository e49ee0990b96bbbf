/*
 * Type token so Gson reads the type 6 cache array as List of CaseBean.Data.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.home.CaseBean

class CaseListType : TypeToken<List<CaseBean.Data>>()
