/*
 * Getter and setter pairs for a stored tip's text and color, both strings.
 */
package io.realm;

public interface TopTipsRealmInterface {
    String realmGet$color();

    String realmGet$text();

    void realmSet$color(String color);

    void realmSet$text(String text);
}
