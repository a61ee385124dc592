package com.branezo.module.hotel.orders.list

/**
 * 列表展示完提示
 */
class ItemAllLoaded: BaseItem(TYPE_ALL_LOADED)
