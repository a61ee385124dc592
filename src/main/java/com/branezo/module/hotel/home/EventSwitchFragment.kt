/*
 * EventBus message whose event code picks a fragment: 0 album, 1 detail.
 */
package com.branezo.module.hotel.home

data class EventSwitchFragment(val event: Int)
