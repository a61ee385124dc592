// Stand-in for the Baidu map SDK (com.baidu.mapapi), whose engine is native: keeps the app context, loads nothing.
package com.baidu.mapapi

import android.content.Context

object SDKInitializer {
    internal var context: Context? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
