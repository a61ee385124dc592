/*
 * Names the vip service component and its home-screen action, and builds a CC call from any
 * Context that is addressed to that component and action.
 */
package com.branezo.router.vipservice

import android.content.Context
import com.billy.cc.core.component.CC

interface CCVipService {

    class Action {
        companion object {
            const val HomeActivity = "call_vipservice_home_activity"
        }
    }

    companion object {
        const val ComponentName = "com.branezo.component.vipservice"
    }
}

fun Context.callVipServiceHomeActivity(): CC {
    return CC.obtainBuilder(CCVipService.ComponentName)
            .setContext(this)
            .setActionName(CCVipService.Action.HomeActivity)
            .build()
}
