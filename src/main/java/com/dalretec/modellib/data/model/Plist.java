/*
 * Stores an album entry in Realm with src, avatar and avatar_video. It has setters for all three
 * but realmGet$ accessors only for src and avatar_video, so avatar is read only through its public
 * field.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * Album entry: a photo, or the avatar video with its cover.
 */
public class Plist extends RealmObject {
    @SerializedName("src")
    public String src;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatar_video")
    public String avatar_video;

    public Plist() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$src() {
        return src;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    /**
     * On a managed entry each of these setters is a database write and must run inside a write
     * transaction. On a plain instance it only assigns the field.
     */
    public void realmSet$src(String src) {
        this.src = src;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public void realmSet$avatar_video(String avatar_video) {
        this.avatar_video = avatar_video;
    }
}
