/*
 * Holds the API key and two ways to get the next page key from a list response, giving null when
 * Data is null or empty.
 */
package com.branezo.network.entities

/**
 * api key
 */
const val API_KEY = "YOUR_API_KEY"

@JvmName("nextPageKeyOrNullWhenEmpty")
fun <T : List<*>> ApiResponse<T>.nextPageKeyOrNullWhenEmpty(): Int? = if (Data == null || Data!!.isEmpty()) {
    null
} else {
    PageParm?.run {
        // Pages on whenever PageCount is non-zero, even past the last page.
        if (PageCount != 0) PageIndex + 1 else null
    }
}

@JvmName("nextPageKeyOrNullWhenEnding")
fun <T : List<*>> ApiResponse<T>.nextPageKeyOrNullWhenEnding(): Int? = if (Data == null || Data!!.isEmpty()) {
    null
} else {
    PageParm?.run {
        // With PageCount 3, PageIndex 2 gives 3, and PageIndex 3 gives null.
        if (PageIndex != PageCount) PageIndex + 1 else null
    }
}
