// Stand-in for the Baidu map SDK (com.baidu.mapapi): a change of map status, applied by BaiduMap.
package com.baidu.mapapi.map

class MapStatusUpdate internal constructor(internal val apply: (current: MapStatus, width: Int, height: Int) -> MapStatus)
