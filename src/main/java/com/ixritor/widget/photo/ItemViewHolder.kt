/*
 * Holds one photo cell, finding its image and delete views once at creation so every bind can
 * reuse them.
 */
package com.ixritor.widget.photo

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 *
 * <p>
 *     添加图片 容纳器
 * </p>
 *
 */
class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var ivPhoto: ImageView = itemView.findViewById(R.id.ivPhoto)
    var ivDelete: ImageView = itemView.findViewById(R.id.ivDelete)

}
