/*
 * A single pager page that inflates a layout with one ImageView and loads into it the photo
 * address given to newInstance, sized to the view by loadDependentMySize. The address travels in
 * the arguments, so the page can rebuild itself after the system recreates it.
 */
package com.branezo.module.hotel.home.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R

/**
 * One page of the room-type dialog's photo pager: the photo at the address it was made with.
 */
class RoomTypePhotoFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.hotel_intro_room_type_photo_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing argument passes null to the loader.
        view.findViewById<ImageView>(R.id.imageView).loadDependentMySize(arguments?.getString(EXTRA_PATH_ADDRESS))
    }

    companion object {
        private const val EXTRA_PATH_ADDRESS = "pathAddress"

        fun newInstance(pathAddress: String): RoomTypePhotoFragment =
            RoomTypePhotoFragment().apply { arguments = bundleOf(EXTRA_PATH_ADDRESS to pathAddress) }
    }
}
