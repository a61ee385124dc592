/*
 * Shows picked photos as a grid, four columns by default, with an add cell at the end supplied by
 * PhotoAdapter. Every constructor runs initView, which sets padding and the grid, wires the
 * adapter's click listener and attaches the adapter. Tapping the add cell opens the RxGalleryFinal
 * picker with the current photos preselected and mMax as its limit, and the picker's result
 * replaces the list through showPics. Tapping a photo opens PhotoOriginalPreviewActivity on that
 * photo, and callers read the selection back through mediaBeans or photoPaths.
 */
package com.ixritor.widget.photo

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.finalteam.rxgalleryfinal.RxGalleryFinal
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent

/**
 *
 * <p>
 *     添加图片 容器
 * </p>
 *
 */

class MultiPhotoResultView : RecyclerView {

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
    }

    /**
     * Picker selection limit; maximum keeps this value and the adapter's value in step.
     */
    internal var mMax = 20
    /**
     * Converts dp to pixels with the system display density and truncates, so at density 2.0 a
     * value of 4 dp gives 8 px.
     */
    private fun dp2px(dp: Int): Int {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(),
                Resources.getSystem().displayMetrics
        ).toInt()
    }

    private fun initView() {
        val padding: Int = dp2px(4)
        setPadding(padding, padding, padding, padding)
        layoutManager = GridLayoutManager(context, 4)
        mAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onPhotoClick(photoPath: MediaBean, position: Int) {
                // The cast holds because mediaBeans is the adapter's own ArrayList, and the intent
                // extra needs an ArrayList.
                context.startActivity(PhotoOriginalPreviewActivity.newInstance(context, position, mediaBeans as ArrayList<MediaBean>))
            }

            override fun onToTakePhoto() {

                RxGalleryFinal.with(context)
                        .imageLoader(ImageLoaderType.GLIDE)
                        .selected(mAdapter.photoPaths)
                        .maxSize(mMax)
                        .subscribe(object : RxBusResultDisposable<ImageMultipleResultEvent>() {
                            // refresh clears the list first, so the grid shows only the returned
                            // result, not the old photos plus the new ones.
                            override fun onEvent(imageMultipleResultEvent: ImageMultipleResultEvent) {
                                val result = imageMultipleResultEvent.result
                                showPics(result)
                            }
                        })
                        .openGallery()
            }
        })
        adapter = mAdapter
    }

    fun spanCount(spanCount: Int) {
        // Does nothing if the layout manager has been replaced with one that is not a grid.
        if (layoutManager is GridLayoutManager) {
            (layoutManager as GridLayoutManager).spanCount = spanCount
        }
    }

    fun maximum(max: Int) {
        mMax = max
        mAdapter.maximum(max)
    }

    fun showPics(paths: List<MediaBean>) {
        mAdapter.refresh(paths)
    }

    val mediaBeans: List<MediaBean>
        get() = mAdapter.photoPaths

    val photoPaths: List<String> get() {
        return mediaBeans.map { it.originalPath }
    }

    private val mAdapter: PhotoAdapter by lazy {
        PhotoAdapter(context)
    }
}
