/*
 * Shows help content in a WebView. onCreate sets up the toolbar and then asks HelpService for the
 * help URL; a successful result with non-null data loads that URL. The loading dialog opened at
 * subscription stays up until a page finishes loading or the request fails. Page titles replace
 * the toolbar title, links open inside the same WebView, and back walks the WebView history before
 * closing the screen.
 */
package com.branezo.module.main.help

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renrerel.rx.autoDisposeWith
import com.branezo.base.BaseActivity
import com.branezo.module.main.R
import com.branezo.network.RxApi
import com.branezo.network.entity.BaseRequest
import com.branezo.view.AppToolbar

import io.reactivex.android.schedulers.AndroidSchedulers

import kotlinx.android.synthetic.main.main_help_activity.*

class HelpActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.main_help_activity)
        init()
        initFetchData()
    }

    private fun init() {
        appToolbar.init("帮助", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                // Going through onBackPressed makes the toolbar arrow step back through WebView
                // history first, like the system back key.
                onBackPressed()
            }
        })
    }

    private fun initFetchData() {
        RxApi.createService(HelpService::class.java)
                .helpUrl(BaseRequest())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { showLoadingDialog("加载中...") }
                .autoDisposeWith(this)
                .subscribe({
                    if (it.result) {
                        it.data?.let { initWebView(it) }
                    } else {
                        dismissLoadingDialog()
                    }
                }, {
                    // An error only closes the dialog; the WebView stays empty and no message is
                    // shown.
                    dismissLoadingDialog()
                })
    }

    private fun initWebView(url: String) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A null title is ignored, so the toolbar keeps its current text.
                title?.let { appToolbar.setMyTitle(it) }
            }
        }
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // This also runs after later navigations, so dismissLoadingDialog is called again
                // for each finished page.
                dismissLoadingDialog()
            }

            // Loading the URL in this view and returning true keeps followed links inside the
            // WebView; this String overload serves older API levels and the WebResourceRequest one
            // below serves newer ones.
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
        webView.loadUrl(url)
    }

    override fun onBackPressed() {
        // Before any page has loaded canGoBack is false, so back closes the activity.
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
