/*
 * Supplies the room type pages. Page 0 is the "全部" page, backed by RoomCategoryFragment with id 0,
 * and page n ≥ 1 uses mData[n-1]'s type name and roomTypeID. The count is mData.size + 1, so three
 * types give four pages.
 */
package com.branezo.module.hotel.booking.choose

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.branezo.module.hotel.booking.choose.api.RoomInfo

internal class PagerAdapter(private val mData: List<RoomInfo>
                            , fm: FragmentManager) : FragmentPagerAdapter(fm) {

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position == 0) "全部"
        else mData[position - 1].roomTypeName
    }

    override fun getItem(position: Int): Fragment {
        return if (position == 0) RoomCategoryFragment.newInstance(0)
        else RoomCategoryFragment.newInstance(mData[position - 1].roomTypeID)
    }

    override fun getCount(): Int {
        return mData.size + 1
    }
}
