/*
 * Stores one post comment as a Realm object: Gson fills the public fields from the server's keys,
 * and the realmGet$ accessors return them.
 */
package com.dalretec.modellib.data.model.dynamic;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A comment on a post; replyto_* name the user it answers, when it answers one.
 */
public class BlogCommentInfo extends RealmObject {
    @SerializedName("id")
    public String id;

    @SerializedName("blogid")
    public String blogid;

    @SerializedName("userid")
    public String userid;

    @SerializedName("nickname")
    public String nickname;

    @SerializedName("avatar")
    public String avatar;

    @SerializedName("content")
    public String content;

    @SerializedName("replyto_id")
    public String replyto_id;

    @SerializedName("replyto_nickname")
    public String replyto_nickname;

    @SerializedName("time")
    public String time;

    /**
     * When Realm creates a proxy subclass, this injects its object context so the proxy is bound
     * before use; an instance made with new skips it.
     */
    public BlogCommentInfo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Each accessor returns its field directly, and this class defines no realmSet$ methods, so
     * these fields have read accessors only.
     */
    public String realmGet$id() {
        return id;
    }

    public String realmGet$blogid() {
        return blogid;
    }

    public String realmGet$userid() {
        return userid;
    }

    public String realmGet$nickname() {
        return nickname;
    }

    public String realmGet$avatar() {
        return avatar;
    }

    public String realmGet$content() {
        return content;
    }

    public String realmGet$replyto_id() {
        return replyto_id;
    }

    public String realmGet$replyto_nickname() {
        return replyto_nickname;
    }

    public String realmGet$time() {
        return time;
    }
}
