/*
 * Request body that carries the user ID whose cards are queried, built on BaseRequest.
 */
package com.branezo.module.mine.wallet.api

import com.branezo.network.entity.BaseRequest

data class QueryMyCards(
    val UserID: Long
) : BaseRequest()
