/*
 * Answers CC component calls for the main module by starting one of four activities chosen by
 * action name, and returns whatever launchActivity reports.
 */
package com.branezo.module

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.IComponent
import com.branezo.module.main.MainActivity
import com.branezo.module.main.ProvisionActivity
import com.branezo.module.main.feedback.FeedbackActivity
import com.branezo.module.main.help.HelpActivity
import com.branezo.router.launchActivity
import timber.log.Timber

class ComponentAppMain : IComponent {
    /**
     * 组件名称
     */
    override fun getName(): String= "com.branezo.component.appmain"

    /**
     * 组件需要处理的action回调
     */
    override fun onCall(cc: CC): Boolean {
        // Stays false when the action matches no case, so unknown actions return false.
        var flag = false
        // Logs at error level on every call, before the action name is checked.
        Timber.e("ComponentAppMain1")
        when (cc.actionName) {
            "ActionGotoProvisionActivity" -> {
                flag = launchActivity(cc, ProvisionActivity::class.java)
            }
            "action_name_appmain" -> {
                flag = launchActivity(cc, MainActivity::class.java)
            }
            "action_name_feedback" -> {
                flag = launchActivity(cc, FeedbackActivity::class.java)
            }

            "action_name_help" -> {
                flag = launchActivity(cc, HelpActivity::class.java)
            }
        }
        return flag
    }
}
