/*
 * Holds the province, city and county choice shared by the area fragments of one activity. Each
 * pick clears the levels below it: a province resets city and county, and a city resets county.
 * City and county lists are database queries switched on the chosen parent. mChooseInfo keeps the
 * chosen names under keys 0, 1 and 2.
 */
package com.branezo.module.information.area

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.Province
import com.branezo.network.arch.AbsentLiveData

import timber.log.Timber

class AreaViewModel : ViewModel() {

    private val mProvinceLiveData = MutableLiveData<List<Province>>()
    private val mChooseProvince = MutableLiveData<Province?>()
    private val mChooseCity = MutableLiveData<City?>()
    val mChooseInfo = MutableLiveData<HashMap<Int, String?>?>()
    var mFinalCounty = MutableLiveData<County?>()


    /**
     * Each posted province swaps in a fresh city query for its id, and observers follow the new
     * source; a null province gives an AbsentLiveData source instead.
     */
    private val mCityLiveData: LiveData<List<City>?> = Transformations.switchMap(mChooseProvince) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            AppDatabase.database.informationDao().citysLiveData(input.provinceId)
        }
    }

    private val mCountyLiveData: LiveData<List<County>?> = Transformations.switchMap(mChooseCity) { input ->
        if (input == null) {
            AbsentLiveData.create()
        } else {
            AppDatabase.database.informationDao().countysLiveData(cityId = input.cityId)
        }
    }


    fun chooseProvince(province: Province) {
        // A new map with only key 0 drops older names; the chained resets then add 1=null and
        // 2=null.
        mChooseInfo.value = hashMapOf(0 to province.name)
        mChooseProvince.postValue(province)
        chooseCity(null)
    }

    fun chooseCity(city: City?) {
        // This edits the shared map in place, so it adds nothing before any province is chosen.
        mChooseInfo.value?.put(1, city?.name)
        mChooseInfo.postValue(mChooseInfo.value)
        mChooseCity.postValue(city)
        chooseCounty(null)
    }

    fun chooseCounty(county: County?) {
        mChooseInfo.value?.put(2, county?.name)
        mChooseInfo.postValue(mChooseInfo.value)
        mFinalCounty.postValue(county)
    }

    /**
     * The list goes out with postValue, so this may run off the main thread.
     */
    fun initProvince() {
        val provinceList = AppDatabase.database.informationDao().provinces()
        Timber.e(provinceList?.size!!.toString())
        mProvinceLiveData.postValue(provinceList)
    }

    fun observeProvince(): MutableLiveData<List<Province>> {
        return mProvinceLiveData
    }

    fun observeCity(): LiveData<List<City>?> {
        return mCityLiveData
    }

    fun observeCounty(): LiveData<List<County>?> {
        return mCountyLiveData
    }

}
