/*
 * Glide model loader that turns a SmartSizeModel and the target's width and height into a URL
 * string. BaseGlideUrlLoader then fetches that URL through the GlideUrl-to-InputStream loader. The
 * factory shares one model cache across all the loaders it builds.
 */
package com.branezo.glide

import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelCache
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader
import java.io.InputStream

class SmartSizeUrlLoader(
        concreteLoader: ModelLoader<GlideUrl, InputStream>,
        modelCache: ModelCache<SmartSizeModel, GlideUrl>?
) :
        BaseGlideUrlLoader<SmartSizeModel>(concreteLoader, modelCache) {

    override fun getUrl(model: SmartSizeModel, width: Int, height: Int, options: Options): String? {
        return model.buildUrl(width, height)
    }

    /**
     * Accepts every SmartSizeModel, with no check on its URL.
     */
    override fun handles(imageSizeModel: SmartSizeModel): Boolean {
        return true
    }

    class Factory : ModelLoaderFactory<SmartSizeModel, InputStream> {

        /**
         * Holds up to 2048 built GlideUrls, keyed by model and size.
         */
        private val modelCache: ModelCache<SmartSizeModel, GlideUrl> = ModelCache(2048)

        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<SmartSizeModel, InputStream> {
            return SmartSizeUrlLoader(multiFactory.build(GlideUrl::class.java, InputStream::class.java), modelCache)
        }

        override fun teardown() {
        }
    }
}
