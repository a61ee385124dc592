/*
 * First step of the identity flow: a toolbar whose back button finishes the activity, and a next
 * button that opens CaptureActivity.
 */
package com.branezo.module.mine.idcard

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class PrepareForCaptureActivity: BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_idcard_prepare_for_capture)
        init()
    }

    fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("身份验证",object : AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }

        })

        findViewById<Button>(R.id.btnNext).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Started without flags, so this screen stays on the back stack, and leaving the
                // camera screen returns here.
                startActivity(Intent(this@PrepareForCaptureActivity,CaptureActivity::class.java))
            }

        })
    }
}
