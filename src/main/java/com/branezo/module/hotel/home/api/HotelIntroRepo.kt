/*
 * Builds observable results for three hotel requests. Each method wraps one IntroService call in
 * an anonymous SimpleNetworkBoundResource whose createCall returns the service's LiveData, and
 * hands the caller asLiveData(). All three methods share the single mService created with the
 * repo, and createCall captures the request object unchanged.
 */
package com.branezo.module.hotel.home.api

import android.arch.lifecycle.LiveData
import com.branezo.network.Api
import com.branezo.network.arch.NetworkResponse
import com.branezo.network.arch.Resource
import com.branezo.network.arch.SimpleNetworkBoundResource
import com.branezo.network.entities.ApiResponse

class HotelIntroRepo {

    /**
     * The !! makes constructing a HotelIntroRepo throw if createService returns null, so the
     * methods need no null checks on mService.
     */
    private val mService: IntroService = Api.createService(IntroService::class.java)!!

    fun getHotelIntro(requestHotelIntro: RequestHotelIntro): LiveData<Resource<ApiResponse<HotelIntro>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<HotelIntro>>() {

            override fun createCall(): LiveData<NetworkResponse<ApiResponse<HotelIntro>>> {
                return mService.getHotelIntro(requestHotelIntro)
            }

        }.asLiveData()
    }

    fun getHotelRoomType(requestHotelRoomType: RequestHotelRoomType): LiveData<Resource<ApiResponse<List<HotelRoomType>>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<List<HotelRoomType>>>() {
            override fun createCall(): LiveData<NetworkResponse<ApiResponse<List<HotelRoomType>>>> {
                return mService.getHotelRoomType(requestHotelRoomType)
            }
        }.asLiveData()
    }

    /**
     * The album list comes from the service's getHotelAlbum call, even though this method is named
     * getHotelPicture.
     */
    fun getHotelPicture(requestHotelAlbum: RequestHotelAlbum): LiveData<Resource<ApiResponse<List<HotelPhotoAlbum>>>> {
        return object : SimpleNetworkBoundResource<ApiResponse<List<HotelPhotoAlbum>>>() {

            override fun createCall(): LiveData<NetworkResponse<ApiResponse<List<HotelPhotoAlbum>>>> {
                return mService.getHotelAlbum(requestHotelAlbum)
            }
        }.asLiveData()
    }

}
