/*
 * Posted on the default EventBus. event holds a code such as CLEAR_CONDITION.
 */
package com.branezo.module.hotel.search.list

class Event(val event: Int) {
    companion object {
        const val CLEAR_CONDITION = 0
    }
}
