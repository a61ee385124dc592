// Backend stand-in: the mine endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.mineApi() {
}
