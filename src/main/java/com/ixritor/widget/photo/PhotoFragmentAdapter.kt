/*
 * Pages through a photo list and builds a fresh fragment for each position on demand; the state
 * adapter keeps only saved state for pages out of view and resumes only the current page.
 */
package com.ixritor.widget.photo

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.finalteam.rxgalleryfinal.bean.MediaBean

/**
 * One PhotoOriginalFragment per photo.
 */
class PhotoFragmentAdapter(fm: FragmentManager, private val photoPaths: List<MediaBean>) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = PhotoOriginalFragment.newInstance(photoPaths[position])

    override fun getCount(): Int = photoPaths.size
}
