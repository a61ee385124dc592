/*
 * Holds two observable city lists, mainland and international, as separate MutableLiveData holding
 * no value until set.
 */
package com.branezo.module.information.area.city

import androidx.lifecycle.MutableLiveData

import com.branezo.common.dao.information.City

class ViewModel : androidx.lifecycle.ViewModel() {
    var mainlandCities = MutableLiveData<List<City>>()
    var internationalCities = MutableLiveData<List<City>>()
}
