package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.GuardCondition;

import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import utils.ToastUtils2;

public class GuardUtils {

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
