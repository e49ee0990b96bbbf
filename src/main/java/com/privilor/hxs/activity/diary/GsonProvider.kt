/*
 * Supplies a new Gson instance on each call, private to this file.
 */
package com.privilor.hxs.activity.diary

import com.google.gson.Gson

private val GsonProvider: () -> Gson = { Gson() }
