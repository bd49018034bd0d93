/*
 * Copies one body pose into an immutable report of 17 (x, y) key points, each with a detected
 * flag.
 */
package com.calnorel.facebeauty.model;

import androidx.annotation.Keep;

@Keep
public class FBPoseDetectionReport {

    public final int pointNum;
    public final float[] keyPoints;
    public final boolean[] detected;

    public FBPoseDetectionReport(int num, float[] keyPointsData, boolean[] detectedData) {
        // pointNum is stored as given but does not bound the copy: the loop always copies 17
        // points, so keyPointsData needs 34 floats and detectedData 17 entries even when num is
        // smaller.
        pointNum = num;

        keyPoints = new float[17*2];
        detected = new boolean[17];
        for (int i = 0; i < 17; i++) {
            keyPoints[2 * i] = keyPointsData[2 * i];
            keyPoints[2 * i + 1] = keyPointsData[2 * i + 1];
            detected[i] = detectedData[i];
        }
    }

}
