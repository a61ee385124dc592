/*
 * Shortcut that fetches the system clipboard service already cast to ClipboardManager.
 */
package com.renrerel.kotlinx.service

import android.content.ClipboardManager
import android.content.Context

fun Context.getClipboardManager(): ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
