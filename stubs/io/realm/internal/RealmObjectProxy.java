// Stand-in for Realm Java's generated-proxy interface; no proxies exist here, so nothing implements it.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
