package app.user;

import com.dalretec.modellib.data.model.MyAccount;

import io.realm.Realm;

/**
 * The user's coin account as last seen, kept on the device.
 */
public class MyAccountCache {

    public static void save(MyAccount account) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(MyAccount.class);
                realm.copyToRealm(account);
            }
        });
        realm.close();
    }

    /** Null until an account has been saved. */
    public static MyAccount get() {
        Realm realm = Realm.getDefaultInstance();
        MyAccount item = realm.where(MyAccount.class).findFirst();
        MyAccount account = item == null ? null : realm.copyFromRealm(item);
        realm.close();
        return account;
    }
}
