/*
 * Stores a user card in Realm as Gson parses it: plain profile strings and numbers, a
 * UserInfo_Live link and lists of IconInfo rows, UserTag rows and strings. cascadeDelete walks the
 * owned links before it removes the row itself. index_say_hello has the only setter, so it is the
 * one field changed after loading.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class Friend extends RealmObject {
    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("nickname_color")
    public String nickname_color;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatar_video")
    public String avatar_video;

    @SerializedName("gender")
    public int gender;

    @SerializedName("age")
    public int age;

    @SerializedName("city")
    public String city;

    @SerializedName("city_online")
    public String city_online;

    @SerializedName("signtext")
    public String signtext;

    @SerializedName("video_rate_text")
    public String videoRateText;

    /**
     * A route opened instead of the profile when not empty.
     */
    @SerializedName("new_target")
    public String new_target;

    /**
     * "0" until greeted, then "1".
     */
    @SerializedName("index_say_hello")
    public String index_say_hello;

    /**
     * This is a linked row owned by this friend, and cascadeDelete removes it through its own
     * cascadeDelete so that its children go too.
     */
    @SerializedName("live")
    public UserInfo_Live live;

    /**
     * tags and tags_name hold separate IconInfo rows, and cascadeDelete removes the rows in both
     * lists from Realm.
     */
    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    @SerializedName("tags_name")
    public RealmList<IconInfo> tags_name;

    /**
     * This is a list of plain strings, not rows, so cascadeDelete has nothing of its own to delete
     * for it.
     */
    @SerializedName("tags_sift")
    public RealmList<String> tags_sift;

    @SerializedName("user_tags")
    public RealmList<UserTag> user_tags;

    public Friend() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the linked rows this friend owns, then the friend. Must run inside a write
     * transaction.
     */
    public void cascadeDelete() {
        // The children are deleted before deleteFromRealm because a deleted row's links can no
        // longer be read, which would leave the children stored.
        if (null != realmGet$live()) {
            realmGet$live().cascadeDelete();
        }
        if (null != realmGet$tags()) {
            realmGet$tags().deleteAllFromRealm();
        }
        if (null != realmGet$tags_name()) {
            realmGet$tags_name().deleteAllFromRealm();
        }
        if (null != realmGet$user_tags()) {
            realmGet$user_tags().deleteAllFromRealm();
        }
        // This is the last step; everything this row links to has been removed above.
        this.deleteFromRealm();
    }

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$nickname_color() {
        return nickname_color;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$age() {
        return age;
    }

    public String realmGet$city() {
        return city;
    }

    public String realmGet$city_online() {
        return city_online;
    }

    public String realmGet$signtext() {
        return signtext;
    }

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public String realmGet$new_target() {
        return new_target;
    }

    public String realmGet$index_say_hello() {
        return index_say_hello;
    }

    public UserInfo_Live realmGet$live() {
        return live;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public RealmList<IconInfo> realmGet$tags_name() {
        return tags_name;
    }

    public RealmList<String> realmGet$tags_sift() {
        return tags_sift;
    }

    public RealmList<UserTag> realmGet$user_tags() {
        return user_tags;
    }

    /**
     * This is the only setter here, and it records a greeting ("0" to "1"). On a managed object
     * the assignment is a database write and must run inside a write transaction.
     */
    public void realmSet$index_say_hello(String index_say_hello) {
        this.index_say_hello = index_say_hello;
    }
}
