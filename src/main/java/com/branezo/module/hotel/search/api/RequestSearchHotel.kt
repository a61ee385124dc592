package com.branezo.module.hotel.search.api

import com.branezo.network.entity.BasePageRequest

import java.util.Date

/**
 * Search request for hotels; paging fields come from BasePageRequest. Name and NearbyIDs may be
 * null, and Type defaults to 0.
 */
data class RequestSearchHotel(
        val UserID: Long,
        val CityID: Long,//城市id
        val Name: String?,//搜索条件
        val CheckInDate: Date,//入住时间
        val CheckOutDate: Date,//离店时间
        val Star: Int,//星级
        val Longitude: Double,//经度
        val Latitude: Double,//纬度
        val GoToLongitude: Double,//前往的位置的经度
        val GoToLatitude: Double,//前往的位置的纬度
        val Distance: Int,//距离范围
        val LowestPrice: Int,//最低价格
        val MaximaPrice: Int,//最大价格
        val SortingWay: Int,//排序方式
        val IsDiscount: Int,//是否有优惠
        val NearbyIDs: List<Long>?,//附近位置的id
        val Type: Int = 0
) : BasePageRequest()
