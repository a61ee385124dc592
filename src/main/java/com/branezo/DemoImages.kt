package com.branezo

import com.branezo.network.BASE_URL_SETTING
import java.util.Random

class DemoImages {
    companion object {
        fun makeHotelImageUrl(): String {
            // nextInt(34) + 1 picks image numbers 1 to 34 inclusive.
            val n = Random().nextInt(34) + 1
            // Where the base-URL setting is given (the backend stand-in), its server gives the pictures.
            return System.getProperty(BASE_URL_SETTING)?.let { "${it}images/hotel$n.png" } ?: "http://images.example/Upload/demo/hotel/$n.jpg"
        }
    }
}
