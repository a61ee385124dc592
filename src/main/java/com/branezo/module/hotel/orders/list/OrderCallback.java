/*
 * Callbacks for order actions: the details, payment, cancel and estimate hooks receive an
 * OrderInfo, while the again and delete hooks receive an Item.
 */
package com.branezo.module.hotel.orders.list;

import com.branezo.module.hotel.booking.OrderInfo;

public interface OrderCallback {
    void onGo2Details(OrderInfo orderInfo);

    void orderAgain(Item item);

    void orderDelete(Item item);

    void orderPayment(OrderInfo orderInfo);

    void orderCancel(OrderInfo orderInfo);

    void orderEstimate(OrderInfo orderInfo);
}
