package com.branezo.module.mall.main

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branezo.network.RxApi
import com.branezo.network.entity.BaseRequest

@SuppressLint("CheckResult")
class MallEntryViewModel : ViewModel() {
    /**
     * The fetch starts once, when the model is created, and lasts as long as the model.
     */
    private val mApi: IService = RxApi.createService(IService::class.java)
    val categories = MutableLiveData<List<Category>>()
    /** The failure of the category request, for the screen to show. */
    val loadError = MutableLiveData<Throwable>()

    init {
        // An error goes to loadError, and null data is skipped. In both cases categories keeps its
        // previous value, which is unset at first.
        mApi.fetchCategory(BaseRequest()).subscribe({ response ->
            response?.data?.apply {
                categories.postValue(this)
            }
        }, { loadError.postValue(it) })
    }
}
