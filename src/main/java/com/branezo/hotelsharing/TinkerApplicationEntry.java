/*
 * Tinker's Application entry point: it loads with every patch type enabled and hands app logic to
 * AppLike.
 */
package com.branezo.hotelsharing;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class TinkerApplicationEntry extends TinkerApplication {

    public TinkerApplicationEntry() {
        // AppLike is named here by a string, so renaming or moving that class must be mirrored
        // here.
        super(ShareConstants.TINKER_ENABLE_ALL,
                "com.branezo.hotelsharing.AppLike",
                "com.tencent.tinker.loader.TinkerLoader",
                false);
    }

}
