/*
 * Wraps the blush entries as one list of Makeup objects; constructor, getter and setter share that
 * list reference without copying it.
 */
package com.calnorel.fb_effect.model;

import java.util.List;

public class BlushConfig {
    private List<Makeup> makeup_blush;

    public BlushConfig(List<Makeup> makeup_blush) {
        this.makeup_blush = makeup_blush;
    }

    public List<Makeup> getBlushes() {
        return makeup_blush;
    }

    public void setBlushes(List<Makeup> makeup_blush) {
        this.makeup_blush = makeup_blush;
    }

    @Override
    public String toString() {
        // Prints only the entry count, so the list must be non-null here.
        return "MakeupConfig{" +
                "htBlushes=" + makeup_blush.size() + "个" +
                '}';
    }
}
