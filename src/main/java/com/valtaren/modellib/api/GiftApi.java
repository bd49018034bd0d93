package com.valtaren.modellib.api;

import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.net.ApiGenerator;
import com.google.gson.reflect.TypeToken;
import com.netease.nim.uikit.rabbit.custommsg.msg.GiftChatMsg;

import java.util.ArrayList;
import java.util.List;

import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.realm.Realm;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The gift shop: the gifts on offer, kept in Realm so that a cached list can show first, and
 * sending one, which the server charges and delivers as the gift message it answers with.
 */
public class GiftApi {

    interface Service {
        @POST("https://app.example/gift/list.php")
        Single<BaseResponse<List<Gift>>> getGiftList();

        @FormUrlEncoded
        @POST("https://app.example/gift/send.php")
        Single<BaseResponse<GiftChatMsg>> sendGift(@Field("session") String session, @Field("userid") String userId,
                                                   @Field("giftid") String giftId, @Field("number") int number,
                                                   @Field("multi_amount") int multiAmount, @Field("scene") int scene);
    }

    /**
     * With readCache the stored gifts, if any, arrive before the server's.
     */
    public static Flowable<List<Gift>> getGiftList(boolean readCache) {
        Flowable<List<Gift>> remote = ApiGenerator.getApi(Service.class).getGiftList()
                .compose(ResponseTransformer.<List<Gift>>forType(new TypeToken<List<Gift>>() {
                }.getType()))
                .doOnSuccess(gifts -> {
                    Realm realm = Realm.getDefaultInstance();
                    realm.executeTransaction(r -> {
                        r.delete(Gift.class);
                        for (Gift gift : gifts) {
                            r.copyToRealm(gift);
                        }
                    });
                    realm.close();
                })
                .toFlowable();
        if (!readCache) {
            return remote;
        }
        Realm realm = Realm.getDefaultInstance();
        List<Gift> cached = new ArrayList<>();
        for (Gift gift : realm.where(Gift.class).findAll()) {
            cached.add(realm.copyFromRealm(gift));
        }
        realm.close();
        return cached.isEmpty() ? remote : Flowable.concat(Flowable.just(cached), remote);
    }

    /**
     * session is where the gift message goes: a room's team, or the receiver userId.
     */
    public static Single<GiftChatMsg> sendGift(String session, String userId, String giftId, int number, int multiAmount, int scene) {
        return ApiGenerator.getApi(Service.class).sendGift(session, userId, giftId, number, multiAmount, scene)
                .compose(ResponseTransformer.<GiftChatMsg>forType(GiftChatMsg.class));
    }
}
