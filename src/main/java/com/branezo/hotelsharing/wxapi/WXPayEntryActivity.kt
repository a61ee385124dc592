/*
 * Handles payment results from the WeChat app. Each intent is passed to an IWXAPI created by this
 * activity, and onResp turns the response code into an EventPayResult on the default EventBus
 * before closing the activity.
 */
package com.branezo.hotelsharing.wxapi

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.branezo.module.pay.EventPayResult

import org.greenrobot.eventbus.EventBus

class WXPayEntryActivity : AppCompatActivity(), IWXAPIEventHandler {

    companion object {
        const val BRANEZO_WX_APP_ID = "YOUR_WX_APP_ID"
    }

    /**
     * Built on first use in onCreate from this activity's context, not through the shared WXAPI.
     */
    private val mWxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, BRANEZO_WX_APP_ID) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mWxApi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        mWxApi.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        // Any nonzero errCode, cancellation included, posts 1, and only zero posts 0.
        if (resp.errCode != 0) {
            EventBus.getDefault().post(EventPayResult(1))
        } else {
            EventBus.getDefault().post(EventPayResult(0))
        }
        finish()
    }

    override fun onReq(baseReq: BaseReq) {
    }

}
