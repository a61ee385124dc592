/*
 * Declares a single callback that receives a Fragment, for a parent to implement.
 */
package com.branezo.module.hotel.search.filtrate

import androidx.fragment.app.Fragment

interface IParentMethods {
    fun checkDismissIfNeed(fragment: Fragment)
}
