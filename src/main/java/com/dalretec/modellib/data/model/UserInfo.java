/*
 * Realm-stored user profile that Gson fills from the server's keys. It holds plain values, linked
 * Realm rows (album, wealth, charm, guardian, guard stats, live), and lists of icons, tabs, growth
 * values, cached messages and labels. It also holds one plain room object. Getters and setters
 * named realmGet$, realmSet$, get and set read or write the fields directly. cascadeDelete removes
 * the linked rows this user owns, using each nested part's own cascadeDelete where it has
 * children, and only then deletes the user row.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 用户信息
 */
public class UserInfo extends RealmObject {
    @SerializedName("userid")
    public String userid;

    @SerializedName("username")
    public String username;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("avatar_l")
    public String avatarL;

    /**
     * 1 male, 2 female.
     */
    @SerializedName("gender")
    public int gender;

    @SerializedName("birthday")
    public String birthday;

    /**
     * Sent as its own number next to birthday; nothing here derives one from the other.
     */
    @SerializedName("age")
    public int age;

    @SerializedName("location")
    public String location;

    /**
     * 1 while the profile still has to be completed.
     */
    @SerializedName("setinfo")
    public int setinfo;

    /**
     * 1 when this user waits in fast video matching for a peer to be matched to.
     */
    @SerializedName("match_status")
    public int match_status;

    @SerializedName("signtext")
    public String signtext;

    @SerializedName("vip")
    public int vip;

    /**
     * 0 not verified, 1 verified, 2 under review.
     */
    @SerializedName("video_verified")
    public int videoVerified;

    @SerializedName("video_verify_tip")
    public int videoVerifyTip;

    @SerializedName("is_real_verifty")
    public int is_real_verifty;

    @SerializedName("blocked")
    public int blocked;

    @SerializedName("video_rate_text")
    public String videoRateText;

    @SerializedName("audio_rate_text")
    public String audioRateText;

    @SerializedName("chat_rate_text")
    public String chat_rate_text;

    @SerializedName("avatar_video")
    public String avatar_video;

    @SerializedName("avatar_video_pictures")
    public String avatar_video_pictures;

    /**
     * Removed by cascadeDelete together with the rows it owns.
     */
    @SerializedName("album_photo")
    public UserAlbumInfo album_photo;

    /**
     * Like charm and guardstat, deleted directly by cascadeDelete, since these rows hold no links
     * of their own.
     */
    @SerializedName("tuhao")
    public UserInfo_Tuhao tuhao;

    @SerializedName("charm")
    public UserInfo_Charm charm;

    /**
     * cascadeDelete hands this to the guardian's own cascadeDelete, which deletes its icon first.
     */
    @SerializedName("guardian")
    public UserInfo_Guardian guardian;

    @SerializedName("guardstat")
    public UserInfo_Guardstat guardstat;

    /**
     * Deleted through its own cascadeDelete, which removes the xingguang row first.
     */
    @SerializedName("live")
    public UserInfo_Live live;

    /**
     * A plain object, not a Realm row, so cascadeDelete leaves it alone.
     */
    @SerializedName("room")
    public UserInfo_Room room;

    /**
     * This and the next four IconInfo lists are each emptied of their rows by cascadeDelete.
     */
    @SerializedName("tags")
    public RealmList<IconInfo> tags;

    @SerializedName("vip_tag")
    public RealmList<IconInfo> vip_tag;

    @SerializedName("tags_vips")
    public RealmList<IconInfo> tags_vips;

    @SerializedName("tags_top_right")
    public RealmList<IconInfo> tags_top_right;

    @SerializedName("call_tags")
    public RealmList<IconInfo> call_tags;

    /**
     * Tabs of the posts screen, one list page each.
     */
    @SerializedName("blog_tabs")
    public RealmList<InitConfig_Tab> blog_tabs;

    /**
     * Tabs of the live screen, one room list each.
     */
    @SerializedName("live_tabs")
    public RealmList<InitConfig_Tab> live_tabs;

    /**
     * 1 when the current user follows this one.
     */
    @SerializedName("isfollow")
    public int isFollow;

    /**
     * 1 when the current user has put this one on the block list.
     */
    @SerializedName("isblack")
    public int isBlack;

    /**
     * Rich, charm and fans values, in that order.
     */
    @SerializedName("growing")
    public RealmList<GrowingValue> growingList;

    /**
     * Not removed by cascadeDelete, nor are the tab, growing, cached-message, profile and medals
     * links.
     */
    @SerializedName("dynamic")
    public UserInfo_Dynamic dynamicInfo;

    /**
     * Lines a live room shows again in its chat when it opens.
     */
    @SerializedName("cache_msgs")
    public RealmList<CacheMsg> cacheMsgs;

    @SerializedName("profile")
    public RealmList<LabelInfo> profile;

    @SerializedName("medals")
    public MedalsInfo medals;

