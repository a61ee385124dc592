/*
 * Row holding a title within the traffic section, tagged with its own code.
 */
package com.branezo.module.hotel.home.detail.adapter

data class TrafficTitle(val title: String) : Item(Item.itemTypeTrafficTitle)
