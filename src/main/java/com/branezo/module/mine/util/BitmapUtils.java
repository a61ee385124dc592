/*
 * Decodes a drawable resource downsampled toward a square target size: a bounds-only pass reads
 * the image dimensions, a sample factor is computed from them, and a second pass decodes with that
 * factor.
 */
package com.branezo.module.mine.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {
    public static int MIN_WIDTH = 100;

    public static Bitmap scaleImage(Resources res, int resId, final int target) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass returns no bitmap but fills outWidth and outHeight, which
        // calculateInSampleSize reads.
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, target, target);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Images narrower than MIN_WIDTH, 100 by default, are never downsampled.
        if (width < MIN_WIDTH) {
            return 1;
        }
        // The swap happens unless image and request face opposite orientations; for scaleImage's
        // square request both sides are equal, so it changes nothing.
        if (!(width > height && reqWidth < reqHeight) && !(width < height && reqWidth > reqHeight)) {
            int temp = reqHeight;
            reqHeight = reqWidth;
            reqWidth = temp;
        }
        if (height > reqWidth || width > reqHeight) {
            final int heightRatio = Math.round((float) height
                    / (float) reqWidth);
            final int widthRatio = Math.round((float) width / (float) reqHeight);
            // The larger ratio wins; for an 800 wide, 600 high image and target 200, heightRatio
            // is 3 and widthRatio 4, giving a factor of 4.
            inSampleSize = heightRatio < widthRatio ? widthRatio : heightRatio;
        }
        return inSampleSize;
    }
}
