/*
 * Reads and changes the user's call, message and fee settings through SettingApi, unwrapping each
 * answer with ResponseTransformer. Only the system settings are cached: each server copy replaces
 * the one stored in Realm, and a caller who asks for the cache gets the stored copy first, then
 * the server's. Fee rates and fee choices share one type code: 0 video, 1 voice, anything else
 * chat.
 */
package app.user;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.ApiGenerator;

import java.lang.reflect.Type;
import java.util.List;

import api.SettingApi;
import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;
import com.google.gson.reflect.TypeToken;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.realm.Realm;

/**
 * Call, message and fee settings (setting/*.php); the settings are kept in Realm so that a
 * cached copy can be shown before the server answers.
 */
public final class PriceApi {

    /**
     * Keeps the generic List<FeeRate> type for parsing, which a plain class literal cannot carry.
     */
    private static final Type FEE_RATES = new TypeToken<List<FeeRate>>() {}.getType();

    /**
     * With readCache the stored settings, if any, arrive before the server's.
     */
    public static Flowable<SystemSettings> getSystemSettings(boolean readCache) {
        Flowable<SystemSettings> remote = api().get()
                .compose(ResponseTransformer.<SystemSettings>forType(SystemSettings.class))
                .doOnSuccess(settings -> {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        // Deleting first keeps at most one settings row, so findFirst below finds
                        // the latest server copy.
                        r.delete(SystemSettings.class);
                        r.copyToRealm(settings);
                    });
                    realm.close();
                })
                .toFlowable();
        if (!readCache) {
            return remote;
        }
        // The cache is read when this method is called, on the caller's thread, not when the
        // stream is subscribed.
        Realm realm = Realm.getDefaultInstance();
        SystemSettings cached = realm.where(SystemSettings.class).findFirst();
        // copyFromRealm detaches the row so that it stays usable after the Realm is closed.
        cached = cached == null ? null : realm.copyFromRealm(cached);
        realm.close();
        // concat emits the cached copy and only then subscribes to the server call.
        return cached == null ? remote : Flowable.concat(Flowable.just(cached), remote);
    }

    /**
     * Null arguments are left unchanged by the server.
     */
    public static Single<SingletonHolder> updateCallSettings(Integer msgAccept, Integer callAccept,
                                                             Integer msgCharge, Integer junior) {
        return api().updateSettings(msgAccept, callAccept, msgCharge, junior)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * scene "get" checks the teenager-mode password.
     */
    public static Single<SingletonHolder> teenagerModePassword(String userId, String password, String scene) {
        return api().loginJunior(userId, password, scene)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * type: 0 video, 1 voice, 2 private message. Fee rates are not stored, so readCache changes
     * nothing.
     */
    public static Flowable<List<FeeRate>> getFeeRates(int type, boolean readCache) {
        // Any type other than 0 or 1 falls through to chat: type 5 fetches the chat rates.
        Single<BaseResponse<List<FeeRate>>> call = type == 0 ? api().getVideoFeeRates()
                : type == 1 ? api().getAudioFeeRates() : api().getChatFeeRates();
        return call.compose(ResponseTransformer.<List<FeeRate>>forType(FEE_RATES)).toFlowable();
    }

    public static Single<SingletonHolder> setFeeRate(int type, String cid) {
        Single<BaseResponse<SingletonHolder>> call = type == 0 ? api().setVideoFee(cid)
                : type == 1 ? api().setAudioFee(cid) : api().setChatFee(cid);
        return call.compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * Asks ApiGenerator for the service on each call rather than keeping it in a field.
     */
    private static SettingApi api() {
        return ApiGenerator.getApi(SettingApi.class);
    }
}
