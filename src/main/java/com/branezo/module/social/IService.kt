/*
 * Retrofit service with one POST that sends a share record (content, platform code and user ID) as
 * the request body and returns the response as a Flowable<Any>.
 */
package com.branezo.module.social

import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface IService {
    @POST("Sharelog/AddLog")
    fun uploadStatistics(@Body param: Param): Flowable<Any>

    data class Param(
            val ShareContent: String,
            val SharePlatform: Int,//分享平台：1、微信好友 2、qq能好友 3、新浪微博
            val UserID: Long
    )
}
