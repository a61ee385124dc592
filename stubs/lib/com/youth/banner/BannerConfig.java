// Stand-in for Banner 1.4's BannerConfig (com.youth.banner, not served by Maven Central).
package com.youth.banner;

public class BannerConfig {
    /** Banner style: no indicator. */
    public static final int NOT_INDICATOR = 0;
    /** Indicator gravity: right. */
    public static final int RIGHT = 7;
}
