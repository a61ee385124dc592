/*
 * Holds an order's status code and evaluated flag; neither constructor sets type, so it stays 0.
 */
package com.branezo.module.mine.order;

public class OrderEntity {
    int status;
    boolean isEvaluate = false;
    int type;

    public OrderEntity(int status) {
        this.status = status;
        isEvaluate = false;
    }

    public OrderEntity(int status, boolean isEvaluate) {
        this.status = status;
        this.isEvaluate = isEvaluate;
    }
}
