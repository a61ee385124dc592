/*
 * FragmentManager and FragmentActivity helpers that build one transaction, apply it and commit it
 * at once. switchFragment replaces the container when there is no current fragment. Otherwise it
 * hides the current one and adds the target on first use, or shows it when already added. Added
 * fragments keep their state instead of being recreated.
 */
package com.renrerel.kotlinx.app

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * The block runs on a fresh transaction, and commit follows only after it returns.
 */
fun FragmentManager.inTransaction(func: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        func()
        commit()
    }
}

fun FragmentActivity.switchFragment(from: Fragment?, to: Fragment, @IdRes frameId: Int, addToBackStack: Boolean = false) {
    val trans = supportFragmentManager.beginTransaction()

    if (from == null) {
        trans.replace(frameId, to)
    } else {
        if (!to.isAdded) {
            trans.hide(from).add(frameId, to)
        } else {
            trans.hide(from).show(to)
        }
    }

    if (addToBackStack) {
        // The back stack entry is named by the transaction's class, so every entry from this
        // method shares that name.
        trans.addToBackStack(trans::class.java.simpleName)
    }
    trans.commit()
}

/**
 * The caller's block runs before the hide, add or replace steps, for example to set animations.
 * The tag is used only when the target is added or replaces the container.
 */
fun FragmentActivity.switchFragment(from: Fragment?, to: Fragment, tag: String, @IdRes frameId: Int, func: FragmentTransaction.() -> Unit) {
    val trans = supportFragmentManager.beginTransaction()

    func(trans)

    if (from == null) {
        trans.replace(frameId, to, tag)
    } else {
        if (!to.isAdded) {
            trans.hide(from).add(frameId, to, tag)
        } else {
            trans.hide(from).show(to)
        }
    }
    trans.commit()
}
