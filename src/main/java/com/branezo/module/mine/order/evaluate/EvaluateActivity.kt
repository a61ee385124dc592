/*
 * Sets up an evaluation screen: onCreate inflates the layout and then calls init, which makes the
 * toolbar's back button finish the activity and passes 5 to maximum on the photo result view.
 */
package com.branezo.module.mine.order.evaluate

import android.os.Bundle
import com.ixritor.widget.photo.MultiPhotoResultView
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R
import com.branezo.view.AppToolbar

class EvaluateActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_order_evaluate)
        init()
    }

    /**
     * Must run after setContentView, because both findViewById lookups search the inflated layout
     * and would find nothing before it.
     */
    fun init() {
        findViewById<AppToolbar>(R.id.appToolbar).init("发表评价", object : AppToolbar.OnAppToolbarCallback {
            override fun onBackClick() {
                finish()
            }
        })

        findViewById<MultiPhotoResultView>(R.id.multiPhotoResultView).maximum(5);
    }

}
