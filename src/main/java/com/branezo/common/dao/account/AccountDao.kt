package com.branezo.common.dao.account

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
abstract class AccountDao {
    /**
     * This returns null once logout has cleared login_user.
     */
    @get:Query("select * from user where ID = (select UserID from login_user limit 1)")
    abstract val user: User?

    @Query("select * from user where ID = (select UserID from login_user limit 1)")
    abstract fun observeUser(): LiveData<User?>

    @Query("select UserID from login_user limit 1")
    abstract fun getUserId(): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertLoginUser(loginUser: LoginUser)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    protected abstract fun insertUser(user: User)

    @Update
    abstract fun updateUser(user: User)

    /**
     * Only the login row is removed, so the user row stays cached.
     */
    @Query("delete from login_user")
    abstract fun logout()

    /**
     * The login row always has key 1 and replaces the stored one, so a second login switches the
     * user. The user row replaces any stored row with the same ID.
     */
    fun login(user: User) {
        insertLoginUser(LoginUser(userId = user.ID))
        insertUser(user)
    }
}
