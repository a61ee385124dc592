/*
 * Holds one photo with its album index, album size and position inside the album.
 */
package com.branezo.module.hotel.home.album.photo

import com.branezo.common.dao.hotel.HotelPhoto

data class WrapAlbumPhoto(var albumIndex: Int, var albumSize: Int, var indexInAlbum: Int, var hotelPhoto: HotelPhoto)
