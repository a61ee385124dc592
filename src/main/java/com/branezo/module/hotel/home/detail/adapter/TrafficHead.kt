/*
 * Row holding the heading text of the traffic section.
 */
package com.branezo.module.hotel.home.detail.adapter

data class TrafficHead(val head: String) : Item(Item.itemTypeTrafficHead)
