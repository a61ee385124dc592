/*
 * Holds the app's one Room database of account, region and hotel tables and hands out its DAOs
 * through a process-wide instance. Call init with a Context once before reading database or any
 * DAO; later init calls return at once.
 */
package com.branezo.common.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.branezo.common.dao.account.AccountDao
import com.branezo.common.dao.account.LoginUser
import com.branezo.common.dao.account.MemberLevelConverter
import com.branezo.common.dao.account.User
import com.branezo.common.dao.config.ConfigDao
import com.branezo.common.dao.hotel.Hotel
import com.branezo.common.dao.hotel.HotelAlbum
import com.branezo.common.dao.hotel.HotelDao
import com.branezo.common.dao.hotel.HotelRoomType
import com.branezo.common.dao.information.City
import com.branezo.common.dao.information.County
import com.branezo.common.dao.information.InformationDao
import com.branezo.common.dao.information.Province
import com.branezo.common.dao.information.Regions

/**
 * The builder adds no migrations and falls back to destructive migration, so raising version drops
 * every table, including the stored login and user rows.
 */
@Database(
    entities = [LoginUser::class, User::class, Regions::class, Province::class, City::class, County::class,
        Hotel::class, HotelAlbum::class, HotelRoomType::class],
    version = 4,
    exportSchema = false
)
/**
 * Dates are stored as epoch-millisecond longs, MemberLevel as its ordinal and string lists as JSON
 * text.
 */
@TypeConverters(DateConverter::class, MemberLevelConverter::class, StringsConverter::class)
abstract class AppDatabase : RoomDatabase() {
    companion object {
        private lateinit var INSTANCE: AppDatabase

        fun init(context: Context) {
            if (::INSTANCE.isInitialized) return
            synchronized(this) {
                // Built from the application context, and queries may run on the main thread.
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "branezo_database"
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
        }

        /**
         * Throws if read before init, since INSTANCE is lateinit.
         */
        val database: AppDatabase
            get() = INSTANCE
    }

    abstract fun accountDao(): AccountDao
    abstract fun informationDao(): InformationDao
    abstract fun hotelDao(): HotelDao
    abstract fun configDao(): ConfigDao
}
