/*
 * Holds the room-choosing screen's state: a hotel and stay dates, the latest room list from the
 * server, and the rooms the user has picked. initParma stores the parameters and calls refresh,
 * which posts the response into hotelRoomsStateResp. allRooms derives the list from that response
 * and empties the current selection each time it maps a new one. selectRoom and unSelectRoom flip
 * a room's userSelected flag and edit the shared selection list in place, then reassign it so
 * observers are notified.
 */
package com.branezo.module.hotel.booking.choose.api

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.renrerel.utils.date.DateUtils
import com.branezo.network.entity.ApiResponse

import java.util.Date

class RoomNumberViewModel : ViewModel() {

    private var mHotelId = 0L
    private var mDateCheckIn = Date()
    private var mDateCheckOut: Date = DateUtils.addDay(Date(), 1)


    private val mRepo = RoomNumberRepo()
    private var mRequestRooms = MutableLiveData<RequestAllRoomState>()

    val hotelRoomsStateResp = MutableLiveData<ApiResponse<List<RoomInfo>>>()
    val userSelectedRooms   = MutableLiveData<List<RoomInfo>>()

    /**
     * The mapping runs only while allRooms has an active observer. A null response or missing data
     * gives a null list.
     */
    val allRooms: LiveData<List<RoomInfo>> = Transformations.map(hotelRoomsStateResp, Function<ApiResponse<List<RoomInfo>>, List<RoomInfo>>
    { res ->
        (this.userSelectedRooms.value as MutableList<RoomInfo>?)?.let {
            it.clear()
            this.userSelectedRooms.value = it
        }
        return@Function res?.data
    })


    fun initParma(hotelId: Long, dateCheckIn: Date, dateCheckOut: Date){
        mHotelId     = hotelId
        mDateCheckIn = dateCheckIn
        mDateCheckOut= dateCheckOut
        this.refresh()
    }

    fun refresh()
    {
        val state = RequestAllRoomState(mHotelId,0, mDateCheckIn, mDateCheckOut)
        mRepo.getHotelRoomsState(state).subscribe(
                io.reactivex.functions.Consumer<ApiResponse<List<RoomInfo>>>()
                {
                    // postValue accepts calls from any thread, so it does not matter which thread
                    // delivers the result.
                    this.hotelRoomsStateResp.postValue(it)
                },
                io.reactivex.functions.Consumer {

                }
        )
    }

    fun selectRoom(room: RoomInfo) {
        room.userSelected = true
        val l = userSelectedRooms.value as MutableList<RoomInfo>? ?: mutableListOf<RoomInfo>()
        l.add(room)
        userSelectedRooms.value = l
    }

    fun unSelectRoom(room: RoomInfo) {
        room.userSelected = false
        (userSelectedRooms.value as MutableList<RoomInfo>?).let {
            // remove matches by data-class equality, which includes userSelected. The stored
            // element is this same instance, so its flag changed too and it still matches.
            it?.remove(room)
            userSelectedRooms.value = it
        }
    }
}
