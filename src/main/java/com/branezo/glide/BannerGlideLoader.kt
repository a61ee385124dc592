/*
 * Banner image loader that draws each slide with the Glide helpers.
 */
package com.branezo.glide

import android.content.Context
import android.widget.ImageView
import com.youth.banner.loader.ImageLoader

class BannerGlideLoader(val mSmart: Boolean = true) : ImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView) {
        // Only string paths can become size-suffixed URLs; other models, or mSmart false, load the
        // path as given.
        if (mSmart && path is String) {
            imageView.loadDependentMySize(path, false)
        } else {
            GlideApp.with(imageView).load(path)
                    .default()
                    .into(imageView)
        }
    }

}
