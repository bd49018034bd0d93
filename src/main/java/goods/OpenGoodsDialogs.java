package goods;

import android.app.Activity;

import com.dalretec.apppublicmodule.widget.HintDialog;

import app.navigation.IntentNavigator;

/**
 * The server's "new_open_goods" answer: the user lacks coins for what was asked, so the coin shop
 * is offered.
 */
public class OpenGoodsDialogs {

    public void open(final Activity activity) {
        final HintDialog dialog = new HintDialog(activity);
        dialog.setContent("金币不足，充值后再试吧")
                .setOption(v -> {
                    dialog.dismissDialog();
                    IntentNavigator.openChargeCoin(activity);
                }, "去充值")
                .setDismiss(null, "取消")
                .show();
    }
}
