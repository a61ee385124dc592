/*
 * Cross-fades an ImageView from its current picture to a new bitmap over one second using a
 * two-layer TransitionDrawable, reusing the view's existing one on repeat calls.
 */
package com.branezo.module.mine.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;

public class ViewSwitchUtils {
    public static void startSwitchBackgroundAnim(ImageView iv, Bitmap bitmap) {
        Drawable[] arrayDrawable = new Drawable[2];
        TransitionDrawable transitionDrawable = null;
        Drawable drawable = iv.getDrawable();

        if (drawable instanceof TransitionDrawable) {
            transitionDrawable = (TransitionDrawable) drawable;
            // Layer id 1 is the bitmap shown at the end of the last transition, so it becomes the
            // new start image.
            arrayDrawable[0] = transitionDrawable.findDrawableByLayerId(transitionDrawable.getId(1));
        } else if (drawable instanceof BitmapDrawable) {
            arrayDrawable[0] = drawable;
        } else {
            // Any other drawable, including none, starts the fade from a solid colour.
            arrayDrawable[0] = new ColorDrawable(0xffc2c2c2);
        }
        arrayDrawable[1] = new BitmapDrawable(bitmap);

        if (transitionDrawable == null) {
            transitionDrawable = new TransitionDrawable(arrayDrawable);
            // Ids 0 and 1 let later calls find and replace each layer by id.
            transitionDrawable.setId(0, 0);
            transitionDrawable.setId(1, 1);
            transitionDrawable.setCrossFadeEnabled(true);
            iv.setImageDrawable(transitionDrawable);
        } else {
            // The existing drawable is updated in place, so the ImageView keeps the same instance
            // and startTransition replays from the new first layer.
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(0), arrayDrawable[0]);
            transitionDrawable.setDrawableByLayerId(transitionDrawable.getId(1), arrayDrawable[1]);
        }
        transitionDrawable.startTransition(1000);
    }
}
