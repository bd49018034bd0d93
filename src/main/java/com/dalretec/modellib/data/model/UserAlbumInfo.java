/*
 * Wraps a list of Plist entries, read from the list key, in a Realm object whose cascadeDelete
 * clears those entries from the database.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.UserAlbumInfoRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class UserAlbumInfo extends RealmObject implements UserAlbumInfoRealmInterface {

    @SerializedName("list")
    public RealmList<Plist> album;

    public UserAlbumInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes every Plist in the album from Realm but leaves this object itself in place; a null
     * list does nothing. Needs a managed object inside a write transaction.
     */
    public void cascadeDelete() {
        if (null != realmGet$album()) {
            realmGet$album().deleteAllFromRealm();
        }
    }

    @Override
    public RealmList<Plist> realmGet$album() {
        return album;
    }

    @Override
    public void realmSet$album(RealmList album) {
        this.album = album;
    }
}
