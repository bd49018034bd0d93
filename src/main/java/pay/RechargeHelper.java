package pay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalretec.apppublicmodule.module.mine.ChargeCoinActivity;
import com.dalretec.apppublicmodule.widget.HintDialog;

import stack.ActivityStack;
import utils.ToastUtils2;

/**
 * The not-enough-gold prompt: the message over the current screen, with a button to the coin
 * charge screen. With no live screen to show it on, the message is a toast.
 */
public class RechargeHelper {

    private static final RechargeHelper instance = new RechargeHelper();

    public static RechargeHelper getInstance() {
        return instance;
    }

    /** action and from name what ran short ("sendgift", "call") and where ("user", "call"). */
    public void showRechargeTips(String content, String action, String from) {
        final Activity activity = ActivityStack.getInstance().currentActivity();
        if (activity == null || activity.isFinishing()) {
            ToastUtils2.show(content);
            return;
        }
        final HintDialog dialog = new HintDialog(activity);
        dialog.setContent(content)
                .setOption(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        activity.startActivity(new Intent(activity, ChargeCoinActivity.class));
                    }
                }, "去充值")
                .showDismissButton()
                .show();
    }

    public void showGoldNotEnoughDialog(String content, String action, String from) {
        showRechargeTips(content, action, from);
    }
}
