/*
 * Int constants naming home-screen events; the annotation itself is dropped after compiling.
 */
package com.branezo.module.hotel.home;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 首页的事件类型
 */

@Retention(RetentionPolicy.SOURCE)
public @interface EventFor {
    int Home2Album = 0;
    int Home2Info = 1;
}
