/*
 * Holds the integer identifier of one raw resource, opened by id through Android resource calls.
 */
package com.dalretec.apppublicmodule;

/**
 * Final with a private constructor, so it is never instantiated.
 */
public final class R$raw {
  public static final int ps_click_music = 2131755029;

  private R$raw() {
  }
}
