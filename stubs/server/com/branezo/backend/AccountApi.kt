// Backend stand-in: the account endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.accountApi() {
}
