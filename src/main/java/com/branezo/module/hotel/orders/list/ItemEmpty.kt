package com.branezo.module.hotel.orders.list

/**
 * 无数据提示
 */
class ItemEmpty: BaseItem(TYPE_EMPTY)
