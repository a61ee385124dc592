package com.branezo

import java.util.Random

class Test {
    companion object {
        fun makeHotelImageUrl(): String {
            // nextInt(34) + 1 picks image numbers 1 to 34 inclusive.
            return "http://images.example/Upload/demo/hotel/${Random().nextInt(34) + 1}.jpg"
        }
    }
}
