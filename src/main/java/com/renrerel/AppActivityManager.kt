package com.renrerel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack

/**
 * Stack of the app's live activities, kept by activity lifecycle callbacks: the Application
 * registers getAppManager() once.
 */
class AppActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    private val activities = Stack<Activity>()

    fun size(): Int = activities.size

    /**
     * Finishes every activity in the stack except the given one.
     */
    fun finishAllOtherActivity(activity: Activity) {
        activities.filter { it !== activity }.forEach { it.finish() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance by lazy { AppActivityManager() }

        fun getAppManager(): AppActivityManager = instance
    }
}
