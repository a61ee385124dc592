package com.branezo.module.hotel.booking

import java.util.Date

/**
 * Holds no state; it only groups RoomPriceInfo, so callers write Booking.RoomPriceInfo, and that
 * data class's equality compares all ten fields.
 */
class Booking {

    /**
     * 酒店房型预订计算的时候需要的RoomPriceInfo对象
     * @param ID 房型ID
     * @param BeginTime 入住日期
     * @param EndTime 离店日期
     * @param Days 入住天数
     * @param Price 门市价
     * @param DiscountMoney 优惠金额
     * @param Discount 优惠折扣
     * @param ActualMoney 计算后的实际价格
     * @param IsMember 是否参与会员规则
     * @param RoomQuantity 预订的房型数量
     */
    data class RoomPriceInfo(
            val ID: Long,
            val BeginTime: Date,
            val EndTime: Date,
            val Days: Int,
            val Price: Float,
            val DiscountMoney: Float,
            val Discount: Float,
            val ActualMoney: Float,
            val IsMember: Boolean,
            val RoomQuantity: Int
    )


}
