/*
 * Empty class in the coupon package, declaring no fields or methods.
 */
package com.branezo.module.mine.cardbag.coupon;

public class Activty {
}
