/*
 * Shows one album's photos in a two-column grid and opens a preview when a photo is tapped.
 * newInstance stores the album id in the fragment's arguments. init runs from onActivityCreated,
 * once the view exists. It reads the id, wires the adapter and click listener, loads the album
 * from the database, drops photos with an empty pathAddress and hands the rest to the adapter.
 */
package com.branezo.module.hotel.home.album

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renrerel.recycleview.FullyGridLayoutManager
import com.branezo.base.BaseFragment
import com.branezo.common.dao.AppDatabase
import com.branezo.common.dao.hotel.HotelAlbum
import com.branezo.module.hotel.R
import com.branezo.module.hotel.home.album.photo.PreviewActivity

/**
 * 酒店相册卡片列表
 */
class AlbumPhotoFragment : BaseFragment() {

    companion object {
        const val EXTRA_KEY_ALBUM_ID = "albumId"

        fun newInstance(albumId: Long): AlbumPhotoFragment {
            val fragment = AlbumPhotoFragment()
            val bundle = Bundle()
            bundle.putLong(EXTRA_KEY_ALBUM_ID, albumId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var mAlbumId: Long = 0

    private lateinit var mAlbumPhotoAdapter: AlbumPhotoAdapter
    /**
     * Assigned near the end of init, after the click listener is set. The listener reads it only
     * on a click, by which time it is set.
     */
    private lateinit var mAlbum: HotelAlbum

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.hotel_intro_album_photo_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        init()
    }

    private fun init() {
        // Missing arguments fall back to album id 0.
        mAlbumId = arguments?.getLong(EXTRA_KEY_ALBUM_ID) ?: 0

        mAlbumPhotoAdapter = AlbumPhotoAdapter(null)
        // position indexes the adapter's filtered list, so the id passed matches the photo that
        // was tapped.
        mAlbumPhotoAdapter.setOnItemClickListener { _, _, position ->
            startActivity(PreviewActivity.intent(context!!, mAlbumPhotoAdapter.data[position].id, mAlbum.hotelID))
        }
        // view!! depends on onCreateView having returned the inflated layout before
        // onActivityCreated runs.
        view!!.findViewById<RecyclerView>(R.id.photoRecyclerView).apply {
            layoutManager = FullyGridLayoutManager(context, 2)
            adapter = mAlbumPhotoAdapter
        }

        mAlbum = AppDatabase.database.hotelDao().getAlbum(mAlbumId)
        // Only photos that have an address are shown
        val imgList = mAlbum.hotelPhotosApi?.filter {
            it.pathAddress.isNotEmpty()
        }
        // If the album has no photo list, imgList is null and null is passed on.
        mAlbumPhotoAdapter.setNewData(imgList)
    }

}
