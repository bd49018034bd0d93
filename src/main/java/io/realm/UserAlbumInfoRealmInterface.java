package io.realm;

public interface UserAlbumInfoRealmInterface {
    RealmList realmGet$album();

    void realmSet$album(RealmList album);
}
