/*
 * Fixed table of card tiers, each with a numeric level, a display name, a background drawable, and
 * text and divider colours as ARGB hex strings. Levels run from 6 down to 2, with the highest
 * declared first, and three tiers share a text colour.
 */
package com.branezo.module.mine.wallet.vip

import com.branezo.module.mine.R

enum class LayoutCardLevel(val level: Int,           //会员等级
                                        val cardName: String,
                                        val bgResId: Int,
                                        val textColor: String,       //文字颜色
                                        val divColor: String)        //中间线颜色
{

    Zhizun(6, "至尊卡", R.drawable.mine_ic_card_bg_black, "#eae2b2", "#33ffffff"),
    Zhuanshi(5, "钻石卡", R.drawable.mine_ic_card_bg_black, "#eeeeee", "#33ffffff"),
    Bojin(4, "铂金卡", R.drawable.mine_ic_card_bg_red, "#eae2b2", "#00ffffff"),
    Huangjin(3, "黄金卡", R.drawable.mine_ic_card_bg_yellow, "#41037a", "#7Fffffff"),
    Yinka(2, "银卡", R.drawable.mine_ic_card_bg_gray, "#41037a", "#00ffffff");
}
