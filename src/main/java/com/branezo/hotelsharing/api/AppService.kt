/*
 * Declares the Retrofit endpoint that posts a RequestLaunchAdvertising body and emits the
 * advertising list wrapped in ApiResponse.
 */
package com.branezo.hotelsharing.api

import com.branezo.network.entity.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface AppService {
    @POST("Advertising/GetAdvertisingList")
    fun requestLaunchAdvertising(
        @Body request: RequestLaunchAdvertising
    ): Flowable<ApiResponse<List<Advertising>>>
}
