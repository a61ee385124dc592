/*
 * Paged signed request for one UserID; the inherited paging fields are excluded from data-class
 * equality.
 */
package com.branezo.network.entity

data class QueryPageByUserId(val UserID: Long) : BasePageRequest()
