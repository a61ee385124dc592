/*
 * Declares a Retrofit service with one POST call that sends a user-scoped page query as the body
 * and emits the point statement list wrapped in ApiResponse.
 */
package com.branezo.module.mine.points

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.QueryPageByUserId
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {
    @POST("Points/FindPointsWater")
    fun queryPointStatement(@Body param: QueryPageByUserId): Flowable<ApiResponse<List<PointStatement>>>
}
