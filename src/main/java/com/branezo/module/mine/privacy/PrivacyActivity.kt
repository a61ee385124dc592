/*
 * Shows the privacy settings screen from its layout and wires the toolbar so that its back action
 * closes the activity.
 */
package com.branezo.module.mine.privacy

import android.app.Activity
import android.os.Bundle
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class PrivacyActivity : Activity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_privacy_setting_activity)
        init()
    }

    private fun init(){
        // This runs after setContentView because the toolbar is looked up in the inflated layout.
        findViewById<AppToolbar>(R.id.appToolbar).init("隐私", object :
            AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })
    }

}
