/*
 * A balance row that carries one BalanceDetails record for binding.
 */
package com.branezo.module.mine.wallet

import com.branezo.module.mine.api.pojo.BalanceDetails

class WrapBalanceDetails(val balance: BalanceDetails) : WrapItem(TYPE_BALANCE)
