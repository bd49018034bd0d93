// Stand-in for Realm Java's RealmList: a plain list whose rows live in the stand-in Realm.
package io.realm;

import java.util.ArrayList;
import java.util.Collection;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... items) {
        for (E item : items) {
            add(item);
        }
    }

    public RealmList(Collection<? extends E> items) {
        super(items);
    }

    public boolean deleteAllFromRealm() {
        for (E item : this) {
            if (item instanceof RealmModel) {
                Realm.deleteObject(item);
            }
        }
        clear();
        return true;
    }
}
