package com.branezo.module.hotel.search.list

/**
 * View type ListItem.TypeCondition must match ItemConditionProvider.viewType().
 */
class ItemCondition(var datas: MutableList<ConditionAdapter.ItemConditionChip>) :
    ListItem(ListItem.TypeCondition)
