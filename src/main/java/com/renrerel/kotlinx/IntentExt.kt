/*
 * Builds explicit intents from key/value pairs to start activities and services, and implicit ones
 * to browse, email, call or text. Explicit launches go through createIntent, which maps each value
 * to its matching putExtra overload. Implicit launches go through start, which turns
 * ActivityNotFoundException and SecurityException into a false result instead of letting them
 * propagate.
 */
package com.renrerel.kotlinx

import android.app.Activity
import android.app.Service
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

/**
 * Intent helpers behind the extensions in Intent.kt. The Boolean ones say whether an activity
 * took the intent.
 */
object IntentExt {

    fun startActivity(activity: Activity, clazz: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        activity.startActivity(createIntent(activity, clazz, params))
    }

    fun startActivityForResult(activity: Activity, clazz: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        activity.startActivityForResult(createIntent(activity, clazz, params), requestCode)
    }

    fun startActivityForResult(fragment: Fragment, clazz: Class<out Activity>, requestCode: Int, params: Array<out Pair<String, Any?>>) {
        // The intent is built with requireContext, so the fragment must be attached when this is
        // called.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), clazz, params), requestCode)
    }

    /**
     * Returns whatever Context.startService returns, with no catch, unlike the Boolean helpers.
     */
    fun startService(context: Context, clazz: Class<out Service>, params: Array<out Pair<String, Any?>>) =
        context.startService(createIntent(context, clazz, params))

    fun browse(context: Context, url: String, newTask: Boolean): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Needed when context is not an Activity, since starting an activity from a non-activity
        // context requires a new task.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return start(context, intent)
    }

    fun email(context: Context, email: String, subject: String, text: String): Boolean {
        // The bare mailto: data leaves the recipient to EXTRA_EMAIL, which takes an array of
        // addresses.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
        // An empty subject or text adds no extra at all.
        if (subject.isNotEmpty()) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        if (text.isNotEmpty()) intent.putExtra(Intent.EXTRA_TEXT, text)
        return start(context, intent)
    }

    /**
     * Dials at once, so the caller must hold the CALL_PHONE permission.
     */
    fun makeCall(context: Context, number: String): Boolean =
        start(context, Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")))

    fun sendSMS(context: Context, number: String, text: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("sms:$number"))
        intent.putExtra("sms_body", text)
        return start(context, intent)
    }

    /**
     * Any other exception still propagates. The SecurityException case covers makeCall without the
     * permission.
     */
    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    } catch (e: SecurityException) {
        false
    }

    /**
     * The order of the when branches matters: boxed numbers, strings, Boolean and Bundle are
     * tested before Parcelable and Serializable, so they get their typed overloads. For example, a
     * Bundle is also Parcelable, but it is stored as a Bundle. A value that matches no branch,
     * such as a plain Object, throws IllegalArgumentException.
     */
    private fun createIntent(context: Context, clazz: Class<*>, params: Array<out Pair<String, Any?>>): Intent {
        val intent = Intent(context, clazz)
        params.forEach { (key, value) ->
            when (value) {
                // The cast picks a single putExtra overload for null, which would otherwise be
                // ambiguous.
                null -> intent.putExtra(key, null as Serializable?)
                is Int -> intent.putExtra(key, value)
                is Long -> intent.putExtra(key, value)
                is CharSequence -> intent.putExtra(key, value)
                is Float -> intent.putExtra(key, value)
                is Double -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Bundle -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                else -> throw IllegalArgumentException("Intent extra $key has unsupported type ${value.javaClass.name}")
            }
        }
        return intent
    }
}
