/*
 * Holds the integer identifier of one plural-string resource for Android quantity-string lookups.
 */
package com.dalretec.apppublicmodule;

/**
 * Final with a private constructor, so it only carries this constant.
 */
public final class R$plurals {
  public static final int mtrl_badge_content_description = 2131689472;

  private R$plurals() {
  }
}
