package com.dalretec.apppublicmodule;

import android.app.Activity;

import pay.RechargeHelper;

/**
 * The dialogs the shared screens open: the not-enough-gold prompt is RechargeHelper's.
 */
public class PublicDialogs {

    public static void showGoldNotEnough(Activity activity, String content) {
        RechargeHelper.getInstance().showGoldNotEnoughDialog(content, "sendgift", "live");
    }
}
