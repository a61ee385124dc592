/*
 * Cart entry data: product, property IDs, quantity and a nullable ID.
 */
package com.branezo.module.mall.api.entity

data class CItem(val ID: String?, val ProductID: String, val ProductPropertyIDs: String,val Num :Int)
