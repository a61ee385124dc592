/*
 * Builds a toolbar view with a title and a back button, forwarding back taps to a callback. Both
 * constructors inflate the layout and set this view as the back button's click listener. Callers
 * then pass the title and callback through the public init, and until then back taps do nothing.
 */
package com.branezo.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.branezo.base.R
import kotlinx.android.synthetic.main.base_app_toolbar.view.*

class AppToolbar : ConstraintLayout, View.OnClickListener {

    interface OnAppToolbarCallback {
        fun onBackClick()
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private var mCallback: OnAppToolbarCallback?= null

    private fun init() {
        inflate(context, R.layout.base_app_toolbar, this)
        setBackgroundResource(R.color.base_toolbar_bg_color)
        toolbarBack.setOnClickListener(this)
    }

    fun setMyTitle(title: String) {
        toolbarTitle.text = title
    }

    fun init(title: String, callback: OnAppToolbarCallback) {
        setMyTitle(title)
        mCallback = callback
    }

    override fun onClick(v: View?) {
        // Only the back view is handled; other views routed here are ignored.
        if (v == toolbarBack) {
            mCallback?.onBackClick()
        }
    }

}
