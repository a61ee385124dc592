/*
 * Glide extension functions for ImageView that share one request preset. The plain loaders pass
 * the URL straight to Glide. The size-dependent ones wrap it in a SmartSizeImpl, which
 * SmartSizeUrlLoader can turn into a URL carrying the target width and height. Every path goes
 * through default().
 */
package com.branezo.glide

import android.graphics.drawable.Drawable
import android.util.LruCache
import android.widget.ImageView
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.ViewTarget
import com.ixritor.glide.R

/**
 * Keeps one SmartSizeImpl for each of up to 2048 URLs. Repeated loads therefore pass the same
 * object, and SmartSizeImpl has no equals, so matching by model depends on that identity.
 */
private val lruCache by lazy { LruCache<String, SmartSizeImpl>(2048) }

private fun findCacheAndCreateIfNeed(netUrl: String?): SmartSizeImpl {
    // LruCache rejects null keys, so a null URL gets a fresh model that is not cached.
    if (netUrl == null) {
        return SmartSizeImpl(netUrl)
    }
    return (lruCache[netUrl] ?: SmartSizeImpl(netUrl)).apply {
        lruCache.put(netUrl, this)
    }
}

fun ImageView.load(netUrl: String?): ViewTarget<ImageView, Drawable> {
    return GlideApp.with(this)
            .load(netUrl)
            .default()
            .into(this)
}

fun ImageView.loadDependentMySize(netUrl: String?, circleCrop: Boolean = false): ViewTarget<ImageView, Drawable> {
    // circleCrop true only switches to the variant without cross-fade or animation.
    return if (circleCrop) {
        loadDependentMySizeDontAnimate(netUrl)
    } else {
        GlideApp.with(this)
                .load(findCacheAndCreateIfNeed(netUrl))
                .default()
                .into(this)
    }
}

fun ImageView.loadDependentMySizeDontAnimate(netUrl: String?): ViewTarget<ImageView, Drawable> {
    return GlideApp.with(this)
            .load(findCacheAndCreateIfNeed(netUrl))
            .default(false)
            .dontAnimate()
            .into(this)
}

fun ImageView.loadDontAnimate(netUrl: String?): ViewTarget<ImageView, Drawable> {
    return GlideApp.with(this)
            .load(netUrl)
            .default(false)
            .dontAnimate()
            .into(this)
}

/**
 * Adds a thumbnail and an error drawable, plus a cross-fade unless crossFade is false;
 * sizeMultiplier 0.1f shows the thumbnail at a tenth of the target size first.
 */
fun GlideRequest<Drawable>.default(crossFade: Boolean = true, sizeMultiplier: Float = 0.1f): GlideRequest<Drawable> {
    return this
            .thumbnail(sizeMultiplier)
            .apply(
                    RequestOptions()
                            .error(R.drawable.branezo_ic_default_image)
            )
            .also {
                if (crossFade) {
                    it.transition(DrawableTransitionOptions.withCrossFade())
                }
            }
}
