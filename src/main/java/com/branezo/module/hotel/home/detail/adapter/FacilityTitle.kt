/*
 * Row holding a facility section title, tagged with its own code.
 */
package com.branezo.module.hotel.home.detail.adapter

data class FacilityTitle(val title: String) : Item(Item.itemTypeFacilityTitle)
