// Backend stand-in: the information endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.informationApi() {
}
