/*
 * Inflates the self-drive form and sends its choose-car button to the car list. It uses the same
 * navigation action as the chauffeur booking page, so both pages lead to the same destination.
 */
package com.branezo.module.vipservice.zhuanche

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.branezo.module.vipservice.R

/**
 * Page 2 of ProfileFragment, 自驾出行 (self-drive): the trip's form, then on to the car classes.
 */
class SelfDriveFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.vs_zhuanche_profile2_fragment, container, false).apply {
            findViewById<View>(R.id.btnChooseCar).setOnClickListener {
                Navigation.findNavController(it).navigate(R.id.action_zhuanche_profileFragment_to_carsFragment)
            }
        }
}
