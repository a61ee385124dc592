package com.branezo.module.hotel.room.bean

/** One entry of the room-service grid: its label and its icon (a drawable resource). */
class HomePageGridEntity(val text: String, val icon: Int)
