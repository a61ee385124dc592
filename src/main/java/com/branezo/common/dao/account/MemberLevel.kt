/*
 * Membership tiers, stored by ordinal, so reordering constants changes saved levels.
 */
package com.branezo.common.dao.account

enum class MemberLevel {
    RegisterMember,
    PaidMember,
    More
}
