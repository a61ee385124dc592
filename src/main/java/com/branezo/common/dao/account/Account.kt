/*
 * Wraps the account DAO of the shared database in one-call helpers for login, logout and the
 * current user; each call needs AppDatabase.init first.
 */
package com.branezo.common.dao.account

import androidx.lifecycle.LiveData
import com.branezo.common.dao.AppDatabase

object Account {
    fun login(user: User) = AppDatabase.database.accountDao().login(user)

    fun logout() = AppDatabase.database.accountDao().logout()

    fun observeUser(): LiveData<User?> = AppDatabase.database.accountDao().observeUser()

    fun user(): User? = AppDatabase.database.accountDao().user

    fun updateUser(user: User) = AppDatabase.database.accountDao().updateUser(user)

    fun userId(): Long = AppDatabase.database.accountDao().getUserId()
}
