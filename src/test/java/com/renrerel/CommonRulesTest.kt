package com.renrerel

import com.renrerel.utils.IdCardVerification
import com.renrerel.utils.date.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The ID-card rule of the VIP application and the nights count of a booking. */
class CommonRulesTest {

    @Test
    fun idCardNeedsCheckCharAndRealBirthDate() {
        assertTrue(IdCardVerification.isIDCard("11010519491231002X"))
        assertTrue(IdCardVerification.isIDCard("110105491231002"))
        assertFalse(IdCardVerification.isIDCard("110105194912310021"))  // wrong check char
        assertFalse(IdCardVerification.isIDCard("110105194913310021"))  // month 13, right check char
        assertFalse(IdCardVerification.isIDCard("1101054912310"))
    }

    @Test
    fun nightsCountCalendarDaysWhateverTheHours() {
        val checkIn = DateUtils.makeDate(2024, 3, 30, 23, 0, 0)
        assertEquals(3, DateUtils.getIntervalDays(checkIn, DateUtils.makeDate(2024, 4, 2, 1, 0, 0)))
        assertEquals(1, DateUtils.getIntervalDays(checkIn, DateUtils.addDay(checkIn, 1)))
    }
}
