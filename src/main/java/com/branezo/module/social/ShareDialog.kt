/*
 * Bottom dialog that shows the share layout and relays taps on its two WeChat items to a Callback
 * set by the caller.
 */
package com.branezo.module.social

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.branezo.module.pay.R
import com.branezo.view.AbsBottomDialog

/**
 * 分享的窗口
 */
class ShareDialog : AbsBottomDialog() {
    private var mCallback: Callback? = null

    interface Callback {
        fun onWXSceneClicked()
        fun onWXSceneTimelineClicked()
        fun onQQClicked()
        fun onQZoneClicked()
        fun onSinaWeiboClicked()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?): View {
        return inflater.inflate(R.layout.social_share_dialog, container)
    }

    /**
     * Listeners read mCallback at click time, so setCallback works before or after this; taps with
     * no callback set do nothing.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.tvWxScene).setOnClickListener { mCallback?.onWXSceneClicked() }
        view!!.findViewById<TextView>(R.id.tvTimeLine).setOnClickListener { mCallback?.onWXSceneTimelineClicked() }
    }

    fun setCallback(callback: Callback) {
        mCallback = callback
    }

    /**
     * Clearing the callback stops the dialog from keeping the caller referenced after destruction.
     */
    override fun onDestroy() {
        mCallback = null
        super.onDestroy()
    }
}
