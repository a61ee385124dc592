package com.branezo.module.hotel.search.list

/**
 * View type 2 must match ItemConditionProvider.viewType().
 */
class ItemCondition(var datas: List<ConditionAdapter.ItemConditionChip>) :
    ListItem(2)
