/*
 * Retrofit interface that posts a BaseRequest body and emits the wrapped category list as a
 * Flowable.
 */
package com.branezo.module.mall.main

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService{
    @POST("Shop/Category/FindFirstLevel")
    fun fetchCategory(@Body param: BaseRequest): Flowable<ApiResponse<List<Category>>>
}
