// Backend stand-in: the hotel endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.hotelApi() {
}