    /**
     * Hooks a Realm-generated proxy to its Realm context; a plain new UserInfo() skips this.
     */
    public UserInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes the linked rows this user owns, then the user. Must run inside a write transaction.
     */
    public void cascadeDelete() {
        // Each link is null-checked first because a missing part arrives as null, and calling a
        // method on null throws.
        if (null != realmGet$album_photo()) {
            // The album clears its own children before its row is deleted on the next line.
            realmGet$album_photo().cascadeDelete();
            realmGet$album_photo().deleteFromRealm();
        }
        if (null != realmGet$tuhao()) {
            realmGet$tuhao().deleteFromRealm();
        }
        if (null != realmGet$charm()) {
            realmGet$charm().deleteFromRealm();
        }
        if (null != realmGet$guardian()) {
            realmGet$guardian().cascadeDelete();
        }
        if (null != realmGet$guardstat()) {
            realmGet$guardstat().deleteFromRealm();
        }
        if (null != realmGet$live()) {
            realmGet$live().cascadeDelete();
        }
        // deleteAllFromRealm deletes the IconInfo rows themselves, not just their place in the
        // list, so an icon shared with another list or user is gone for it too.
        if (null != realmGet$tags()) {
            realmGet$tags().deleteAllFromRealm();
        }
        if (null != realmGet$vip_tag()) {
            realmGet$vip_tag().deleteAllFromRealm();
        }
        if (null != realmGet$tags_vips()) {
            realmGet$tags_vips().deleteAllFromRealm();
        }
        if (null != realmGet$tags_top_right()) {
            realmGet$tags_top_right().deleteAllFromRealm();
        }
        if (null != realmGet$call_tags()) {
            realmGet$call_tags().deleteAllFromRealm();
        }
        // Runs last: once a Realm row is deleted its links can no longer be read, so every child
        // must go first; deleteFromRealm also needs a managed object, not one fresh from Gson.
        this.deleteFromRealm();
    }

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$username() {
        return username;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public int realmGet$gender() {
        return gender;
    }

    public int realmGet$age() {
        return age;
    }

    public int realmGet$setinfo() {
        return setinfo;
    }

    public String realmGet$signtext() {
        return signtext;
    }

    public int realmGet$vip() {
        return vip;
    }

    public int realmGet$videoVerified() {
        return videoVerified;
    }

    public int realmGet$videoVerifyTip() {
        return videoVerifyTip;
    }

    public int realmGet$is_real_verifty() {
        return is_real_verifty;
    }

    public int realmGet$blocked() {
        return blocked;
    }

    public String realmGet$videoRateText() {
        return videoRateText;
    }

    public String realmGet$audioRateText() {
        return audioRateText;
    }

    public String realmGet$chat_rate_text() {
        return chat_rate_text;
    }

    public String realmGet$avatar_video() {
        return avatar_video;
    }

    public String realmGet$avatar_video_pictures() {
        return avatar_video_pictures;
    }

    public UserAlbumInfo realmGet$album_photo() {
        return album_photo;
    }

    public UserInfo_Tuhao realmGet$tuhao() {
        return tuhao;
    }

    public UserInfo_Charm realmGet$charm() {
        return charm;
    }

    public UserInfo_Guardian realmGet$guardian() {
        return guardian;
    }

    public UserInfo_Guardstat realmGet$guardstat() {
        return guardstat;
    }

    public UserInfo_Live realmGet$live() {
        return live;
    }

    public RealmList<IconInfo> realmGet$tags() {
        return tags;
    }

    public RealmList<IconInfo> realmGet$vip_tag() {
        return vip_tag;
    }

    public RealmList<IconInfo> realmGet$tags_vips() {
        return tags_vips;
    }

    public RealmList<IconInfo> realmGet$tags_top_right() {
        return tags_top_right;
    }

    public RealmList<IconInfo> realmGet$call_tags() {
        return call_tags;
    }

    /**
     * Returns blog_tabs, the posts-screen tabs.
     */
    public RealmList<InitConfig_Tab> getDynamicTabs() {
        return blog_tabs;
    }

    public RealmList<InitConfig_Tab> getLiveTabs() {
        return live_tabs;
    }

    public void realmSet$nickname(String nickname) {
        this.nickname = nickname;
    }

    public void realmSet$avatar(String avatar) {
        this.avatar = avatar;
    }

    public void realmSet$avatarL(String avatarL) {
        this.avatarL = avatarL;
    }

    public void realmSet$gender(int gender) {
        this.gender = gender;
    }

    public void realmSet$birthday(String birthday) {
        this.birthday = birthday;
    }

    public void realmSet$videoRateText(String videoRateText) {
        this.videoRateText = videoRateText;
    }

    public void realmSet$audioRateText(String audioRateText) {
        this.audioRateText = audioRateText;
    }

    public void realmSet$chat_rate_text(String chat_rate_text) {
        this.chat_rate_text = chat_rate_text;
    }

    /**
     * Null when the reply has no room object, so check before calling getConfig.
     */
    public UserInfo_Room getRoom() {
        return room;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * For example, setIsFollow(1) makes getIsFollow() report that the current user follows this
     * one.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsBlack() {
        return isBlack;
    }

    /**
     * setIsBlack(0) marks the user as off the block list again.
     */
    public void setIsBlack(int isBlack) {
        this.isBlack = isBlack;
    }

    /**
     * Null when the reply lacks cache_msgs; treat null like an empty list.
     */
    public RealmList<CacheMsg> getCacheMsgs() {
        return cacheMsgs;
    }

    /**
     * Index 0 is rich, 1 charm, 2 fans; an empty or short list has no such entries, so check size
     * before get(2).
     */
    public RealmList<GrowingValue> getGrowingList() {
        return growingList;
    }

    public UserInfo_Dynamic getDynamicInfo() {
        return dynamicInfo;
    }

    public RealmList<LabelInfo> realmGet$profile() {
        return profile;
    }

    public MedalsInfo realmGet$medals() {
        return medals;
    }
}
