/*
 * Row holding one facility's text, tagged with the facility item code.
 */
package com.branezo.module.hotel.home.detail.adapter

data class FacilityItem(
        val text: String
) : Item(Item.itemTypeFacilityItem)
