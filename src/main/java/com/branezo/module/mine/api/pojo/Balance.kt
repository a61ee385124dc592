/*
 * Holds a user's account balance as a Float amount keyed by user ID.
 */
package com.branezo.module.mine.api.pojo

data class Balance(val UserID: Long, val money: Float)
