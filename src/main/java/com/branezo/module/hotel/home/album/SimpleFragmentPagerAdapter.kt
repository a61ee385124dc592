/*
 * Turns the album list into pager pages. Each position becomes a new AlbumPhotoFragment for that
 * album's id, titled with the album's name. The page count is the list size.
 */
package com.branezo.module.hotel.home.album

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.branezo.common.dao.hotel.HotelAlbum

class SimpleFragmentPagerAdapter(private val mAlbumList: List<HotelAlbum>, fm: FragmentManager): FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return AlbumPhotoFragment.newInstance(mAlbumList[position].id)
    }

    override fun getCount(): Int {
        return mAlbumList.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return mAlbumList[position].name
    }

}
