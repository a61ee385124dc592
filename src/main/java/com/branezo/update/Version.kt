/*
 * Lazily reads and caches the installed app's version name and code from the package manager, and
 * loads both on the first request for either.
 */
package com.branezo.update

import android.content.Context

object Version {

    private var mVersionCode = 0
    private lateinit var mVersionName: String

    private fun getAppVersion(context: Context) {
        try {
            // ---get the package info---
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            mVersionName = pi.versionName
            mVersionCode = pi.versionCode
        } catch (e: Exception) {
        }
    }

    fun getVersionName(context: Context): String {
        if (!::mVersionName.isInitialized) {
            getAppVersion(context)
        }
        return mVersionName
    }

    fun getVersionCode(context: Context): Int {
        // Zero means the code is not loaded yet, so a failed lookup is retried on the next call.
        if (mVersionCode <= 0) {
            getAppVersion(context)
        }
        return mVersionCode
    }
}
