package com.branezo.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.branezo.eventbus.EventBusUtils

/**
 * Root of every screen: a class annotated with [BindEventBus] is registered on the default
 * EventBus while it exists, as InitFragment does for fragments.
 */
open class InitActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (javaClass.isAnnotationPresent(BindEventBus::class.java) && !EventBusUtils.isRegistered(this)) {
            EventBusUtils.register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (javaClass.isAnnotationPresent(BindEventBus::class.java) && EventBusUtils.isRegistered(this)) {
            EventBusUtils.unregister(this)
        }
    }
}
