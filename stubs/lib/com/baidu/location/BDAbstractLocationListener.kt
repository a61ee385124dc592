// Stand-in for the Baidu location SDK (com.baidu.location): receives fixes from a LocationClient.
package com.baidu.location

abstract class BDAbstractLocationListener {
    abstract fun onReceiveLocation(location: BDLocation)
}
