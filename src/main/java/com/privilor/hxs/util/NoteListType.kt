/*
 * Type token so Gson reads the type 5 cache array as List of NoteBean.Data.
 */
package com.privilor.hxs.util

import com.google.gson.reflect.TypeToken
import com.privilor.hxs.bean.home.NoteBean

class NoteListType : TypeToken<List<NoteBean.Data>>()
