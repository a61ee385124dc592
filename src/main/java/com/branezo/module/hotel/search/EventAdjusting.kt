/*
 * EventBus message carrying the summed header height in pixels as offset.
 */
package com.branezo.module.hotel.search

data class EventAdjusting(val offset: Int) {

}
