/*
 * Lazily creates one IWXAPI shared across the process, using double-checked locking so concurrent
 * callers of api all receive the same instance.
 */
package com.branezo.hotelsharing.wxapi

import android.content.Context

import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * 微信
 */
class WXAPI private constructor() {
    companion object {

        const val BRANEZO_WX_APP_ID = "YOUR_WX_APP_ID"

        @Volatile
        private var mApi: IWXAPI? = null

        /**
         * Only the first call's context is used to create the instance; later context arguments
         * are ignored.
         */
        fun api(context: Context): IWXAPI {
            if (mApi == null) {
                synchronized(WXAPI::class.java) {
                    if (mApi == null) {
                        mApi = WXAPIFactory.createWXAPI(context, BRANEZO_WX_APP_ID)
                    }
                }
            }
            return mApi!!
        }
    }

}
