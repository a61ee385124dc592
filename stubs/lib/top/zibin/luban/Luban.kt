// Stand-in for the Luban image compressor (top.zibin.luban). A file of at most ignoreBy KB is
// returned as it is. A larger image is decoded at a power-of-two scale that brings its longer side
// to at most 1280 px and written as a JPEG (quality 60) into the cache directory; a file that does
// not decode as an image is returned as it is.
package top.zibin.luban

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

class Luban private constructor(private val context: Context) {
    private var ignoreKb = 100

    fun ignoreBy(sizeKb: Int): Luban = apply { ignoreKb = sizeKb }

    fun get(path: String): File {
        val source = File(path)
        if (source.length() <= ignoreKb * 1024L) return source
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 1280) sample *= 2
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample }) ?: return source
        val dir = File(context.cacheDir, "luban_disk_cache").apply { mkdirs() }
        val target = File(dir, "${System.currentTimeMillis()}_${source.nameWithoutExtension}.jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 60, it) }
        bitmap.recycle()
        return target
    }

    companion object {
        @JvmStatic
        fun with(context: Context?): Luban = Luban(checkNotNull(context) { "context is null" })
    }
}
