// Stand-in for MMKV (com.tencent.mmkv), whose native store cannot load on a JVM host: an in-memory key-value store.
package com.tencent.mmkv

import android.content.Context

class MMKV private constructor() {
    /**
     * Values live only in this map and are lost when the process ends, whereas MMKV keeps them in
     * memory-mapped files under the root directory that initialize returns.
     */
    private val values = HashMap<String, Any>()

    fun getString(key: String, defaultValue: String?): String? = synchronized(values) { values[key] as? String ?: defaultValue }

    fun getInt(key: String, defaultValue: Int): Int = synchronized(values) { values[key] as? Int ?: defaultValue }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = synchronized(values) { values[key] as? Boolean ?: defaultValue }

    fun putString(key: String, value: String?): MMKV = put(key, value)

    fun putInt(key: String, value: Int): MMKV = put(key, value)

    fun putBoolean(key: String, value: Boolean): MMKV = put(key, value)

    fun remove(key: String): MMKV = put(key, null)

    /** Drops every key (tests use it to start from an empty store). */
    fun clearAll() = synchronized(values) { values.clear() }

    private fun put(key: String, value: Any?): MMKV {
        synchronized(values) { if (value == null) values.remove(key) else values[key] = value }
        return this
    }

    companion object {
        private var rootDir: String? = null
        private val default = MMKV()

        @JvmStatic
        fun initialize(context: Context): String {
            rootDir = context.filesDir.absolutePath + "/mmkv"
            return rootDir!!
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            checkNotNull(rootDir) { "You should Call MMKV.initialize() first." }
            return default
        }
    }
}
