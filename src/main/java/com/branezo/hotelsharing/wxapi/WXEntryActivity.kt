/*
 * Receives callbacks that the WeChat app delivers to this activity by passing each incoming intent
 * to the shared WXAPI handler, and logs lifecycle events along the way. The SDK then invokes onReq
 * or onResp on this activity as the handler. onResp logs the error code and finishes the activity
 * after any response, so the activity does not stay on screen.
 */
package com.branezo.hotelsharing.wxapi

import android.content.Intent
import android.os.Bundle

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.branezo.base.InitActivity

import timber.log.Timber

/**
 * 微信回调
 */
class WXEntryActivity : InitActivity(), IWXAPIEventHandler {

    private val mWxApi: IWXAPI by lazy { WXAPI.api(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi.handleIntent(intent, this)
        Timber.e("onCreate")
    }

    override fun onPause() {
        super.onPause()
        Timber.e("onPause")
    }

    override fun onRestart() {
        super.onRestart()
        Timber.e("onRestart")
    }

    override fun onResume() {
        super.onResume()
        Timber.e("onResume")
    }

    override fun onStop() {
        super.onStop()
        Timber.e("onStop")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent pointing at the redelivered intent instead of the one that
        // first launched the activity.
        setIntent(intent)
        mWxApi.handleIntent(intent, this)
    }

    override fun onReq(baseReq: BaseReq) {
        Timber.e("onReq")
    }

    override fun onResp(resp: BaseResp) {
        Timber.e("errCode = ${resp.errCode}")
        // ERR_OK marks success, and denial and cancellation share one branch. Other codes match no
        // branch and go straight to finish.
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                //微信登录成功
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED, BaseResp.ErrCode.ERR_USER_CANCEL -> {
                //微信登录失败
            }
        }
        finish()
    }

}
