package com.branezo.glide

/**
 * Model whose image URL depends on the size Glide requests.
 */
interface SmartSizeModel {

    /**
     * 根据 width 和 height 构建 url 返回
     */
    fun buildUrl(width: Int, height: Int): String

}
