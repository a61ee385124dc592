/*
 * Flattens the albums into one list of photos for paging. It also records the flat position where
 * each album starts and where a given photo id falls.
 */
package com.branezo.module.hotel.home.album.photo

import androidx.lifecycle.ViewModel

import com.branezo.common.dao.hotel.HotelAlbum

class PhotoPreviewViewModel : ViewModel() {
    var currentPosition: Int = 0
    lateinit var mHotelAlbumList: List<HotelAlbum>

    val wrapAlbumPhotoList = mutableListOf<WrapAlbumPhoto>()

    val offsetByAlbumIndex = mutableListOf<Int>()

    fun setHotelAlbumList(list: List<HotelAlbum>, photoId: Long) {
        mHotelAlbumList = list
        // The view model outlives the activity, so drop entries from an earlier call
        wrapAlbumPhotoList.clear()
        offsetByAlbumIndex.clear()
        var count = 0
        list.forEachIndexed { index, hotelAlbum ->
            val size = hotelAlbum.hotelPhotosApi?.size ?: 0
            offsetByAlbumIndex.add(count)
            hotelAlbum.hotelPhotosApi?.forEachIndexed { photoIndex, hotelPhoto ->
                if (hotelPhoto.id == photoId) {
                    // With albums of sizes 3 and 2, the offsets are [0, 3], and the second photo
                    // of the second album lands at 3 + 1 = 4. If no id matches, the earlier value
                    // stays, which is 0 on a fresh view model.
                    currentPosition = count + photoIndex
                }
                wrapAlbumPhotoList.add(WrapAlbumPhoto(index, size, photoIndex, hotelPhoto))
            }
            count += size
        }
    }
}
