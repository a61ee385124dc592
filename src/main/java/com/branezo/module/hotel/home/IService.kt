/*
 * Retrofit interface: posting a FetchParam to Article/Find yields a Flowable of ApiResponse
 * wrapping MembershipBenefitsData.
 */
package com.branezo.module.hotel.home

import com.branezo.network.entities.ApiResponse

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface IService {
    /**
     * 获取权益说明
     */
    @POST("Article/Find")
    fun fetchMembershipBenefitsData(@Body param: FetchParam):
            Flowable<ApiResponse<MembershipBenefitsData>>
}
