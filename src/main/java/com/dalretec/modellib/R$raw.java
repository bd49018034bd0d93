/*
 * Holds the integer ID of one raw resource for Android lookups.
 */
package com.dalretec.modellib;

public final class R$raw {

  public static final int ps_click_music = 0x7f100015;

  private R$raw() {}
}
