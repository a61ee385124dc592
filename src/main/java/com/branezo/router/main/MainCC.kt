/*
 * Holds the component name and action-name strings that the builders in MainCCKt pass to
 * CC.obtainBuilder and setActionName.
 */
package com.branezo.router.main

class MainCC {
    companion object {
        const val ComponentName = "com.branezo.component.appmain"

        const val ActionGotoAppMainActivity = "action_name_appmain"
        const val ActionGotoHelpActivity = "action_name_help"
        const val ActionGotoFeedbackActivity = "action_name_feedback"


        const val ActionGotoProvisionActivity = "ActionGotoProvisionActivity"
    }
}
