/*
 * Exposes the three share platform codes as instance properties, one per platform.
 */
package com.branezo.module.social

/**
 * 分享的平台：1：微信 2：qq 3：新浪微博
 */
@Suppress("PropertyName")
class SharePlatform {
    val Wechat: Int = 1
    val QQ: Int = 2
    val SinaWeibo: Int = 3

    fun dd() {}
}
