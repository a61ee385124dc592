package com.branezo.module.hotel.search.list

/**
 * View type 2 must match ItemConditionProvider.viewType().
 */
class ItemCondition(var datas: MutableList<ConditionAdapter.ItemConditionChip>) :
    ListItem(2)
