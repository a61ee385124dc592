/*
 * Shows the terms of service. The screen sets up a titled toolbar whose back action closes the
 * activity, then loads a fixed page into the WebView.
 */
package com.branezo.module.account

import android.os.Bundle
import android.webkit.WebView
import com.branezo.base.BaseActivity
import com.branezo.view.AppToolbar

/**
 * 服务条款
 */

class TheTermsOfServiceActivity : BaseActivity(){
    protected override fun onCreate(savedInstanceState : Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutId = R.layout.account_the_terms_of_service_activity
        setContentView(layoutId)

        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar)
                .init("服务条款" , object : AppToolbar.OnAppToolbarCallback {
                    override fun onBackClick() {
                        finish()
                    }
                })

        // The page address is hard-coded, so changing the terms location needs a code change here.
        findViewById<WebView>(R.id.webView).loadUrl("http://www.terms-site.example/Privacy.html")
    }
}
