/*
 * Groups the LiveData a paged order source writes to: loading flag, accumulated orders and last
 * load error.
 */
package com.branezo.module.mall.order

import androidx.lifecycle.MutableLiveData

import com.branezo.module.mall.api.entity.MallOrder

data class Listing(
        val initLoading: MutableLiveData<Boolean>, //初始化加载
        val latestData: MutableLiveData<List<MallOrder>>, //最新的数据
        val loadError: MutableLiveData<Throwable> //加载失败
)
