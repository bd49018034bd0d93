package io.realm;

import com.dalretec.modellib.data.model.FloatAdInfo;

public interface SearchResultRealmInterface {
    FloatAdInfo realmGet$floatAd();

    RealmList realmGet$friendList();

    String realmGet$tab();

    long realmGet$timestamp();

    void realmSet$floatAd(FloatAdInfo floatAd);

    void realmSet$friendList(RealmList friendList);

    void realmSet$tab(String tab);

    void realmSet$timestamp(long timestamp);
}
