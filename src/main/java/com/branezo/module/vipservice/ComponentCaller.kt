/*
 * CC component identified by getName; onCall launches HomeActivity for the
 * call_vipservice_home_activity action and returns launchActivity's result, and returns false for
 * any other action.
 */
package com.branezo.module.vipservice

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.router.launchActivity

class ComponentCaller : IComponent {
    override fun getName(): String {
        return "com.branezo.component.vipservice"
    }

    override fun onCall(cc: CC): Boolean {
        return when (cc.actionName) {
            "call_vipservice_home_activity" -> launchActivity(cc, HomeActivity::class.java)
            else -> false
        }
    }
}
