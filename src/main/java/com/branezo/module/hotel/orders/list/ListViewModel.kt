package com.branezo.module.hotel.orders.list

import androidx.lifecycle.ViewModel
import com.branezo.module.hotel.booking.OrderInfo
import io.reactivex.subjects.PublishSubject

/**
 * Shared by the orders screen and its tab pages: a page publishes an order paid from its row, and
 * the screen opens the pay-result page for it.
 */
class ListViewModel : ViewModel() {
    val payPublish: PublishSubject<OrderInfo> = PublishSubject.create()
}
