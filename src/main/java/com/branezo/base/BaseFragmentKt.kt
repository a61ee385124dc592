@file:JvmName("BaseFragmentKt")

package com.branezo.base

/**
 * Throws if detached, or if the host is not a BaseActivity.
 */
fun BaseFragment.baseActivity(): BaseActivity {
    return requireActivity() as BaseActivity
}
