/*
 * Immutable holder for a crop Rect and four floats; the constructor stores parameter w as targetX
 * and h as targetY, and keeps the Rect reference as passed, so later changes to that Rect show
 * through.
 */
package com.calnorel.facebeauty.model;

import android.graphics.Rect;

import androidx.annotation.Keep;

@Keep
public class FBAICompositionResult {

    public final Rect cropRect;
    public final float cx;
    public final float cy;
    public final float targetX;
    public final float targetY;

    public FBAICompositionResult(Rect rect, float x, float y, float w, float h) {
        cropRect = rect;
        cx = x;
        cy = y;
        targetX = w;
        targetY = h;
    }
}
