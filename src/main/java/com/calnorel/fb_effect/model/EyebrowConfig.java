/*
 * Wraps the eyebrow entries as one list of Makeup objects, stored and returned by reference.
 */
package com.calnorel.fb_effect.model;

import java.util.List;

public class EyebrowConfig {
    private List<Makeup> makeup_eyebrow;

    public EyebrowConfig(List<Makeup> makeup_eyebrow) {
        this.makeup_eyebrow = makeup_eyebrow;
    }

    public List<Makeup> getEyebrows() {
        return makeup_eyebrow;
    }

    public void setEyebrows(List<Makeup> makeup_eyebrow) {
        this.makeup_eyebrow = makeup_eyebrow;
    }

    @Override
    public String toString() {
        // Prints only the entry count, so the list must be non-null here.
        return "MakeupConfig{" +
                "htEyebrows=" + makeup_eyebrow.size() + "个" +
                '}';
    }

    /**
     * Keeps nothing from the given type; calling it changes no state.
     */
    public void setType(int type) {
    }
}
