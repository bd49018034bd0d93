/*
 * Draws two sine waves filled down to the bottom of the view, clipped to a circle in CIRCLE mode,
 * and then an optional border. Setters only store a value and invalidate; onDraw reads all of them
 * on the next frame. One Path is reused for the clip circle and each wave.
 */
package com.netease.nim.demo.avchat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wave drawn across the view, its phase moved by WaveLineHelper while a call rings: a back wave
 * and a front wave, inside a circle or the full square, with an optional border.
 */
public class WaveLineView extends View {

    public enum ShapeType {
        CIRCLE,
        SQUARE
    }

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ShapeType shapeType = ShapeType.CIRCLE;
    /**
     * Phase measured in wave periods: going from 0 to 1 moves the wave by one full period, and
     * values past 1 repeat the same picture.
     */
    private float waveShift;
    /**
     * Fraction of the height: the default 0.05 on a 200 px tall view gives a 10 px amplitude.
     */
    private float amplitudeRatio = 0.05f;
    /**
     * Fraction of the height filled from the bottom; 0.5 puts the wave's centre line at
     * mid-height.
     */
    private float waterLevelRatio = 0.5f;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Alpha 100 of 255 lets the back wave show through; setWaveColor sets it again because
        // setColor replaces the alpha.
        backPaint.setAlpha(100);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int width, int color) {
        borderPaint.setStrokeWidth(width);
        borderPaint.setColor(color);
        invalidate();
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        backPaint.setColor(behindWaveColor);
        backPaint.setAlpha(100);
        frontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setWaveShiftRatio(float ratio) {
        waveShift = ratio;
        invalidate();
    }

    public float getWaveShiftRatio() {
        return waveShift;
    }

    public void setAmplitudeRatio(float ratio) {
        amplitudeRatio = ratio;
        invalidate();
    }

    public void setWaterLevelRatio(float ratio) {
        waterLevelRatio = ratio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Skips drawing before layout, which also keeps drawWave from dividing by a zero width.
        if (w == 0 || h == 0) {
            return;
        }
        if (shapeType == ShapeType.CIRCLE) {
            path.reset();
            path.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            // The clip holds for the rest of onDraw, so both waves and the border are cut to the
            // circle.
            canvas.clipPath(path);
        }
        // Shifting by a quarter period puts the back wave's crests out of line with the front
        // wave's, so both stay visible.
        drawWave(canvas, backPaint, w, h, waveShift + 0.25f);
        drawWave(canvas, frontPaint, w, h, waveShift);
        // The stroke width is 0 until setBorder gives a positive width, so no border is drawn by
        // default.
        if (borderPaint.getStrokeWidth() > 0) {
            if (shapeType == ShapeType.CIRCLE) {
                // Inset by half the stroke width so the whole stroke lies inside the clip circle.
                canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f - borderPaint.getStrokeWidth() / 2f, borderPaint);
            } else {
                canvas.drawRect(0, 0, w, h, borderPaint);
            }
        }
    }

    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        // Example: h 200 and ratio 0.5 put the level at y 100; since y grows downward, a larger
        // ratio raises the water.
        float level = h * (1 - waterLevelRatio);
        float amplitude = h * amplitudeRatio;
        path.reset();
        path.moveTo(0, h);
        // Samples every 4 px; when w is not a multiple of 4 the last sample falls short of w, and
        // the lineTo to (w, h) closes the right edge.
        for (int x = 0; x <= w; x += 4) {
            // At shift 0.25 the point at x 0 gets sin of half pi, 1, so it sits one amplitude
            // below the level line.
            double angle = 2 * Math.PI * ((double) x / w + shift);
            path.lineTo(x, (float) (level + amplitude * Math.sin(angle)));
        }
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
