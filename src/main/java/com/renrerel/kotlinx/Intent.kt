/*
 * Extension wrappers that pass their receiver, the target class and any extras as key-value pairs
 * to IntentExt, which builds and launches each intent. Callers can start an activity or service by
 * type, or open a browser, email, call or SMS screen from any Context.
 */
package com.renrerel.kotlinx

import android.app.Activity
import android.app.Service
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Because the function is inline with a reified T, T::class.java is resolved at the call site.
 */
inline fun <reified T : Activity> Activity.startActivity(vararg params: Pair<String, Any?>) = IntentExt.startActivity(this, T::class.java, params)
inline fun <reified T : Activity> Activity.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) = IntentExt.startActivityForResult(this, T::class.java, requestCode, params)
/**
 * The fragment must be attached: the cast fails when activity is null.
 */
inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) = IntentExt.startActivity(activity as Activity, T::class.java, params)
/**
 * This passes the Fragment itself, not its host activity as the line above does.
 */
inline fun <reified T : Activity> Fragment.startActivityForResult(requestCode: Int, vararg params: Pair<String, Any?>) = IntentExt.startActivityForResult(this, T::class.java, requestCode, params)


inline fun <reified T : Service> Context.startService(vararg params: Pair<String, Any?>) = IntentExt.startService(this, T::class.java, params)

fun Context.browse(url: String, newTask: Boolean = false): Boolean = IntentExt.browse(this, url, newTask)


fun Context.email(email: String, subject: String = "", text: String = ""): Boolean = IntentExt.email(this, email, subject, text)


fun Context.makeCall(number: String): Boolean = IntentExt.makeCall(this, number)


fun Context.sendSMS(number: String, text: String = ""): Boolean = IntentExt.sendSMS(this, number, text)
