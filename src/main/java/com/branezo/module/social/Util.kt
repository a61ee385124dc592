package com.branezo.module.social

import android.content.Context
import androidx.core.graphics.drawable.toBitmap
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

/**
 * WeChat share requests: a web page with a title and a description, the app's icon as its thumb,
 * to a chat (the user picks whom) or to the timeline.
 */
object Util {

    fun toWXScene(context: Context?, url: String, title: String, description: String): BaseReq =
        webpage(context, url, title, description, SendMessageToWX.Req.WXSceneSession)

    fun toWXSceneTimeline(context: Context?, url: String, title: String, description: String): BaseReq =
        webpage(context, url, title, description, SendMessageToWX.Req.WXSceneTimeline)

    private fun webpage(context: Context?, url: String, title: String, description: String, scene: Int): BaseReq {
        val message = WXMediaMessage(WXWebpageObject(url))
        message.title = title
        message.description = description
        context?.let { message.setThumbImage(it.packageManager.getApplicationIcon(it.applicationInfo).toBitmap(100, 100)) }
        return SendMessageToWX.Req().apply {
            transaction = "webpage" + System.currentTimeMillis()
            this.message = message
            this.scene = scene
        }
    }
}
