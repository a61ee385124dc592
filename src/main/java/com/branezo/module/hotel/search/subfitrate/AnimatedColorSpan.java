/*
 * Character span that paints text with a seven-colour linear gradient which can be slid sideways.
 * The gradient's length scales with the text size, so one full colour run spans about seven
 * characters' height. Setting the translate percentage only stores a value; the shift shows on the
 * next redraw of the text, when updateDrawState rebuilds the shader's matrix.
 */
package com.branezo.module.hotel.search.subfitrate;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

public class AnimatedColorSpan extends CharacterStyle implements UpdateAppearance {
    private final int[] colors;
    private Shader shader;
    private Matrix matrix;
    /**
     * Fraction of the gradient length by which the gradient is shifted along x; the code does not
     * limit its range.
     */
    private float translateXPercentage;

    public AnimatedColorSpan() {
        colors = new int[7];
        shader = null;
        matrix = new Matrix();
        translateXPercentage = 0.0f;

        colors[0] = Color.parseColor("#FF0000");  //R
        colors[1] = Color.parseColor("#FF7F00");  //O
        colors[2] = Color.parseColor("#FFFF00");  //Y
        colors[3] = Color.parseColor("#00FF00");  //G
        colors[4] = Color.parseColor("#00FFFF");  //C
        colors[5] = Color.parseColor("#0000FF");  //B
        colors[6] = Color.parseColor("#8B00FF");  //V
    }

    public void setTranslateXPercentage(float translateXPercentage) {
        this.translateXPercentage = translateXPercentage;
    }

    public float getTranslateXPercentage() {
        return translateXPercentage;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setStyle(Paint.Style.FILL);

        float textSize = paint.getTextSize();

        // Example: a text size of 40 px gives a 280 px gradient, one colour step per 40 px.
        float gradientLength = textSize * colors.length;

        // The shader is built once on the first draw and then reused; only its local matrix
        // changes on later draws.
        if (shader == null) {
            // Built vertically and then rotated; MIRROR tiling repeats the run back and forth, so
            // any shift still covers the text with colour.
            shader = new LinearGradient(
                    0f, 0f, 0f, gradientLength,
                    colors, null,
                    Shader.TileMode.MIRROR
            );
        }

        // reset and setRotate(90) turn the vertical gradient into a horizontal one, and
        // postTranslate then shifts it. Example: a length of 280 with a percentage of 0.5 moves it
        // 140 px.
        matrix.reset();
        matrix.setRotate(90f);
        matrix.postTranslate(gradientLength * translateXPercentage, 0f);
        shader.setLocalMatrix(matrix);

        paint.setShader(shader);
    }
}
