/*
 * Shows an agreement page in a WebView, with a close button that finishes the activity. The
 * call-service button asks for the phone-call permission at runtime through AndPermission;
 * granting or denying triggers no further action here.
 */
package com.branezo.module.main

import android.Manifest
import android.os.Bundle

import com.branezo.base.BaseActivity
import com.yanzhenjie.permission.AndPermission

import kotlinx.android.synthetic.main.main_provision_activity.*

class ProvisionActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_provision_activity)
        init()
    }

    private fun init() {
        imgClose.setOnClickListener { finish() }

        webView.loadUrl("http://m.agreement-site.example/Helps/Agreement")
        callService.setOnClickListener { toCall() }
    }

    private fun toCall() {
        AndPermission.with(this).runtime().permission(Manifest.permission.CALL_PHONE)
                .onGranted {}
                .onDenied {}
                .start()
    }

}
