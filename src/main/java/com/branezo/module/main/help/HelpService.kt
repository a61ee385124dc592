/*
 * Retrofit interface that POSTs a default BaseRequest to APIProxy/GetHelpListURL; HelpActivity
 * loads the returned String data as the help page URL.
 */
package com.branezo.module.main.help

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.POST

interface HelpService {

    @POST("APIProxy/GetHelpListURL")
    fun helpUrl(@Body request: BaseRequest): Flowable<ApiResponse<String>>
}
