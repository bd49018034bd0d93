/*
 * Wraps the eyeliner entries as one list of Makeup objects, stored and returned by reference.
 */
package com.calnorel.fb_effect.model;

import java.util.List;

public class EyelineConfig {
    private List<Makeup> makeup_eyeline;

    public EyelineConfig(List<Makeup> makeup_eyeline) {
        this.makeup_eyeline = makeup_eyeline;
    }

    public List<Makeup> getEyeliners() {
        return makeup_eyeline;
    }

    public void setEyeliners(List<Makeup> makeup_eyeline) {
        this.makeup_eyeline = makeup_eyeline;
    }

    @Override
    public String toString() {
        // Prints only the entry count, so a null list fails here.
        return "MakeupConfig{" +
                "htEyeliners=" + makeup_eyeline.size() + "个" +
                '}';
    }
}
