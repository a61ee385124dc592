package com.branezo.glide

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * The app's Glide module: Glide's compiler makes GlideApp from it, and it registers the loader for
 * size-dependent image URLs.
 */
@GlideModule
class HotelSharingGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.prepend(SmartSizeModel::class.java, InputStream::class.java, SmartSizeUrlLoader.Factory())
    }
}
