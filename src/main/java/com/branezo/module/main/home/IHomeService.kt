/*
 * Retrofit service that posts a FetchParam as the request body and returns a Flowable of the
 * matching push items.
 */
package com.branezo.module.main.home

import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IHomeService {
    /**
     * 根据城市号获相关推送信息
     */
    @POST("Push/FindByCity")
    fun fetchData(@Body param: FetchParam): Flowable<ApiResponse<List<TemplateData>>>
}
