/*
 * Event object that pairs a product change, add or subtract, with the row it refers to; both
 * fields are mutable.
 */
package com.branezo.module.hotel.shop.event;

import androidx.annotation.IntDef;

import com.branezo.module.hotel.shop.entity.WrapProductsInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ProductEvent {

    /**
     * Source-retention IntDef, so the Add and Sub constraint exists only for lint and is gone at
     * runtime.
     */
    @IntDef({Add, Sub})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Behavior {
    }

    /**
     * The two values Behavior allows; the field itself holds any int.
     */
    public static final int Add = 0;
    public static final int Sub = 1;

    private int behavior;
    private WrapProductsInfo wrapProductsInfo;

    public ProductEvent(int behavior, WrapProductsInfo wrapProductsInfo) {
        this.behavior = behavior;
        this.wrapProductsInfo = wrapProductsInfo;
    }

    public int getBehavior() {
        return behavior;
    }

    public void setBehavior(int behavior) {
        this.behavior = behavior;
    }

    public WrapProductsInfo getWrapProductsInfo() {
        return wrapProductsInfo;
    }

    public void setWrapProductsInfo(WrapProductsInfo wrapProductsInfo) {
        this.wrapProductsInfo = wrapProductsInfo;
    }
}
