/*
 * Holds one fetched article: its HTML body, sort order, author, and timestamps kept as strings.
 */
package com.branezo.module.hotel.home.sub

data class MembershipBenefitsData(
    val ID: Int,
    val GroupID: Int,
    val TypeName: String,
    val Title: String,
    val HtmlContent: String,
    val Sort: Int,
    val CreateTime: String,
    val LastTime: String,
    val AuthorName: String
)
