/*
 * Empty EventBus message asking the search activity to flip between its two pages.
 */
package com.branezo.module.hotel.search

class EventNavigation {
}
