// Stand-in for Realm Java's Realm (Realm's native core can't load on this JVM).
package io.realm;

public class Realm {

    static void deleteObject(Object object) {
        throw new UnsupportedOperationException("written by the Realm stand-in");
    }
}
