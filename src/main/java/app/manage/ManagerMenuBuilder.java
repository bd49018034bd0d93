/*
 * Turns the server's manager menu items into an action sheet for one user. setData supplies the
 * user and the items. show adds a row for each item that has a title and a known type. Tapping a
 * row rebuilds that item's request, sends it and toasts the result. request is the single place
 * that maps a type to a NearbyService call, and it is used both to filter the rows and to run
 * them.
 */
package app.manage;

import android.app.Activity;
import android.text.TextUtils;

import com.dalretec.modellib.data.model.ManagerMenuItemInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.ApiGenerator;
import com.pingan.baselibs.widget.ActionSheetDialog;

import java.util.List;

import api.NearbyService;
import app.net.response.BaseResponse;
import app.net.response.ResponseTransformer;
import app.net.response.SimpleSingleObserver;
import app.net.response.SingletonHolder;
import io.reactivex.Single;
import utils.ToastUtils2;

/**
 * A room manager's menu on a user: one sheet row per menu item, and a tap runs the item's
 * security-staff call on the user (freeze_user, unfreeze_user, freeze_action, unfreeze_action,
 * del). A type the app does not know is left out of the sheet.
 */
public class ManagerMenuBuilder {
    private final Activity activity;
    private UserInfo userInfo;
    private List<ManagerMenuItemInfo> items;

    public ManagerMenuBuilder(Activity activity) {
        this.activity = activity;
    }

    public ManagerMenuBuilder setData(UserInfo userInfo, List<ManagerMenuItemInfo> items) {
        this.userInfo = userInfo;
        this.items = items;
        return this;
    }

    public void show() {
        // Nothing is shown for a finishing activity, a missing user or an empty list, so setData
        // must be called before show.
        if (activity == null || activity.isFinishing() || userInfo == null || items == null || items.isEmpty()) {
            return;
        }
        ActionSheetDialog sheet = new ActionSheetDialog(activity).builder();
        int rows = 0;
        for (final ManagerMenuItemInfo item : items) {
            // Here request only builds the call to test the item's type. Nothing is subscribed, so
            // listing the rows sends nothing. Example: items typed "del" and "mute" give a single
            // row, for "del".
            if (item == null || TextUtils.isEmpty(item.title) || request(item) == null) continue;
            sheet.addSheetItem(item.title, ActionSheetDialog.SheetItemColor.Black, which -> run(item));
            rows++;
        }
        // When every item is skipped, the empty sheet stays hidden.
        if (rows > 0) sheet.show();
    }

    /** The call the item's type names on the user, or null for a type with no call. */
    Single<BaseResponse<SingletonHolder>> request(ManagerMenuItemInfo item) {
        NearbyService service = ApiGenerator.getApi(NearbyService.class);
        String userId = userInfo.realmGet$userid();
        // A null type becomes "" because switching on a null String throws. The empty string then
        // falls to default.
        switch (item.type == null ? "" : item.type) {
            case "freeze_user":
                return service.freezeUser(userId, item.scene, item.roomId, item.time);
            case "unfreeze_user":
                return service.unfreezeUser(userId);
            case "freeze_action":
                return service.freezeSecurityAction(userId, item.scene, item.roomId);
            case "unfreeze_action":
                return service.unfreezeSecurityAction(userId, item.roomId);
            case "del":
                return service.deleteSecurityStaff(userId);
            default:
                return null;
        }
    }

    private void run(final ManagerMenuItemInfo item) {
        // Each tap builds a fresh call, so tapping the same row again sends the request again. On
        // success the toast shows the item's title followed by a success suffix.
        request(item)
                .compose(ResponseTransformer.<SingletonHolder>forType(SingletonHolder.class))
                .subscribe(new SimpleSingleObserver<SingletonHolder>() {
                    @Override
                    public void onSuccess(SingletonHolder result) {
                        ToastUtils2.show(item.title + "成功");
                    }

                    @Override
                    public void onError(String message) {
                        ToastUtils2.show(message);
                    }
                });
    }
}
