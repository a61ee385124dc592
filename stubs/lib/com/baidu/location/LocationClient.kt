// Stand-in for the Baidu location SDK (com.baidu.location). The device position is a setting, not a
// sensor: LocationClient.deviceLocation (default: a network fix in Nanning, Qingxiu district). Tests
// may set it; started clients then receive the new fix. Fixes are delivered on the main thread.
package com.baidu.location

import android.content.Context
import android.os.Handler
import android.os.Looper

class LocationClient(context: Context) {
    private val listeners = ArrayList<BDAbstractLocationListener>()
    private var option = LocationClientOption()
    private val handler = Handler(Looper.getMainLooper())
    private val repeat = Runnable { deliver() }

    var isStarted = false
        private set

    fun setLocOption(option: LocationClientOption) {
        this.option = option
    }

    fun registerLocationListener(listener: BDAbstractLocationListener) {
        listeners.add(listener)
    }

    fun unRegisterLocationListener(listener: BDAbstractLocationListener) {
        listeners.remove(listener)
    }

    fun start() {
        if (isStarted) return
        isStarted = true
        synchronized(started) { started.add(this) }
        handler.post(repeat)
    }

    fun stop() {
        isStarted = false
        synchronized(started) { started.remove(this) }
        handler.removeCallbacks(repeat)
    }

    /**
     * This stub returns only 0 or 1, while the SDK also answers with other codes, such as one for
     * requests made too often.
     */
    fun requestLocation(): Int {
        if (!isStarted) return 1
        handler.post { send() }
        return 0
    }

    private fun deliver() {
        if (!isStarted) return
        send()
        if (option.scanSpan >= 1000) handler.postDelayed(repeat, option.scanSpan.toLong())
    }

    private fun send() {
        val fix = BDLocation(deviceLocation)
        if (!option.needAddress) {
            fix.province = null; fix.city = null; fix.district = null; fix.adCode = null
        }
        listeners.toList().forEach { it.onReceiveLocation(fix) }
    }

    companion object {
        private val started = HashSet<LocationClient>()

        @JvmStatic
        var deviceLocation: BDLocation = BDLocation().apply {
            latitude = 22.8170
            longitude = 108.3665
            locType = BDLocation.TypeNetWorkLocation
            province = "广西壮族自治区"
            city = "南宁市"
            district = "青秀区"
            adCode = "450103"
        }
            set(value) {
                field = value
                synchronized(started) { started.toList() }.forEach { it.requestLocation() }
            }
    }
}
