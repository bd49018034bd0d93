/*
 * Wraps the eyeshadow entries as one list of Makeup objects, stored and returned by reference.
 */
package com.calnorel.fb_effect.model;

import java.util.List;

public class EyeshadowConfig {
    private List<Makeup> makeup_eyeshadow;

    public EyeshadowConfig(List<Makeup> makeup_eyeshadow) {
        this.makeup_eyeshadow = makeup_eyeshadow;
    }

    public List<Makeup> getEyeshadows() {
        return makeup_eyeshadow;
    }

    public void setEyeshadows(List<Makeup> makeup_eyeshadow) {
        this.makeup_eyeshadow = makeup_eyeshadow;
    }

    @Override
    public String toString() {
        // Prints only the entry count, so the list must be non-null here.
        return "MakeupConfig{" +
                "htEyeshadows=" + makeup_eyeshadow.size() + "个" +
                '}';
    }
}
