/*
 * Lazily opens one ObjectBox store and reads User entities from it, treating the first stored user
 * as the current one. initDatabase must run first, because objectBox() throws while the store is
 * null and every reader except user(box) goes through it.
 */
package com.branezo.module.account.dao

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import io.objectbox.Box
import io.objectbox.BoxStore
import io.objectbox.android.ObjectBoxLiveData

object Account {
    private var boxStore: BoxStore? = null
    private const val DB_NAME = "account"


    fun initDatabase(application: Application) {
        // Repeated calls keep the existing store rather than opening a second one.
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(application).name(DB_NAME).build()
        }
    }

    fun objectBox(): Box<User> {
        return boxStore?.boxFor(User::class.java)
            ?: throw NullPointerException("未初始化 Account 数据库！")
    }

    fun observeUser(): LiveData<User?> {
        // Emits the first user on each change, or null when the box is empty.
        return Transformations.map(ObjectBoxLiveData(objectBox().query().build())) { it.firstOrNull() }
    }

    fun user(): User? {
        val users = objectBox().all
        return if (users.size > 0) users.first() else null
    }

    fun user(box: Box<User>): User? {
        val users = box.all
        return if (users.size > 0) users.first() else null
    }

    //用户id，如果没登录返回 0
    fun userId(): Long {
        return user()?.ID ?: 0
    }



}
