/*
 * Describes one top-menu entry from a search response, with an href, a title and a nested icon
 * record, stored through Realm and also Serializable. Gson fills the fields from the keys in the
 * annotations. When the instance is a managed proxy, the constructor injects the Realm context,
 * and the proxy's overrides of the realmGet$ and realmSet$ accessors then reach the stored values.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class SearchTopMenu extends RealmObject implements Serializable {
    @SerializedName("href")
    public String href;

    @SerializedName("icon")
    public SearchTopMenuIcon icon;

    @SerializedName("title")
    public String title;

    public SearchTopMenu() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String realmGet$href() {
        return href;
    }

    public SearchTopMenuIcon realmGet$icon() {
        return icon;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$href(String href) {
        this.href = href;
    }

    public void realmSet$icon(SearchTopMenuIcon icon) {
        this.icon = icon;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }
}
