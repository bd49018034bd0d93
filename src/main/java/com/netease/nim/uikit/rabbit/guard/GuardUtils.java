package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.GuardCondition;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import stack.ActivityStack;
import utils.ToastUtils2;

public class GuardUtils {

    /** Tells the user, over the screen in front, that they now guard someone. */
    public static void showGuardSuccessDialog(GuardMsg guardMsg) {
        Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(guardMsg.msg)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Asks the server what guarding userId takes and shows it; a finished activity shows nothing.
     */
    public static void requestGuardCondition(final Activity activity, String userId) {
        UserRepository.getGuardCondition(userId).subscribe(new SimpleSingleObserver<GuardCondition>() {
            @Override
            public void onSuccess(GuardCondition condition) {
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setMessage(R.string.guard_condition_tip)
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
            }

            @Override
            public void onError(String error) {
                ToastUtils2.showToast(error);
            }
        });
    }
}
