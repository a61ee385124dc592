package com.branezo.module.hotel.search.list

/**
 * Placeholder row with view type 0, drawn by ItemEmptyProvider.
 */
class ItemEmpty : ListItem(0)
