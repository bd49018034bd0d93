/*
 * Getter and setter pairs for a stored result: an int code and three strings, dm, info and ca.
 */
package io.realm;

public interface UrlResultRealmInterface {
    void realmSet$dm(String dm);

    void realmSet$info(String info);

    void realmSet$ca(String ca);

    void realmSet$code(int code);

    String realmGet$dm();

    String realmGet$info();

    String realmGet$ca();

    int realmGet$code();
}
