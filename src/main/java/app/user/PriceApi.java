package app.user;

import api.SettingApi;
import app.net.response.ResponseTransformer;
import app.net.response.SingletonHolder;

import com.dalretec.modellib.data.model.FeeRate;
import com.dalretec.modellib.data.model.SystemSettings;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Settings and call prices (setting/*.php). Fee rate types: 0 video, 1 voice, 2 private message.
 * With readCache the last value fetched, if any, comes first, then the server's.
 */
public class PriceApi {
    private static SystemSettings cachedSettings;
    private static final Map<Integer, List<FeeRate>> cachedRates = new HashMap<>();

    private static SettingApi api() {
        return ApiGenerator.getApi(SettingApi.class);
    }

    public static Flowable<SystemSettings> getSystemSettings(boolean readCache) {
        Flowable<SystemSettings> fresh = api().get()
                .compose(ResponseTransformer.<SystemSettings>forType(SystemSettings.class))
                .doOnSuccess(new Consumer<SystemSettings>() {
                    @Override
                    public void accept(SystemSettings settings) throws Exception {
                        cachedSettings = settings;
                    }
                })
                .toFlowable();
        SystemSettings cached = cachedSettings;
        return readCache && cached != null ? Flowable.concat(Flowable.just(cached), fresh) : fresh;
    }

    /**
     * Any of the four may be null: only the values given are changed.
     */
    public static Single<SingletonHolder> updateCallSettings(Integer msgAccept, Integer callAccept, Integer msgCharge, Integer junior) {
        return api().updateSettings(msgAccept, callAccept, msgCharge, junior)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    public static Flowable<List<FeeRate>> getFeeRates(final int type, boolean readCache) {
        SettingApi api = api();
        Single<app.net.response.BaseResponse<List<FeeRate>>> call = type == 0 ? api.getVideoFeeRates()
                : type == 1 ? api.getAudioFeeRates() : api.getChatFeeRates();
        Flowable<List<FeeRate>> fresh = call
                .compose(ResponseTransformer.<List<FeeRate>>forType(new TypeToken<List<FeeRate>>() {
                }.getType()))
                .doOnSuccess(new Consumer<List<FeeRate>>() {
                    @Override
                    public void accept(List<FeeRate> rates) throws Exception {
                        cachedRates.put(type, rates);
                    }
                })
                .toFlowable();
        List<FeeRate> cached = cachedRates.get(type);
        return readCache && cached != null ? Flowable.concat(Flowable.just(cached), fresh) : fresh;
    }

    public static Single<SingletonHolder> setFeeRate(int type, String cid) {
        SettingApi api = api();
        Single<app.net.response.BaseResponse<SingletonHolder>> call = type == 0 ? api.setVideoFee(cid)
                : type == 1 ? api.setAudioFee(cid) : api.setChatFee(cid);
        return call.compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }

    /**
     * The guardian code check of teenager mode (user/login/junior); scene "get" closes the mode.
     */
    public static Single<SingletonHolder> teenagerModePassword(String userid, String password, String scene) {
        return api().loginJunior(userid, password, scene)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class));
    }
}
