/*
 * Type token for the 1010 item arrays read by load types 1 and 2.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.MyCircleBean

class MyCircleListType : TypeToken<List<MyCircleBean>>()
