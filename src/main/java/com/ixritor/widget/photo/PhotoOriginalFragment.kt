/*
 * Shows one photo at full size in a zoomable PhotoView, taking the MediaBean from its arguments.
 * Create it through newInstance so the bean is stored under PHOTO_PATH. onActivityCreated then
 * loads the bean's originalPath with Glide, starting with a tenth-size thumbnail.
 */
package com.ixritor.widget.photo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.finalteam.rxgalleryfinal.bean.MediaBean
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView

class PhotoOriginalFragment : Fragment() {

    companion object {
        private const val PHOTO_PATH = "photo_path"

        fun newInstance(photoPath: MediaBean): PhotoOriginalFragment {
            val fragment = PhotoOriginalFragment()
            val bundle = Bundle()
            bundle.putParcelable(PHOTO_PATH, photoPath)
            fragment.arguments = bundle
            return fragment
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.photo_photo_original_preview_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so view is already set when initView uses it.
        initView()
    }
    private fun initView() {
        // Null if the argument is missing, and the load then gets a null path.
        val mediaBean = requireArguments().getParcelable<MediaBean>(PHOTO_PATH)
        Glide.with(this).load(mediaBean?.originalPath).thumbnail(0.1f).into(view!!.findViewById<PhotoView>(R.id.photoView))
    }

}
