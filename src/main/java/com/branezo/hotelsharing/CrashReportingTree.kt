package com.branezo.hotelsharing

import android.util.Log
import timber.log.Timber

/**
 * The app's Timber tree: warnings and errors go to the log, with their throwables.
 */
class CrashReportingTree : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority < Log.WARN) return
        Log.println(priority, tag ?: "hotelsharing", if (t == null) message else message + "\n" + Log.getStackTraceString(t))
    }
}
