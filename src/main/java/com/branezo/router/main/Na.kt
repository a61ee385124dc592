/*
 * Singleton object that FragmentActivity.toMainComponent hands back to callers.
 */
package com.branezo.router.main

import androidx.fragment.app.FragmentActivity

object Na {
    fun gotoAppMainActivity(activity: FragmentActivity){
    }
}
