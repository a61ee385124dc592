/*
 * Supplies the pager with three fixed pages, HomeFragment, BlankFragment and MyZoneFragment, in
 * that order, so the page count is always three.
 */
package com.branezo.module.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.branezo.base.BlankFragment
import com.branezo.module.main.home.HomeFragment
import com.branezo.module.mine.MyZoneFragment

class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val mFragments = ArrayList<Fragment>()

    /**
     * Each fragment is created once per adapter, so getItem returns the same instance for a
     * position every time it is asked.
     */
    init {
        mFragments.add(HomeFragment())
        mFragments.add(BlankFragment())
        mFragments.add(MyZoneFragment())
    }

    override fun getItem(position: Int): Fragment {
        // Only positions 0 to 2 are valid; anything else throws IndexOutOfBoundsException.
        return mFragments[position]
    }

    override fun getCount(): Int {
        return mFragments.size
    }

}
