/*
 * Shows the person information layout, then calls an init step whose body is empty.
 */
package com.branezo.module.information.person

import android.os.Bundle
import com.branezo.base.BaseActivity
import com.branezo.module.information.R

class PersonPreviewActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.information_person_activity)

        init()
    }

    private fun init(){
    }

}
