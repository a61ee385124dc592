package com.branezo.module.hotel.search.ds

import android.arch.lifecycle.MutableLiveData

import com.branezo.network.arch.Resource

/**
 * 分页数据获取封装
 */
data class Listing<T>(
        val pagedList: MutableLiveData<List<List<T>>>,
        val networkState: MutableLiveData<Resource<Unit>>
)
