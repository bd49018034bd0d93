package api;

import Aupact.zFX6aTk_2;

import JVfrqYs.I5uz69_2;
import JVfrqYs.en3w9IdZvz_2;

import app.net.response.BaseResponse;

import com.dalretec.modellib.data.model.ChargeAdEntity;
import com.dalretec.modellib.data.model.ChargePopInfo;
import com.dalretec.modellib.data.model.ChargeShop;
import com.dalretec.modellib.data.model.MyAccount;
import com.dalretec.modellib.data.model.Order;
import com.dalretec.modellib.data.model.PrePayResult;
import com.dalretec.modellib.data.model.VipBuyNoInfo;

/**
 * The strings in the annotations are the keys sent, not the Java parameter names, so renaming a
 * parameter is harmless but editing a key is not. listChargeShops pages with limit and offset, for
 * example limit 20 and offset 40 for the third page of twenty. createOrder's quantity is an int,
 * while every other value here is a String. createWebOrder's reply is typed as Object, so callers
 * must read its fields themselves.
 */
public interface PayApi {

    /**
     * 获取充值弹窗信息
     */
    @JVfrqYs.IQPOU8_2("https://app.example/pay/shop/open_goods_v2")
    zFX6aTk_2<BaseResponse<ChargePopInfo>> getChargePopInfo();

    /**
     * 获取充值的商品列表
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/pay/shop.php")
    zFX6aTk_2<BaseResponse<ChargeShop>> listChargeShops(@JVfrqYs.xDRIl_2("limit") int limit, @JVfrqYs.xDRIl_2("offset") int offset, @JVfrqYs.xDRIl_2("brand") String brand);

    /**
     * 下单
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/pay/order.php")
    zFX6aTk_2<BaseResponse<Order>> createOrder(@JVfrqYs.xDRIl_2("productid") String productid, @JVfrqYs.xDRIl_2("paymode") String paymode,
                                               @JVfrqYs.xDRIl_2("quantity") int quantity, @JVfrqYs.xDRIl_2("cardpwd") String cardpwd,
                                               @JVfrqYs.xDRIl_2("cardno") String cardno);

    /**
     * 预支付
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/pay/web_order/prepay_request.php")
    zFX6aTk_2<BaseResponse<PrePayResult>> prepay(@JVfrqYs.xDRIl_2("request_headers") String request_headers, @JVfrqYs.xDRIl_2("response_headers") String response_headers, @JVfrqYs.xDRIl_2("body") String body, @JVfrqYs.xDRIl_2("paymode") String paymode);

    /**
     * 获取我的帐户信息
     */
    @JVfrqYs.VqufrRX_2
    @I5uz69_2("https://app.example/pay/myaccount.php")
    zFX6aTk_2<BaseResponse<MyAccount>> getMyAccount(@JVfrqYs.xDRIl_2("type") String type);


    /**
     * 获取广告位
     */
    @JVfrqYs.IQPOU8_2("https://app.example/pay/shop/shop_ad.php")
    zFX6aTk_2<BaseResponse<ChargeAdEntity>> getChargeAds();

    /**
     * 获取vip相关信息
     */
    @JVfrqYs.IQPOU8_2("https://app.example/pay/nobility/index_v2")
    zFX6aTk_2<BaseResponse<VipBuyNoInfo>> getVipBuyInfo();


    /**
     * 创建支付订单
     */
    @JVfrqYs.IQPOU8_2("https://app.example/pay/web_order.php")
    zFX6aTk_2<BaseResponse<Object>> createWebOrder(@en3w9IdZvz_2("paymode") String paymode, @en3w9IdZvz_2("productid") String productid,
                                                   @en3w9IdZvz_2("userid") String userid, @en3w9IdZvz_2("ua") String ua, @en3w9IdZvz_2("url") String url,@en3w9IdZvz_2("_t") String _t);


}
