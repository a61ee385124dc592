/*
 * Groups service names under one type label with an icon string.
 */
package com.branezo.module.hotel.home.api

data class Service(
    val icon: String,
    val ServiceType: String,
    val ServiceNames: MutableList<String>
)
