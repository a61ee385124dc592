/*
 * Builds CC requests aimed at the main component, one per action, each with the caller's activity
 * as context. The functions only build the CC and never start it, so the caller runs the returned
 * object.
 */
package com.branezo.router.main

import androidx.fragment.app.FragmentActivity
import com.billy.cc.core.component.CC

/**
 * Ignores its receiver and returns the Na singleton.
 */
fun FragmentActivity.toMainComponent(): Na {
    return Na
}

/**
 * Takes the activity as an argument, while the other builders here are extensions that use their
 * receiver.
 */
fun callAppMainActivity(activity: FragmentActivity): CC {
    return CC.obtainBuilder(MainCC.ComponentName)
            .setActionName(MainCC.ActionGotoAppMainActivity)
            .setContext(activity)
            .build()
}

fun FragmentActivity.callHelpActivity(): CC {
    return CC.obtainBuilder(MainCC.ComponentName)
            .setActionName(MainCC.ActionGotoHelpActivity)
            .setContext(this)
            .build()
}


/**
 * The user ID is sent under the literal key "userId", which is not declared in MainCC.
 */
fun FragmentActivity.callFeedbackActivity(userId: Long): CC {
    return CC.obtainBuilder(MainCC.ComponentName)
            .setActionName(MainCC.ActionGotoFeedbackActivity)
            .addParam("userId", userId)
            .setContext(this)
            .build()
}

fun FragmentActivity.callProvisionActivity(): CC {

    return CC.obtainBuilder(MainCC.ComponentName)
            .setActionName(MainCC.ActionGotoProvisionActivity)
            .setContext(this)
            .build()
}
