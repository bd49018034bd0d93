package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class FlowerPopInfo extends RealmObject {
    public FlowerPopInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Owns no linked rows, so only the row itself goes. Must run inside a write transaction.
     */
    public void cascadeDelete() {
        this.deleteFromRealm();
    }
}
