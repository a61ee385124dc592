/*
 * Serves the VIP card lists as LiveData. Each method wraps one VipService call in a new
 * SimpleNetworkBoundResource, and asLiveData turns that call into a Resource stream.
 */
package com.branezo.module.mine.wallet.api

import android.arch.lifecycle.LiveData
import com.branezo.network.Api
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.arch.Resource
import com.branezo.network.arch.SimpleNetworkBoundResource
import com.branezo.network.entities.ApiResponse
import com.branezo.network.entities.BaseRequest

class VipRepo {
    /**
     * Built on the first request and then shared by both methods.
     */
    private val mService by lazy { Api.createService(VipService::class.java) }

    /**
     * 获取所有会员卡列表信息
     */
    fun allVipCards(request: BaseRequest): LiveData<Resource<ApiResponse<List<VipCardInfo?>>>> {

        return object : SimpleNetworkBoundResource<ApiResponse<List<VipCardInfo?>>>() {
            override fun createCall() = mService.allVipCards(request)
        }.asLiveData()
    }

    /**
     * 获取我的会员卡列表信息
     */
    fun myCards(query: QueryMyCards): LiveData<Resource<ApiResponse<List<MyVipCardInfo?>>>> {

        return object : SimpleNetworkBoundResource<ApiResponse<List<MyVipCardInfo?>>>() {
            /**
             * createCall is the only override, so no local cache is read or saved here.
             */
            override fun createCall() = mService.myCards(query)
        }.asLiveData()
    }

}
