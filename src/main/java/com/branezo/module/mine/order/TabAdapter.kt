/*
 * Supplies the five order-tab fragments and their titles to the ViewPager. The fragments are
 * created once with the filters 0, 1, 2, 3 and 5, and each is paired by index with a title string
 * resource. getItem returns the stored instances rather than new ones.
 */
package com.branezo.module.mine.order

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.branezo.module.mine.R

class TabAdapter(private val mContext: Context, fm: FragmentManager) : FragmentPagerAdapter(fm) {
    companion object {
        /**
         * Indexes here must line up with fragmentList, so each title sits at the same position as
         * its fragment.
         */
        private val sTitleStringId = intArrayOf(
                R.string.mine_order_filter_All,
                R.string.mine_order_filter_Unpaid,
                R.string.mine_order_filter_NotShipped,
                R.string.mine_order_filter_Shipped,
                R.string.mine_order_filter_UnEvaluate

        )
    }

    /**
     * The last page uses filter 5, not 4. MyOrderActivity relies on this order when it maps a
     * filter to a page.
     */
    private val fragmentList = arrayListOf(
            MyOrderFragment.newInstance(0),
            MyOrderFragment.newInstance(1),
            MyOrderFragment.newInstance(2),
            MyOrderFragment.newInstance(3),
            MyOrderFragment.newInstance(5)
    )

    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }

    /**
     * position must be in 0..4, or the array lookup throws.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return mContext.getString(sTitleStringId[position])
    }
}
