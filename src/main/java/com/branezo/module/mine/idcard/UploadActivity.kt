/*
 * Step opened from CaptureActivity's button. It only inflates its layout and wires the toolbar
 * back button to finish the activity.
 */
package com.branezo.module.mine.idcard

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class UploadActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_idcard_upload)
        init()
    }

    fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("身份验证",object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }

        })


    }
}
