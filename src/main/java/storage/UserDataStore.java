/*
 * Keeps the user's profile, login info and init config in the default Realm, and mirrors those
 * three in fields of one lazily created instance; friend rows go to the in-memory realm from
 * RealmManager. Most saves first set the field, then inside a transaction delete the first stored
 * row and copy the new object in. The user, login and config getters return the field when it is
 * set; otherwise they detach the first stored row with copyFromRealm so it survives close().
 * clearUserData deletes those three tables and nulls the fields.
 */
package storage;

import com.dalretec.modellib.data.model.FlowerPopInfo;
import com.dalretec.modellib.data.model.Friend;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.LoginInfo;
import com.dalretec.modellib.data.model.UserInfo;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * 用户数据本地持久存储
 */
public class UserDataStore {
    /**
     * The instance is created on the first getInstance call. The second null check inside the lock
     * stops two threads that both saw null from each creating a store.
     */
    public static UserDataStore instance;

    public static UserDataStore getInstance() {
        if (instance == null) {
            synchronized (UserDataStore.class) {
                if (instance == null) {
                    instance = new UserDataStore();
                }
            }
        }
        return instance;
    }

    public UserInfo userInfo;
    public LoginInfo loginInfo;
    public InitConfig initConfig;

    /**
     * The cache holds user exactly as passed, not the managed object that copyToRealm makes.
     */
    public void saveUser(UserInfo user, InitConfig config) {
        this.userInfo = user;

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除旧有数据
                UserInfo item = realm.where(UserInfo.class).findFirst();
                if (item != null) {
                    item.cascadeDelete();
                }

                //存入新数据
                realm.copyToRealm(user);
                // A null config leaves both the stored InitConfig and the cached field unchanged.
                if (config != null) {
                    applyInitConfig(config);
                }
            }
        });
        realm.close();
    }

    /**
     * Returns the cached config. Otherwise it caches the copyFromRealm result for the first stored row so
     * it can be used after close. Returns null when no row exists.
     */
    public InitConfig getInitConfig() {
        if (initConfig == null) {
            Realm realm = Realm.getDefaultInstance();
            InitConfig item = realm.where(InitConfig.class).findFirst();
            if (item != null) {
                initConfig = realm.copyFromRealm(item);
            }
            realm.close();
        }
        return initConfig;
    }

    public void saveInitConfig(InitConfig config) {
        this.initConfig = config;

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除旧有数据
                InitConfig item = realm.where(InitConfig.class).findFirst();
                if (item != null) {
                    item.cascadeDelete();
                }

                //存入新数据
                if (config != null) {
                    config.getIcons();
                    realm.copyToRealm(config);
                }
            }
        });
        realm.close();
    }

    public FlowerPopInfo getFlowerPopInfo() {
        Realm realm = Realm.getDefaultInstance();
        // Read fresh on every call with no caching. The result is a detached copy, or null when no
        // row exists.
        FlowerPopInfo item = realm.where(FlowerPopInfo.class).findFirst();
        FlowerPopInfo data = null;
        if (item != null) {
            data = realm.copyFromRealm(item);
        }
        realm.close();
        return data;
    }

    public UserInfo getUserInfo() {
        if (userInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            UserInfo item = realm.where(UserInfo.class).findFirst();
            if (item != null) {
                userInfo = realm.copyFromRealm(item);
            }
            realm.close();
        }
        return userInfo;
    }

    /**
     * If a row exists, it and every other FlowerPopInfo row are deleted before popInfo is stored.
     * Otherwise popInfo goes through copyToRealm.
     */
    public void saveFlowerPopInfo(FlowerPopInfo popInfo) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //删除旧有数据
                FlowerPopInfo item = realm.where(FlowerPopInfo.class).findFirst();
                if (item != null) {
                    item.cascadeDelete();

                    realm.delete(FlowerPopInfo.class);//删除所有FlowerPopInfo数据

                    //存入新数据
                    realm.copyToRealm(popInfo);

                } else {
                    realm.copyToRealm(popInfo);
                }
            }
        });
        realm.close();
    }

    public Friend getFriend(String userId) {
        // Friends live in the shared in-memory realm, which stays open after this call.
        Realm realm = RealmManager.getRealm();
        RealmResults<Friend> list = realm.where(Friend.class).equalTo("userid", userId).findAll();
        Friend friend = null;
        if (!list.isEmpty()) {
            // When several rows share a userid, the last one in the results is returned, detached
            // by copyFromRealm.
            friend = list.last();
        }
        if (friend != null) {
            friend = realm.copyFromRealm(friend);
        }
        return friend;
    }

    /**
     * Uses the in-memory realm. A userId with no rows leaves it unchanged.
     */
    public void removeFriends(String userId) {
        Realm realm = RealmManager.getRealm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Friend> allFriendCache = realm.where(Friend.class)
                        .equalTo("userid", userId)
                        .findAll();

                if (!allFriendCache.isEmpty()) {
                    for (Friend friend : allFriendCache) {
                        friend.cascadeDelete();
                    }
                }
            }
        });
    }

    //配置是否受限
    public boolean isLimited() {
        if (initConfig == null) {
            //内存中没有,需要先从数据库获取
            getInitConfig();
        }
        // True only when a config exists, it has a nested config, and that config's limited value
        // is 1. A limited value of 0, or no nested config, gives false.
        return initConfig != null && initConfig.realmGet$config() != null && initConfig.realmGet$config().realmGet$limited() == 1;
    }

    public LoginInfo getLoginInfo() {
        if (loginInfo == null) {
            Realm realm = Realm.getDefaultInstance();
            LoginInfo item = realm.where(LoginInfo.class).findFirst();
            if (item != null) {
                loginInfo = realm.copyFromRealm(item);
            }
            realm.close();
        }
        return loginInfo;
    }

    //清除全部数据
    public void clearUserData() {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(LoginInfo.class);
                realm.delete(UserInfo.class);
                realm.delete(InitConfig.class);
                // The fields are cleared inside the transaction, so the next getter reads from the
                // now-empty tables and returns null.
                loginInfo = null;
                userInfo = null;
                initConfig = null;
            }
        });
        realm.close();
    }

    /**
     * Opens no transaction of its own. saveUser and saveLoginInfo call it from inside theirs, and
     * on the same thread the default instance is shared, so its writes join the caller's open
     * transaction.
     */
    public final void applyInitConfig(InitConfig config) {
        this.initConfig = config;

        Realm realm = Realm.getDefaultInstance();
        //删除旧有数据
        InitConfig item = realm.where(InitConfig.class).findFirst();
        if (item != null) {
            item.cascadeDelete();
        }

        //存入新数据
        if (config != null) {
            config.getIcons();
            realm.copyToRealm(config);
        }
        realm.close();
    }

    //存储登录信息及其初始化配置
    public void saveLoginInfo(LoginInfo info) {
        // A null info is cached as null, and the transaction returns without writing anything.
        this.loginInfo = info;

        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                //存入新数据
                if (info == null) {
                    return;
                }
                // The init config inside the login info replaces the stored config first; then the
                // login info is copied in without removing earlier LoginInfo rows.
                InitConfig config = info.realmGet$sysinit();
                applyInitConfig(config);

                realm.copyToRealm(info);
            }
        });
        realm.close();
    }
}
