/*
 * Builds IMallService lazily, once, then returns that same instance.
 */
package com.branezo.module.mall.api

import com.branezo.network.RxApi

object MallRxApi {

    private val mApi: IMallService by lazy { RxApi.createService(IMallService::class.java) }

    fun instance(): IMallService = mApi

}
