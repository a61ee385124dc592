package com.branezo.glide

class SmartSizeImpl(private val baseImageUrl: String?) : SmartSizeModel {

    override fun buildUrl(width: Int, height: Int): String {
        if (baseImageUrl.isNullOrEmpty()) {
            return ""
        }
        if (!baseImageUrl.startsWith("http:") && !baseImageUrl.startsWith("https:")) {
            return ""
        }
        // The size goes before the extension of the path's last segment; a URL whose last segment
        // has no extension is loaded as it is.
        val end = baseImageUrl.indexOfAny(charArrayOf('?', '#')).let { if (it < 0) baseImageUrl.length else it }
        val slash = baseImageUrl.lastIndexOf('/', end - 1)
        val dot = baseImageUrl.lastIndexOf('.', end - 1)
        if (slash <= baseImageUrl.indexOf("//") + 1 || dot < slash) {
            return baseImageUrl
        }
        return dot.run {
            val str = baseImageUrl.substring(0, this)
            val str2 = baseImageUrl.substring(this)
            "${str}_wh_${width}_${height}$str2"
        }
    }

}
