/*
 * CC helpers that open an activity. The call id goes into params, and params become intent extras
 * so the activity can answer that call later. launchActivity answers at once;
 * launchActivityWait4Result waits for the activity to answer.
 */
package com.branezo.router

import android.app.Activity
import android.content.Intent

import androidx.core.os.bundleOf

import com.billy.cc.core.component.CC
import com.billy.cc.core.component.CCResult

const val CC_CALL_ID: String = "branezo:router:ccCallId"
private fun <T : Activity> CC.launch(clazz: Class<T>) {
    // This writes the id into the CC's own params before they are copied into the extras.
    params[CC_CALL_ID] = callId
    context.startActivity(Intent(context, clazz).apply {
        // Each param becomes a Bundle entry, so bundleOf throws if a value has an unsupported
        // type.
        putExtras(bundleOf(*params.toList().toTypedArray()))
    })
}

// 直接lanch activity，无需返回onActivityResult
fun <T : Activity> launchActivity(cc: CC, clazz: Class<T>): Boolean {
    cc.launch(clazz)
    CC.sendCCResult(cc.callId, CCResult.success(null))
    // False tells CC the result has already been sent.
    return false
}

// 在进行退出时，需要在finish前调用，返回对应结果
fun Activity.sendSuccessCCResult(data: Map<String, Any?>? = null) {
    // With a missing or empty id there is no caller to answer, so the function returns.
    intent.getStringExtra(CC_CALL_ID)?.takeIf {
        it.isNotEmpty()
    } ?: return
    CC.sendCCResult(intent.getStringExtra(CC_CALL_ID), CCResult.success(data))
}

fun Activity.sendErrorCCResult(msg: String? = null) {
    intent.getStringExtra(CC_CALL_ID)?.takeIf {
        it.isNotEmpty()
    } ?: return
    CC.sendCCResult(intent.getStringExtra(CC_CALL_ID), CCResult.error(msg))
}


// 需要返回结果：由被启动的 Activity 调用 sendSuccessCCResult / sendErrorCCResult
fun <T : Activity> launchActivityWait4Result(cc: CC, clazz: Class<T>): Boolean {
    cc.launch(clazz)
    return true
}
