package com.renrerel.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Chinese resident ID numbers: 18 characters (17 digits and an ISO 7064 mod 11-2 check character,
 * 0-9 or X) or the old 15 digits, each with a real birth date not in the future.
 */
object IdCardVerification {

    private val WEIGHTS = intArrayOf(7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2)
    private const val CHECK_CHARS = "10X98765432"

    fun isIDCard(id: String): Boolean = when (id.length) {
        18 -> id.substring(0, 17).all { it in '0'..'9' }
                && id[17].uppercaseChar() == checkChar(id)
                && isBirthday(id.substring(6, 14))
        15 -> id.all { it in '0'..'9' } && isBirthday("19" + id.substring(6, 12))
        else -> false
    }

    private fun checkChar(id: String): Char {
        var sum = 0
        for (i in 0 until 17) sum += (id[i] - '0') * WEIGHTS[i]
        return CHECK_CHARS[sum % 11]
    }

    private fun isBirthday(yyyyMMdd: String): Boolean {
        val format = SimpleDateFormat("yyyyMMdd", Locale.US).apply { isLenient = false }
        return try {
            val date = format.parse(yyyyMMdd) ?: return false
            // Rejects years like 0001 as well as dates after today.
            yyyyMMdd >= "19000101" && !date.after(Date())
        } catch (e: ParseException) {
            false
        }
    }
}
