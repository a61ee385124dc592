/*
 * A screen with a toolbar whose back button finishes the activity, and a WebView that loads a
 * remote partner list page with the user ID from Account passed as a query parameter.
 */
package com.branezo.module.hotel.partner

import android.os.Bundle
import android.webkit.WebView
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.hotel.R
import com.branezo.view.AppToolbar

class PartnerActivity : BaseActivity() {

    /**
     * 合作单位
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_partner_activity)

        findViewById<AppToolbar>(R.id.appToolbar).init("合作单位", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        val webView = findViewById<WebView>(R.id.webView)
        webView.loadUrl("https://m.hotels.example/Company/List?userID=${Account.userId()}")
    }

}
