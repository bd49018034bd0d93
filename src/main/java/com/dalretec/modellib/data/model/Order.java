/*
 * Gson holder for a payment order: the order id, an Alipay order string and a nested set of WeChat
 * pay parameters. Which of orderInfo or payParams is used depends on the chosen payment channel.
 */
package com.dalretec.modellib.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order of pay/order.php: Alipay pays with orderInfo, WeChat with payParams.
 */
public class Order {
    @SerializedName("orderid")
    public String orderId;

    @SerializedName("order_info")
    public String orderInfo;

    @SerializedName("pay_params")
    public PayParams payParams;

    public static class PayParams {
        @SerializedName("appid")
        public String appId;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        /**
         * package is a Java keyword, so the JSON key is mapped to packageValue.
         */
        @SerializedName("package")
        public String packageValue;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timeStamp;
        @SerializedName("sign")
        public String sign;
    }
}
