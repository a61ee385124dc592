/*
 * Signed request carrying one UserID, left open for subclassing.
 */
package com.branezo.network.entity

open class QueryByUserId(val UserID: Long) : BaseRequest()
