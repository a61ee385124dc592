package com.branezo.module.information.area.city

/**
 * Passes TypeLocation to Item, unlike the TypeSection that ItemSection passes. adcode defaults to
 * empty, so only locationCity is required.
 */
class ItemLocation(var adcode:String="",var locationCity:String): Item(Item.TypeLocation)
