/*
 * Displays a web page in the layout's WebView under a toolbar whose back button finishes the
 * activity, with the page address built from BaseRequest().signHtml() and the current user's id.
 */
package com.branezo.module.mine.cardbag.experience

import android.os.Bundle
import android.webkit.WebView
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.network.entity.BaseRequest
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class ExperienceActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_experience_activity)
        init()
    }

    private fun init(){
        findViewById<AppToolbar>(R.id.appToolbar).init("体验卡", object:AppToolbar.OnAppToolbarCallback{
            override fun onBackClick() {
                finish()
            }
        })

        // The user id comes after the signed query, so the page is tied to whatever
        // Account.userId() returns when the screen opens.
        val url = "https://m.hotel-portal.example/UserXpCard?${BaseRequest().signHtml()}&UserId=${Account.userId()}"
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }
}
