/*
 * Binds each HotelPhoto to a grid cell by loading its pathAddress into the cell's ImageView.
 */
package com.branezo.module.hotel.home.album

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.branezo.common.dao.hotel.HotelPhoto
import com.branezo.glide.loadDependentMySize
import com.branezo.module.hotel.R

/**
 * Data may be null at construction. AlbumPhotoFragment passes null and fills the list later
 * through setNewData.
 */
class AlbumPhotoAdapter(data: MutableList<HotelPhoto>?): BaseQuickAdapter<HotelPhoto, BaseViewHolder>(R.layout.hotel_intro_album_photo_adapter, data) {


    override fun convert(vh: BaseViewHolder, item: HotelPhoto) {
        val photoImgView = vh.getView<ImageView>(R.id.imageView)
        photoImgView.loadDependentMySize(item.pathAddress, false)
    }

}
