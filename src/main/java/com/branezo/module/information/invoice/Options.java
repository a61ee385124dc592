/*
 * Integer codes for three invoice title kinds; SOURCE retention means the annotation is dropped
 * after compiling.
 */
package com.branezo.module.information.invoice;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Options {
    int ENTERPRISE = 0;
    int GOVERNMENT = 1;
    int PERSONAL = 2;
}
