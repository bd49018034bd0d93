package com.dalretec.modellib.data.model;

import java.io.Serializable;

/**
 * The signature for a face-detection call (user/face_detection/sign); no caller reads its fields yet.
 */
public class FaceSignInfo implements Serializable {
}
