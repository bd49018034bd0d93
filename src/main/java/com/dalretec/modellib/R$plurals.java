/*
 * Holds the integer ID of one plurals resource for Android lookups.
 */
package com.dalretec.modellib;

public final class R$plurals {

  public static final int mtrl_badge_content_description = 0x7f0f0000;

  private R$plurals() {}
}
