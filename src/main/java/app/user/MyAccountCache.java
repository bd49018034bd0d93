package app.user;

import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.net.ApiGenerator;

import api.PayApi;
import app.net.response.ResponseTransformer;
import io.reactivex.Flowable;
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

    /** The account from the server, saved here; with readCache the saved one, if any, arrives first. */
    public static Flowable<MyAccount> getUserWallet(boolean readCache) {
        Flowable<MyAccount> remote = ApiGenerator.getApi(PayApi.class).getMyAccount("gold")
                .compose(ResponseTransformer.<MyAccount>forType(MyAccount.class))
                .doOnSuccess(MyAccountCache::save)
                .toFlowable();
        MyAccount cached = readCache ? get() : null;
        return cached == null ? remote : Flowable.concat(Flowable.just(cached), remote);
    }
}
