/*
 * Declares Retrofit calls for recharge and payment: the recharge pop-up, goods lists, order
 * creation, prepay, account details, ad slots, VIP info and web orders. Every call returns a
 * single RxJava Single of BaseResponse. POST calls send form-encoded fields, and GET calls put
 * their arguments in the query string. listChargeShops pages with limit and offset and filters by
 * brand. createOrder sends the product, payment mode and quantity along with card number and card
 * password fields. prepay takes request headers, response headers and body as strings together
 * with the payment mode.
 */
package api;

import io.reactivex.Single;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import app.net.response.BaseResponse;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

/**
 * The arguments of createWebOrder go on the URL rather than in a form body, and it returns
 * BaseResponse of Object. The caller therefore gets an untyped payload and must inspect its shape
 * itself. The single-character query name _t is passed through exactly as the caller gives it.
 */
public interface PayApi {

    /**
     * 获取充值弹窗信息
     */
    @GET("https://app.example/pay/shop/open_goods_v2")
    Single<BaseResponse<ChargePopInfo>> getChargePopInfo();

    /**
     * 获取充值的商品列表
     */
    @FormUrlEncoded
    @POST("https://app.example/pay/shop.php")
    Single<BaseResponse<ChargeShop>> listChargeShops(@Field("limit") int limit, @Field("offset") int offset, @Field("brand") String brand);

    /**
     * 下单
     */
    @FormUrlEncoded
    @POST("https://app.example/pay/order.php")
    Single<BaseResponse<Order>> createOrder(@Field("productid") String productid, @Field("paymode") String paymode,
                                               @Field("quantity") int quantity, @Field("cardpwd") String cardpwd,
                                               @Field("cardno") String cardno);

    /**
     * 预支付
     */
    @FormUrlEncoded
    @POST("https://app.example/pay/web_order/prepay_request.php")
    Single<BaseResponse<PrePayResult>> prepay(@Field("request_headers") String request_headers, @Field("response_headers") String response_headers, @Field("body") String body, @Field("paymode") String paymode);

    /**
     * 获取我的帐户信息
     */
    @FormUrlEncoded
    @POST("https://app.example/pay/myaccount.php")
    Single<BaseResponse<MyAccount>> getMyAccount(@Field("type") String type);


    /**
     * 获取广告位
     */
    @GET("https://app.example/pay/shop/shop_ad.php")
    Single<BaseResponse<ChargeAdEntity>> getChargeAds();

    /**
     * 获取vip相关信息
     */
    @GET("https://app.example/pay/nobility/index_v2")
    Single<BaseResponse<VipBuyNoInfo>> getVipBuyInfo();


    /**
     * 创建支付订单
     */
    @GET("https://app.example/pay/web_order.php")
    Single<BaseResponse<Object>> createWebOrder(@Query("paymode") String paymode, @Query("productid") String productid,
                                                   @Query("userid") String userid, @Query("ua") String ua, @Query("url") String url,@Query("_t") String _t);


}
