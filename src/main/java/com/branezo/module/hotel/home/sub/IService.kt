/*
 * Retrofit interface that POSTs a FetchParam to Article/Find and returns the membership benefits
 * article as a Flowable wrapped in ApiResponse.
 */
package com.branezo.module.hotel.home.sub

import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {

    @POST("Article/Find")
    fun fetchMembershipBenefitsData(@Body param: FetchParam): Flowable<ApiResponse<MembershipBenefitsData>>
}
