/*
 * Holds one plural-string resource ID, which Resources.getQuantityString reads to produce
 * count-dependent text.
 */
package com.dalretec.record;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131689472;

    private R$plurals() {
    }
}
