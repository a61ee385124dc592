/*
 * Full-screen pager of photos opened from the grid, starting on the tapped photo and showing a
 * current-of-total index. newInstance builds the intent with the start position and the photo
 * list. onCreate reads those extras and then builds the pager with one page per photo. The index
 * text is set once for the start page and again on each page change, and the toolbar back button
 * finishes the activity.
 */
package com.ixritor.widget.photo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import cn.finalteam.rxgalleryfinal.bean.MediaBean

/**
 * <p>
 *     图片原图预览
 * </p>
 *
 */
class PhotoOriginalPreviewActivity : AppCompatActivity(), View.OnClickListener {

    private var mCurPosition: Int = 0

    private lateinit var mPhotoPaths: List<MediaBean>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.photo_photo_original_preview_activity)
        // Must run before initView, which reads mPhotoPaths; reading that lateinit list any
        // earlier would throw.
        initExtra()
        initView()
    }

    private fun initExtra() {
        mCurPosition = intent.getIntExtra(EXTRA_POSITION, 0)
        // Throws if the intent has no list, so start this activity only through newInstance.
        mPhotoPaths = intent.getParcelableArrayListExtra(EXTRA_PHOTO_PATHS)!!
    }

    private fun initView() {
        (findViewById<ImageView>(R.id.toolbarBack)).setOnClickListener(this)

        val viewPager = findViewById<HackyViewPager>(R.id.viewPager)
        viewPager.adapter = PhotoFragmentAdapter(supportFragmentManager, mPhotoPaths)
        // Keeps up to three pages on each side of the current page alive.
        viewPager.offscreenPageLimit = 3
        // Set before the listener is added, so the listener does not fire for the start page and
        // the text is set by hand below.
        viewPager.currentItem = mCurPosition
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Positions start at 0, so on the second of five pages the values 2 and 5 are filled
            // into the string, which is then parsed as HTML.
            override fun onPageSelected(position: Int) {
                val tvIndex = findViewById<TextView>(R.id.tvIndex)
                @Suppress("DEPRECATION")
                tvIndex.text = Html.fromHtml(getString(R.string.photo_photo_original_preview_position, position + 1, mPhotoPaths.size))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        val tvIndex = findViewById<TextView>(R.id.tvIndex)
        @Suppress("DEPRECATION")
        tvIndex.text = Html.fromHtml(getString(R.string.photo_photo_original_preview_position, mCurPosition + 1, mPhotoPaths.size))
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.toolbarBack -> {
                finish()
            }
        }
    }

    companion object {
        private const val EXTRA_POSITION = "extra_position"
        private const val EXTRA_PHOTO_PATHS = "extra_photo_paths"

        fun newInstance(context: Context, position: Int, photoPaths: ArrayList<MediaBean>): Intent {
            return Intent().apply {
                setClass(context, PhotoOriginalPreviewActivity::class.java)
                putExtra(EXTRA_POSITION, position)
                putParcelableArrayListExtra(EXTRA_PHOTO_PATHS, photoPaths)
            }
        }
    }


}
