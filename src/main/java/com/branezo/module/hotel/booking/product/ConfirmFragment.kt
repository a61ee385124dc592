/*
 * A fragment that adds nothing to its base class; its view comes entirely from BaseFragment's
 * onCreateView.
 */
package com.branezo.module.hotel.booking.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.branezo.base.BaseFragment

class ConfirmFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
