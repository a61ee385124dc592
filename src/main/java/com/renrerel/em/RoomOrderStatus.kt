/*
 * Room order states, each carrying a numeric status code that RoomOrderStatusAdapter writes to
 * JSON, and a display description.
 */
package com.renrerel.em

enum class RoomOrderStatus private constructor(val status: Int, val describe: String) {
    UnDefined(0, "未定义"),
    NotPay(1, "待付款"),
    Paid(2, "已付款"),
    Succeed(3, "预定成功"),
    Failed(4, "预定失败"),
    CheckIn(5, "入住中"),
    CheckOut(6, "已退房"),
    UserCancel(7, "用户取消订单"),
    SystemCancel(8, "系统取消订单"),
    Refund(9, "退款处理中"),
    PaymentTimeout(10, "支付超时");
}
