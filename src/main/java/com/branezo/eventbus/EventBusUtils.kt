/*
 * Thin wrappers that send registration and posting to greenrobot EventBus's default instance, so
 * every caller shares one bus.
 */
package com.branezo.eventbus

import org.greenrobot.eventbus.EventBus

object EventBusUtils {

    fun isRegistered(subscriber: Any): Boolean {
        return EventBus.getDefault().isRegistered(subscriber)
    }

    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    fun sendEvent(event: Event<*>) {
        EventBus.getDefault().post(event)
    }

    /**
     * Sticky events are kept and delivered to subscribers that register later; because each one is
     * an Event, a new sticky event replaces the last.
     */
    fun sendStickyEvent(event: Event<*>) {
        EventBus.getDefault().postSticky(event)
    }

}
