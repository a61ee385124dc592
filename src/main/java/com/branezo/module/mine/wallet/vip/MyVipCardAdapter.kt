/*
 * Binds each UserVipCardInfo in the list to a card row. convert first picks a LayoutCardLevel from
 * the card's level and lets drawColor apply that level's text colour and background image. It then
 * fills the name, number, expiry date, monthly remainder, discount and face value texts. The
 * colour styling is reapplied on every bind, so a recycled row always takes the look of the card
 * it now shows.
 */
package com.branezo.module.mine.wallet.vip

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.children

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.renrerel.kotlinx.text.formatString
import com.renrerel.utils.date.DateStyle
import com.renrerel.utils.date.DateUtils
import com.branezo.HtmlCompat
import com.branezo.module.mine.R
import com.branezo.module.mine.wallet.api.UserVipCardInfo

class MyVipCardAdapter(data: MutableList<UserVipCardInfo>?) :
        BaseQuickAdapter<UserVipCardInfo, BaseViewHolder>(
                R.layout.mine_wallet_balance_vip_card_item,
                data
        ) {
    override fun convert(vh: BaseViewHolder, cardInfo: UserVipCardInfo) {
        // A cardLevel matching no LayoutCardLevel is drawn with the Yinka colours and background.
        when (cardInfo.cardLevel) {
            LayoutCardLevel.Yinka.level -> drawColor(vh, LayoutCardLevel.Yinka)
            LayoutCardLevel.Huangjin.level -> drawColor(vh, LayoutCardLevel.Huangjin)
            LayoutCardLevel.Bojin.level -> drawColor(vh, LayoutCardLevel.Bojin)
            LayoutCardLevel.Zhuanshi.level -> drawColor(vh, LayoutCardLevel.Zhuanshi)
            LayoutCardLevel.Zhizun.level -> drawColor(vh, LayoutCardLevel.Zhizun)
            else -> drawColor(vh, LayoutCardLevel.Yinka)
        }

        vh.getView<TextView>(R.id.tvCardTypeName).apply {
            text = HtmlCompat.fromHtml(
                    resources.getString(
                            R.string.mine_vip_card_name,
                            cardInfo.cardName,
                            cardInfo.effectiveDays
                    )
            )
        }

        vh.getView<TextView>(R.id.tvCardNumber).apply {
            // Here the number and the expiry date are wrapped in label format strings, whereas the
            // details fragment sets the bare values.
            text = resources.getString(R.string.mine_vip_card_number, cardInfo.cardNumber)
        }

        vh.getView<TextView>(R.id.tvExpiryDate).apply {
            text = resources.getString(
                    R.string.mine_vip_card_expiry_date,
                    DateUtils.dateToString(
                            cardInfo.entTime, DateStyle.YYYY_MM_DD
                    )
            )
        }
        vh.getView<TextView>(R.id.tvMonthSurplus).apply {
            text = cardInfo.monthSurplus.toString()
        }
        vh.getView<TextView>(R.id.tvDiscount).apply {
            text = resources.getString(
                    R.string.mine_vip_card_discount,
                    cardInfo.discount.formatString(0, 0)
            )
        }

        vh.getView<TextView>(R.id.tvNominalValue).apply {
            text = cardInfo.money.formatString()
        }
    }

    private fun drawColor(vh: BaseViewHolder, level: LayoutCardLevel) {
        // Color.parseColor throws IllegalArgumentException if the level's textColor string is not
        // a valid colour, and that aborts the bind.
        val parseColor = Color.parseColor(level.textColor)
        // children covers only the direct children of this container. TextViews nested inside
        // another group keep their colour, and the as? cast skips children that are not TextViews.
        vh.getView<ViewGroup>(R.id.needToChangeTextViewColorLayout).children.forEach {
            (it as? TextView)?.setTextColor(parseColor)
        }

        vh.getView<ImageView>(R.id.image).setImageResource(level.bgResId)
    }
}
