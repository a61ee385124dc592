/*
 * Holds the current screen as LiveData, starting at Begin; observers of observeShowWhatFragment
 * react whenever toFragment sets it.
 */
package com.branezo.module.information.person.fragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

open class ShowWhatFragmentController(

):ViewModel(){


    private val mShowWhatFragmentController = MutableLiveData<ShowWhatFragment>()

    init{
        mShowWhatFragmentController.value = ShowWhatFragment.Begin
    }

    fun toFragment(whatFragment:ShowWhatFragment){
        // Setting value must happen on the main thread.
        mShowWhatFragmentController.value = whatFragment
    }

    fun observeShowWhatFragment():LiveData<ShowWhatFragment> = mShowWhatFragmentController

}
