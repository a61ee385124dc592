package com.branezo.module.hotel.orders.list.detail
fun gotoOrderDetailsActivity(activity: android.app.Activity, orderNumber: String, fromPay: Boolean) {}
