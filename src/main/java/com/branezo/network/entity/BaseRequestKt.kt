@file:JvmName("BaseRequestKt")

package com.branezo.network.entity

//改成你的api_key
const val API_KEY = "YOUR_API_KEY"
