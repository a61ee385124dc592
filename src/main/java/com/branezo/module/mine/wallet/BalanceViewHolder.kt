/*
 * Holds the three text views of one balance row and fills them from a BalanceDetails: the action
 * name, the time formatted down to seconds, and a signed amount prefixed with ￥.
 */
package com.branezo.module.mine.wallet

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.kotlinx.text.formatString
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.module.mine.R
import com.branezo.module.mine.api.pojo.BalanceDetails

class BalanceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvTitle = itemView.findViewById<TextView>(R.id.tvTitle)

    private val tvDate = itemView.findViewById<TextView>(R.id.tvDate)

    private val tvAmount = itemView.findViewById<TextView>(R.id.tvAmount)


    fun bind(balance: BalanceDetails) {
        tvTitle.text = balance.actionName
        tvDate.text = DateUtils.dateToString(balance.addTime, DateStyle.YYYY_MM_DD_HH_MM_SS)
        // Type 1 shows the amount with a plus sign and type 2 with a minus sign; any other type
        // leaves the amount text as it was.
        if (balance.type == 1) {
            tvAmount.text = "+￥%s".format(balance.money.formatString())
        } else if (balance.type == 2) {
            tvAmount.text = "-￥%s".format(balance.money.formatString())
        }
    }


    companion object {
        /**
         * Inflates the row without attaching it, because RecyclerView adds it to the parent
         * itself.
         */
        fun create(parent: ViewGroup): BalanceViewHolder {
            return BalanceViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.mine_wallet_balance_details_item, parent, false)
            )
        }
    }

}
