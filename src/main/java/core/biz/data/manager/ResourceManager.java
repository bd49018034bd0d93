package core.biz.data.manager;

import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Tuhao;

import storage.RealmManager;

/**
 * Level art for users whose profiles this device holds: a user's wealth level and its icon.
 */
public class ResourceManager {
    private static final ResourceManager instance = new ResourceManager();

    public static ResourceManager getInstance() {
        return instance;
    }

    /** The stored user's wealth level, or null when the user or the level isn't held. */
    public UserInfo_Tuhao getVipInfo(String userId) {
        UserInfo user = RealmManager.getRealm().where(UserInfo.class).equalTo("userid", userId).findFirst();
        return user == null ? null : user.realmGet$tuhao();
    }
}
