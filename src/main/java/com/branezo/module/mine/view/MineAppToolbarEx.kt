package com.branezo.module.mine.view

import android.content.Context
import android.util.AttributeSet
import com.branezo.view.AppToolbarExtend

/**
 * The mine module's toolbar with a right-hand action (title, back, right text).
 */
class MineAppToolbarEx : AppToolbarExtend {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
