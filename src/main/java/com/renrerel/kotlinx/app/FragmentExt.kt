/*
 * Opens a transaction on the fragment's manager, applies the block, and commits the transaction it
 * returns. It does nothing when fragmentManager is null.
 */
package com.renrerel.kotlinx.app

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

fun Fragment.fragmentTransaction(function: FragmentTransaction.() -> FragmentTransaction) {
    fragmentManager?.apply {
        beginTransaction().function().commit()
    }
}
