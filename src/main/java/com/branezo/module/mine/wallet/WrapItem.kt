/*
 * Base row model whose type picks the adapter's view holder. The companion builds empty, error and
 * balance rows, and error rows are plain WrapItems.
 */
package com.branezo.module.mine.wallet

import com.branezo.module.mine.api.pojo.BalanceDetails

open class WrapItem(val type: Int) {

    companion object {

        const val TYPE_EMPTY = 0
        const val TYPE_BALANCE = 1
        const val TYPE_ERROR = 2


        fun empty() = WrapEmpty()

        fun error() = WrapItem(TYPE_ERROR)

        fun balance(balance: BalanceDetails) = WrapBalanceDetails(balance)

    }
}
