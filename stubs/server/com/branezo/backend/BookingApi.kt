// Backend stand-in: the booking endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.bookingApi() {
}
