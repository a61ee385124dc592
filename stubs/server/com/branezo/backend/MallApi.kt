// Backend stand-in: the mall endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.mallApi() {
}
