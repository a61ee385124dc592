/*
 * Row holding a facility category label, tagged with the facility type code.
 */
package com.branezo.module.hotel.home.detail.adapter

data class FacilityType(val typeText: String) : Item(Item.itemTypeFacilityType)
