/*
 * Builds an immutable report for one face from three flat arrays: a bounding Rect taken from left,
 * top, right, bottom, 106 key points and six angle and expression floats.
 */
package com.calnorel.facebeauty.model;

import android.graphics.Rect;

import androidx.annotation.Keep;

@Keep
public class FBFaceDetectionReport {
    public final Rect rect;
    public final float[] keyPoints;
    public final float yaw;
    public final float pitch;
    public final float roll;
    public final float mouthOpen;
    public final float eyeBlink;
    public final float browJump;


    public FBFaceDetectionReport(int[] rectData, float[] pointData, float[] faceData) {
        rect = new Rect(rectData[0],rectData[1],rectData[2],rectData[3]);


        // pointData is read as interleaved pairs x0, y0, x1, y1 and so on, so it needs at least
        // 212 floats; fewer throw ArrayIndexOutOfBoundsException and extras are ignored.
        keyPoints = new float[106*2];
        for (int i = 0; i < 106; i++) {
            keyPoints[2 * i] = pointData[2 * i];
            keyPoints[2 * i + 1] = pointData[2 * i + 1];
        }

        yaw = faceData[0];
        pitch = faceData[1];
        roll = faceData[2];
        mouthOpen = faceData[3];
        eyeBlink = faceData[4];
        browJump = faceData[5];
    }
}
