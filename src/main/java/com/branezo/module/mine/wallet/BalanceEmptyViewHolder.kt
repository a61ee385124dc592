package com.branezo.module.mine.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.branezo.module.mine.R

/**
 * The placeholder row shown when the first page of balance records is empty.
 */
class BalanceEmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    companion object {
        fun create(parent: ViewGroup): BalanceEmptyViewHolder {
            return BalanceEmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.mine_wallet_balance_details_empty, parent, false)
            )
        }
    }
}
