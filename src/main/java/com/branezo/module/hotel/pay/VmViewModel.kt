/*
 * Holds a private LiveData for an order number in a ViewModel.
 */
package com.branezo.module.hotel.pay

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel

class VmViewModel : ViewModel() {
    private val mOrderNumber = MutableLiveData<String>()
}
