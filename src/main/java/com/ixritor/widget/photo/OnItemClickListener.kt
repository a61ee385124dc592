package com.ixritor.widget.photo

import cn.finalteam.rxgalleryfinal.bean.MediaBean

/**
 * Taps in a PhotoAdapter grid: on a photo, or on the trailing add tile.
 */
interface OnItemClickListener {
    fun onPhotoClick(photoPath: MediaBean, position: Int)

    fun onToTakePhoto()
}
