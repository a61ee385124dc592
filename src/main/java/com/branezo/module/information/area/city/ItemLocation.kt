package com.branezo.module.information.area.city

/**
 * Passes 1 to Item, unlike the 0 that ItemSection passes. adcode defaults to empty, so only
 * locationCity is required.
 */
class ItemLocation(var adcode:String="",var locationCity:String): Item(1)
