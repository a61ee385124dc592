/*
 * Describes a hotel both as a Room table row and as a record Gson can parse, keyed by the ID
 * column. The nested service and traffic-info lists are stored through the converters registered
 * on the class.
 */
package com.branezo.common.dao.hotel

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.TypeConverters
import com.google.gson.annotations.SerializedName

@Entity(primaryKeys = ["ID"])
@TypeConverters(HotelServiceConverter::class, HotelTrafficInfoConverter::class)
data class Hotel(
    @ColumnInfo(name = "ID") @SerializedName("ID") val id: Long,
    val name: String,
    val Email: String?,
    val Fax: String?,
    val phone: String,
    val Mobile: String?,
    val Zip: String?,
    val Logo: String?,
    val LogoAddress: String,
    val ShowFigure: String,	//图片
    val showFigureAddress: String,	//图片呢
    val star: Int,	//0 null 1  2  3  4  5
    val provinceName: String,
    val cityName: String,
    val districtName: String,
    val address: String,
    val longitude: Double,
    val latitude: Double,
    val Distance: Double,
    val ListPrice: Double,
    val score: Float,	//评分
    val commentNumber: Int,	//评论数量
    val decorateYear: Int,	//装修年份
    val openYear: Int,	//开业时间
    val floorHeight: Int,	//楼层
    val Info: String?,
    val briefIntro: String?,
    val Policy: String?,
    val Nearby: String?,
    val hotelServices: List<HotelService>?,	//酒店服务
    val hotelTrafficInfos: List<HotelTrafficInfo>?,
    val roomQuantity: Int,	//房间数量
    val hotelLabels: List<String>?,
    val Type: Int	//酒店类型数据

)
