/*
 * Retrofit endpoint that posts a FetchRegionsParam body and emits the wrapped region response.
 */
package com.branezo.module.information.area.api

import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface AreaService {

    @POST("Common/GetRegions")
    fun fetchRegions(@Body param: FetchRegionsParam):Flowable<ApiResponse<RegionsResponse>>

}
