// Stand-in for the Alipay payer (its SDK is not served and no Alipay app runs here): every payment ends unpaid.
package com.dalretec.apppublicmodule.pay;

import android.app.Activity;

import cn.valtaren.xianyu.R;
import utils.ToastUtils2;

public class AlipayPayer {
    private final Activity activity;

    public AlipayPayer(Activity activity) {
        this.activity = activity;
    }

    /**
     * Answers unpaid: the order stays open on the server, the payment is reported failed and the
     * screen closes.
     */
    public void pay(String orderInfo) {
        ToastUtils2.showRes(R.string.pay_failed);
        activity.finish();
    }
}
