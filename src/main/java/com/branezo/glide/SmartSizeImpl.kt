package com.branezo.glide

class SmartSizeImpl(private val baseImageUrl: String?) : SmartSizeModel {

    override fun buildUrl(width: Int, height: Int): String {
        if (baseImageUrl.isNullOrEmpty()) {
            return ""
        }
        if (!baseImageUrl.startsWith("http:") && !baseImageUrl.startsWith("https:")) {
            return ""
        }
        return baseImageUrl.lastIndexOf(".").run {
            val str = baseImageUrl.substring(0, this)
            val str2 = baseImageUrl.substring(this)
            "${str}_wh_${width}_${height}$str2"
        }
    }

}
