/*
 * Holds int IDs for raw resources, which are kept as unprocessed files and opened as streams with
 * Resources.openRawResource. Values rise with the names from 2131755008 to 2131755029, in the same
 * constant and private-constructor layout as the other holders.
 */
package com.dalretec.record;

public final class R$raw {
    public static final int antique = 2131755008;
    public static final int beauty = 2131755015;
    public static final int brannan = 2131755016;
    public static final int cool = 2131755017;
    public static final int default_fragment = 2131755018;
    public static final int default_vertex = 2131755019;
    public static final int freud = 2131755022;
    public static final int hefe = 2131755023;
    public static final int hudson = 2131755024;
    public static final int inkwell = 2131755025;
    public static final int n1977 = 2131755026;
    public static final int nashville = 2131755027;
    public static final int ps_click_music = 2131755029;

    private R$raw() {
    }
}
