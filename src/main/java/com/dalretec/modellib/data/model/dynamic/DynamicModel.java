package com.dalretec.modellib.data.model.dynamic;

import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.UserInfo_Charm;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;
import io.realm.RealmList;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A post (blog) as the list, detail and blog screens show it: the post and its author's
 * profile, with the counters and flags as the viewer sees them.
 */
public class DynamicModel extends RealmObject {
    @SerializedName("blogid")
    public String blogid;

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("age")
    public String age;

    /** 1 male, 2 female. */
    @SerializedName("gender")
    public int gender;

    @SerializedName("vip")
    public int vip;

    @SerializedName("tuhao")
    public UserInfo_Tuhao tuhao;

    @SerializedName("charm")
    public UserInfo_Charm charm;

    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    @SerializedName("description")
    public String description;

    /** Thumbnails; a video post's first one is its cover. */
    @SerializedName("picturelist")
    public RealmList<String> picturelist;

    /** The full-size pictures, in the order of picturelist. */
    @SerializedName("master_map")
    public RealmList<String> master_map;

    /** Empty for a picture post, and for a video the viewer hasn't unlocked. */
    @SerializedName("video_url")
    public String video_url;

    /** 1 while the viewer must still unlock the post. */
    @SerializedName("locked")
    public int locked;

    @SerializedName("lasttime")
    public String lasttime;

    @SerializedName("views")
    public int views;

    @SerializedName("praises")
    public int praises;

    /** 1 once the viewer praised it. */
    @SerializedName("praised")
    public int praised;

    /** The comment count, as text. */
    @SerializedName("comments")
    public String comments;

    /** The flower count, as text. */
    @SerializedName("flowers")
    public String flowers;

    /** 1 when the viewer follows the author. */
    @SerializedName("isfollowed")
    public int isfollowed;

    /** Marks the shoot entry a user's own dynamic grid puts first; never sent or stored. */
    public transient boolean shootItem;

    public DynamicModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$blogid() {
        return blogid;
    }

    public String realmGet$userid() {
        return userid;
    }

    public void realmSet$userid(String userid) {
        this.userid = userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public String realmGet$age() {
        return age;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$vip() {
        return vip;
    }

    public UserInfo_Tuhao realmGet$tuhao() {
        return tuhao;
    }

    public UserInfo_Charm realmGet$charm() {
        return charm;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public String realmGet$description() {
        return description;
    }

    public RealmList<String> realmGet$picturelist() {
        return picturelist;
    }

    public void realmSet$picturelist(RealmList<String> picturelist) {
        this.picturelist = picturelist;
    }

    public RealmList<String> realmGet$master_map() {
        return master_map;
    }

    public String realmGet$video_url() {
        return video_url;
    }

    public int realmGet$locked() {
        return locked;
    }

    public String realmGet$lasttime() {
        return lasttime;
    }

    public int realmGet$views() {
        return views;
    }

    public int realmGet$praises() {
        return praises;
    }

    public void realmSet$praises(int praises) {
        this.praises = praises;
    }

    public int realmGet$praised() {
        return praised;
    }

    public void realmSet$praised(int praised) {
        this.praised = praised;
    }

    public String realmGet$comments() {
        return comments;
    }

    public void realmSet$comments(String comments) {
        this.comments = comments;
    }

    public String realmGet$flowers() {
        return flowers;
    }

    public void realmSet$flowers(String flowers) {
        this.flowers = flowers;
    }

    public int realmGet$isfollowed() {
        return isfollowed;
    }

    public void realmSet$isfollowed(int isfollowed) {
        this.isfollowed = isfollowed;
    }

    public boolean isShootItem() {
        return shootItem;
    }

    public void setShootItem(boolean shootItem) {
        this.shootItem = shootItem;
    }
}
