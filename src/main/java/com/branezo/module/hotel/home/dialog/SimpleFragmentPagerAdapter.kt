/*
 * Serves the room-type photos as pager pages, one RoomTypePhotoFragment per HotelPhoto built from
 * its pathAddress, with the page count equal to the list size.
 */
package com.branezo.module.hotel.home.dialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.branezo.common.dao.hotel.HotelPhoto

class SimpleFragmentPagerAdapter (
    private val photoList: List<HotelPhoto>, fm: FragmentManager) : FragmentPagerAdapter(fm) {


    override fun getItem(position: Int): Fragment {
        return RoomTypePhotoFragment.newInstance(photoList[position].pathAddress)
    }

    override fun getCount(): Int {
        return photoList.size
    }


}
