package com.renrerel.kotlinx

import java.security.MessageDigest

/**
 * Lower-case hex MD5 of the UTF-8 bytes; callers upper-case it where the backend wants that.
 */
fun String.md5(): String =
    MessageDigest.getInstance("MD5").digest(toByteArray(Charsets.UTF_8))
        .joinToString("") { "%02x".format(it.toInt() and 0xff) }
