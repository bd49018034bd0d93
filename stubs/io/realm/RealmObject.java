// Stand-in for Realm Java's RealmObject (Realm's native core can't load on this JVM).
package io.realm;

public abstract class RealmObject implements RealmModel {

    public void deleteFromRealm() {
        Realm.deleteObject(this);
    }

    public boolean isValid() {
        return true;
    }
}
