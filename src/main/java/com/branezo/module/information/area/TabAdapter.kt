/*
 * Pages the province, city and county fragments as tabs. Only the levels that already have a title
 * are shown, plus one more for the next level. setTitle replaces the titles and refreshes the
 * pager.
 */
package com.branezo.module.information.area

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    private val mFragment = listOf<Fragment>(ProvinceFragment(), CityFragment(), CountyFragment())

    private var mTitle = emptyList<String>()

    override fun getItem(position: Int): Fragment {
        return mFragment[position]
    }

    // One extra tab for the next level still to be chosen
    override fun getCount(): Int {
        // For example, one title gives two tabs and three titles give all three; titles never add
        // tabs beyond the fragment count.
        return if (mTitle.size < mFragment.size) mTitle.size + 1 else mFragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // The single extra tab past the titled ones shows the prompt text instead of a title.
        return if (mTitle.size < mFragment.size && position >= mTitle.size) "请选择" else mTitle[position]
    }

    fun setTitle(title:List<String>){
        mTitle = title
        notifyDataSetChanged()
    }
}
