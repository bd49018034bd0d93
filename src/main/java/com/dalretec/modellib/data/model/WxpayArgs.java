package com.dalretec.modellib.data.model;

/**
 * What IntentNavigator.openWxPay hands WXPayEntryActivity: the product to pay for by WeChat.
 */
public class WxpayArgs extends Product {
}
