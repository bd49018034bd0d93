/*
 * Wraps the eyelash entries as one list of Makeup objects, stored and returned by reference.
 */
package com.calnorel.fb_effect.model;

import java.util.List;

public class EyelashConfig {
    private List<Makeup> makeup_eyelash;

    public EyelashConfig(List<Makeup> makeup_eyelash) {
        this.makeup_eyelash = makeup_eyelash;
    }

    public List<Makeup> getEyelashes() {
        return makeup_eyelash;
    }

    public void setEyelashs(List<Makeup> makeup_eyelash) {
        this.makeup_eyelash = makeup_eyelash;
    }

    @Override
    public String toString() {
        // Prints only the entry count, so a null list fails here.
        return "MakeupConfig{" +
                "htEyelashes=" + makeup_eyelash.size() + "个" +
                '}';
    }
}
