/*
 * Holds two mutable LiveData counts, one for all data, one for picture-only data.
 */
package com.branezo.module.hotel.home.comment

import androidx.lifecycle.MutableLiveData

class ViewModel : androidx.lifecycle.ViewModel() {
    var allDatasCount = MutableLiveData<Int>()
    var onlyPictureDatasCount = MutableLiveData<Int>()
}
