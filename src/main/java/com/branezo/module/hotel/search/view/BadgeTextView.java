/*
 * Text view that fills a triangular badge shape behind its text. Each onDraw fills the triangle
 * with corners at the top-left, bottom-left and top-right, which covers the upper-left half of the
 * view, and then lets the normal text drawing run on top.
 */
package com.branezo.module.hotel.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BadgeTextView extends AppCompatTextView {
    private Paint paint;
    private Path path;

    public BadgeTextView(Context context) {
        super(context);
        init();
    }

    public BadgeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BadgeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    /**
     * All three constructors call this, so paint and path are never null when onDraw runs.
     */
    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#fb6400"));
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = this.getHeight();
        int w = this.getWidth();
        // Example: on a 40x20 view the triangle is (0,0), (0,20), (40,0), split by the diagonal
        // from the bottom-left to the top-right.
        path.moveTo(0, 0);
        path.lineTo(0, h);
        path.lineTo(w, 0);
        path.close();

        // The fill is drawn before super.onDraw so that the text appears over the badge rather
        // than under it.
        canvas.drawPath(path, paint);
        canvas.save();

        super.onDraw(canvas);

        canvas.restore();
    }

}
