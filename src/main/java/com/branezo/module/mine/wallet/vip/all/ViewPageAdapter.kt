/*
 * Provides a two-page pager: position 0 is the personal card list and every other position is the
 * company list. Titles match only positions 0 and 1, and any other position gets an empty title.
 */
package com.branezo.module.mine.wallet.vip.all

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class ViewPageAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> CardListFragment.newInstance(CardListFragment.PERSONAL)
            else -> CardListFragment.newInstance(CardListFragment.COMPANY)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return when (position) {
            0 -> "个人"
            1 -> "企业"
            else -> ""
        }
    }

    /**
     * A fixed count of 2 means getItem's else branch only ever serves position 1.
     */
    override fun getCount(): Int = 2
}
