/*
 * Keeps a BookingService that Api creates the first time it is read.
 */
package com.branezo.module.hotel.booking

import com.branezo.network.Api

private class BookingRepo {

    /**
     * lazy builds the service once and then reuses that instance.
     */
    private val mService: BookingService by lazy {
        Api.createService(BookingService::class.java)
    }

}
