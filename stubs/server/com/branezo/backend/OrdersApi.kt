// Backend stand-in: the orders endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.ordersApi() {
}
