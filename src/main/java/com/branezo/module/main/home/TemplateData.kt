package com.branezo.module.main.home

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * One pushed item for a section, whose PushTypeID echoes the request's PushTypeID.
 */
data class TemplateData(
        val ID: String,////推送id
        val title: String,//标题，酒店名，商品名，旅游路线名字，及推送标题
        val subTitle: String,//副标题
        val OriginalPrice: Float,//原价
        val preferentialPrice: Float,//优惠价
        val lowestPrice: Float,//最低价
        val nearby: String,//附件 上面数据
        val PushTypeID: String,//类别 上个接口的参数ID
        val PushTypeName: String,//类别名字
        val infoTypeID: Int,//信息类别
        val infoTypeName: String,//信息类名称
        val infoID: String,//信息id
        val CityID: Int,
        val city: String,
        val Remark: String,//备注
        val Sort: Int,
        val imgPath: String//图片
) {
    /**
     * These constants are the values the InfoTypeID field takes.
     */
    companion object {
        const val TypeHotel = 1 //酒店
        const val TypeCommodity = 2 //商品
        const val TypeTravel = 3 //旅游
        const val TypePaidVip = 4 //会员(支付会员)
    }

    /**
     * With SOURCE retention the annotation is dropped at compile time, so it only documents the
     * allowed values and enforces nothing.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class InfoType
}
