/*
 * Holds profile details as a Realm object: three strings and two lists of LabelEntity, hobby and
 * expects. Gson fills them from the annotated keys. The accessors are plain field access on an
 * unmanaged instance, and a managed proxy overrides them.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

public class UserExtension extends RealmObject {

    @SerializedName("hobby")
    public RealmList<LabelEntity> hobby;

    @SerializedName("profession")
    public String profession;

    @SerializedName("height")
    public String height;

    @SerializedName("weight")
    public String weight;

    @SerializedName("expects")
    public RealmList<LabelEntity> expects;

    public UserExtension() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Both lists start empty rather than null, so a new instance, or one Gson builds without
        // those keys, can be iterated without a null check. A JSON null or a later setter call can
        // still replace them.
        realmSet$expects(new RealmList<>());
        realmSet$hobby(new RealmList<>());
    }

    public RealmList realmGet$expects() {
        return expects;
    }

    public RealmList realmGet$hobby() {
        return hobby;
    }

    public String realmGet$profession() {
        return profession;
    }

    public String realmGet$height() {
        return height;
    }

    public String realmGet$weight() {
        return weight;
    }

    public void realmSet$expects(RealmList expects) {
        this.expects = expects;
    }

    public void realmSet$hobby(RealmList hobby) {
        this.hobby = hobby;
    }

    public void realmSet$profession(String profession) {
        this.profession = profession;
    }

    public void realmSet$height(String height) {
        this.height = height;
    }

    public void realmSet$weight(String weight) {
        this.weight = weight;
    }
}
