/*
 * Mutable holder for Baidu navigation parameters: origin and destination coordinates and names,
 * region strings, three integer options and a travel mode. Coordinates and integers start at zero,
 * names and regions at null, and the mode at driving.
 */
package com.renrerel.kotlinx.map

/**
 * 百度导航
 */
class BaiduNaviParaOption {
    var originLat: Double = 0.toDouble()
    var originLon = 0.0
    var originName: String?=null

    var destinationLat: Double = 0.toDouble()
    var destinationLon = 0.0
    var destinationName: String?=null
    var region: String?=null
    var origin_region: String?=null
    var destination_region:String?=null
    var sy: Int = 0
    var index: Int = 0
    var target: Int = 0




    /**
     * 交通方式
     */
    @Mode var mode: String = driving



    /**
     * These constants are private, so only code inside this class can use them.
     */
    companion object {

        /**
         * 驾车
         */
        private const val driving = "driving"
        /**
         * 公交
         */
        private const val transit = "transit"
        /**
         * 骑行
         */
        private const val riding = "riding"
        /**
         * 步行
         */
        private const val walking = "walking"
    }


    /**
     * The annotation has no members and source retention only, so it tags mode without limiting
     * which string is assigned.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class Mode {

    }
}
