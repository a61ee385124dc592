/*
 * Declares one Retrofit call that posts a RequestPerson body to Order/FindIDCard and emits the
 * Persona list as a Flowable.
 */
package com.branezo.module.information.person.api

import com.branezo.network.entity.ApiResponse
import com.branezo.router.information.entity.Persona
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 *
 * @function service
 */
interface IService {

    @POST("Order/FindIDCard")
    fun fetchPerson(@Body request: RequestPerson): Flowable<ApiResponse<List<Persona>>>


}
