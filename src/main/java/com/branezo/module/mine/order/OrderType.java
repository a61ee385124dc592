package com.branezo.module.mine.order;

/**
 * 订单类型
 */
@interface OrderType {
}
