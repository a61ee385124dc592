/*
 * Payment outcome posted over EventBus; BasePayActivity treats 0 as paid.
 */
package com.branezo.module.pay

data class EventPayResult(val result: Int)
