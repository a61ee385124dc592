/*
 * Registers a component under a fixed name; on the "call_vipservice_home_activity" action it
 * starts HomeActivity and reports success, and it ignores other actions.
 */
package com.tortenia.module.vipservice

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.router.launchActivity
import com.branezo.router.sendSuccess

class ComponentCaller : IComponent {
    override fun getName(): String {
        return "com.branezo.component.vipservice"
    }

    override fun onCall(cc: CC): Boolean {
        when (cc.actionName) {
            "call_vipservice_home_activity" -> {
                launchActivity(cc, HomeActivity::class.java)
                sendSuccess(cc)
            }
        }
        // Any other action name reaches here without a result.
        return false
    }
}
