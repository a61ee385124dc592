package com.ixritor.widget.photo

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * <p>
 *     添加图片 容纳器
 * </p>
 *
 */
class FootViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
