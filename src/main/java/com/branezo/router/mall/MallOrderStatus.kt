/*
 * Maps numeric order-status codes to display text, with a lookup that falls back to a default
 * label when a code is unknown.
 */
package com.branezo.router.mall

enum class MallOrderStatus(val value: Int, val describe: String) {
    UNPAID(1, "待付款"),
    PENDING_DELIVERY(2, "待发货"),
    DISPATCHED(3, "待收货"),
    COMPLETED(4, "已完成"),
    CANCELED(5, "已取消"),
    REFUND(6, "退款处理中"),
    PAY_TIMEOUT(7, "支付超时"),

    FOUND404(404, "订单异常");


    companion object {
        fun describeOf(value: Int): String {
            // Scans values() one by one, so describeOf(3) gives "待收货", while 0 or any unlisted
            // code gives "状态未知".
            return (values().find { it.value == value })?.describe ?: "状态未知"
        }
    }
}
