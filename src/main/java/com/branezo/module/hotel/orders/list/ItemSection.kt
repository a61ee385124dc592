package com.branezo.module.hotel.orders.list

/**
 * 列表头展示用
 */

data class ItemSection(val dateString: String, var isCheatDeleted: Boolean = false): BaseItem(TYPE_SECTION)
