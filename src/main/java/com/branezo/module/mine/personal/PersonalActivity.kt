package com.branezo.module.mine.personal

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.mine.R

/**
 * 个人信息：hosts PersonalFragment and its name and nickname editors (navigation/mine_personal).
 */
class PersonalActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mine_personal_activity)
    }
}
