/*
 * Builds an immutable report for one hand from flat arrays: score, bounding Rect, center point,
 * rotation, four position points, 21 key points and a gesture code, copying arrays so later caller
 * changes don't reach it.
 */
package com.calnorel.facebeauty.model;

import android.graphics.PointF;
import android.graphics.Rect;

import androidx.annotation.Keep;

@Keep
public class FBHandDetectionReport {
    public final float score;
    public final Rect rect;
    public final PointF centerPoint;
    public final float rotation;
    public final float[] position; //position[4][2]
    public final float[] keyPoints;
    public final int gesture;

    public FBHandDetectionReport(float score, int[] rectData, float[] pointData, float rotation, float[] positionData, float[] keypointsData, int gesture) {
        this.score = score;
        rect = new Rect(rectData[0],rectData[1],rectData[2],rectData[3]);
        centerPoint = new PointF(pointData[0],pointData[1]);
        this.rotation = rotation;

        // positionData is read as four interleaved (x, y) pairs and needs at least 8 floats.
        position = new float[8];
        for (int i = 0; i < 4; i++) {
            position[2 * i] = positionData[2 * i];
            position[2 * i + 1] = positionData[2 * i + 1];
        }

        // keypointsData needs at least 42 floats, 21 pairs; a shorter array throws
        // ArrayIndexOutOfBoundsException.
        keyPoints = new float[21*2];
        for (int i = 0; i < 21; i++) {
            keyPoints[2 * i] = keypointsData[2 * i];
            keyPoints[2 * i + 1] = keypointsData[2 * i + 1];
        }
        this.gesture = gesture;
    }

}
