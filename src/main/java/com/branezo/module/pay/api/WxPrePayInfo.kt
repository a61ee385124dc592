/*
 * Holds payment fields as strings; packageValue defaults to the constant in its inline comment
 * when omitted.
 */
package com.branezo.module.pay.api

data class WxPrePayInfo(
        val appid: String,
        val partnerid: String,
        val prepayid: String,
        val packageValue /**Sign=WXPay*/: String = "Sign=WXPay",
        val noncestr: String,
        val timestamp: String,
        val sign: String
)
