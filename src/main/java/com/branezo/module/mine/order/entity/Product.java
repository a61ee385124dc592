/*
 * Holds one product line for display: description, specification text, price and quantity, all
 * public and mutable, read by ProductInfoItem when it binds.
 */
package com.branezo.module.mine.order.entity;

/**
 * 商品详情实体类
 */

public class Product {
    public String describe;
    public String specification;
    public float price;
    public int quantity;

    public Product(String describe, String specification, float price, int quantity) {
        this.describe = describe;
        this.specification = specification;
        this.price = price;
        this.quantity = quantity;
    }
}
