/*
 * Room data access for hotels, their room types and albums. Each insert replaces any row with the
 * same primary key, so saving fresh data overwrites older copies. Single reads fetch one row by
 * ID, and getAlbums returns all albums whose HotelID matches.
 */
package com.branezo.common.dao.hotel

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
abstract class HotelDao  {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertHotel(hotel: Hotel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertRoomTypes(roomTypes: List<HotelRoomType>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAlbum(albums: List<HotelAlbum>)

    /**
     * These queries use the column names ID and HotelID as the entities declare them, so renaming
     * those columns breaks the SQL here.
     */
    @Query("SELECT * FROM Hotel WHERE ID=:hotelId LIMIT 1")
    abstract fun getHotel(hotelId:Long): Hotel

    @Query("SELECT * FROM HotelAlbum WHERE ID=:albumId LIMIT 1")
    abstract fun getAlbum(albumId:Long):HotelAlbum

    @Query("SELECT * FROM HotelRoomType WHERE ID=:roomTypeId LIMIT 1")
    abstract fun getRoomType(roomTypeId: Long):HotelRoomType

    @Query("SELECT * FROM HotelAlbum WHERE HotelID=:hotelId ")
    abstract fun getAlbums(hotelId: Long): List<HotelAlbum>
}
