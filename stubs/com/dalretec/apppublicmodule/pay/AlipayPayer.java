// Stand-in for the Alipay payer (its SDK is not served and no Alipay app runs here): every payment ends unpaid.
package com.dalretec.apppublicmodule.pay;

import android.app.Activity;
import android.text.TextUtils;

import utils.ToastUtils2;

public class AlipayPayer {
    private final Activity activity;

    public AlipayPayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers unpaid: the order stays open on the server and the screen closes, as after a
     * cancelled payment.
     */
    public void pay(String orderInfo) {
        ToastUtils2.show(TextUtils.isEmpty(orderInfo) ? "支付参数错误" : "支付未完成");
        activity.finish();
    }
}
