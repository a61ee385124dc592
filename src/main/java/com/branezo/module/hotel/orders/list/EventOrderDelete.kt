package com.branezo.module.hotel.orders.list

/**
 * 订单被删除的事件
 */
class EventOrderDelete {
}
