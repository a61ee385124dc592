/*
 * Row holding the hotel's introduction text plus four integer figures, tagged as intro.
 */
package com.branezo.module.hotel.home.detail.adapter

data class Intro(
        val decorationTime: Int,
        val openTime: Int,
        val storeyCount: Int,
        val roomCount: Int,
        val intro: String
) : Item(Item.itemTypeIntro)
