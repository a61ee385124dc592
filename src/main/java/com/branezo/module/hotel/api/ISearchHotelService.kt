/*
 * Retrofit service that sends hotel search criteria as a JSON body and receives a mutable list of
 * matching hotels.
 */
package com.branezo.module.hotel.api

import com.branezo.module.hotel.search.api.HotelEntity
import com.branezo.module.hotel.search.api.RequestSearchHotel
import com.branezo.network.entity.ApiResponse
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface ISearchHotelService {
    @POST("Hotel/SearchHotel")
    fun searchHotel(@Body search: RequestSearchHotel):
            Flowable<ApiResponse<MutableList<HotelEntity>>>
}
