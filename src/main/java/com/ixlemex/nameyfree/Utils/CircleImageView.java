/*
 * Draws the image inside a circle centred in the view, with a radius of half its shorter side,
 * then strokes a ring over it. The ring is 2dp wide and stays invisible until setBorderColor gives
 * it a colour.
 */
package com.ixlemex.nameyfree.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView drawn as a circle, clipped to the largest centred circle, with a coloured ring.
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2dp is converted to pixels with the screen density, for example 4px at density 2.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.TRANSPARENT);
    }

    public void setBorderColor(int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // The shorter half wins: a 200x100 view gives centre (100, 50) and radius 50.
        float radius = Math.min(cx, cy);
        clip.reset();
        clip.addCircle(cx, cy, radius, Path.Direction.CW);
        // Save and restore keep the clip to the image alone, so it is not left on the canvas.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
        // The ring is inset by half its stroke so the whole stroke stays inside the view: a 4px
        // stroke at radius 50 is drawn at 48.
        float half = borderPaint.getStrokeWidth() / 2f;
        canvas.drawCircle(cx, cy, radius - half, borderPaint);
    }
}
