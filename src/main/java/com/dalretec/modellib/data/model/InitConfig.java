/*
 * Stores the startup configuration in Realm as Gson parses it. It holds flags such as black,
 * face_analyze and is_frist_pay, three single linked rows (config, beauty, beian) and two lists
 * (hometab, icons). getIcons fills in an empty list when none exists. cascadeDelete removes each
 * linked row before the config itself, so deleting a stored config this way leaves no orphaned
 * children.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * 初始化配置
 */
public class InitConfig extends RealmObject {
    @SerializedName("black")
    public int black;

    /**
     * "1" asks for a face check before a call.
     */
    @SerializedName("face_analyze")
    public String face_analyze;

    @SerializedName("is_frist_pay")
    public String is_frist_pay;

    @SerializedName("prize_url")
    public String prize_url;

    @SerializedName("config")
    public InitConfig_Config config;

    @SerializedName("beauty")
    public InitConfig_Beauty beauty;

    @SerializedName("beian")
    public InitConfig_Beian beian;

    @SerializedName("hometab")
    public RealmList<InitConfig_Tab> hometab;

    @SerializedName("icons")
    public RealmList<IconInfo> icons;

    public InitConfig() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Never null: an absent list is replaced by an empty one, so a stored config always has one.
     */
    public RealmList<IconInfo> getIcons() {
        // On a managed object this realmSet$ call is a write, which Realm allows only inside a
        // transaction, so the first call on a stored config without icons needs one.
        if (null == realmGet$icons()) {
            realmSet$icons(new RealmList<>());
        }
        return realmGet$icons();
    }

    /**
     * Deletes the linked rows this config owns, then the config. Must run inside a write
     * transaction.
     */
    public void cascadeDelete() {
        if (null != realmGet$config()) {
            // config is deleted through InitConfig_Config.cascadeDelete so its pron row goes too.
            // beauty and beian link nothing further and are deleted directly.
            realmGet$config().cascadeDelete();
        }
        if (null != realmGet$beauty()) {
            realmGet$beauty().deleteFromRealm();
        }
        if (null != realmGet$beian()) {
            realmGet$beian().deleteFromRealm();
        }
        // deleteAllFromRealm removes the tab and icon rows themselves, not only this config's
        // links to them.
        if (null != realmGet$hometab()) {
            realmGet$hometab().deleteAllFromRealm();
        }
        if (null != realmGet$icons()) {
            realmGet$icons().deleteAllFromRealm();
        }
        this.deleteFromRealm();
    }

    public int realmGet$black() {
        return black;
    }

    public String realmGet$face_analyze() {
        return face_analyze;
    }

    public String realmGet$is_frist_pay() {
        return is_frist_pay;
    }

    public String realmGet$prize_url() {
        return prize_url;
    }

    public InitConfig_Config realmGet$config() {
        return config;
    }

    public InitConfig_Beauty realmGet$beauty() {
        return beauty;
    }

    public InitConfig_Beian realmGet$beian() {
        return beian;
    }

    public RealmList<InitConfig_Tab> realmGet$hometab() {
        return hometab;
    }

    public RealmList<IconInfo> realmGet$icons() {
        return icons;
    }

    public void realmSet$icons(RealmList<IconInfo> icons) {
        this.icons = icons;
    }
}
