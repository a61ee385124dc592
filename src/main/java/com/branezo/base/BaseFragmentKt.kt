@file:JvmName("BaseFragmentKt")

package com.branezo.base

/**
 * Throws if detached, or if the host is not a BaseActivity.
 */
fun BaseFragment.baseActivity(): BaseActivity {
    return requireActivity() as BaseActivity
}

/** The same, as callers write it with the fragment as argument: null if detached or not hosted by a BaseActivity. */
@JvmName("baseActivityOrNull")
fun baseActivity(fragment: BaseFragment): BaseActivity? = fragment.activity as? BaseActivity
