/*
 * Holds one hotel order as a mutable record, grouping order, payment, stay-date and guest details
 * with its ID-card and room lists.
 */
package com.branezo.module.hotel.api

import com.renrerel.em.RoomOrderStatus
import java.util.Date

/**
 * As a data class, equals, hashCode, toString and copy use all 27 constructor properties,
 * including both lists, so changing any var property changes its hashCode; only PaymentModeNotice
 * and CheckInCode may be null, and PaymentModeID, GuaranteeScore and CancelReason accept any
 * non-null value.
 */
data class HotelOrder(var OrderID: Long,
                      var UserID: Long,
                      var OrderNumber: String,
                      var HotelID: Long,
                      var HotelName: String,
                      var Discount: Double,
                      var Prepaid: Double,
                      var TotalOrderMoney: Float,
                      var DiscountMoney: Float,
                      var Contacter: String,
                      var MobilePhone: String,
                      var Note: String,
                      var IsPayment: Boolean,
                      var PaymentTime: Date,
                      var PaymentModeID: Any,
                      var PaymentModeNotice: String?,
                      var ReserveHour: Int,
                      var GuaranteeScore: Any,
                      var State: RoomOrderStatus,
                      var StatusDesc: String,
                      var CancelReason: Any,
                      var CreateDate: Date,
                      var CheckInTime: Date,
                      var CheckOutTime: Date,
                      var CheckInCode: String?,
                      var Order_IDCard: List<OrderIDCard>,
                      var Order_Room: List<OrderRoom>)
