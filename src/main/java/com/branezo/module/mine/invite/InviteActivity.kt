/*
 * Shows a referral web page in a WebView. init sets up the toolbar and builds the page URL with
 * the account's user id as a query parameter, and initWebView loads it. Links open inside the
 * view, and the back key walks the page history before leaving.
 */
package com.branezo.module.mine.invite

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.branezo.base.BaseActivity
import com.branezo.common.dao.account.Account
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class InviteActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_invite_activity)
        init()
    }

    private fun init() {
        findViewById<AppToolbar>(R.id.appToolbar)
            .init("推荐有礼", object : AppToolbar.OnAppToolbarCallback {
                override fun onBackClick() {
                    finish()
                }
            })
        val url = "https://m.shop.example:446/Event/fxyjl?id=16&userid=${Account.userId()}"
        initWebView(url)
    }



    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView(url: String) {
        val webSettings: WebSettings =
            findViewById<WebView>(R.id.webView).settings;
        webSettings.javaScriptEnabled = true
        // Both shouldOverrideUrlLoading overloads are overridden because older Android versions
        // call the String form and newer ones call the request form. Each loads the link in this
        // view and returns true, so no outside app is asked to open it.
        findViewById<WebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Runs after every finished page, including each followed link.
                dismissLoadingDialog()
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                view.loadUrl(url)
                return true
            }

            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                view.loadUrl(request.url.toString())
                return true
            }
        }
        findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    override fun onBackPressed() {
        // Back first returns to the previous page in the WebView history. Only when there is no
        // history does the normal back press run.
        if(findViewById<WebView>(R.id.webView).canGoBack()){
            findViewById<WebView>(R.id.webView).goBack()
        }else{
            super.onBackPressed()
        }

    }
}
