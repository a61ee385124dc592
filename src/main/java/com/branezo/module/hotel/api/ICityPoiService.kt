/*
 * Retrofit service that fetches points of interest near a city. PoiOption goes out as the JSON
 * body, and the reply is a list of categories, each holding its nearby places.
 */
package com.branezo.module.hotel.api

import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.BaseRequest
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

interface ICityPoiService {
    data class PoiOption(
            val CityID: Long
    ) : BaseRequest()

    /**
     * The coordinates and hot flag are exactly as the server sends them. MetroLine is typed Any,
     * so its shape is left to the deserializer.
     */
    data class Nearby(
            val ID: Long ,
            val name: String ,
            val IsHot: Boolean ,
            val Longitude: Double ,
            val Latitude: Double ,
            val MetroLine: Any
    )

    data class CityPoiInfo(
            val type: Int ,
            val typeName: String ,
            val nearbys: List<Nearby>
    )

    /**
     * The path is relative to the Retrofit base URL, and the result arrives as a single-response
     * Flowable.
     */
    @POST("Common/GetCityNearby")
    fun fetchCityPoi(@Body option: PoiOption):
            Flowable<ApiResponse<List<CityPoiInfo>>>
}
