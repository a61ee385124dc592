/*
 * Source-only marker for the Int telling login what to do after success, plus the extra key
 * carrying it.
 */
package com.branezo.router.account

@Retention(AnnotationRetention.SOURCE)
annotation class ExecuteTypeAfterLoginSucceed {
    companion object {
        const val FINISH = 0
        const val FINISH_AND_GOTO_APP_MAIN = 1 // 结束页面，并且跳转到module app - MainActivity
        const val EXTRA_TYPE = "branezo:account:extra_ExecuteTypeAfterLoginSucceed"
    }
}
