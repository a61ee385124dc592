/*
 * Drawable resource and label for one cell of the rights grid.
 */
package com.branezo.module.mine.wallet.vip

import androidx.annotation.DrawableRes

data class RightsItem(
        @DrawableRes val iconResId: Int,
        val text: String
)
