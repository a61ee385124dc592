package com.branezo.module.information.area.city

/**
 * Passes TypeSection to Item, unlike the TypeLocation that ItemLocation passes. letter is shown
 * unchanged as the header text.
 */
class ItemSection(val letter: String) : Item(Item.TypeSection)
