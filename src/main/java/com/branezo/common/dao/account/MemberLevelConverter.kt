/*
 * Maps MemberLevel to its ordinal and back; a null column reads as RegisterMember, and 1 reads as
 * PaidMember.
 */
package com.branezo.common.dao.account

import androidx.room.TypeConverter

class MemberLevelConverter {
    @TypeConverter
    fun toMemberLevel(integer: Int?): MemberLevel = if (integer == null) MemberLevel.RegisterMember else MemberLevel.values()[integer]

    @TypeConverter
    fun toInteger(memberLevel: MemberLevel): Int = memberLevel.ordinal
}
