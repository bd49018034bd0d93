package com.netease.nim.uikit.rabbit.guard;

import android.app.Activity;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.dalretec.modellib.data.model.GuardCondition;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.data.model.UserInfo_Guardian;
import com.netease.nim.uikit.rabbit.custommsg.msg.GuardMsg;

import app.navigation.IntentNavigator;
import app.net.response.SimpleSingleObserver;
import app.user.UserRepository;
import cn.valtaren.xianyu.R;
import router.UrlRouter;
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
     * A tap on user's guard (their page, a call with them). A non-empty guardian url always wins.
     * Otherwise an angel opens the guard detail page, and anyone else (no guardian info too)
     * triggers the guard condition request.
     */
    public static void openGuard(Activity activity, UserInfo user) {
        UserInfo_Guardian guardian = user.realmGet$guardian();
        if (guardian != null && !TextUtils.isEmpty(guardian.realmGet$url())) {
            UrlRouter.open(activity, guardian.realmGet$url());
        } else if (guardian != null && guardian.realmGet$isAngel() != null && guardian.realmGet$isAngel() == 1) {
            IntentNavigator.openBrowserSimple(activity, "https://app.example/user/guarddetail.php?userid=" + user.realmGet$userid(), null, true);
        } else {
            requestGuardCondition(activity, user.realmGet$userid());
        }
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
