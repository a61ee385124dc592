/*
 * Declares the Retrofit endpoints for a hotel: its details, album, room types, experience card
 * templates and the cards a user holds. Each call posts one request object as its body and returns
 * a Flowable that emits an ApiResponse wrapping the result.
 */
package com.branezo.module.hotel.home.api

import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelAlbum
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.network.entity.ApiResponse
import com.branezo.network.entity.QueryByUserId
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * queryHotelExpeCard reuses RequestHotelIntro as its body, so Longitude and Latitude can also be
 * sent with that query.
 */
interface IntroService {
    /**
     * 获取酒店信息
     */
    @POST("Hotel/GetHotelInfo")
    fun getHotelIntro(@Body request: RequestHotelIntro): Flowable<ApiResponse<Hotel>>

    /**
     * 获取酒店相册数据
     */
    @POST("Hotel/GetHotelAlbumList")
    fun getHotelAlbum(@Body request: RequestHotelAlbum): Flowable<ApiResponse<List<HotelAlbum>>>

    /**
     * 获取酒店房型数据
     */
    @POST("Hotel/GetRoomTypeList")
    fun getHotelRoomType(@Body request: RequestHotelRoomType): Flowable<ApiResponse<List<HotelRoomType>>>

    /**
     * 查询酒店体验卡
     */
    @POST("XpCard/FindXpCardTemplate")
    fun queryHotelExpeCard(@Body hotel: RequestHotelIntro): Flowable<ApiResponse<List<HotelXpCardInfo>>>

    /**
     * 查询个人持有的体验卡
     */
    @POST("XpCard/FindUserXpCard")
    fun queryUserExpeCard(@Body param: QueryByUserId): Flowable<ApiResponse<List<UserXpCardInfo>>>

}
