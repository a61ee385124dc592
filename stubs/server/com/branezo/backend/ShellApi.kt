// Backend stand-in: the shell endpoints (see Backend.kt).
package com.branezo.backend

internal fun Backend.shellApi() {
}
