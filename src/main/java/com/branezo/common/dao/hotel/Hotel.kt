package com.branezo.common.dao.hotel

/**
 * As a data class, equality, hashCode and copy cover every property, including the nested lists.
 * The service, traffic and label lists are nullable, so callers must treat absent separately from
 * empty.
 */
data class Hotel(
    val ID: Long,
    val Name: String,
    val Email: String?,
    val Fax: String?,
    val Phone: String,
    val Mobile: String?,
    val Zip: String?,
    val Logo: String?,
    val LogoAddress: String,
    val ShowFigure: String,	//图片
    val ShowFigureAddress: String,	//图片呢
    val Star: Int,	//0 null 1  2  3  4  5
    val ProvinceName: String,
    val CityName: String,
    val DistrictName: String,
    val Address: String,
    val Longitude: Double,
    val Latitude: Double,
    val Distance: Double,
    val ListPrice: Double,
    val Score: Float,	//评分
    val CommentNumber: Int,	//评论数量
    val DecorateYear: Int,	//装修年份
    val OpenYear: Int,	//开业时间
    val FloorHeight: Int,	//楼层
    val Info: String?,
    val BriefIntro: String?,
    val Policy: String?,
    val Nearby: String?,
    val HotelServices: List<HotelService>?,	//酒店服务
    val HotelTrafficInfos: List<HotelTrafficInfo>?,
    val RoomQuantity: Int,	//房间数量
    val HotelLabels: List<String>?,
    val Type: Int	//酒店类型数据

)
