package com.branezo.module.hotel.search.list

/**
 * Placeholder row with view type ListItem.TypeEmpty, drawn by ItemEmptyProvider.
 */
class ItemEmpty : ListItem(ListItem.TypeEmpty)
