/*
 * Holds one search response as a Realm object: Gson fills the timestamp, the friend list from the
 * data key and the float_ad entry, while tab is meant to stay out of JSON. A Realm-managed proxy
 * overrides the realmGet$ and realmSet$ accessors to reach stored values; on an unmanaged instance
 * they just touch the fields. cascadeDelete removes the stored friends and then this object.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.SearchResultRealmInterface;
import io.realm.internal.RealmObjectProxy;

public class SearchResult extends RealmObject implements SearchResultRealmInterface {

    @SerializedName("timestamp")
    public long timestamp;

    @SerializedName("data")
    public RealmList<Friend> friendList;

    /**
     * The Expose flags keep this field out of JSON only for a Gson instance built to honour Expose
     * annotations; any other Gson maps it to a tab key.
     */
    @Expose(serialize = false, deserialize = false)
    public String tab;

    @SerializedName("float_ad")
    public FloatAdInfo floatAd;

    public SearchResult() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Deletes in order: each non-null friend's own cascade, then every entry of the list, then
     * this object. The list is read through this object, so deleting this object first would leave
     * the list unreachable. Must run on a managed object inside a Realm write transaction.
     */
    public void cascadeDelete() {
        // A null list skips straight to deleting this object.
        if (null != realmGet$friendList()) {
            for (int i = 0; i < realmGet$friendList().size(); i++) {
                Friend friend = (Friend) realmGet$friendList().get(i);
                if (null != friend) {
                    friend.cascadeDelete();
                }
            }
            realmGet$friendList().deleteAllFromRealm();
        }
        this.deleteFromRealm();
    }

    @Override
    public FloatAdInfo realmGet$floatAd() {
        return floatAd;
    }

    @Override
    public RealmList realmGet$friendList() {
        return friendList;
    }

    @Override
    public String realmGet$tab() {
        return tab;
    }

    @Override
    public long realmGet$timestamp() {
        return timestamp;
    }

    @Override
    public void realmSet$floatAd(FloatAdInfo floatAd) {
        this.floatAd = floatAd;
    }

    @Override
    public void realmSet$friendList(RealmList friendList) {
        this.friendList = friendList;
    }

    @Override
    public void realmSet$tab(String tab) {
        this.tab = tab;
    }

    @Override
    public void realmSet$timestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
