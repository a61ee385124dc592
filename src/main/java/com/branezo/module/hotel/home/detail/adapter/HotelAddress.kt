/*
 * Row with the hotel's address text and its latitude and longitude.
 */
package com.branezo.module.hotel.home.detail.adapter

data class HotelAddress(val address: String, val latitude: Double, val longitude: Double) : Item(Item.itemTypeHotelAddress)
