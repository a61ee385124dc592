package com.branezo.module.mall.main

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R

class MallEntryActivity : BaseActivity() {

    /**
     * Only inflates the layout. Fragments hosted here share MallEntryViewModel through this
     * activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mall_main_activity)
    }

}
