package com.branezo.module.information.area.city

/**
 * Passes 0 to Item, unlike the 1 that ItemLocation passes. letter is shown unchanged as the header
 * text.
 */
class ItemSection(val letter: String) : Item(0)
