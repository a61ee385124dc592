/*
 * Ties EventBus registration to the fragment's view lifetime, but only for classes marked with
 * BindEventBus. Registration happens in onActivityCreated and removal in onDestroyView. Both steps
 * check the current registration state first.
 */
package com.branezo.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.branezo.eventbus.EventBusUtils

open class InitFragment : Fragment() {
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        checkRegisterEventBus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        checkUnRegisterEventBus()
    }

    /**
     * 注册EventBus
     */
    private fun checkRegisterEventBus() {
        // BindEventBus is not inherited, so only an annotation on the concrete class counts.
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            if (!EventBusUtils.isRegistered(this)) {
                EventBusUtils.register(this)
            }
        }
    }
    /**
     * 解注册Event
     */
    private fun checkUnRegisterEventBus() {
        if (javaClass.isAnnotationPresent(BindEventBus::class.java)) {
            if (EventBusUtils.isRegistered(this)) {
                EventBusUtils.unregister(this)
            }
        }
    }
}
