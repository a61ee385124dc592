// Stand-in for Sophix hot patching (com.taobao.sophix): there is no patch server, so no patch is ever found.
package com.taobao.sophix

class SophixManager private constructor() {
    fun queryAndLoadNewPatch() {
    }

    companion object {
        private val instance = SophixManager()

        @JvmStatic
        fun getInstance(): SophixManager = instance
    }
}
