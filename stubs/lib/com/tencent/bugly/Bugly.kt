// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly): reports nothing to any server.
package com.tencent.bugly

import android.content.Context

object Bugly {
    @JvmStatic
    fun init(context: Context, appId: String, isDebug: Boolean) {
    }
}
