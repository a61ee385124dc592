/*
 * Binds a list of MediaBean photos to grid cells and always adds one extra cell at the end for
 * adding photos. The last position gets view type FOOT and a FootViewHolder, and every other
 * position gets an ItemViewHolder that shows its photo through Glide with a delete button. Clicks
 * go to the single OnItemClickListener set by the owner. Deletes and refresh change mPhotos and
 * then redraw every cell.
 */
package com.ixritor.widget.photo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.branezo.glide.GlideApp

/**
 *
 * <p>
 *     添加图片 适配器
 * <br>
 *     最后一个为添加
 * </p>
 *
 */
class PhotoAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val FOOT = 1
    }

    /**
     * Backing list; photoPaths returns this same list, so callers see later changes.
     */
    private val mPhotos: MutableList<MediaBean> = ArrayList(0)
    private var mOnItemClickListener: OnItemClickListener? = null
    private var mMax = -1
    val photoPaths: List<MediaBean> get() = mPhotos

    override fun getItemViewType(position: Int): Int {
        // The add cell always sits at mPhotos.size: with three photos, positions 0 to 2 are photos
        // and 3 is the add cell, and an empty list shows only the add cell.
        return if (position == itemCount - 1) {
            FOOT
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType != FOOT) {
            ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_widget_multi_photo_result_view_item, parent, false))
        } else {
            FootViewHolder(LayoutInflater.from(mContext).inflate(R.layout.photo_widget_multi_photo_result_view_foot, parent, false))
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (viewHolder is FootViewHolder) {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onToTakePhoto()
                }
            })
        } else if (viewHolder is ItemViewHolder) {
            viewHolder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mOnItemClickListener?.onPhotoClick(mPhotos[position], position)
                }
            })
            viewHolder.ivDelete.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // position is the value captured at bind time, and the full
                    // notifyDataSetChanged rebinds every cell so each listener gets its new
                    // position.
                    mPhotos.removeAt(position)
                    notifyDataSetChanged()
                }
            })
            GlideApp.with(mContext).load(mPhotos[position].originalPath).centerCrop().thumbnail(0.1f).into(viewHolder.ivPhoto)
        }
    }

    override fun getItemCount(): Int {
        // Plus one for the add cell.
        return mPhotos.size + 1
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    fun maximum(max: Int) {
        mMax = max
    }

    /**
     * Null or empty input leaves the list empty.
     */
    fun refresh(photoPaths: List<MediaBean>?) {
        mPhotos.clear()
        run {
            if (photoPaths != null) {
                if (!photoPaths.isEmpty()) {
                    mPhotos.addAll(photoPaths)
                }
            }
        }
        notifyDataSetChanged()
    }
}
