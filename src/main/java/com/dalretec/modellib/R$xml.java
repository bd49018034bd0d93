/*
 * Holds the integer IDs of XML resources for Android lookups. Every field is a literal constant
 * that javac inlines into the classes that read it.
 */
package com.dalretec.modellib;

public final class R$xml {

  public static final int item_blurriness_scene = 0x7f140001;

  /**
   * The IDs run consecutively from 0x7f140005 to 0x7f14000a, while item_blurriness_scene stands
   * apart at 0x7f140001.
   */
  public static final int ps_file_paths = 0x7f140005;
  public static final int standalone_badge = 0x7f140006;
  public static final int standalone_badge_gravity_bottom_end = 0x7f140007;
  public static final int standalone_badge_gravity_bottom_start = 0x7f140008;
  public static final int standalone_badge_gravity_top_start = 0x7f140009;
  public static final int standalone_badge_offset = 0x7f14000a;

  private R$xml() {}
}
