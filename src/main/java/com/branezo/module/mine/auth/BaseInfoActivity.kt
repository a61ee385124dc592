/*
 * Shows the basic-information screen, inflating its layout and then giving the toolbar a title and
 * a back action that finishes the activity; init needs the layout set first to find the toolbar.
 */
package com.branezo.module.mine.auth

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class BaseInfoActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_auth_base_info)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init(
            "基本信息",
            object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick(): Unit = this@BaseInfoActivity.finish()
            }
        )
    }
}
