package com.branezo.module.mall.main

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.renrerel.kotlinx.toast
import com.branezo.base.BaseActivity
import com.branezo.module.mall.R

class MallEntryActivity : BaseActivity() {

    /**
     * Inflates the layout and toasts a failed category load. Fragments hosted here share
     * MallEntryViewModel through this activity.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewModelProviders.of(this).get(MallEntryViewModel::class.java).loadError
            .observe(this, Observer { toast("加载失败") })
        setContentView(R.layout.mall_main_activity)
    }

}
