/*
 * Shows the vs_zhuanche_activity layout; any screen content comes from that layout rather than
 * from code here.
 */
package com.branezo.module.vipservice.zhuanche

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.vipservice.R

class ZhuancheActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.vs_zhuanche_activity)
    }
}
