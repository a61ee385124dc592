/*
 * Sets vs_bespoke_business_activity as its content view and adds nothing beyond BaseActivity;
 * BespokeActivity's tv1 click starts it.
 */
package com.branezo.module.vipservice.bespoke.business

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.vipservice.R

class BusinessActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vs_bespoke_business_activity)
    }
}
