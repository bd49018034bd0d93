/*
 * Accessors for a stored album list of Plist items; the setter takes a raw RealmList.
 */
package io.realm;

import com.dalretec.modellib.data.model.Plist;

public interface UserAlbumInfoRealmInterface {
    RealmList<Plist> realmGet$album();

    void realmSet$album(RealmList album);
}
