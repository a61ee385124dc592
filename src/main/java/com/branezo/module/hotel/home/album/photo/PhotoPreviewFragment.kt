/*
 * Shows one photo of the preview pager in a zoomable PhotoView. The fragment gets only a page
 * index in its arguments and reads the photo from the view model scoped to the host activity, so
 * the activity must fill that list before the pager creates pages. Glide then loads the photo's
 * path with full disk caching.
 */
package com.branezo.module.hotel.home.album.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.github.chrisbanes.photoview.PhotoView
import com.branezo.glide.GlideApp
import com.branezo.module.hotel.R

class PhotoPreviewFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.hotel_intro_album_original_photo_preview_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // With no arguments the fragment falls back to the first photo.
        val photoIndex = arguments?.getInt(EXTRA_KEY_PHOTO_INDEX) ?: 0
        // Scoping to the activity returns the same instance the activity filled, and with no
        // attached activity this throws.
        val viewModel =
            activity?.run { ViewModelProviders.of(this).get(PhotoPreviewViewModel::class.java) }
                ?: throw NullPointerException()
        // An index past the end of the list throws IndexOutOfBoundsException.
        val wrapAlbumPhoto = viewModel.wrapAlbumPhotoList[photoIndex]
        GlideApp.with(view!!.findViewById<PhotoView>(R.id.photoView)).load(wrapAlbumPhoto.hotelPhoto.pathAddress).diskCacheStrategy(
            DiskCacheStrategy.ALL).into(view!!.findViewById<PhotoView>(R.id.photoView))

    }

    companion object {
        private var EXTRA_KEY_PHOTO_INDEX = "photoIndex"
        fun newInstance(photoIndex: Int): PhotoPreviewFragment {
            return PhotoPreviewFragment().apply {
                arguments = bundleOf(EXTRA_KEY_PHOTO_INDEX to photoIndex)
            }
        }
    }
}
