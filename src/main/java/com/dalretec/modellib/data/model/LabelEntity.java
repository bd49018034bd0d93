/*
 * A Realm model with no fields; its constructor only injects the proxy's object context.
 */
package com.dalretec.modellib.data.model;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class LabelEntity extends RealmObject {
    public LabelEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }
}
