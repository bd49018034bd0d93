/*
 * Getter and setter pairs for a stored record of a uid, a long click time and a shown flag.
 */
package io.realm;

public interface UserFlowerRealmInterface {
    long realmGet$click_time();

    boolean realmGet$is_shown();

    String realmGet$uid();

    void realmSet$click_time(long click_time);

    void realmSet$is_shown(boolean is_shown);

    void realmSet$uid(String uid);
}
