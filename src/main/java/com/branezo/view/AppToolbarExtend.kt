/*
 * Builds an open toolbar view with a title, a back button and a right-side text button, forwarding
 * taps on either button to one callback. Both constructors inflate the layout and attach this view
 * as the listener of both buttons. The public init then sets the title, right text and callback,
 * and taps before that call are dropped.
 */
package com.branezo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.branezo.base.R
import kotlinx.android.synthetic.main.base_app_toolbar_extend.view.*

open class AppToolbarExtend : ConstraintLayout, View.OnClickListener {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private var callback: OnAppToolbarExtendCallback? = null

    private fun init() {
        inflate(context, R.layout.base_app_toolbar_extend, this)
        setBackgroundResource(R.color.base_toolbar_bg_color)
        toolbarBack.setOnClickListener(this)
        toolbarRight.setOnClickListener(this)
    }

    private fun setMyTitle(title: String) {
        toolbarTitle.text = title
    }

    fun init(title: String, rightText: String, callback: OnAppToolbarExtendCallback) {
        setMyTitle(title)
        toolbarRight.text = rightText
        this.callback = callback
    }

    // Matches the clicked view against the two buttons to pick which callback method runs.
    override fun onClick(v: View?) {
        if (v == toolbarBack) {
            callback?.onBackClick()
        } else if (v == toolbarRight) {
            callback?.onRightClick()
        }
    }

    interface OnAppToolbarExtendCallback {
        fun onBackClick()
        fun onRightClick()
    }
}
