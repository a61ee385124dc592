/*
 * Builds the home page data requests, each one a call to the same fetchData endpoint of
 * IHomeService with a fixed guid, type and count. The user id is the only per-call argument. The
 * city comes from mutable state that city() overwrites, so a new city affects only requests built
 * after it is set. Each method returns the service's Flowable directly, so nothing is fetched
 * until a caller subscribes.
 */
package com.branezo.module.main.home

import com.branezo.network.RxApi
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable

class HomeRepo {
    private val api = RxApi.createService(IHomeService::class.java)

    /**
     * Sent with every request until city() replaces it. It is the only state this repo holds
     * besides the service.
     */
    private var city = "南宁"

    fun city(city: String) {
        this.city = city
    }

    // 顶部轮询图
    fun fetchBanner(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        // Type 0 with count 0 is shared only with fetchHotelBig. The list fetches use type 1 with
        // a count of 10, or 6 for fetchFamous.
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "6314e7dd5f7744a4a2486dd6f343cc84",
                type = 0,
                count = 0
            )
        )
    }

    // 特优偏好
    fun fetchPreference(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "5314e7dd5f7744a4a2486dd6f343cc84",
                type = 1,
                count = 10
            )
        )
    }

    // 品质精选大图
    fun fetchHotelBig(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "4314e7dd5f7744a4a2486dd6f343cc84",
                type = 0,
                count = 0
            )
        )
    }

    // 品质精选列表
    fun fetchHotels(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "3314e7dd5f7744a4a2486dd6f343cc84",
                type = 1,
                count = 10
            )
        )
    }

    // 邂逅美景轮询图
    fun fetchTravel(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "2314e7dd5f7744a4a2486dd6f343cc84",
                type = 1,
                count = 10
            )
        )
    }

    // 名人会所列表
    fun fetchFamous(userId: Long): Flowable<ApiResponse<List<TemplateData>>> {
        return api.fetchData(
            FetchParam(
                userId = userId,
                city = city,
                guid = "1314e7dd5f7744a4a2486dd6f343cc84",
                type = 1,
                count = 6
            )
        )
    }
}
