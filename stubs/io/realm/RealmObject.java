// Stand-in for Realm Java's RealmObject (Realm's native core can't load on this JVM).
package io.realm;

import java.util.List;
import java.util.Map;

import io.reactivex.Flowable;

public abstract class RealmObject implements RealmModel {

    /**
     * The store holding this row; null while the object is unmanaged. Transient so Gson skips it.
     */
    transient Map<Class<?>, List<RealmModel>> store;

    public void deleteFromRealm() {
        Realm.deleteObject(this);
    }

    public boolean isValid() {
        return Realm.isValidObject(this);
    }

    /**
     * Queries here finish at once, so every object is loaded.
     */
    public final boolean isLoaded() {
        return true;
    }

    /**
     * Emits this object once.
     */
    @SuppressWarnings("unchecked")
    public final <E extends RealmObject> Flowable<E> asFlowable() {
        return Flowable.just((E) this);
    }
}
