/*
 * Frame layout that paints itself opaque white and clears a circle over its first child ImageView,
 * leaving a transparent circular window. onDraw runs before the children are drawn, so the
 * ImageView still paints over the cleared area. The child's position is found once by walking up
 * its parent chain, then cached in location.
 */
package com.branezo.module.mine.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CircleMaskFrameLayout extends FrameLayout {

    private Paint mLinePaint;
    private ImageView imageView;
    private int[] location = new int[2];

    public CircleMaskFrameLayout(Context context) {
        super(context);
        initPaint();
    }

    public CircleMaskFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaint();
    }

    private void initPaint() {
        // The software layer gives the CLEAR paint a buffer of this view's own to erase, and
        // setWillNotDraw(false) makes FrameLayout call onDraw.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         /**设置画笔属性*/
        mLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mLinePaint.setStrokeWidth(5f);
        mLinePaint.setAlpha(255);
        /**设置画笔的模式：CLEAR*/
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Children exist only when this runs from onFinishInflate; from the constructors
        // getChildAt(0) is null and imageView stays unset.
        View view = this.getChildAt(0);
        if (view != null && view instanceof ImageView) {
            imageView = (ImageView) view;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (imageView != null) {
            canvas.drawARGB(255, 255, 255, 255);
            // (0,0) means not yet computed; a child truly at the origin maps to (0,0) again, so it
            // is recomputed on each draw.
            if (location[0] == 0 && location[1] == 0) {
                getDescendantCoordRelativeToSelf(imageView, location);
            }
            // A child at (40,100) that is 200 wide and 240 high gives a centre of (140,220) and a
            // radius of 100.
            canvas.drawCircle(location[0] + imageView.getWidth() / 2,
                    location[1] + imageView.getHeight() / 2, imageView.getWidth() / 2, mLinePaint);
        }
        super.onDraw(canvas);
    }

    /**
     * Maps the given point of a descendant view into this layout's coordinates.
     *
     * @param child      the descendant view
     * @param coordinate the point, replaced by the result
     */
    public void getDescendantCoordRelativeToSelf(View child, int[] coordinate) {
        // The point is mapped through each view's matrix and then shifted by that view's left and
        // top, from the child up to this layout.
        float[] point = new float[2];
        point[0] = coordinate[0];
        point[1] = coordinate[1];
        Matrix m = child.getMatrix();
        m.mapPoints(point);
        child.getScaleX();
        point[0] += child.getLeft();
        point[1] += child.getTop();
        ViewParent parent = child.getParent();
        // The walk stops at this layout or at the first parent that is not a View.
        while (parent instanceof View && parent != this) {
            final View p = (View) parent;
            m = p.getMatrix();
            m.mapPoints(point);
            p.getScaleX();
            point[0] += p.getLeft() - p.getScrollX();
            point[1] += p.getTop() - p.getScrollY();
            parent = p.getParent();
        }
        // Rounding to the nearest pixel writes the result back into the caller's array.
        coordinate[0] = Math.round(point[0]);
        coordinate[1] = Math.round(point[1]);
    }
}
