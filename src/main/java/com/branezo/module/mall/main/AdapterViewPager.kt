/*
 * Supplies one BrandFragment per category to a pager, passing the ID of the category at that
 * position; the page count equals the list size.
 */
package com.branezo.module.mall.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class AdapterViewPager(private val mCategory: List<Category>, fm: FragmentManager)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment = BrandFragment.newInstance(mCategory[position].ID)

    override fun getCount(): Int = mCategory.size
}
