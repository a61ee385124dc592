/*
 * Hosts the user card screens. It attaches the hotel_navi_expecard_user graph to the navigation
 * controller of the container view, and that graph decides which screens appear.
 */
package com.branezo.module.hotel.home.expecard

import android.os.Bundle
import androidx.navigation.Navigation
import com.branezo.base.BaseActivity
import com.branezo.module.hotel.R

class UserExpeCardActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.hotel_expecard_user_activity)

        val hostFragment = Navigation.findNavController(this, R.id.container)
        hostFragment.setGraph(R.xml.hotel_navi_expecard_user)
    }


}
