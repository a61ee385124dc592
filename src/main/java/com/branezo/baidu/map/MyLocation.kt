/*
 * Keeps the device's latest location fix in one shared LiveData holder. init builds a Baidu
 * LocationClient that also asks for addresses, registers a listener that posts each fix into the
 * holder, and starts the client. get returns that holder, which stays empty until the first fix
 * arrives.
 */
package com.branezo.baidu.map

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption

/**
 * The device's location from the Baidu location service, as LiveData: every fix is posted, and
 * observers check its locType.
 */
object MyLocation {
    private val mLocation = MutableLiveData<BDLocation>()
    private lateinit var mClient: LocationClient

    fun init(context: Context) {
        mClient = LocationClient(context.applicationContext)
        mClient.setLocOption(LocationClientOption().apply {
            setIsNeedAddress(true)
            // A scan span of 0 asks the Baidu client for a single fix rather than repeated ones.
            setScanSpan(0)
        })
        mClient.registerLocationListener(object : BDAbstractLocationListener() {
            override fun onReceiveLocation(location: BDLocation) {
                // postValue is used because the callback may run off the main thread. If several
                // values are posted before the main thread runs, only the last one is delivered.
                mLocation.postValue(location)
            }
        })
        mClient.start()
    }

    fun get(): LiveData<BDLocation> = mLocation
}
