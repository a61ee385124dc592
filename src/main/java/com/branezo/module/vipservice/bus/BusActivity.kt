/*
 * Sets vs_bus_activity as its content view and adds no behaviour beyond what BaseActivity's
 * onCreate does.
 */
package com.branezo.module.vipservice.bus

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.vipservice.R

class BusActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vs_bus_activity)
    }
}
