/*
 * Contract for a loading indicator shown through a FragmentManager and dismissed later.
 */
package com.branezo.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

interface ILoading {

    fun dialog(): DialogFragment


    fun showLoading(manager: FragmentManager, message: String)

    fun dismissLoading()
}
